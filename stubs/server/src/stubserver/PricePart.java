/*
 * Replacement for the price servers, part of CityServer: /mobile/zsjy.jsp methods zswj.* (fee
 * departments, fee items, fee files, a fee's detail, the 12345 complaints and their submission),
 * /mobile/zsjy/wjj/{ypjg,ylfw,search,zcfg,list,msjg}/..., the everyday-price chart page
 * /websites/_ext/wjj/ms/chat.jsp and the fee files' PDFs under /upload/wjj/pdf/. Each answer is
 * computed from the seeded departments, fee items, fee files, laws, drugs, medical services,
 * complaints, notices and everyday prices (stubs/server/data/price-*.txt); submitted complaints
 * are kept in memory.
 */
package stubserver;

import static stubserver.CityServer.read;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

class PricePart implements CityServer.Part {
	private static final String WJJ = "/mobile/zsjy/wjj/";
	private static final String PDF = "/upload/wjj/pdf/";
	private static final Charset GBK = Charset.forName("GBK");

	private final List<String[]> depts, fees, files, laws, drugs, services, notices, daily;
	/** Answered complaints and the ones submitted since (caseType|helpDate|title|helpContent|answerContent). */
	private final List<String[]> complaints;

	PricePart(File data) throws IOException {
		depts = read(data, "price-depts.txt");
		fees = read(data, "price-fees.txt");
		files = read(data, "price-files.txt");
		laws = read(data, "price-laws.txt");
		drugs = read(data, "price-drugs.txt");
		services = read(data, "price-services.txt");
		notices = read(data, "price-notices.txt");
		daily = read(data, "price-daily.txt");
		complaints = read(data, "price-complaints.txt");
	}

	@Override
	public CityServer.Reply answer(CityServer.Request r) {
		Map<String, String> p = r.params;
		String path = r.path;
		if (path.equals("/mobile/zsjy.jsp")) {
			String m = p("method", p);
			switch (m) {
			case "zswj.deptLists": return json(deptLists(p));
			case "zswj.Lists": return json(lists(p));
			case "zswj.detail": return detail(p("entityName", p), p("feeId", p));
			case "zswj.getFile": return file(p("fileId", p));
			case "zswj.wjj12345": return json(complaints(p));
			case "zswj.add12345": return json(add12345(p));
			default: return null;
			}
		}
		if (path.startsWith(WJJ)) {
			switch (path.substring(WJJ.length())) {
			case "ypjg/list.jsp": return json(rows(drugs, x -> true, 1, p, this::drugRow));
			case "ypjg/view.jsp": return row(drugs, p("id", p), this::drugRow);
			case "ylfw/list.jsp": return json(rows(services, s -> s[1].equals(p("deptId", p)), 1, p, this::serviceRow));
			case "ylfw/view.jsp": return row(services, p("id", p), this::serviceRow);
			case "search/list.jsp": return json(search(p));
			case "zcfg/list.jsp": return zcfgList(p);
			case "zcfg/view.jsp": return zcfgView(p("id", p));
			case "list/index.jsp": return json(noticeList(p));
			case "list/view.jsp": return json(noticeView(p("id", p)));
			case "msjg/index.jsp": return msjg(p("id", p), p("type", p));
			default: return null;
			}
		}
		if (path.equals("/websites/_ext/wjj/ms/chat.jsp"))
			return chart(p("field", p), p("startDate", p), p("endDate", p));
		if (path.startsWith(PDF))
			return pdf(path);
		return null;
	}

	// ---- zsjy.jsp ----

	/** The departments of a list ("All": every one), by keyword: [{deptId, deptName, hasChild, entityName}]. */
	private String deptLists(Map<String, String> p) {
		String entity = p("entityName", p), key = p("keyword", p);
		JsonArray reply = new JsonArray();
		for (String[] d : depts) {
			if (!entity.equals("All") && !d[1].equals(entity) || !d[2].contains(key)) continue;
			JsonObject o = new JsonObject();
			o.addProperty("deptId", d[0]);
			o.addProperty("deptName", d[2]);
			o.addProperty("hasChild", d[4]);
			o.addProperty("entityName", d[3]);
			reply.add(o);
		}
		return reply.toString();
	}

