/*
 * Replacement for the people's-congress server (http://203.0.113.10:88, the client
 * com.meldatra.zsrd), part of CityServer: the version check and its download, login/logout
 * (/mobile/jyrd/login.jsp, JSESSIONID session), the home grid's counts (unreadCount.jsp; the
 * to-do count, rorum.Nums, is ZsrdOfficePart's), the meeting-notice right (hytz/getRole.jsp), score and rank
 * (login/getUserInfo.jsp), the contacts tree (/mobile/login.jsp method=users.Tree: a zipped
 * PB_User.Msg_Users), the news lists and pages (public/gzyw, flfg, gzzd), the forum (bbs types,
 * posts, a post's page) and public opinion (public/sqmy list, page, add). Answers are JSON envelopes
 * {success,result,msg,errorType} (errorType 99: not logged in) computed from the seeded users,
 * departments, news, forum, opinions, scores, unread records and version (stubs/server/data/zsrd-*.txt);
 * logins, reads and submitted opinions are kept in memory.
 *
 * Shared with the other zsrd parts (same package, static): the session (userOf, login, expired), the
 * envelopes (ok, fail), the users (user), the unread records (isUnread, markRead, markUnread, unreadCount) and the
 * forum posts (posts, addPost, postJson).
 */
package stubserver;

