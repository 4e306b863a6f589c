/*
 * Replacement for the people's-congress server's mobile office (http://203.0.113.10:88, the client's
 * activity/ydbg screens), part of CityServer: workflows (/mobile/login.jsp methods rorum.NewLists,
 * rorum.Nums, rorum.WorkFlowProcess, rorum.NewManage; oa/workflow/flows.jsp, del.jsp, the form pages
 * work/editContent.jsp, work/newContent.jsp, handled/viewContent.jsp, the uploads uploadSignArea.jsp
 * and workflow/uploadFile.jsp, the documents' files), the schedule (oa/cal/*), internal messages
 * (oa/chat/*), text messages (oa/sms/send.jsp) and the document library (method=file.Lists: a zipped
 * PB_Files.Msg_Files; oa/download.jsp). Everything is computed from stubs/server/data/zsrd-office.txt
 * (flows with their nodes and routes, documents with their steps and comments, files, the library,
 * messages, schedules) and the users of ZsrdPart, whose session (on the handled page, the userId
 * parameter) tells who asks; what the client changes is kept in memory.
 */
package stubserver;

import static stubserver.CityServer.read;

import com.google.gson.JsonArray;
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
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class ZsrdOfficePart implements CityServer.Part {
	private static final String OA = "/mobile/oa/";

	/** A workflow and its nodes (id -> name, routes). */
	private static final class Flow {
		final String id, name, first;
		final boolean needMainNote, supportUpload;
		final Map<String, String> nodeNames = new LinkedHashMap<>();
		final Map<String, List<String[]>> routes = new HashMap<>();

		Flow(String[] f) {
			id = f[1];
			name = f[2];
			needMainNote = Boolean.parseBoolean(f[3]);
			supportUpload = Boolean.parseBoolean(f[4]);
			first = f[5];
		}

		/** The node's routes as the client's formSn: type,transId,transName separated by '|'. */
		String formSn(String node) {
			StringBuilder sb = new StringBuilder();
			for (String[] r : routes.getOrDefault(node, List.of()))
				sb.append(sb.length() == 0 ? "" : "|").append(r[0]).append(',').append(r[1]).append(',').append(r[2]);
			return sb.toString();
		}
	}

	/** A workflow document. */
	private static final class Work {
		final String id, flow, no, title, initiator, initialDate, mainNote, attach, pdfPath;
		String node, arrived;
		final List<String> handlers = new ArrayList<>();
		/** nodeName|userId|tDate|description. */
		final List<String[]> steps = new ArrayList<>();
		/** nodeId|userId|date|text|image. */
		final List<String[]> comments = new ArrayList<>();
		/** Users who deleted it from their handled list. */
		final Set<String> hiddenFrom = new LinkedHashSet<>();

		Work(String id, String flow, String no, String title, String initiator, String initialDate, String mainNote,
				String attach, String pdfPath, String node, String handlers, String arrived) {
			this.id = id;
			this.flow = flow;
			this.no = no;
			this.title = title;
			this.initiator = initiator;
			this.initialDate = initialDate;
			this.mainNote = mainNote;
			this.attach = attach;
			this.pdfPath = pdfPath;
			this.node = node;
			this.arrived = arrived;
			for (String h : handlers.split(","))
				if (!h.isEmpty()) this.handlers.add(h);
		}

		boolean handledBy(String user) {
			for (String[] s : steps)
				if (s[1].equals(user)) return true;
			return false;
		}
	}

	/** An internal message; readBy and deletedBy hold user ids. */
	private static final class Msg {
		final String id, from, to, date, comment;
		final Set<String> readBy = new LinkedHashSet<>(), deletedBy = new LinkedHashSet<>();

		Msg(String id, String from, String to, String date, String comment) {
			this.id = id;
			this.from = from;
			this.to = to;
			this.date = date;
			this.comment = comment;
		}

		List<String> recipients() {
			return Arrays.asList(to.split(","));
		}
	}

	private final Map<String, Flow> flows = new LinkedHashMap<>();
	private final Map<String, Work> works = new LinkedHashMap<>();
	/** path -> bytes: the documents' files and everything uploaded. */
	private final Map<String, byte[]> files = new ConcurrentHashMap<>();
	/** The library: path|name|type|uuid|content. */
	private final List<String[]> library;
	private final List<Msg> msgs = new ArrayList<>();
	/** calId|userId|dateFrom|title|comment. */
	private final List<String[]> cals = new ArrayList<>();
	/** Text messages sent: from|to ids|phones|content|date. */
	private final List<String[]> sms = new ArrayList<>();
	private int uploads = 0;
	/** The office modules staff see: name|logoUrl. */
	private static final List<String[]> modules = new ArrayList<>();

	ZsrdOfficePart(File data) throws IOException {
		library = new ArrayList<>();
		modules.clear();
		for (String[] r : read(data, "zsrd-office.txt")) {
			switch (r[0]) {
			case "flow": flows.put(r[1], new Flow(r)); break;
			case "node":
				Flow f = flows.get(r[1]);
				f.nodeNames.put(r[2], r[3]);
				List<String[]> routes = new ArrayList<>();
				for (String route : r[4].split(";")) routes.add(route.split(","));
				f.routes.put(r[2], routes);
				break;
			case "work": works.put(r[1], new Work(r[1], r[2], r[3], r[4], r[5], r[6], r[7], r[8], r[9], r[10], r[11], r[12])); break;
			case "step": works.get(r[1]).steps.add(new String[] { r[2], r[3], r[4], r[5] }); break;
			case "comment": works.get(r[1]).comments.add(new String[] { r[2], r[3], r[4], r[5], r[6] }); break;
			case "file": files.put(r[1], r[2].getBytes(StandardCharsets.UTF_8)); break;
			case "lib": library.add(Arrays.copyOfRange(r, 1, 6)); break;
			case "msg":
				Msg m = new Msg(r[1], r[2], r[3], r[4], r[5]);
				for (String u : r[6].split(","))
					if (!u.isEmpty()) m.readBy.add(u);
				msgs.add(m);
				break;
			case "cal": cals.add(Arrays.copyOfRange(r, 1, 6)); break;
			case "module": modules.add(new String[] { r[1], r[2] }); break;
			default: throw new IOException("zsrd-office.txt: unknown row " + r[0]);
			}
		}
	}

	/**
	 * The login answer's modules for a user: a JSON array of {name, logoUrl} (the mobile office's
	 * grid), empty for all but office staff (type 0).
	 */
	static String modules(String userId) {
		JsonArray list = new JsonArray();
		String[] u = ZsrdPart.user(userId);
		if (u != null && u[4].equals("0"))
			for (String[] m : modules) {
				JsonObject o = new JsonObject();
				o.addProperty("name", m[0]);
				o.addProperty("logoUrl", m[1]);
				list.add(o);
			}
		return list.toString();
	}

	// ---- dispatch ----

	@Override
	public CityServer.Reply answer(CityServer.Request r) {
		String path = r.path;
		if (path.startsWith(OA + "files/") || path.startsWith(OA + "upload/")) {
			byte[] b = files.get(path);
			return b == null ? null : new CityServer.Reply(200, "application/octet-stream", b);
		}
		Map<String, String> p = r.params;
		if (path.equals("/mobile/login.jsp")) {
			String method = p.get("method");
			if (!List.of("rorum.NewLists", "rorum.Nums", "rorum.WorkFlowProcess", "rorum.NewManage", "file.Lists")
					.contains(method)) return null;
		} else if (!path.startsWith(OA + "workflow/") && !path.startsWith(OA + "cal/") && !path.startsWith(OA + "chat/")
				&& !path.equals(OA + "uploadSignArea.jsp") && !path.equals(OA + "sms/send.jsp") && !path.equals(OA + "download.jsp")) {
			return null;
		}
		// the handled page, which the app's WebView may load before any page has set the session's
		// cookie, names its user by the userId parameter
		String me = path.equals(OA + "workflow/handled/viewContent.jsp") && ZsrdPart.user(p.get("userId")) != null
				? p.get("userId") : ZsrdPart.userOf(r);
		if (me == null) return ZsrdPart.expired();
		synchronized (this) {
			if (path.equals("/mobile/login.jsp")) {
				switch (p.get("method")) {
				case "rorum.NewLists": return workList(p, me);
				case "rorum.Nums": return todoCount(p, me);
				case "rorum.WorkFlowProcess": return process(p.get("workEffortId"));
				case "rorum.NewManage": return manage(p, me);
				default: return libraryList(p.get("path"));
				}
			}
			switch (path) {
			case OA + "workflow/flows.jsp": return flowList();
			case OA + "workflow/del.jsp": return deleteHandled(p.get("id"), me);
			case OA + "workflow/work/editContent.jsp": return formPage(works.get(p.get("id")), me);
			case OA + "workflow/handled/viewContent.jsp": return viewPage(works.get(p.get("id")));
			case OA + "workflow/work/newContent.jsp": return newPage(flows.get(p.get("flowId")), p);
			case OA + "uploadSignArea.jsp": return upload(r, "sign");
			case OA + "workflow/uploadFile.jsp": return upload(r, "file");
			case OA + "download.jsp": return libraryFile(p.get("id"));
			case OA + "cal/list.jsp": return calList(p, me);
			case OA + "cal/add.jsp": return calAdd(p, me);
			case OA + "cal/edit.jsp": return calEdit(p, me);
			case OA + "cal/del.jsp": return calDelete(p, me);
			case OA + "chat/list.jsp": return msgList(p, me);
			case OA + "chat/send.jsp": return msgSend(p, me);
			case OA + "chat/setRead.jsp": return msgRead(p, me);
			case OA + "chat/del.jsp": return msgDelete(p, me);
			case OA + "sms/send.jsp": return smsSend(p, me);
			default: return null;
			}
		}
	}

	// ---- helpers ----

	private static String name(String userId) {
		String[] u = ZsrdPart.user(userId);
		return u == null ? userId : u[3];
	}

	private static String names(List<String> ids) {
		StringBuilder sb = new StringBuilder();
		for (String id : ids)
			if (!id.isEmpty()) sb.append(sb.length() == 0 ? "" : ",").append(name(id));
		return sb.toString();
	}

	/** The ids of a comma list, blanks dropped ("u1,u2," -> [u1, u2]). */
	private static List<String> ids(String list) {
		List<String> ids = new ArrayList<>();
		for (String s : (list == null ? "" : list).split(","))
			if (!s.trim().isEmpty()) ids.add(s.trim());
		return ids;
	}

	private static String now() {
		return LocalDateTime.now().format(CityServer.TIME);
	}

	private static long millis(String time) {
		return CityServer.time(time).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	private static CityServer.Reply raw(boolean success, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("success", success);
		o.addProperty("msg", msg);
		return CityServer.Reply.json(o.toString());
	}

	/** The rows of page no (from 0) of size. */
	private static <T> List<T> page(List<T> rows, String no, int size) {
		int from = Math.min(Integer.parseInt(no == null || no.isEmpty() ? "0" : no.trim()) * size, rows.size());
		return rows.subList(from, Math.min(from + size, rows.size()));
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String js(String s) {
		return "'" + s.replace("\\", "\\\\").replace("'", "\\'") + "'";
	}

	// ---- workflows ----

	/** [Rorum] of type work (the user's to-dos) or handled, filtered by flowId and title, paged. */
	private CityServer.Reply workList(Map<String, String> p, String me) {
		boolean work = "work".equals(p.get("type"));
		String flowId = p.getOrDefault("flowId", ""), title = p.getOrDefault("title", "").trim();
		List<Work> rows = new ArrayList<>();
		for (Work w : works.values()) {
			boolean mine = work ? w.handlers.contains(me) : w.handledBy(me) && !w.hiddenFrom.contains(me);
			if (mine && (flowId.isEmpty() || w.flow.equals(flowId)) && w.title.contains(title)) rows.add(w);
		}
		rows.sort((a, b) -> b.arrived.compareTo(a.arrived));
		int size = Integer.parseInt(p.getOrDefault("pageSize", "15").trim());
		JsonArray list = new JsonArray();
		for (Work w : page(rows, p.get("page"), size)) {
			Flow f = flows.get(w.flow);
			boolean done = w.node.equals("end");
			JsonObject o = new JsonObject();
			o.addProperty("workEffortId", w.id);
			o.addProperty("no", w.no);
			o.addProperty("title", w.title);
			o.addProperty("flowName", f.name);
			o.addProperty("fqr", name(w.initiator));
			o.addProperty("status", done ? "已完成" : "办理中");
			o.addProperty("currentStatusId", done ? "end" : "running");
			o.addProperty("initializer", done ? "" : f.nodeNames.get(w.node));
			o.addProperty("estimatedStartDate", millis(w.initialDate));
			o.addProperty("initialDate", millis(w.initialDate));
			o.addProperty("fromDate", millis(w.arrived));
			o.addProperty("roleTypeId", w.node);
			o.addProperty("formSn", done ? "" : f.formSn(w.node));
			o.addProperty("mainNote", w.mainNote);
			o.addProperty("attach", w.attach);
			o.addProperty("pdfPath", w.pdfPath);
			list.add(o);
		}
		return CityServer.Reply.json(list.toString());
	}

	/** {count}: the user's to-dos, of flowId when given (raw). */
	private CityServer.Reply todoCount(Map<String, String> p, String me) {
		String flowId = p.getOrDefault("flowId", "");
		int n = 0;
		for (Work w : works.values())
			if (w.handlers.contains(me) && (flowId.isEmpty() || w.flow.equals(flowId))) n++;
		JsonObject o = new JsonObject();
		o.addProperty("count", n);
		return CityServer.Reply.json(o.toString());
	}

	/** [{xh, workEffortName, zbUser, tDate, description}]: the steps done, then the node now open. */
	private CityServer.Reply process(String id) {
		Work w = works.get(id);
		if (w == null) return CityServer.Reply.json("[]");
		JsonArray list = new JsonArray();
		int xh = 0;
		for (String[] s : w.steps) list.add(step(++xh, s[0], name(s[1]), s[2], s[3]));
		if (!w.node.equals("end"))
			list.add(step(++xh, flows.get(w.flow).nodeNames.get(w.node), names(w.handlers), w.arrived, "办理中"));
		return CityServer.Reply.json(list.toString());
	}

	private static JsonObject step(int xh, String node, String user, String date, String description) {
		JsonObject o = new JsonObject();
		o.addProperty("xh", "" + xh);
		o.addProperty("workEffortName", node);
		o.addProperty("zbUser", user);
		o.addProperty("tDate", date);
		o.addProperty("description", description);
		return o;
	}

	/**
	 * Handles the user's node of a document (workEffortId; empty: starts a new one of flowId with
	 * title, mainNote, pdfPath, attach) along the route bid: keeps the comment (the node's area field
	 * and its _img), records the step and hands the document to the route's target: the handlers in
	 * xloaFormUsers ("type|id,id,") or freedomUsers, the initiator, or the end. Raw {success, msg}.
	 */
	private CityServer.Reply manage(Map<String, String> p, String me) {
		Work w;
		String id = p.getOrDefault("workEffortId", "");
		if (id.isEmpty()) {
			Flow f = flows.get(p.get("flowId"));
			if (f == null) return raw(false, "流程不存在");
			String title = p.getOrDefault("title", "").trim();
			if (title.isEmpty()) return raw(false, "请填写标题");
			if (f.needMainNote && p.getOrDefault("mainNote", "").isEmpty() && p.getOrDefault("pdfPath", "").isEmpty())
				return raw(false, "请上传正文");
			String time = now();
			w = new Work("w" + (works.size() + 1), f.id, f.name + "〔" + time.substring(0, 4) + "〕" + (works.size() + 1) + "号",
					title, me, time, p.getOrDefault("mainNote", ""), p.getOrDefault("attach", ""),
					p.getOrDefault("pdfPath", ""), f.first, me, time);
		} else {
			w = works.get(id);
			if (w == null) return raw(false, "文件不存在");
			if (!w.handlers.contains(me)) return raw(false, "该文件已办理");
		}
		Flow f = flows.get(w.flow);
		String[] route = null;
		for (String[] r : f.routes.get(w.node))
			if (r[1].equals(p.get("bid"))) route = r;
		if (route == null) return raw(false, "请选择办理路线");
		List<String> next;
		if (route[3].equals("end")) {
			next = List.of();
		} else if (route[3].equals("start")) {
			next = List.of(w.initiator);
		} else {
			String users = p.getOrDefault("xloaFormUsers", "");
			next = ids(users.contains("|") ? users.substring(users.indexOf('|') + 1) : p.get("freedomUsers"));
			if (next.isEmpty()) return raw(false, "请选择办理人员");
		}
		String time = now();
		String text = p.getOrDefault(w.node, ""), image = p.getOrDefault(w.node + "_img", "");
		if (!text.isEmpty() || !image.isEmpty()) w.comments.add(new String[] { w.node, me, time, text, image });
		w.steps.add(new String[] { f.nodeNames.get(w.node), me, time, route[2] });
		w.node = route[3].equals("start") ? f.first : route[3];
		w.handlers.clear();
		w.handlers.addAll(next);
		w.arrived = time;
		works.put(w.id, w);
		return raw(true, "提交成功");
	}

	/** Removes a handled document from the user's handled list: envelope [{message}]. */
	private CityServer.Reply deleteHandled(String id, String me) {
		Work w = works.get(id);
		JsonObject o = new JsonObject();
		if (w != null && w.handledBy(me) && !w.hiddenFrom.contains(me)) {
			w.hiddenFrom.add(me);
			o.addProperty("message", "删除成功！");
		} else {
			o.addProperty("message", "无权删除");
		}
		JsonArray a = new JsonArray();
		a.add(o);
		return ZsrdPart.ok(a);
	}

	/** {success, result: [{flowName, flowId, needMainNote, supportUpload}]} (raw). */
	private CityServer.Reply flowList() {
		JsonArray list = new JsonArray();
		for (Flow f : flows.values()) {
			JsonObject o = new JsonObject();
			o.addProperty("flowName", f.name);
			o.addProperty("flowId", f.id);
			o.addProperty("needMainNote", f.needMainNote);
			o.addProperty("supportUpload", f.supportUpload);
			list.add(o);
		}
		JsonObject o = new JsonObject();
		o.addProperty("success", true);
		o.add("result", list);
		o.addProperty("msg", "");
		return CityServer.Reply.json(o.toString());
	}

	// ---- form pages ----

	private static CityServer.Reply html(String title, String script, String body) {
		String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
				+ "<title>" + esc(title) + "</title><style>td{border:1px solid #999;padding:4px}.area{min-height:60px;color:#00c}"
				+ ".err{color:#c00}</style><script>" + script + "</script></head><body><h3>" + esc(title) + "</h3>" + body
				+ "</body></html>";
		return new CityServer.Reply(200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The document's fields and, node by node, the comments given (text and handwriting); editable:
	 * the open node gets the comment area.
	 */
	private String documentTable(Work w, boolean editable) {
		Flow f = flows.get(w.flow);
		StringBuilder sb = new StringBuilder("<table><tr><td>文号</td><td>").append(esc(w.no)).append("</td></tr><tr><td>发起人</td><td>")
				.append(esc(name(w.initiator))).append(' ').append(w.initialDate).append("</td></tr>");
		for (Map.Entry<String, String> n : f.nodeNames.entrySet()) {
			sb.append("<tr><td>").append(esc(n.getValue())).append("意见</td><td>");
			for (String[] c : w.comments)
				if (c[0].equals(n.getKey())) {
					sb.append("<p>").append(esc(c[3]));
					if (!c[4].isEmpty()) sb.append("<img src=\"").append(esc(c[4])).append("\" height=\"40\">");
					sb.append(" —").append(esc(name(c[1]))).append(' ').append(c[2]).append("</p>");
				}
			if (editable && n.getKey().equals(w.node))
				sb.append("<div id=\"area\" class=\"area\" onclick=\"sign()\"><span id=\"text\"></span><img id=\"img\" height=\"40\" style=\"display:none\"></div>");
			sb.append("</td></tr>");
		}
		return sb.append("</table>").toString();
	}

	/**
	 * The to-do form: the user's node's comment area opens the app's signing (mAndroid.showSign);
	 * setWriteContent and showimg put the typed text or the uploaded handwriting into it, and
	 * getFormInfo(client, transId) hands the form to the app (mAndroid.sendFormInfo), or "false" with
	 * a message when the comment is missing. A document that is not the user's to-do closes again.
	 */
	private CityServer.Reply formPage(Work w, String me) {
		if (w == null) return null;
		if (!w.handlers.contains(me))
			return html(w.title, "window.onload=function(){mAndroid.showToastAndFinish('该文件已办理');};",
					"<p class=\"err\">该文件已办理</p>");
		String script = "var area=" + js(w.node) + ",text='',img='';"
				+ "function sign(){mAndroid.showSign('0.1','4','4',area,'600',img);}"
				+ "function setWriteContent(a,c){if(a==area){text=c;document.getElementById('text').innerText=c;}}"
				+ "function showimg(a,p){if(a==area){img=p;var i=document.getElementById('img');i.src=p;i.style.display=p?'inline':'none';}}"
				+ "function getFormInfo(client,transId){if(text==''&&img==''){mAndroid.showToast('请填写意见');mAndroid.sendFormInfo('false');return;}"
				+ "var info={workEffortId:" + js(w.id) + ",roleTypeId:" + js(w.node) + ",fromDate:" + js("" + millis(w.arrived))
				+ ",xloaFormRoute:transId||'',xloaFormRouteName:'',xloaFormUsers:''};info[area]=text;info[area+'_img']=img;"
				+ "mAndroid.sendFormInfo(JSON.stringify(info));}";
		return html(w.title, script, documentTable(w, true));
	}

	/** A handled document: its fields and comments. */
	private CityServer.Reply viewPage(Work w) {
		return w == null ? null : html(w.title, "", documentTable(w, false));
	}

	/**
	 * The form of a new document of a flow: the title, the first node's comment area (signed like the
	 * to-do form), the main text and attachments chosen in the app; getFormInfo('android') hands the
	 * form with the first node's routes (formSn) to the app, or shows what is missing.
	 */
	private CityServer.Reply newPage(Flow f, Map<String, String> p) {
		if (f == null) return null;
		String script = "var area=" + js(f.first) + ",text='',img='';"
				+ "function sign(){mAndroid.showSign('0.1','4','4',area,'600',img);}"
				+ "function setWriteContent(a,c){if(a==area){text=c;document.getElementById('text').innerText=c;}}"
				+ "function showimg(a,p){if(a==area){img=p;var i=document.getElementById('img');i.src=p;i.style.display=p?'inline':'none';}}"
				+ "function getFormInfo(client){var t=document.getElementById('title').value;"
				+ "if(t==''){document.getElementById('err').innerText='请填写标题';return;}"
				+ "var info={workEffortId:'',flowId:" + js(f.id) + ",title:t,formSn:" + js(f.formSn(f.first))
				+ ",packageId:" + js(f.id) + ",packageVersion:'1',processId:" + js(f.id) + ",processVersion:'1'"
				+ ",xloaFormRoute:'',xloaFormRouteName:'',xloaFormUsers:''};info[area]=text;info[area+'_img']=img;"
				+ "mAndroid.sendFormInfo(JSON.stringify(info));}";
		String body = "<p id=\"err\" class=\"err\"></p><table><tr><td>标题</td><td><input id=\"title\" value=\""
				+ esc(p.getOrDefault("title", "")) + "\"></td></tr><tr><td>" + esc(f.nodeNames.get(f.first))
				+ "意见</td><td><div class=\"area\" onclick=\"sign()\"><span id=\"text\"></span><img id=\"img\" height=\"40\" style=\"display:none\"></div></td></tr></table>";
		return html(f.name, script, body);
	}

	// ---- uploads ----

	/** Keeps the multipart request's file under /mobile/oa/upload/<kind>/<n>/<name>: {error, path}. */
	private CityServer.Reply upload(CityServer.Request r, String kind) {
		String type = r.headers.getFirst("Content-Type");
		JsonObject o = new JsonObject();
		String[] file = type == null || !type.contains("boundary=") ? null : multipartFile(r.body, type);
		if (file == null) {
			o.addProperty("error", true);
			o.addProperty("msg", "没有文件");
			return CityServer.Reply.json(o.toString());
		}
		String path = OA + "upload/" + kind + "/" + (++uploads) + "/" + file[0];
		files.put(path, file[1].getBytes(StandardCharsets.ISO_8859_1));
		o.addProperty("error", false);
		o.addProperty("path", path);
		return CityServer.Reply.json(o.toString());
	}

	/** The first file part of a multipart body: {file name, bytes as ISO-8859-1}. */
	private static String[] multipartFile(byte[] body, String type) {
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
		String s = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : s.split(java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) continue;
			String headers = part.substring(0, head);
			int fn = headers.indexOf("filename=\"");
			if (fn < 0) continue;
			String name = headers.substring(fn + 10, headers.indexOf('"', fn + 10));
			name = new String(name.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
			String content = part.substring(head + 4);
			if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
			return new String[] { name.isEmpty() ? "file" : name, content };
		}
		return null;
	}

	// ---- document library ----

	/** The folder's entries (path: a folder's path, root when empty) as a zipped PB_Files.Msg_Files. */
	private CityServer.Reply libraryList(String folder) {
		String dir = folder == null || folder.isEmpty() ? "/" : folder;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		CodedOutputStream out = CodedOutputStream.newInstance(bytes);
		try {
			out.writeString(3, "jyrd");
			for (String[] e : library) {
				String parent = e[0].substring(0, e[0].lastIndexOf('/', e[0].length() - 2) + 1);
				if (!parent.equals(dir)) continue;
				ByteArrayOutputStream one = new ByteArrayOutputStream();
				CodedOutputStream f = CodedOutputStream.newInstance(one);
				f.writeString(1, e[3]);
				f.writeString(2, e[1]);
				f.writeString(3, e[0]);
				f.writeInt32(4, Integer.parseInt(e[2]));
				f.writeInt64(5, e[4].getBytes(StandardCharsets.UTF_8).length);
				f.flush();
				out.writeBytes(6, ByteString.copyFrom(one.toByteArray()));
			}
			out.flush();
			ByteArrayOutputStream zip = new ByteArrayOutputStream();
			try (ZipOutputStream z = new ZipOutputStream(zip)) {
				z.putNextEntry(new ZipEntry("files"));
				z.write(bytes.toByteArray());
				z.closeEntry();
			}
			return new CityServer.Reply(200, "application/zip", zip.toByteArray());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** download.jsp?fileType=attach&id=uuid: the library file's content. */
	private CityServer.Reply libraryFile(String uuid) {
		for (String[] e : library)
			if (e[3].equals(uuid) && !uuid.isEmpty())
				return new CityServer.Reply(200, "application/octet-stream", e[4].getBytes(StandardCharsets.UTF_8));
		return null;
	}

	// ---- schedule ----

	/** Raw {success, result: [{calId, title, dateFrom, comment}]} of the user, latest first, 15 a page. */
	private CityServer.Reply calList(Map<String, String> p, String me) {
		List<String[]> rows = new ArrayList<>();
		for (String[] c : cals)
			if (c[1].equals(me)) rows.add(c);
		rows.sort((a, b) -> b[2].compareTo(a[2]));
		List<String[]> page = page(rows, p.get("pageNo"), 15);
		if (page.isEmpty()) return raw(false, "没有数据");
		JsonArray list = new JsonArray();
		for (String[] c : page) {
			JsonObject o = new JsonObject();
			o.addProperty("calId", c[0]);
			o.addProperty("title", c[3]);
			o.addProperty("dateFrom", c[2]);
			o.addProperty("comment", c[4]);
			list.add(o);
		}
		JsonObject o = new JsonObject();
		o.addProperty("success", true);
		o.add("result", list);
		return CityServer.Reply.json(o.toString());
	}

	/** The title of a schedule entry: its text's first line, at most 12 characters. */
	private static String calTitle(String comment) {
		String line = comment.trim().split("\n")[0];
		return line.length() > 12 ? line.substring(0, 12) : line;
	}

	private CityServer.Reply calAdd(Map<String, String> p, String me) {
		String comment = p.getOrDefault("comment", "");
		if (comment.trim().isEmpty()) return raw(false, "请输入内容");
		String id = "c" + (cals.size() + 1);
		cals.add(new String[] { id, me, now().substring(0, 16), calTitle(comment), comment });
		return raw(true, "");
	}

	private CityServer.Reply calEdit(Map<String, String> p, String me) {
		String comment = p.getOrDefault("comment", "");
		if (comment.trim().isEmpty()) return raw(false, "请输入内容");
		for (int i = 0; i < cals.size(); i++) {
			String[] c = cals.get(i);
			if (c[0].equals(p.get("calId")) && c[1].equals(me)) {
				cals.set(i, new String[] { c[0], c[1], c[2], calTitle(comment), comment });
				return raw(true, "");
			}
		}
		return raw(false, "日程不存在");
	}

	/** calId: ids separated by ','; only the user's own entries go. */
	private CityServer.Reply calDelete(Map<String, String> p, String me) {
		List<String> ids = ids(p.get("calId"));
		if (ids.isEmpty()) return raw(false, "请选择日程");
		cals.removeIf(c -> ids.contains(c[0]) && c[1].equals(me));
		return raw(true, "删除成功");
	}

	// ---- internal messages ----

	/** Raw {hasData, list: [Wlkd]} of type receive (to the user) or send (from the user), newest first. */
	private CityServer.Reply msgList(Map<String, String> p, String me) {
		boolean receive = "receive".equals(p.get("type"));
		List<Msg> rows = new ArrayList<>();
		for (Msg m : msgs)
			if ((receive ? m.recipients().contains(me) : m.from.equals(me)) && !m.deletedBy.contains(me)) rows.add(m);
		rows.sort((a, b) -> b.date.compareTo(a.date));
		int size = Integer.parseInt(p.getOrDefault("pageSize", "15").trim());
		JsonArray list = new JsonArray();
		for (Msg m : page(rows, p.get("pageNo"), size)) {
			JsonObject o = new JsonObject();
			o.addProperty("id", m.id);
			o.addProperty("comment", m.comment);
			o.addProperty("fromName", name(m.from));
			o.addProperty("userIdsToNames", names(m.recipients()));
			o.addProperty("date", m.date);
			o.addProperty("status", !receive || m.readBy.contains(me) ? "已阅" : "未阅");
			list.add(o);
		}
		JsonObject o = new JsonObject();
		o.addProperty("hasData", list.size() > 0);
		o.add("list", list);
		return CityServer.Reply.json(o.toString());
	}

	/** userIds (ids with a trailing ','), comment: one message to them all. */
	private CityServer.Reply msgSend(Map<String, String> p, String me) {
		List<String> to = ids(p.get("userIds"));
		if (to.isEmpty()) return ZsrdPart.fail("请选择收件人");
		if (p.getOrDefault("comment", "").trim().isEmpty()) return ZsrdPart.fail("请输入内容");
		for (String u : to)
			if (ZsrdPart.user(u) == null) return ZsrdPart.fail("收件人不存在");
		Msg m = new Msg("k" + (msgs.size() + 1), me, String.join(",", to), now().substring(0, 16), p.get("comment"));
		msgs.add(m);
		for (String u : to) ZsrdPart.markUnread("wlkd", m.id, u);
		return ZsrdPart.ok(new JsonPrimitive(m.id));
	}

	/** id: ids separated by ','; marks them read for the user. */
	private CityServer.Reply msgRead(Map<String, String> p, String me) {
		List<String> ids = ids(p.get("id"));
		for (Msg m : msgs)
			if (ids.contains(m.id) && m.recipients().contains(me)) {
				m.readBy.add(me);
				ZsrdPart.markRead("wlkd", m.id, me);
			}
		return ZsrdPart.ok(new JsonPrimitive(""));
	}

	/** ids separated by ','; gone from the user's lists (raw {success, msg}). */
	private CityServer.Reply msgDelete(Map<String, String> p, String me) {
		List<String> ids = ids(p.get("ids"));
		if (ids.isEmpty()) return raw(false, "请选择要删除的快递");
		for (Msg m : msgs)
			if (ids.contains(m.id) && (m.from.equals(me) || m.recipients().contains(me))) {
				m.deletedBy.add(me);
				ZsrdPart.markRead("wlkd", m.id, me);
			}
		return raw(true, "删除成功");
	}

	// ---- text messages ----

	/** userIds, content: sent to the people's phones; the result is how many went out. */
	private CityServer.Reply smsSend(Map<String, String> p, String me) {
		List<String> to = ids(p.get("userIds"));
		if (to.isEmpty()) return ZsrdPart.fail("请选择接收人");
		String content = p.getOrDefault("content", "").trim();
		if (content.isEmpty()) return ZsrdPart.fail("请输入短信内容");
		List<String> phones = new ArrayList<>();
		for (String u : to) {
			String[] user = ZsrdPart.user(u);
			if (user == null || user[6].isEmpty()) return ZsrdPart.fail("接收人没有手机号码");
			phones.add(user[6]);
		}
		sms.add(new String[] { me, String.join(",", to), String.join(",", phones), content, now() });
		return ZsrdPart.ok(new JsonPrimitive(phones.size()));
	}
}