	/**
	 * A page (pageNo from 0, pageCount rows, 5 by default) of an entity's records in a department
	 * (all when deptId is empty) whose name holds the keyword: fee files for ExtWjjFeeFile, the
	 * drug-price notices and drugs for ExtWjjDrugPrice, fee items otherwise.
	 */
	private String lists(Map<String, String> p) {
		String entity = p("entityName", p), dept = p("deptId", p), key = p("keyword", p);
		JsonArray reply = new JsonArray();
		if (entity.equals("ExtWjjFeeFile")) {
			for (String[] f : page(filter(files, f -> (dept.isEmpty() || f[1].equals(dept)) && f[3].contains(key)), p, 0)) {
				JsonObject o = new JsonObject();
				o.addProperty("id", f[0]);
				o.addProperty("fileNo", f[2]);
				o.addProperty("title", f[3]);
				o.addProperty("publishDept", f[4]);
				o.addProperty("publishDate", f[5]);
				o.addProperty("isValid", f[6]);
				reply.add(o);
			}
		} else if (entity.equals("ExtWjjDrugPrice")) {
			List<JsonObject> all = new ArrayList<>();
			for (String[] n : notices) {
				if (n[1].equals("ypjg") && n[3].contains(key))
					all.add(ypjg(n[0], "WebContent", n[3], "", ""));
			}
			for (String[] d : drugs) {
				if (d[1].contains(key))
					all.add(ypjg(d[0], entity, d[1] + " " + d[3], d[5], "元/" + d[4]));
			}
			for (JsonObject o : page(all, p, 0)) reply.add(o);
		} else {
			for (String[] f : page(filter(fees, f -> f[2].equals(entity) && (dept.isEmpty() || f[1].equals(dept))
					&& f[3].contains(key)), p, 0))
				reply.add(fee(f));
		}
		return reply.toString();
	}

	private static JsonObject ypjg(String id, String type, String title, String price, String unit) {
		JsonObject o = new JsonObject();
		o.addProperty("id", Long.parseLong(id));
		o.addProperty("type", type);
		o.addProperty("title", title);
		o.addProperty("price", price);
		o.addProperty("unit", unit);
		return o;
	}

	/** {feeId, feeName, feeUnit, feeStandardNum, feeLimit, [payType,] obj, file: "title,ID#...", fileId, pdf}. */
	private JsonObject fee(String[] f) {
		StringBuilder names = new StringBuilder();
		String first = "", pdf = "";
		for (String id : f[9].split(",")) {
			String[] file = byId(files, id);
			if (file == null) continue;
			names.append(file[3]).append(',').append(id).append('#');
			if (first.isEmpty()) first = id;
			if (pdf.isEmpty()) pdf = file[7];
		}
		JsonObject o = fee(f[0], f[3], f[4], f[5]);
		o.addProperty("feeLimit", f[6]);
		if (!f[7].isEmpty()) o.addProperty("payType", f[7]);
		o.addProperty("obj", f[8]);
		o.addProperty("file", names.toString());
		o.addProperty("fileId", first);
		o.addProperty("pdf", pdf);
		return o;
	}

	private static JsonObject fee(String id, String name, String unit, String standard) {
		JsonObject o = new JsonObject();
		o.addProperty("feeId", id);
		o.addProperty("feeName", name);
		o.addProperty("feeUnit", unit);
		o.addProperty("feeStandardNum", standard);
		o.addProperty("feeLimit", "");
		o.addProperty("obj", "");
		o.addProperty("file", "");
		o.addProperty("fileId", "");
		o.addProperty("pdf", "");
		return o;
	}

	/** A fee item's (drug's, medical service's) detail page, HTML. */
	private CityServer.Reply detail(String entity, String id) {
		StringBuilder html = new StringBuilder();
		if (entity.equals("ExtWjjDrugPrice")) {
			String[] d = byId(drugs, id);
			if (d == null) return notFound();
			html.append(h(d[1])).append(line("剂型", d[2])).append(line("规格", d[3]))
					.append(line("价格", d[5] + "元/" + d[4])).append(line("生产企业", d[6]));
		} else if (entity.equals("ExtWjjMedicalServicePrice")) {
			String[] s = byId(services, id);
			if (s == null) return notFound();
			html.append(h(s[2])).append(line("项目编码", s[3])).append(line("项目内涵", s[4]))
					.append(line("价格", s[6] + "元/" + s[5]));
		} else {
			String[] f = byId(fees, id);
			if (f == null || !f[2].equals(entity)) return notFound();
			html.append(h(f[3])).append(line("收费标准", f[5] + f[4])).append(line("收费对象", f[8]))
					.append(line("收费期限", f[6])).append(line("资金管理方式", f[7]));
			for (String fid : f[9].split(",")) {
				String[] file = byId(files, fid);
				if (file != null) html.append(line("相关依据", file[3] + "（" + file[2] + "）"));
			}
		}
		return html(html.toString(), StandardCharsets.UTF_8);
	}

