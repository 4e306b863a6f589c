/*
 * Replacement for the travel site (http://www.tourguide.example:88/mobile/travel.jsp: column
 * articles, travellers' contributions, comments; pictures under /upload/travel/) and the public
 * information methods of /mobile/zsjy.jsp (purchase.Lists, purchase.detail, purchase.Weather),
 * part of CityServer. The app posts these forms through com.beldetec.util.Servlet and reads the
 * replies as GBK, so every reply here is GBK. Answers are computed from the seeded files
 * (travel-articles.txt, travel-reports.txt, travel-pics/, info-notices.txt, info-weather.txt) and
 * the request; contributions and comments posted are kept while the server runs.
 */
package stubserver;

import static stubserver.CityServer.read;
import static stubserver.CityServer.time;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class InfoPart implements CityServer.Part {
	private static final Charset GBK = Charset.forName("GBK");
	/** purchase.Lists sends no page size: the app's page is 10 (Constants.Getpagenumber). */
	private static final int NOTICE_PAGE = 10;
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private final File pics;
	/** column|id|date|title|headImg|indexs|content, newest first. */
	private final List<String[]> articles = new ArrayList<>();
	/** date|deptFrom|title|content, newest first; posted ones go in front. */
	private final List<String[]> reports = new ArrayList<>();
	/** Comments posted: webContentId|phone|email|comment|date. */
	private final List<String[]> comments = new ArrayList<>();
	/** id|flag|publishDate|title|attach|content, newest first. */
	private final List<String[]> notices = new ArrayList<>();
	private final List<String[]> weather;

	InfoPart(File data) throws IOException {
		pics = new File(data, "travel-pics");
		articles.addAll(read(data, "travel-articles.txt"));
		articles.sort(Comparator.comparing((String[] a) -> time(a[2])).reversed());
		reports.addAll(read(data, "travel-reports.txt"));
		reports.sort(Comparator.comparing((String[] a) -> time(a[0])).reversed());
		notices.addAll(read(data, "info-notices.txt"));
		notices.sort(Comparator.comparing((String[] n) -> n[2]).reversed());
		weather = read(data, "info-weather.txt");
	}

	@Override
	public CityServer.Reply answer(CityServer.Request r) {
		Map<String, String> p = r.params;
		String method = p.getOrDefault("method", "");
		if (r.path.startsWith("/upload/travel/"))
			return picture(r.path.substring("/upload/travel/".length()));
		if (r.path.equals("/mobile/travel.jsp")) {
			switch (method) {
			case "Lists": return gbk(lists(p.getOrDefault("webColumnIds", ""), num(p, "pageNo", 0), num(p, "pageCount", 10)));
			case "ReportLists": return gbk(reportList(num(p, "pageNo", 0), num(p, "pageCount", 10)));
			case "ReportInfo": return gbk(report(p));
			case "Comment": return gbk(comment(p));
			default: return null;
			}
		}
		if (r.path.equals("/mobile/zsjy.jsp")) {
			switch (method) {
			case "purchase.Lists": return gbk(noticeList(p.getOrDefault("flag", ""), num(p, "pageNo", 0)));
			case "purchase.detail": return gbk(notice(p.get("id")));
			case "purchase.Weather": return gbk(weather());
			default: return null;
			}
		}
		return null;
	}

	private static CityServer.Reply gbk(String s) {
		return new CityServer.Reply(200, "text/html;charset=GBK", s.getBytes(GBK));
	}

	private static int num(Map<String, String> p, String name, int otherwise) {
		try {
			return Integer.parseInt(p.get(name).trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	private static long millis(String t) {
		return time(t).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	private static <T> List<T> page(List<T> all, int pageNo, int count) {
		int from = Math.max(0, pageNo) * Math.max(1, count);
		return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + count));
	}

	/** A picture named by the articles, from travel-pics/; 404 for other names. */
	private CityServer.Reply picture(String name) {
		File f = new File(pics, name);
		if (name.contains("/") || !f.isFile())
			return new CityServer.Reply(404, "text/plain", new byte[0]);
		try {
			return new CityServer.Reply(200, "image/png", Files.readAllBytes(f.toPath()));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** {columnId: [{id, title, content, headImg, indexs, date}]} for each column asked, one page each. */
	private String lists(String columnIds, int pageNo, int count) {
		JsonObject reply = new JsonObject();
		for (String column : columnIds.split(",")) {
			if (column.isEmpty()) continue;
			List<String[]> in = new ArrayList<>();
			for (String[] a : articles)
				if (a[0].equals(column)) in.add(a);
			JsonArray list = new JsonArray();
			for (String[] a : page(in, pageNo, count)) {
				JsonObject o = new JsonObject();
				o.addProperty("id", a[1]);
				o.addProperty("title", a[3]);
				o.addProperty("content", a[6]);
				o.addProperty("headImg", a[4]);
				o.addProperty("indexs", a[5]);
				o.addProperty("date", millis(a[2]));
				list.add(o);
			}
			reply.add(column, list);
		}
		return GSON.toJson(reply);
	}

	/** {"Msg_Reports": [{title, content, date (ms), deptFrom}]}, newest first. */
	private synchronized String reportList(int pageNo, int count) {
		JsonArray list = new JsonArray();
		for (String[] a : page(reports, pageNo, count)) {
			JsonObject o = new JsonObject();
			o.addProperty("title", a[2]);
			o.addProperty("content", a[3]);
			o.addProperty("date", String.valueOf(millis(a[0])));
			o.addProperty("deptFrom", a[1]);
			list.add(o);
		}
		JsonObject reply = new JsonObject();
		reply.add("Msg_Reports", list);
		return GSON.toJson(reply);
	}

	/** A contribution: title and content required; "success" or "error". */
	private synchronized String report(Map<String, String> p) {
		String title = p.getOrDefault("title", "").trim(), content = p.getOrDefault("content", "").trim();
		if (title.isEmpty() || content.isEmpty())
			return "error";
		reports.add(0, new String[] { LocalDateTime.now().format(CityServer.TIME), p.getOrDefault("deptFrom", ""),
				title, content });
		return "success";
	}

	/** A comment on an article: comment, phone and email required, webContentId an article's; "success" or "error". */
	private synchronized String comment(Map<String, String> p) {
		String id = p.getOrDefault("webContentId", "");
		boolean known = articles.stream().anyMatch(a -> a[1].equals(id));
		String[] c = { id, p.getOrDefault("phone", "").trim(), p.getOrDefault("email", "").trim(),
				p.getOrDefault("comment", "").trim(), LocalDateTime.now().format(CityServer.TIME) };
		if (!known || c[1].isEmpty() || c[2].isEmpty() || c[3].isEmpty())
			return "error";
		comments.add(c);
		return "success";
	}

	/** [{id, title, publishDate}] of the category, newest first, 10 a page ("[]" past the end). */
	private String noticeList(String flag, int pageNo) {
		List<String[]> in = new ArrayList<>();
		for (String[] n : notices)
			if (n[1].equals(flag)) in.add(n);
		JsonArray list = new JsonArray();
		for (String[] n : page(in, pageNo, NOTICE_PAGE)) {
			JsonObject o = new JsonObject();
			o.addProperty("id", n[0]);
			o.addProperty("title", n[3]);
			o.addProperty("publishDate", n[2]);
			list.add(o);
		}
		return GSON.toJson(list);
	}

	/** {cateName, title, publishDate, attach, content}, or "error" for an unknown id. */
	private String notice(String id) {
		for (String[] n : notices) {
			if (!n[0].equals(id)) continue;
			JsonObject o = new JsonObject();
			o.addProperty("id", n[0]);
			o.addProperty("cateName", n[1]);
			o.addProperty("title", n[3]);
			o.addProperty("publishDate", n[2]);
			o.addProperty("attach", n[4]);
			o.addProperty("content", n[5]);
			return GSON.toJson(o);
		}
		return "error";
	}

	/** Today's weather and indexes; "weather" also names the coming days' skies. */
	private String weather() {
		String[] names = { "date", "weather", "temper", "wind", "xc_l", "chy_l", "yd_l", "gm_l", "ssd_l", "pollution_l", "zwx_l" };
		String[] later = { "", "明天", "后天", "大后天" };
		LocalDate today = LocalDate.now();
		JsonObject o = new JsonObject();
		StringBuilder sky = new StringBuilder();
		for (String[] w : weather) {
			int day = Integer.parseInt(w[0]);
			if (day == 0) {
				for (int i = 2; i < names.length; i++)
					o.addProperty(names[i], w[i]);
				sky.insert(0, w[1]);
			} else if (day < later.length) {
				sky.append("  ").append(later[day]).append(":").append(w[1]).append(" ").append(w[2]);
			}
		}
		o.addProperty("date", today.getYear() + "年" + today.getMonthValue() + "月" + today.getDayOfMonth() + "日发布");
		o.addProperty("weather", sky.toString());
		return GSON.toJson(o);
	}
}
