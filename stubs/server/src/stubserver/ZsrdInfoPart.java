/*
 * Replacement for the people's-congress server's records pages (http://203.0.113.10:88/mobile/jyrd/,
 * the client com.meldatra.zsrd), part of CityServer next to ZsrdPart, whose session, users, unread
 * records and forum posts it uses: meeting notices (private/hytz: list, read, page, add), current
 * meetings (private/dqhy), the work news pictures (public/gzyw/getPhotoList.jsp), announcements and
 * resolutions (public/ggjy), the rules in two levels (public/gzzd/getFirstList.jsp,
 * getSecondList.jsp), deputies' suggestions with their ratings (private/dbjy) and duty records
 * (private/dblz), the personal pages (private/bbs: own posts, favourites, new post; private/login:
 * points, ranking, change password). Answers are ZsrdPart's JSON envelopes computed from
 * stubs/server/data/zsrd-info.txt (and ZsrdPart's zsrd-news.txt and zsrd-scores.txt); pages are small
 * HTML rendered from the record. Additions, reads, ratings and deletions are kept in memory.
 */
package stubserver;

import static stubserver.CityServer.read;
import static stubserver.ZsrdPart.expired;
import static stubserver.ZsrdPart.fail;
import static stubserver.ZsrdPart.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ZsrdInfoPart implements CityServer.Part {
	private static final String JYRD = "/mobile/jyrd/";
	private static final String[] RATINGS = { "asdf", "jmgt", "gcpj", "cxpj" };

	/** Records by kind (hytz, dqhy, ggjy, pic, gzzdcat, gzzdrule, dbjy, dblz), each row as in zsrd-info.txt. */
	private final Map<String, List<String[]>> rows = new LinkedHashMap<>();
	/** gzzd rules and work news of ZsrdPart: id -> kind|id|title|date|content. */
	private final Map<String, String[]> news = new LinkedHashMap<>();
	/** Points: userId|date|points|reason. */
	private final List<String[]> scores;
	/** The users' ids (their rows: ZsrdPart.user). */
	private final List<String> userIds = new ArrayList<>();
	private int next = 100;

	ZsrdInfoPart(File data) throws IOException {
		for (String kind : new String[] { "hytz", "dqhy", "ggjy", "pic", "gzzdcat", "gzzdrule", "dbjy", "dblz" })
			rows.put(kind, new ArrayList<>());
		for (String[] r : read(data, "zsrd-info.txt")) {
			List<String[]> list = rows.get(r[0]);
			if (list == null) throw new IOException("zsrd-info.txt: unknown row " + r[0]);
			list.add(r);
		}
		for (String[] n : read(data, "zsrd-news.txt")) news.put(n[1], n);
		scores = read(data, "zsrd-scores.txt");
		for (String[] u : read(data, "zsrd-users.txt")) userIds.add(u[0]);
	}

	@Override
	public synchronized CityServer.Reply answer(CityServer.Request r) {
		if (!r.path.startsWith(JYRD)) return null;
		Map<String, String> p = r.params;
		String path = r.path.substring(JYRD.length());
		switch (path) {
		case "public/gzyw/getPhotoList.jsp": return newsPictures();
		case "public/ggjy/getList.jsp": return list("ggjy", 2, 3, p, null, row -> item(row[1], row[2], row[3]));
		case "public/ggjy/getView.jsp": return page("ggjy", p.get("id"), row -> html(row[2], row[3], row[4]));
		case "public/gzzd/getFirstList.jsp": return ruleCategories();
		case "public/gzzd/getSecondList.jsp": return rules(p);
		case "private/hytz/getView.jsp": return page("hytz", p.get("id"), row -> html(row[2], row[3], row[4]));
		case "private/dqhy/getView.jsp":
			return page("dqhy", p.get("id"), row -> html(row[2], row[3] + " " + row[4], row[5]));
		case "private/dbjy/getView.jsp": return page("dbjy", p.get("id"), this::suggestionPage);
		case "private/dblz/getView.jsp": return page("dblz", p.get("id"), row -> html(row[3], name(row[2]) + " " + row[4], row[5]));
		default: break;
		}
		if (!path.startsWith("private/")) return null;
		String me = ZsrdPart.userOf(r);
		switch (path) {
		case "private/hytz/getList.jsp":
		case "private/hytz/setRead.jsp":
		case "private/hytz/add.jsp":
		case "private/dqhy/getList.jsp":
		case "private/dqhy/saveHy.jsp":
		case "private/dbjy/getList.jsp":
		case "private/dbjy/getInfo.jsp":
		case "private/dbjy/delete.jsp":
		case "private/dbjy/tjPj.jsp":
		case "private/dbjy/add.jsp":
		case "private/dblz/getList.jsp":
		case "private/dblz/add.jsp":
		case "private/bbs/getfbList.jsp":
		case "private/bbs/getScList.jsp":
		case "private/bbs/shoucangdel.jsp":
		case "private/bbs/saveBbs.jsp":
		case "private/login/getJfList.jsp":
		case "private/login/getJfpm.jsp":
		case "private/login/changePassword.jsp":
			if (me == null) return expired();
			break;
		default:
			return null;
		}
		switch (path) {
		case "private/hytz/getList.jsp": return list("hytz", 2, 3, p, null, row -> withRead(item(row[1], row[2], row[3]), "hytz", row[1], me));
		case "private/hytz/setRead.jsp": return setRead(p, me);
		case "private/hytz/add.jsp":
			return add(me, "hytz", p, new String[] { "title", "content" }, () -> new String[] { "hytz", id("h"), p.get("title"),
					LocalDate.now().toString(), p.get("content"), me });
		case "private/dqhy/getList.jsp": return list("dqhy", 2, 3, p, null, row -> meeting(row, me));
		case "private/dqhy/saveHy.jsp":
			return add(me, "dqhy", p, new String[] { "title", "hyDate", "hydd", "content" }, () -> new String[] { "dqhy", id("m"),
					p.get("title"), p.get("hyDate"), p.get("hydd"), p.get("content") });
		case "private/dbjy/getList.jsp": return suggestions(p, me);
		case "private/dbjy/getInfo.jsp": return suggestion(p.get("id"));
		case "private/dbjy/delete.jsp": return deleteSuggestion(p.get("id"), me);
		case "private/dbjy/tjPj.jsp": return rate(p, me);
		case "private/dbjy/add.jsp":
			return add(me, "dbjy", p, new String[] { "title", "content" }, () -> new String[] { "dbjy", id("j"), me,
					p.get("title"), LocalDate.now().toString(), p.get("content"), "", "", "", "", "", "", "" });
		case "private/dblz/getList.jsp":
			return list("dblz", 3, 4, p, "1".equals(p.get("type")) ? me : null, row -> item(row[1], row[3], row[4]));
		case "private/dblz/add.jsp":
			return add(me, "dblz", p, new String[] { "title", "content" }, () -> new String[] { "dblz", id("l"), me,
					p.get("title"), LocalDate.now().toString(), p.get("content") });
		case "private/bbs/getfbList.jsp": return posts(p, me, false);
		case "private/bbs/getScList.jsp": return posts(p, me, true);
		case "private/bbs/shoucangdel.jsp": return uncollect(p.get("bbsId"), me);
		case "private/bbs/saveBbs.jsp": return newPost(p, me);
		case "private/login/getJfList.jsp": return points(p, me);
		case "private/login/getJfpm.jsp": return ranking(p);
		default: return changePassword(p, me);
		}
	}

	// ---- lists and pages ----

	private interface Json {
		JsonObject of(String[] row);
	}

	private interface Html {
		CityServer.Reply of(String[] row);
	}

	private interface Row {
		String[] make();
	}

	/** The rows of a kind whose title (column titleCol) contains keywords, newest first by the date in column
	 * dateCol, page pageNo (from 0) of pageSize; only those of owner (column 2) when owner is given. */
	private CityServer.Reply list(String kind, int titleCol, int dateCol, Map<String, String> p, String owner, Json json) {
		String key = p.getOrDefault("keywords", "").trim();
		List<String[]> all = new ArrayList<>();
		for (String[] row : rows.get(kind))
			if ((owner == null || row[2].equals(owner)) && row[titleCol].contains(key)) all.add(row);
		all.sort(Comparator.comparing((String[] row) -> row[dateCol]).reversed());
		JsonArray list = new JsonArray();
		for (String[] row : page(all, p)) list.add(json.of(row));
		return ok(list);
	}

	private CityServer.Reply page(String kind, String id, Html html) {
		String[] row = find(kind, id);
		return row == null ? null : html.of(row);
	}

	private String[] find(String kind, String id) {
		for (String[] row : rows.get(kind))
			if (row[1].equals(id)) return row;
		return null;
	}

	/** The rows of page pageNo (from 0) of pageSize (default: all). */
	private static <T> List<T> page(List<T> all, Map<String, String> p) {
		int size = Integer.parseInt(p.getOrDefault("pageSize", "" + Math.max(all.size(), 1)).trim());
		int no = Integer.parseInt(p.getOrDefault("pageNo", "0").trim());
		int from = Math.min(no * size, all.size());
		return all.subList(from, Math.min(from + size, all.size()));
	}

	private static JsonObject item(String id, String title, String date) {
		JsonObject o = new JsonObject();
		o.addProperty("id", id);
		o.addProperty("title", title);
		o.addProperty("date", date);
		return o;
	}

	private static CityServer.Reply html(String title, String subtitle, String body) {
		String page = "<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>" + esc(title)
				+ "</h3><p>" + esc(subtitle) + "</p><div>" + esc(body).replace("\n", "<br>") + "</div></body></html>";
		return new CityServer.Reply(200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String name(String userId) {
		String[] u = ZsrdPart.user(userId);
		return u == null ? userId : u[3];
	}

	private String id(String prefix) {
		return prefix + next++;
	}

	/** Adds a record of the user's after checking the required fields; notices and meetings are office staff's
	 * (type 0) and stay unread for everyone else until they read them. */
	private CityServer.Reply add(String me, String kind, Map<String, String> p, String[] required, Row row) {
		boolean staffOnly = kind.equals("hytz") || kind.equals("dqhy");
		if (staffOnly && !ZsrdPart.user(me)[4].equals("0")) return fail("您无权发布");
		for (String k : required)
			if (p.getOrDefault(k, "").trim().isEmpty()) return fail("请填写完整");
		String[] made = row.make();
		rows.get(kind).add(made);
		if (staffOnly)
			for (String[] u : users())
				if (!u[0].equals(me)) ZsrdPart.markUnread(kind, made[1], u[0]);
		return ok(new JsonPrimitive(made[1]));
	}

	private List<String[]> users() {
		List<String[]> all = new ArrayList<>();
		for (String id : userIds) all.add(ZsrdPart.user(id));
		return all;
	}

	// ---- meeting notices and current meetings ----

	private JsonObject withRead(JsonObject o, String kind, String id, String me) {
		o.addProperty("isRead", !ZsrdPart.isUnread(kind, id, me));
		return o;
	}

	private JsonObject meeting(String[] row, String me) {
		JsonObject o = new JsonObject();
		o.addProperty("id", row[1]);
		o.addProperty("title", row[2]);
		o.addProperty("hyDate", row[3]);
		o.addProperty("hydd", row[4]);
		return withRead(o, "dqhy", row[1], me);
	}

	/** Marks a notice (entity Announce) or a meeting (ExtJyrdAnnounce) read for the user. */
	private CityServer.Reply setRead(Map<String, String> p, String me) {
		String kind = "ExtJyrdAnnounce".equals(p.get("entity")) ? "dqhy" : "Announce".equals(p.get("entity")) ? "hytz" : null;
		if (kind == null || find(kind, p.get("id")) == null) return fail("没有这条记录");
		ZsrdPart.markRead(kind, p.get("id"), me);
		return ok(new JsonPrimitive(""));
	}

	// ---- work news pictures, rules ----

	/** [{title, image}]: the pictures of work news stories, newest story first. */
	private CityServer.Reply newsPictures() {
		List<String[]> pics = new ArrayList<>(rows.get("pic"));
		pics.sort(Comparator.comparing((String[] pic) -> news.get(pic[1])[3]).reversed());
		JsonArray list = new JsonArray();
		for (String[] pic : pics) {
			JsonObject o = new JsonObject();
			o.addProperty("title", news.get(pic[1])[2]);
			o.addProperty("image", pic[2]);
			list.add(o);
		}
		return ok(list);
	}

	/** [{id, name, image}]: the rules categories. */
	private CityServer.Reply ruleCategories() {
		JsonArray list = new JsonArray();
		for (String[] c : rows.get("gzzdcat")) {
			JsonObject o = new JsonObject();
			o.addProperty("id", c[1]);
			o.addProperty("name", c[2]);
			o.addProperty("image", c[3]);
			list.add(o);
		}
		return ok(list);
	}

	/** [{id, title, date}]: the rules of category id, newest first, paged. */
	private CityServer.Reply rules(Map<String, String> p) {
		List<String[]> all = new ArrayList<>();
		for (String[] in : rows.get("gzzdrule"))
			if (in[1].equals(p.get("id"))) all.add(news.get(in[2]));
		all.sort(Comparator.comparing((String[] n) -> n[3]).reversed());
		JsonArray list = new JsonArray();
		for (String[] n : page(all, p)) list.add(item(n[1], n[2], n[3]));
		return ok(list);
	}

	// ---- suggestions ----

	/** Type "1": the user's own, else all; keyWords filter titles. Flag "1" once rated. */
	private CityServer.Reply suggestions(Map<String, String> p, String me) {
		String key = p.getOrDefault("keyWords", "").trim();
		List<String[]> all = new ArrayList<>();
		for (String[] row : rows.get("dbjy"))
			if ((!"1".equals(p.get("type")) || row[2].equals(me)) && row[3].contains(key)) all.add(row);
		all.sort(Comparator.comparing((String[] row) -> row[4]).reversed());
		JsonArray list = new JsonArray();
		for (String[] row : page(all, p)) {
			JsonObject o = item(row[1], row[3], row[4]);
			o.addProperty("userId", row[2]);
			o.addProperty("userName", name(row[2]));
			o.addProperty("flag", row[10].isEmpty() ? "0" : "1");
			list.add(o);
		}
		return ok(list);
	}

	/** The details and rating (DbjyDetialEntity; Dbjy_progress reads the rating part). */
	private CityServer.Reply suggestion(String id) {
		String[] row = find("dbjy", id);
		if (row == null) return fail("没有这条建议");
		String[] u = ZsrdPart.user(row[2]);
		JsonObject o = new JsonObject();
		o.addProperty("title", row[3]);
		o.addProperty("name1", name(row[2]));
		o.addProperty("date", row[4]);
		o.addProperty("tel", u == null ? "" : u[6]);
		o.addProperty("nr", row[5]);
		o.addProperty("title2", row[6]);
		o.addProperty("name2", row[7]);
		o.addProperty("lsqk", row[8]);
		for (int i = 0; i < RATINGS.length; i++) o.addProperty(RATINGS[i], row[9 + i]);
		return ok(o);
	}

	private CityServer.Reply suggestionPage(String[] row) {
		StringBuilder body = new StringBuilder(row[5]).append("\n承办单位：").append(row[6]).append(" ").append(row[7])
				.append("\n落实情况：").append(row[8]);
		if (!row[10].isEmpty())
			body.append("\n评价：按时答复 ").append(row[9]).append("，见面沟通 ").append(row[10]).append("，过程评价 ")
					.append(row[11]).append("，成效评价 ").append(row[12]);
		return html(row[3], name(row[2]) + " " + row[4], body.toString());
	}

	private CityServer.Reply deleteSuggestion(String id, String me) {
		String[] row = find("dbjy", id);
		if (row == null) return fail("没有这条建议");
		if (!row[2].equals(me)) return fail("只能删除自己的建议");
		rows.get("dbjy").remove(row);
		return ok(new JsonPrimitive(""));
	}

	/** The proposer rates once: asdf, jmgt (是/否), gcpj, cxpj (满意/基本满意/不满意). */
	private CityServer.Reply rate(Map<String, String> p, String me) {
		String[] row = find("dbjy", p.get("id"));
		if (row == null) return fail("没有这条建议");
		if (!row[2].equals(me)) return fail("只能评价自己的建议");
		if (!row[10].isEmpty()) return fail("该建议已评价");
		for (int i = 0; i < RATINGS.length; i++) {
			String v = p.getOrDefault(RATINGS[i], "");
			if (!(i < 2 ? List.of("是", "否") : List.of("满意", "基本满意", "不满意")).contains(v)) return fail("请选择评价");
		}
		for (int i = 0; i < RATINGS.length; i++) row[9 + i] = p.get(RATINGS[i]);
		return ok(new JsonPrimitive(""));
	}

	// ---- forum: own posts, favourites ----

	/** The user's own posts (or the posts the user keeps as favourites), newest first, paged. */
	private CityServer.Reply posts(Map<String, String> p, String me, boolean favourites) {
		List<ZsrdPart.Post> all = new ArrayList<>();
		synchronized (ZsrdPart.posts()) {
			for (ZsrdPart.Post post : ZsrdPart.posts())
				if (favourites ? post.collects.contains(me) : post.userId.equals(me)) all.add(post);
		}
		all.sort(Comparator.comparing((ZsrdPart.Post post) -> post.date).reversed());
		JsonArray list = new JsonArray();
		for (ZsrdPart.Post post : page(all, p)) list.add(ZsrdPart.postJson(post, me));
		return ok(list);
	}

	private CityServer.Reply uncollect(String bbsId, String me) {
		synchronized (ZsrdPart.posts()) {
			for (ZsrdPart.Post post : ZsrdPart.posts())
				if (post.id.equals(bbsId)) return post.collects.remove(me) ? ok(new JsonPrimitive("")) : fail("未收藏该帖子");
		}
		return fail("没有这个帖子");
	}

	private CityServer.Reply newPost(Map<String, String> p, String me) {
		for (String k : new String[] { "bbsTypeId", "title", "content" })
			if (p.getOrDefault(k, "").trim().isEmpty()) return fail("请填写完整");
		return ok(new JsonPrimitive(ZsrdPart.addPost(p.get("bbsTypeId"), me, p.get("title"), p.get("content")).id));
	}

	// ---- points, ranking, password ----

	/** [{date, content, score}]: the user's points, newest first, paged. */
	private CityServer.Reply points(Map<String, String> p, String me) {
		List<String[]> all = new ArrayList<>();
		for (String[] s : scores)
			if (s[0].equals(me)) all.add(s);
		all.sort(Comparator.comparing((String[] s) -> s[1]).reversed());
		JsonArray list = new JsonArray();
		for (String[] s : page(all, p)) {
			JsonObject o = new JsonObject();
			o.addProperty("date", s[1]);
			o.addProperty("content", s[3]);
			o.addProperty("score", s[2]);
			list.add(o);
		}
		return ok(list);
	}

	/** [{username, score}]: every user by points, most first, paged. */
	private CityServer.Reply ranking(Map<String, String> p) {
		List<String[]> all = new ArrayList<>();
		for (String[] u : users()) {
			int sum = 0;
			for (String[] s : scores)
				if (s[0].equals(u[0])) sum += Integer.parseInt(s[2]);
			all.add(new String[] { u[3], "" + sum });
		}
		all.sort(Comparator.comparing((String[] s) -> Integer.parseInt(s[1])).reversed());
		JsonArray list = new JsonArray();
		for (String[] s : page(all, p)) {
			JsonObject o = new JsonObject();
			o.addProperty("username", s[0]);
			o.addProperty("score", s[1]);
			list.add(o);
		}
		return ok(list);
	}

	/** oldPassword must be the user's; newPassword replaces it for the next logins. */
	private CityServer.Reply changePassword(Map<String, String> p, String me) {
		String[] u = ZsrdPart.user(me);
		if (!u[2].equals(p.get("oldPassword"))) return fail("原密码错误");
		if (p.getOrDefault("newPassword", "").isEmpty()) return fail("新密码不能为空");
		u[2] = p.get("newPassword");
		return ok(new JsonPrimitive(""));
	}
}