	/** {title, content} of a fee file. */
	private CityServer.Reply file(String id) {
		String[] f = byId(files, id);
		if (f == null) return notFound();
		JsonObject o = new JsonObject();
		o.addProperty("title", f[3]);
		o.addProperty("content", f[8]);
		return json(o.toString());
	}

	/** A page (pageNo from 1, 0 also the first; pageCount rows, 10 by default) of the complaints, newest first. */
	private String complaints(Map<String, String> p) {
		List<String[]> all;
		synchronized (complaints) {
			all = new ArrayList<>(complaints);
		}
		all.sort(Comparator.comparing((String[] c) -> c[1]).reversed());
		JsonArray reply = new JsonArray();
		for (String[] c : page(all, p, 1, 10)) {
			JsonObject o = new JsonObject();
			o.addProperty("caseType", c[0]);
			o.addProperty("helpDate", c[1]);
			o.addProperty("title", c[2]);
			o.addProperty("helpContent", c[3]);
			o.addProperty("answerContent", c[4]);
			reply.add(o);
		}
		return reply.toString();
	}

	/** Keeps a complaint (title, content and the account's userId needed): "1", else "0". */
	private String add12345(Map<String, String> p) {
		if (p("title", p).trim().isEmpty() || p("content", p).trim().isEmpty() || p("userId", p).isEmpty())
			return "0";
		synchronized (complaints) {
			complaints.add(new String[] { "投诉", LocalDate.now().toString(), p("title", p), p("content", p), "" });
		}
		return "1";
	}

	// ---- wjj/... ----

	/** The fee-shaped rows of a quick search: an entity's records whose name holds the keyword, pageNo from 1. */
	private String search(Map<String, String> p) {
		String entity = p("entityName", p), key = p("keyword", p);
		List<JsonObject> all = new ArrayList<>();
		if (entity.equals("ExtWjjDrugPrice")) {
			for (String[] d : drugs)
				if (d[1].contains(key)) all.add(fee(d[0], d[1] + " " + d[3], "元/" + d[4], d[5]));
		} else if (entity.equals("ExtWjjMedicalServicePrice")) {
			for (String[] s : services)
				if (s[2].contains(key)) all.add(fee(s[0], s[2], "元/" + s[5], s[6]));
		} else {
			for (String[] f : fees)
				if (f[2].equals(entity) && f[3].contains(key)) all.add(fee(f));
		}
		JsonArray reply = new JsonArray();
		for (JsonObject o : page(all, p, 1)) reply.add(o);
		return reply.toString();
	}

	/** Drug columns text1-text8: name, form, spec, unit, id, price, maker, note. */
	private JsonObject drugRow(String[] d) {
		return texts(d[1], d[2], d[3], d[4], d[0], d[5], d[6], d[7]);
	}

	/** Medical service columns text1-text8: name, code, content, unit, id, price, excluded, note. */
	private JsonObject serviceRow(String[] s) {
		return texts(s[2], s[3], s[4], s[5], s[0], s[6], s[7], s[8]);
	}