import static stubserver.CityServer.read;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class ZsrdPart implements CityServer.Part {
	private static final String JYRD = "/mobile/jyrd/";

	// ---- shared state (the other zsrd parts use it through the static methods below) ----

	/** Users by id: id|login|password|name|type|deptId|phone|email|sex. */
	private static final Map<String, String[]> users = new LinkedHashMap<>();
	/** JSESSIONID -> user id. */
	private static final Map<String, String> sessions = new ConcurrentHashMap<>();
	/** "kind|itemId|userId" of the items a user has not read yet. */
	private static final Set<String> unread = Collections.synchronizedSet(new LinkedHashSet<>());
	/** Forum posts, oldest first. */
	private static final List<Post> posts = Collections.synchronizedList(new ArrayList<>());

	/** A forum post with its replies (userId|date|text), likes and favourites (user ids). */
	static final class Post {
		final String id, typeId, userId, title, date, content;
		final List<String[]> replies = new ArrayList<>();
		final Set<String> ups = new LinkedHashSet<>(), collects = new LinkedHashSet<>();

		Post(String id, String typeId, String userId, String title, String date, String content) {
			this.id = id;
			this.typeId = typeId;
			this.userId = userId;
			this.title = title;
			this.date = date;
			this.content = content;
		}
	}

	// ---- this part's data ----

	private final List<String[]> depts, news, types, opinions, scores, versions;

	ZsrdPart(File data) throws IOException {
		users.clear();
		for (String[] u : read(data, "zsrd-users.txt")) users.put(u[0], u);
		depts = read(data, "zsrd-depts.txt");
		news = read(data, "zsrd-news.txt");
		opinions = Collections.synchronizedList(read(data, "zsrd-sqmy.txt"));
		scores = read(data, "zsrd-scores.txt");
		versions = read(data, "zsrd-version.txt");
		unread.clear();
		for (String[] u : read(data, "zsrd-unread.txt")) unread.add(u[0] + "|" + u[1] + "|" + u[2]);
		types = new ArrayList<>();
		posts.clear();
		for (String[] f : read(data, "zsrd-forum.txt")) {
			switch (f[0]) {
			case "type": types.add(f); break;
			case "post": posts.add(new Post(f[1], f[2], f[3], f[4], f[5], f[6])); break;
			case "reply": post(f[1]).replies.add(new String[] { f[2], f[3], f[4] }); break;
			case "up": post(f[1]).ups.add(f[2]); break;
			case "collect": post(f[1]).collects.add(f[2]); break;
			default: throw new IOException("zsrd-forum.txt: unknown row " + f[0]);
			}
		}
	}

	/** The logged-in user's id for the request's JSESSIONID cookie, null without a session. */
	static String userOf(CityServer.Request r) {
		String cookies = r.headers.getFirst("Cookie");
		if (cookies == null) return null;
		for (String c : cookies.split(";")) {
			String[] kv = c.trim().split("=", 2);
			if (kv.length == 2 && kv[0].equals("JSESSIONID") && sessions.containsKey(kv[1])) return sessions.get(kv[1]);
		}
		return null;
	}

	/** The seeded row of a user (id|login|password|name|type|deptId|phone|email|sex), null if unknown. */
	static String[] user(String id) {
		return id == null ? null : users.get(id);
	}

	/** {success:true, result}. */
	static CityServer.Reply ok(JsonElement result) {
		JsonObject o = new JsonObject();
		o.addProperty("success", true);
		o.add("result", result);
		o.addProperty("msg", "");
		o.addProperty("errorType", 0);
		return CityServer.Reply.json(o.toString());
	}

	/** {success:false, msg, errorType:1}: the client shows msg. */
	static CityServer.Reply fail(String msg) {
		return envelope(false, msg, 1);
	}

	/** {success:false, errorType:99}: no valid session; the client logs in again. */
	static CityServer.Reply expired() {
		return envelope(false, "登录已失效，请重新登录", 99);
	}

	private static CityServer.Reply envelope(boolean success, String msg, int errorType) {
		JsonObject o = new JsonObject();
		o.addProperty("success", success);
		o.addProperty("result", "");
		o.addProperty("msg", msg);
		o.addProperty("errorType", errorType);
		return CityServer.Reply.json(o.toString());
	}

	/** Whether the user has not read the item of that kind (hytz, dqhy, wlkd) yet. */
	static boolean isUnread(String kind, String itemId, String userId) {
		return unread.contains(kind + "|" + itemId + "|" + userId);
	}

	/** Marks the item read for the user. */
	static void markRead(String kind, String itemId, String userId) {
		unread.remove(kind + "|" + itemId + "|" + userId);
	}

	/** Marks the item unread for the user (a notice, meeting or message that reached them). */
	static void markUnread(String kind, String itemId, String userId) {
		unread.add(kind + "|" + itemId + "|" + userId);
	}

	static int unreadCount(String kind, String userId) {
		int n = 0;
		synchronized (unread) {
			for (String u : unread)
				if (u.startsWith(kind + "|") && u.endsWith("|" + userId)) n++;
		}
		return n;
	}

	/** The forum's posts (a synchronized list, oldest first). */
	static List<Post> posts() {
		return posts;
	}

	/** Adds a post now; returns it. */
	static Post addPost(String typeId, String userId, String title, String content) {
		synchronized (posts) {
			Post p = new Post("p" + (posts.size() + 1), typeId, userId, title,
					LocalDateTime.now().format(CityServer.TIME).substring(0, 16), content);
			posts.add(p);
			return p;
		}
	}

	/** A post as the client's LuntanDetailBean reads it, isUp/isCollect for the given user. */
	static JsonObject postJson(Post p, String userId) {
		JsonObject o = new JsonObject();
		o.addProperty("bbsId", p.id);
		o.addProperty("bbsTypeId", p.typeId);
		o.addProperty("userId", p.userId);
		o.addProperty("title", p.title);
		o.addProperty("date", p.date);
		o.addProperty("reply", "" + p.replies.size());
		o.addProperty("up", "" + p.ups.size());
		o.addProperty("collect", "" + p.collects.size());
		o.addProperty("isUp", p.ups.contains(userId) ? "1" : "0");
		o.addProperty("isCollect", p.collects.contains(userId) ? "1" : "0");
		return o;
	}

	private static Post post(String id) {
		synchronized (posts) {
			for (Post p : posts)
				if (p.id.equals(id)) return p;
		}
		throw new IllegalArgumentException("no post " + id);
	}

	// ---- dispatch ----

	@Override
	public CityServer.Reply answer(CityServer.Request r) {
		Map<String, String> p = r.params;
		String path = r.path;
		switch (path) {
		case "/mobile/oa/checkVersion/index.jsp": return version(p);
		case JYRD + "login.jsp": return login(r);
		case JYRD + "public/gzyw/getList.jsp": return newsList("gzyw", p);
		case JYRD + "public/flfg/getList.jsp": return newsList("flfg", p);
		case JYRD + "public/gzzd/getList.jsp": return newsList("gzzd", p);
		case JYRD + "public/gzyw/getView.jsp":
		case JYRD + "public/flfg/getView.jsp":
		case JYRD + "public/gzzd/getView.jsp": return newsPage(p.get("id"));
		case JYRD + "public/sqmy/getList.jsp": return opinionList(p);
		case JYRD + "public/sqmy/getView.jsp": return opinionPage(p.get("id"));
		case JYRD + "public/sqmy/add.jsp": return addOpinion(p);
		default: break;
		}
		for (String[] v : versions)
			if (path.equals(v[3])) return new CityServer.Reply(200, "application/vnd.android.package-archive", apk(v));
		boolean tree = path.equals("/mobile/login.jsp") && "users.Tree".equals(p.get("method"));
		boolean mine = tree || path.equals(JYRD + "private/unreadCount.jsp")
				|| path.equals(JYRD + "private/hytz/getRole.jsp") || path.equals(JYRD + "private/login/getUserInfo.jsp")
				|| path.startsWith(JYRD + "private/bbs/getBbs") || path.equals(JYRD + "private/bbs/getView.jsp");
		if (!mine) return null;
		String me = userOf(r);
		if (me == null) return expired();
		if (tree) return usersTree(p.get("keywords"));
		switch (path) {
		case JYRD + "private/unreadCount.jsp": return counts(me);
		case JYRD + "private/hytz/getRole.jsp": return role(me);
		case JYRD + "private/login/getUserInfo.jsp": return scoreAndRank(me);
		case JYRD + "private/bbs/getBbsTypeList.jsp": return forumTypes();
		case JYRD + "private/bbs/getBbsList.jsp": return forumPosts(p, me);
		case JYRD + "private/bbs/getView.jsp": return postPage(p.get("bbsId"));
		default: return null;
		}
	}

	// ---- version ----

	/** {update, url, updateInfo}: update when the app's newest version is above versionNo. */
	private CityServer.Reply version(Map<String, String> p) {
		String[] newest = null;
		for (String[] v : versions)
			if (v[0].equals(p.get("appNo")) && (newest == null || Integer.parseInt(v[1]) > Integer.parseInt(newest[1])))
				newest = v;
		int installed = Integer.parseInt(p.getOrDefault("versionNo", "0").trim());
		JsonObject o = new JsonObject();
		o.addProperty("update", newest != null && Integer.parseInt(newest[1]) > installed);
		if (newest != null) {
			o.addProperty("url", newest[3]);
			o.addProperty("updateInfo", newest[4]);
		}
		return CityServer.Reply.json(o.toString());
	}

	/** The installation file of a version (its name, version and notes; no real package here). */
	private static byte[] apk(String[] v) {
		return ("PK " + v[0] + " " + v[2] + " (" + v[1] + ")\n" + v[4] + "\n").getBytes(StandardCharsets.UTF_8);
	}

	// ---- login ----

	/** type=login (username, password): the user's info and a new session; type=quit ends it. */
	private CityServer.Reply login(CityServer.Request r) {
		Map<String, String> p = r.params;
		if ("quit".equals(p.get("type"))) {
			String cookies = r.headers.getFirst("Cookie");
			if (cookies != null)
				for (String c : cookies.split(";")) {
					String[] kv = c.trim().split("=", 2);
					if (kv.length == 2 && kv[0].equals("JSESSIONID")) sessions.remove(kv[1]);
				}
			return ok(new JsonPrimitive(""));
		}
		if (!"login".equals(p.get("type"))) return fail("未知的操作");
		String name = p.getOrDefault("username", "").trim();
		String[] u = null;
		for (String[] one : users.values())
			if (one[1].equals(name)) u = one;
		if (u == null || !u[2].equals(p.get("password"))) return fail("用户名或密码错误");
		String sid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
		sessions.put(sid, u[0]);
		JsonObject info = new JsonObject();
		info.addProperty("userId", u[0]);
		info.addProperty("userName", u[3]);
		info.addProperty("type", u[4]);
		info.addProperty("namespace", "jyrd");
		info.addProperty("sex", u[8]);
		info.addProperty("mobileNo", u[6]);
		info.addProperty("modules", ZsrdOfficePart.modules(u[0]));
		info.addProperty("bind", "");
		JsonObject email = new JsonObject();
		JsonArray list = new JsonArray();
		list.add(u[7]);
		email.add("myArrayList", list);
		info.add("email", email);
		info.addProperty("isWriteSign", false);
		info.addProperty("isHandwriteSign", false);
		info.addProperty("isWriteSupport", false);
		info.addProperty("writeScale", 1);
		info.addProperty("handwriteScale", 1);
		// office staff run the meetings
		info.addProperty("CurrentMeetingPermissions", u[4].equals("0"));
		info.addProperty("MeetingAuthority", u[4].equals("0"));
		CityServer.Reply reply = ok(info);
		reply.headers.put("Set-Cookie", "JSESSIONID=" + sid + "; Path=/");
		return reply;
	}

	// ---- home grid ----

	/** {tzgg, dqhy, wlkd}: the user's unread meeting notices, current meetings and messages. */
	private CityServer.Reply counts(String me) {
		JsonObject o = new JsonObject();
		o.addProperty("tzgg", "" + unreadCount("hytz", me));
		o.addProperty("dqhy", "" + unreadCount("dqhy", me));
		o.addProperty("wlkd", "" + unreadCount("wlkd", me));
		return ok(o);
	}

	/** {flag}: office staff may publish meeting notices. */
	private CityServer.Reply role(String me) {
		JsonObject o = new JsonObject();
		o.addProperty("flag", users.get(me)[4].equals("0"));
		return ok(o);
	}

	/** {score, pm}: the user's points and rank (1 + the number of users with more points). */
	private CityServer.Reply scoreAndRank(String me) {
		int mine = score(me), rank = 1;
		for (String id : users.keySet())
			if (score(id) > mine) rank++;
		JsonObject o = new JsonObject();
		o.addProperty("score", "" + mine);
		o.addProperty("pm", "" + rank);
		return ok(o);
	}

	private int score(String userId) {
		int sum = 0;
		for (String[] s : scores)
			if (s[0].equals(userId)) sum += Integer.parseInt(s[2]);
		return sum;
	}

	// ---- contacts ----

	/**
	 * The department tree as a zipped PB_User.Msg_Users: departments (type 1) hold their
	 * sub-departments, then their people (type 0, login "nln" while logged in, else "fln"). With keywords only
	 * people whose name contains them, and the departments above them, are kept.
	 */
	private CityServer.Reply usersTree(String keywords) {
		String key = keywords == null ? "" : keywords.trim();
		byte[] tree = msgUsers(deptNodes("", key));
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(zip)) {
			out.putNextEntry(new ZipEntry("users"));
			out.write(tree);
			out.closeEntry();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return new CityServer.Reply(200, "application/zip", zip.toByteArray());
	}

	/** Encoded Msg_User nodes of the departments under parent (and their people). */
	private List<byte[]> deptNodes(String parent, String key) {
		List<byte[]> nodes = new ArrayList<>();
		for (String[] d : depts) {
			if (!d[2].equals(parent)) continue;
			List<byte[]> children = deptNodes(d[0], key);
			for (String[] u : users.values())
				if (u[5].equals(d[0]) && u[3].contains(key))
					children.add(msgUser(u[0], u[3], 0, u[6], u[7], sessions.containsValue(u[0]) ? "nln" : "fln", null));
			if (!children.isEmpty() || key.isEmpty())
				nodes.add(msgUser(d[0], d[1], 1, "", "", "", msgUsers(children)));
		}
		return nodes;
	}

	/** Msg_Users: repeated Msg_User users = 6. */
	private static byte[] msgUsers(List<byte[]> nodes) {
		return encode(out -> {
			for (byte[] n : nodes) out.writeBytes(6, ByteString.copyFrom(n));
		});
	}

	/** Msg_User: id 1, name 2, type 3, phone 4, email 5, login 6, child 7. */
	private static byte[] msgUser(String id, String name, int type, String phone, String email, String login, byte[] child) {
		return encode(out -> {
			out.writeString(1, id);
			out.writeString(2, name);
			out.writeInt32(3, type);
			out.writeString(4, phone);
			out.writeString(5, email);
			out.writeString(6, login);
			if (child != null) out.writeBytes(7, ByteString.copyFrom(child));
		});
	}

	private interface Fields {
		void write(CodedOutputStream out) throws IOException;
	}

	private static byte[] encode(Fields fields) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		CodedOutputStream out = CodedOutputStream.newInstance(bytes);
		try {
			fields.write(out);
			out.flush();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return bytes.toByteArray();
	}

	// ---- news ----

	/** [{id, title, date}] of one kind, newest first, page pageNo (from 0) of pageSize; keywords filter titles. */
	private CityServer.Reply newsList(String kind, Map<String, String> p) {
		String key = p.getOrDefault("keywords", "").trim();
		List<String[]> rows = new ArrayList<>();
		for (String[] n : news)
			if (n[0].equals(kind) && n[2].contains(key)) rows.add(n);
		rows.sort((a, b) -> b[3].compareTo(a[3]));
		JsonArray list = new JsonArray();
		for (String[] n : page(rows, p)) {
			JsonObject o = new JsonObject();
			o.addProperty("id", n[1]);
			o.addProperty("title", n[2]);
			o.addProperty("date", n[3]);
			list.add(o);
		}
		return ok(list);
	}

	private CityServer.Reply newsPage(String id) {
		for (String[] n : news)
			if (n[1].equals(id)) return html(n[2], n[3], n[4]);
		return null;
	}

	/** The rows of page pageNo (from 0) of pageSize (default: all). */
	private static <T> List<T> page(List<T> rows, Map<String, String> p) {
		int size = Integer.parseInt(p.getOrDefault("pageSize", "" + Math.max(rows.size(), 1)).trim());
		int no = Integer.parseInt(p.getOrDefault("pageNo", "0").trim());
		int from = Math.min(no * size, rows.size());
		return rows.subList(from, Math.min(from + size, rows.size()));
	}

	private static CityServer.Reply html(String title, String date, String body) {
		String page = "<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>"
				+ esc(title) + "</h3><p>" + esc(date) + "</p><div>" + esc(body) + "</div></body></html>";
		return new CityServer.Reply(200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	// ---- forum ----

	/** [{bbsTypeId, bbsTypeName, image, totalNum (posts), mainNum (posts and replies), namespace}]. */
	private CityServer.Reply forumTypes() {
		JsonArray list = new JsonArray();
		for (String[] t : types) {
			int topics = 0, articles = 0;
			synchronized (posts) {
				for (Post p : posts)
					if (p.typeId.equals(t[1])) {
						topics++;
						articles += 1 + p.replies.size();
					}
			}
			JsonObject o = new JsonObject();
			o.addProperty("bbsTypeId", t[1]);
			o.addProperty("bbsTypeName", t[2]);
			o.addProperty("image", t[3]);
			o.addProperty("totalNum", "" + topics);
			o.addProperty("mainNum", "" + articles);
			o.addProperty("namespace", "jyrd");
			list.add(o);
		}
		return ok(list);
	}

	/** The posts of bbsTypeId, newest first, paged. */
	private CityServer.Reply forumPosts(Map<String, String> p, String me) {
		List<Post> rows = new ArrayList<>();
		synchronized (posts) {
			for (Post one : posts)
				if (one.typeId.equals(p.get("bbsTypeId"))) rows.add(one);
		}
		rows.sort((a, b) -> b.date.compareTo(a.date));
		JsonArray list = new JsonArray();
		for (Post one : page(rows, p)) list.add(postJson(one, me));
		return ok(list);
	}

	private CityServer.Reply postPage(String bbsId) {
		Post p = post(bbsId);
		StringBuilder body = new StringBuilder(p.content);
		for (String[] reply : p.replies) {
			String[] u = users.get(reply[0]);
			body.append("\n").append(u == null ? reply[0] : u[3]).append(" ").append(reply[1]).append(": ").append(reply[2]);
		}
		String[] author = users.get(p.userId);
		return html(p.title, (author == null ? p.userId : author[3]) + " " + p.date, body.toString());
	}

	// ---- public opinion ----

	/** [{id, title, content1, status (已回复/未回复), date}], newest first, paged. */
	private CityServer.Reply opinionList(Map<String, String> p) {
		List<String[]> rows;
		synchronized (opinions) {
			rows = new ArrayList<>(opinions);
		}
		Collections.reverse(rows);
		rows.sort((a, b) -> b[6].compareTo(a[6]));
		JsonArray list = new JsonArray();
		for (String[] s : page(rows, p)) {
			JsonObject o = new JsonObject();
			o.addProperty("id", s[0]);
			o.addProperty("title", s[4]);
			o.addProperty("content1", s[5]);
			o.addProperty("status", s[7].isEmpty() ? "未回复" : "已回复");
			o.addProperty("date", s[6]);
			list.add(o);
		}
		return ok(list);
	}

	private CityServer.Reply opinionPage(String id) {
		synchronized (opinions) {
			for (String[] s : opinions)
				if (s[0].equals(id))
					return html(s[4], s[1] + " " + s[6], s[5] + (s[7].isEmpty() ? "" : "\n答复：" + s[7]));
		}
		return null;
	}

	private static final List<String> OPINION_TYPES = List.of("投诉", "咨询", "建议", "求助");

	/** Keeps a new opinion (name, tel, title, content1, type), not yet answered. */
	private CityServer.Reply addOpinion(Map<String, String> p) {
		for (String k : new String[] { "name", "tel", "title", "content1" })
			if (p.getOrDefault(k, "").trim().isEmpty()) return fail("请填写完整");
		if (!OPINION_TYPES.contains(p.get("type"))) return fail("请选择类型");
		synchronized (opinions) {
			opinions.add(new String[] { "s" + (opinions.size() + 1), p.get("type"), p.get("name"), p.get("tel"),
					p.get("title"), p.get("content1"), LocalDateTime.now().toLocalDate().toString(), "" });
		}
		return ok(new JsonPrimitive(""));
	}
}