	private static JsonObject texts(String... t) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < t.length; i++) o.addProperty("text" + (i + 1), t[i]);
		return o;
	}

	private String rows(List<String[]> all, Predicate<String[]> keep, int first, Map<String, String> p,
			Function<String[], JsonObject> row) {
		JsonArray reply = new JsonArray();
		for (String[] r : page(filter(all, keep), p, first)) reply.add(row.apply(r));
		return reply.toString();
	}

	private CityServer.Reply row(List<String[]> all, String id, Function<String[], JsonObject> row) {
		String[] r = byId(all, id);
		return r == null ? notFound() : json(row.apply(r).toString());
	}

	/** Laws whose title holds the keyword, newest first, pageNo from 0, pageCount (20) a page: {"data":[{id, title, publishDate}]}, GBK. */
	private CityServer.Reply zcfgList(Map<String, String> p) {
		List<String[]> all = filter(laws, l -> l[2].contains(p("keyword", p)));
		all.sort(Comparator.comparing((String[] l) -> l[1]).reversed());
		JsonArray data = new JsonArray();
		for (String[] l : page(all, p, 0, 20)) {
			JsonObject o = new JsonObject();
			o.addProperty("id", l[0]);
			o.addProperty("title", l[2]);
			o.addProperty("publishDate", l[1]);
			data.add(o);
		}
		JsonObject reply = new JsonObject();
		reply.add("data", data);
		return text(reply.toString(), "application/json", GBK);
	}

	/** {"data":{title, publishDate, content}}, GBK. */
	private CityServer.Reply zcfgView(String id) {
		String[] l = byId(laws, id);
		if (l == null) return notFound();
		JsonObject o = new JsonObject();
		o.addProperty("title", l[2]);
		o.addProperty("publishDate", l[1]);
		o.addProperty("content", l[3]);
		JsonObject reply = new JsonObject();
		reply.add("data", o);
		return text(reply.toString(), "application/json", GBK);
	}

	/** A column's notices, newest first, pageNo from 0: {hasData: "1"|"0", list:[{webContentId, title}]}. */
	private String noticeList(Map<String, String> p) {
		List<String[]> all = filter(notices, n -> n[1].equals(p("columnId", p)));
		all.sort(Comparator.comparing((String[] n) -> n[2]).reversed());
		JsonArray list = new JsonArray();
		for (String[] n : page(all, p, 0, 10)) {
			JsonObject o = new JsonObject();
			o.addProperty("webContentId", n[0]);
			o.addProperty("title", n[3]);
			list.add(o);
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("hasData", list.size() > 0 ? "1" : "0");
		reply.add("list", list);
		return reply.toString();
	}

	/** {hasData, data: {title, content}}. */
	private String noticeView(String id) {
		String[] n = byId(notices, id);
		JsonObject reply = new JsonObject();
		reply.addProperty("hasData", n == null ? "0" : "1");
		if (n != null) {
			JsonObject o = new JsonObject();
			o.addProperty("title", n[3]);
			o.addProperty("content", n[4]);
			reply.add("data", o);
		}
		return reply.toString();
	}

	/** A drug-price record's page: a notice (type WebContent) or a drug. */
	private CityServer.Reply msjg(String id, String type) {
		if (type.equals("WebContent")) {
			String[] n = byId(notices, id);
			return n == null ? notFound() : html(h(n[3]) + n[4], StandardCharsets.UTF_8);
		}
		String[] d = byId(drugs, id);
		return d == null ? notFound() : html(h(d[1]) + line("规格", d[3]) + line("价格", d[5] + "元/" + d[4])
				+ line("生产企业", d[6]), StandardCharsets.UTF_8);
	}

	// ---- chart, PDF ----

	private static final String[] FIELDS = { "sj", "dj", "yj", "mj" };
	private static final String[] FIELD_NAMES = { "水价（元/立方米）", "电价（元/千瓦时）", "油价（92号，元/升）", "米价（元/公斤）" };

	/** The chosen everyday price between two dates (yyyy-M-d) as a bar chart page. */
	private CityServer.Reply chart(String field, String from, String to) {
		int col = List.of(FIELDS).indexOf(field);
		if (col < 0) return new CityServer.Reply(400, "text/plain", "bad field".getBytes(StandardCharsets.UTF_8));
		LocalDate start = date(from), end = date(to);
		List<String[]> rows = filter(daily, d -> !LocalDate.parse(d[0]).isBefore(start) && !LocalDate.parse(d[0]).isAfter(end));
		double max = 0;
		for (String[] d : rows) max = Math.max(max, Double.parseDouble(d[col + 1]));
		StringBuilder html = new StringBuilder(h(FIELD_NAMES[col] + " " + start + " 至 " + end));
		if (rows.isEmpty()) html.append("<p>该时段无数据</p>");
		for (String[] d : rows) {
			int width = (int) Math.round(Double.parseDouble(d[col + 1]) / max * 200);
			html.append("<div>").append(d[0]).append(" <span style=\"display:inline-block;background:#C62828;width:")
					.append(width).append("px\">&nbsp;</span> ").append(d[col + 1]).append("</div>");
		}
		return html(html.toString(), StandardCharsets.UTF_8);
	}

	private static LocalDate date(String s) {
		try {
			return LocalDate.parse(s, DateTimeFormatter.ofPattern("yyyy-M-d"));
		} catch (RuntimeException e) {
			throw new IllegalArgumentException("bad date: " + s);
		}
	}

	/** The PDF of the fee file stored under that path: one page per paragraph of the file. */
	private CityServer.Reply pdf(String path) {
		for (String[] f : files) {
			if (!f[7].trim().isEmpty() && f[7].trim().equals(path)) {
				int pages = f[8].split("<p>", -1).length - 1;
				return new CityServer.Reply(200, "application/pdf", pdf("Fee file " + f[0], Math.max(pages, 1)));
			}
		}
		return notFound();
	}

	/** A minimal valid PDF: catalog, page tree, and per page a Helvetica line "label - page i of n". */
	static byte[] pdf(String label, int pages) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		List<Integer> offsets = new ArrayList<>();
		int fontObj = 3 + 2 * pages;
		write(out, "%PDF-1.4\n");
		StringBuilder kids = new StringBuilder();
		for (int i = 0; i < pages; i++) kids.append(3 + 2 * i).append(" 0 R ");
		offsets.add(out.size());
		write(out, "1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n");
		offsets.add(out.size());
		write(out, "2 0 obj\n<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>\nendobj\n");
		for (int i = 0; i < pages; i++) {
			String text = "BT /F1 18 Tf 72 720 Td (" + label + " - page " + (i + 1) + " of " + pages + ") Tj ET";
			offsets.add(out.size());
			write(out, (3 + 2 * i) + " 0 obj\n<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents "
					+ (4 + 2 * i) + " 0 R /Resources << /Font << /F1 " + fontObj + " 0 R >> >> >>\nendobj\n");
			offsets.add(out.size());
			write(out, (4 + 2 * i) + " 0 obj\n<< /Length " + text.length() + " >>\nstream\n" + text
					+ "\nendstream\nendobj\n");
		}
		offsets.add(out.size());
		write(out, fontObj + " 0 obj\n<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>\nendobj\n");
		int xref = out.size();
		StringBuilder x = new StringBuilder("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
		for (int o : offsets) x.append(String.format("%010d 00000 n \n", o));
		x.append("trailer\n<< /Size ").append(offsets.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref)
				.append("\n%%EOF\n");
		write(out, x.toString());
		return out.toByteArray();
	}

	private static void write(ByteArrayOutputStream out, String s) {
		out.writeBytes(s.getBytes(StandardCharsets.ISO_8859_1));
	}

	// ---- helpers ----

	private static String p(String name, Map<String, String> p) {
		String v = p.get(name);
		return v == null ? "" : v;
	}

	private static List<String[]> filter(List<String[]> all, Predicate<String[]> keep) {
		List<String[]> found = new ArrayList<>();
		for (String[] r : all) if (keep.test(r)) found.add(r);
		return found;
	}

	private static String[] byId(List<String[]> all, String id) {
		for (String[] r : all) if (r[0].equals(id)) return r;
		return null;
	}

	/** The page pageNo (counted from first; lower numbers give the first page) of pageCount rows (5 by default). */
	private static <T> List<T> page(List<T> all, Map<String, String> p, int first) {
		return page(all, p, first, 5);
	}

	private static <T> List<T> page(List<T> all, Map<String, String> p, int first, int size) {
		if (!p("pageCount", p).isEmpty()) size = Integer.parseInt(p("pageCount", p));
		int no = p("pageNo", p).isEmpty() ? first : Math.max(Integer.parseInt(p("pageNo", p)), first);
		int from = Math.min((no - first) * size, all.size());
		return all.subList(from, Math.min(from + size, all.size()));
	}

	private static String h(String title) {
		return "<h3>" + title + "</h3>";
	}

	private static String line(String label, String value) {
		return "<p>" + label + "：" + value + "</p>";
	}

	private static CityServer.Reply json(String s) {
		return CityServer.Reply.json(s);
	}

	private static CityServer.Reply html(String body, Charset cs) {
		return text("<html><head><meta charset=\"" + cs.name() + "\"></head><body>" + body + "</body></html>",
				"text/html", cs);
	}

	private static CityServer.Reply text(String s, String type, Charset cs) {
		return new CityServer.Reply(200, type + ";charset=" + cs.name(), s.getBytes(cs));
	}

	private static CityServer.Reply notFound() {
		return new CityServer.Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
	}
}
