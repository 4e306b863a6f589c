/*
 * Replacement for the bus service's information functions (news pages and route/stop news, lost
 * and found, feedback, nearby stops / bike hire / IC card points), the transfer planner
 * (http://203.0.113.11:8884/bus/getBusBigCity.jsp, XML) and the offline map files
 * (http://203.0.113.10/{base,jiangsu}.pvf), part of CityServer. Answers are computed from the
 * seeded files (news.txt, routes.txt, stations.txt, segments.txt, lostgoods.txt, feedback.txt,
 * hirecycles.txt, icpoints.txt) and the request; feedback posted is kept while the server runs.
 */
package stubserver;

import static stubserver.CityServer.read;
import static stubserver.CityServer.time;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

class BusInfoPart implements CityServer.Part {
	/** Page sizes the screens count with: news 10, lost goods 5. */
	private static final int NEWS_PAGE = 10, GOODS_PAGE = 5;
	/** Nearby lists reach this far (metres); the planner walks at most WALK_MAX to or from a stop. */
	private static final double NEARBY = 1500, WALK_MAX = 1000;
	/** Sizes of the offline map files. */
	private static final Map<String, Integer> MAP_FILES = Map.of("/base.pvf", 2_000_000, "/jiangsu.pvf", 1_200_000);

	private final Map<String, Function<Map<String, String>, String>> bus = new HashMap<>();
	private final Map<String, String> routeNames = new LinkedHashMap<>();   // RouteID -> name
	private final Map<String, String[]> stations = new LinkedHashMap<>();  // StationID -> row
	private final List<String[]> segments = new ArrayList<>();
	private final List<String[]> news = new ArrayList<>();
	private final List<String[]> goods = new ArrayList<>();
	private final List<String[]> feedback = new ArrayList<>();
	private final List<String[]> bikes = new ArrayList<>();
	private final List<String[]> icPoints = new ArrayList<>();

	BusInfoPart(File data) throws IOException {
		for (String[] r : read(data, "routes.txt")) routeNames.put(r[0], r[1]);
		for (String[] s : read(data, "stations.txt")) stations.put(s[0], s);
		segments.addAll(read(data, "segments.txt"));
		news.addAll(read(data, "news.txt"));
		news.sort(Comparator.comparing((String[] n) -> time(n[1])).reversed());
		goods.addAll(read(data, "lostgoods.txt"));
		goods.sort(Comparator.comparing((String[] g) -> g[4]).reversed());
		feedback.addAll(read(data, "feedback.txt"));
		bikes.addAll(read(data, "hirecycles.txt"));
		icPoints.addAll(read(data, "icpoints.txt"));

		bus.put("Query_ByNewInfoPartNP", p -> newsPage(page(p)));
		bus.put("Query_NewInfoNP", p -> newsAbout(p.get("RouteID"), p.get("StationID")));
		bus.put("Query_LostGoods", p -> lostGoods(page(p)));
		bus.put("FeedBackInfoNP", this::postFeedback);
		bus.put("Query_FeedBackInfoNP", p -> feedbackOf(p.get("UniqueCode")));
		bus.put("Query_NearbyStatInfo", p -> nearby(p, "Station"));
		bus.put("Query_NearbyHireCycleInfo", p -> nearby(p, "HireCycle"));
		bus.put("Query_NearbyICInfo", p -> nearby(p, "IC"));
	}

	@Override
	public CityServer.Reply answer(CityServer.Request r) {
		if (r.path.startsWith("/BusService/")) {
			String name = r.path.substring("/BusService/".length());
			if (name.endsWith("/")) name = name.substring(0, name.length() - 1);
			Function<Map<String, String>, String> f = bus.get(name);
			return f == null ? null : CityServer.Reply.json(f.apply(r.params));
		}
		if (r.path.equals("/bus/getBusBigCity.jsp"))
			return new CityServer.Reply(200, "text/xml;charset=UTF-8", plans(r.params).getBytes(StandardCharsets.UTF_8));
		if (MAP_FILES.containsKey(r.path))
			return mapFile(r.path, r.headers.getFirst("Range"));
		return null;
	}

	private static int page(Map<String, String> p) {
		try {
			return Math.max(1, Integer.parseInt(p.getOrDefault("Index", "1")));
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("bad Index: " + p.get("Index"));
		}
	}

	private static <T> List<T> pageOf(List<T> all, int page, int size) {
		int from = Math.min(all.size(), (page - 1) * size);
		return all.subList(from, Math.min(all.size(), from + size));
	}

	// ---- news ----

	private static JsonArray newsJson(List<String[]> rows) {
		JsonArray reply = new JsonArray();
		for (String[] n : rows) {
			JsonObject o = new JsonObject();
			o.addProperty("ID", n[0]);
			o.addProperty("RealeaseTime", n[1]);
			o.addProperty("Title", n[2]);
			o.addProperty("Content", n[3]);
			reply.add(o);
		}
		return reply;
	}

	/** Page `page` of all news, newest first. */
	private String newsPage(int page) {
		return newsJson(pageOf(news, page, NEWS_PAGE)).toString();
	}

	/** News naming the route (by its name) or the stop (by its name), newest first. */
	private String newsAbout(String routeId, String stationId) {
		String route = routeId == null ? null : routeNames.get(routeId);
		String[] station = stationId == null ? null : stations.get(stationId);
		List<String[]> found = new ArrayList<>();
		for (String[] n : news) {
			String text = n[2] + n[3];
			if ((route != null && text.contains(route)) || (station != null && text.contains(station[1])))
				found.add(n);
		}
		return newsJson(found).toString();
	}

	// ---- lost and found ----

	private String lostGoods(int page) {
		JsonArray reply = new JsonArray();
		for (String[] g : pageOf(goods, page, GOODS_PAGE)) {
			JsonObject o = new JsonObject();
			o.addProperty("GoodsName", g[1]);
			o.addProperty("RouteName", g[2]);
			o.addProperty("GoodsDescribe", g[3]);
			o.addProperty("LostTime", g[4]);
			o.addProperty("ContactPerson", g[5]);
			o.addProperty("Telephone", g[6]);
			o.addProperty("Address", g[7]);
			o.addProperty("IsGet", g[8]);
			reply.add(o);
		}
		return reply.toString();
	}

	// ---- feedback ----

	/** Keeps a message of the device UniqueCode; "true", or "false" for an empty one. */
	private String postFeedback(Map<String, String> p) {
		String code = p.get("UniqueCode"), content = p.get("Content");
		if (code == null || content == null || content.trim().isEmpty())
			return "false";
		synchronized (feedback) {
			feedback.add(new String[] { code, p.getOrDefault("pType", ""), content,
					LocalDateTime.now().format(CityServer.TIME), "", "" });
		}
		return "true";
	}

	/** The device's messages with their replies, newest first. */
	private String feedbackOf(String code) {
		List<String[]> mine = new ArrayList<>();
		synchronized (feedback) {
			for (String[] f : feedback)
				if (f[0].equals(code)) mine.add(f);
		}
		mine.sort(Comparator.comparing((String[] f) -> time(f[3])).reversed());
		JsonArray reply = new JsonArray();
		for (String[] f : mine) {
			JsonObject o = new JsonObject();
			o.addProperty("Content", f[2]);
			o.addProperty("CreateTime", f[3]);
			if (!f[4].isEmpty()) {
				o.addProperty("ReplyContent", f[4]);
				o.addProperty("ReplyTime", f[5]);
			}
			reply.add(o);
		}
		return reply.toString();
	}

	// ---- nearby points ----

	/** Metres between two points given in degrees. */
	static double metres(double lng1, double lat1, double lng2, double lat2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}

	private static double number(Map<String, String> p, String key) {
		try {
			return Double.parseDouble(p.get(key));
		} catch (NullPointerException | NumberFormatException e) {
			throw new IllegalArgumentException("bad " + key + ": " + p.get(key));
		}
	}

	/** Points of the kind within NEARBY metres of (Longitude, Latitude), nearest first. */
	private String nearby(Map<String, String> p, String kind) {
		double lng = number(p, "Longitude"), lat = number(p, "Latitude");
		List<JsonObject> found = new ArrayList<>();
		Map<JsonObject, Double> distance = new HashMap<>();
		List<String[]> rows = kind.equals("Station") ? new ArrayList<>(stations.values())
				: kind.equals("HireCycle") ? bikes : icPoints;
		for (String[] row : rows) {
			// stations: ID|name|lng|lat|memo; bikes and IC points: name|lng|lat|address
			int at = kind.equals("Station") ? 2 : 1;
			double x = Double.parseDouble(row[at]), y = Double.parseDouble(row[at + 1]);
			double d = metres(lng, lat, x, y);
			if (d > NEARBY) continue;
			JsonObject pos = new JsonObject();
			pos.addProperty("Longitude", x);
			pos.addProperty("Latitude", y);
			JsonObject o = new JsonObject();
			if (kind.equals("Station")) {
				o.addProperty("StationID", row[0]);
				o.addProperty("StationName", row[1]);
				o.addProperty("StationMemo", row[4]);
				o.add("StationPostion", pos);
			} else if (kind.equals("HireCycle")) {
				o.addProperty("HireCycleName", row[0]);
				o.addProperty("Address", row[3]);
				o.add("HireCyclePosition", pos);
			} else {
				o.addProperty("ICPosName", row[0]);
				o.addProperty("Address", row[3]);
				o.add("ICPosition", pos);
			}
			found.add(o);
			distance.put(o, d);
		}
		found.sort(Comparator.comparing(distance::get));
		JsonArray reply = new JsonArray();
		found.forEach(reply::add);
		return reply.toString();
	}

	// ---- transfer planner ----

	/** A ride on one direction of a route from station index `from` to index `to`. */
	private static final class Leg {
		final String[] segment;
		final String[] ids;
		final int from, to;

		Leg(String[] segment, int from, int to) {
			this.segment = segment;
			this.ids = segment[5].split(",");
			this.from = from;
			this.to = to;
		}
	}

	private static final class Plan {
		final List<Leg> legs = new ArrayList<>();
		final List<double[][]> walks = new ArrayList<>();   // each walk: {from, to} as {lng, lat}
		double walk, ride, minutes;
		String key = "";
	}

	private double[] position(String stationId) {
		String[] s = stations.get(stationId);
		return new double[] { Double.parseDouble(s[2]), Double.parseDouble(s[3]) };
	}

	private static double[] point(Map<String, String> p, String key) {
		String[] xy = String.valueOf(p.get(key)).split(",");
		try {
			return new double[] { Double.parseDouble(xy[0]), Double.parseDouble(xy[1]) };
		} catch (RuntimeException e) {
			throw new IllegalArgumentException("bad " + key + ": " + p.get(key));
		}
	}

	private static double metres(double[] a, double[] b) {
		return metres(a[0], a[1], b[0], b[1]);
	}

	/** Builds a plan of the legs: walks before, between and after them, distances and minutes. */
	private Plan plan(double[] orig, double[] dest, Leg... legs) {
		Plan plan = new Plan();
		double[] at = orig;
		int stops = 0;
		for (Leg leg : legs) {
			double[] board = position(leg.ids[leg.from]);
			plan.walks.add(new double[][] { at, board });
			plan.walk += Math.round(metres(at, board));
			for (int i = leg.from; i < leg.to; i++)
				plan.ride += metres(position(leg.ids[i]), position(leg.ids[i + 1]));
			stops += leg.to - leg.from;
			at = position(leg.ids[leg.to]);
			plan.legs.add(leg);
			plan.key += leg.segment[0] + ";";
		}
		plan.walks.add(new double[][] { at, dest });
		plan.walk += Math.round(metres(at, dest));
		// walking 80 m a minute, buses 20 km/h plus a minute at each stop, 5 minutes a transfer
		plan.minutes = plan.walk / 80 + plan.ride / 333 + stops + 5 * (legs.length - 1);
		return plan;
	}

	private static int indexOf(String[] ids, String id, int after) {
		for (int i = after + 1; i < ids.length; i++)
			if (ids[i].equals(id)) return i;
		return -1;
	}

	/**
	 * Plans from orig to dest ("lng,lat"): rides on one route, or on two with a change at a stop
	 * both serve, boarding and leaving within WALK_MAX of the ends; the best plan per set of
	 * routes, at most five, ordered by sort (subway: quickest, nonstop: fewest changes,
	 * shortWalk: least walking). With no plan the one item is the walk alone (no routelatlons).
	 */
	private String plans(Map<String, String> p) {
		double[] orig = point(p, "orig"), dest = point(p, "dest");
		String sort = p.getOrDefault("sort", "subway");
		Map<String, Double> nearOrig = new HashMap<>(), nearDest = new HashMap<>();
		for (String id : stations.keySet()) {
			if (metres(orig, position(id)) <= WALK_MAX) nearOrig.put(id, metres(orig, position(id)));
			if (metres(dest, position(id)) <= WALK_MAX) nearDest.put(id, metres(dest, position(id)));
		}
		Comparator<Plan> order = Comparator.comparingDouble((Plan x) -> x.minutes);
		if (sort.equals("nonstop"))
			order = Comparator.comparingInt((Plan x) -> x.legs.size()).thenComparing(order);
		else if (sort.equals("shortWalk"))
			order = Comparator.comparingDouble((Plan x) -> x.walk).thenComparing(order);
		Map<String, Plan> best = new HashMap<>();
		List<Plan> found = new ArrayList<>();
		for (String[] s1 : segments) {
			String[] ids = s1[5].split(",");
			for (int i = 0; i < ids.length; i++) {
				if (!nearOrig.containsKey(ids[i])) continue;
				for (int j = i + 1; j < ids.length; j++) {
					if (nearDest.containsKey(ids[j]))
						found.add(plan(orig, dest, new Leg(s1, i, j)));
					for (String[] s2 : segments) {
						if (s2[1].equals(s1[1])) continue;
						String[] ids2 = s2[5].split(",");
						int m = indexOf(ids2, ids[j], -1);
						for (int n = m + 1; m >= 0 && n < ids2.length; n++) {
							// a change that one of the two routes makes needless is no plan
							if (!nearDest.containsKey(ids2[n]) || indexOf(ids, ids2[n], i) >= 0
									|| indexOf(ids2, ids[i], -1) >= 0 && indexOf(ids2, ids[i], -1) < n)
								continue;
							found.add(plan(orig, dest, new Leg(s1, i, j), new Leg(s2, m, n)));
						}
					}
				}
			}
		}
		for (Plan plan : found) {
			Plan before = best.get(plan.key);
			if (before == null || order.compare(plan, before) < 0) best.put(plan.key, plan);
		}
		List<Plan> chosen = new ArrayList<>(best.values());
		chosen.sort(order);
		if (chosen.size() > 5) chosen = chosen.subList(0, 5);
		if (chosen.isEmpty()) chosen.add(plan(orig, dest));

		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<routes>\n");
		for (Plan plan : chosen) {
			xml.append("<item>\n<distance>")
					.append(String.format(Locale.ROOT, "%.1f", (plan.walk + plan.ride) / 1000)).append("</distance>\n<walkroutes>\n");
			for (double[][] w : plan.walks)
				xml.append("<walk distance=\"").append(Math.round(metres(w[0], w[1]))).append("\">")
						.append(xy(w[0])).append(';').append(xy(w[1])).append("</walk>\n");
			xml.append("</walkroutes>\n");
			if (!plan.legs.isEmpty()) {
				StringBuilder vehicles = new StringBuilder(), line = new StringBuilder(), details = new StringBuilder(),
						stops = new StringBuilder();
				for (int k = 0; k < plan.legs.size(); k++) {
					Leg leg = plan.legs.get(k);
					String name = routeNames.get(leg.segment[1]);
					vehicles.append("<vehicle>");
					stops.append(k == 0 ? "[" : ":[");
					for (int i = leg.from; i <= leg.to; i++) {
						vehicles.append(i == leg.from ? "" : ";").append(xy(position(leg.ids[i])));
						stops.append(i == leg.from ? "\"" : ",\"").append(stations.get(leg.ids[i])[1]).append(';')
								.append(xy(position(leg.ids[i]))).append(';').append(leg.ids[i]).append('"');
					}
					vehicles.append("</vehicle>\n");
					stops.append(']');
					line.append(k == 0 ? "" : ":").append(name).append('(')
							.append(stations.get(leg.ids[0])[1]).append('-')
							.append(stations.get(leg.ids[leg.ids.length - 1])[1]).append(')');
					details.append("<linedetail id=\"").append(k).append("\" lineid=\"").append(leg.segment[1])
							.append("\" shortname=\"").append(name).append("\"/>\n");
				}
				xml.append("<routelatlons>\n").append(vehicles).append("</routelatlons>\n<line>").append(line)
						.append("</line>\n").append(details).append("<station>").append(stops).append("</station>\n");
			}
			xml.append("<routecenter>").append(xy(new double[] { (orig[0] + dest[0]) / 2, (orig[1] + dest[1]) / 2 }))
					.append("</routecenter>\n</item>\n");
		}
		return xml.append("</routes>\n").toString();
	}

	private static String xy(double[] p) {
		return String.format(Locale.ROOT, "%.5f,%.5f", p[0], p[1]);
	}

	// ---- offline map files ----

	/** The file's bytes (a fixed pattern of its size); "Range: bytes=N-" answers 206 from N on. */
	private static CityServer.Reply mapFile(String path, String range) {
		int size = MAP_FILES.get(path);
		int from = 0;
		if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
			try {
				from = Integer.parseInt(range.substring(6, range.length() - 1));
			} catch (NumberFormatException e) {
				throw new IllegalArgumentException("bad Range: " + range);
			}
			if (from >= size) return new CityServer.Reply(416, "text/plain", new byte[0]);
		}
		byte[] body = new byte[size - from];
		for (int i = 0; i < body.length; i++)
			body[i] = (byte) ((from + i) * 31 + path.length());
		CityServer.Reply reply = new CityServer.Reply(from > 0 ? 206 : 200, "application/octet-stream", body);
		if (from > 0) reply.headers.put("Content-Range", "bytes " + from + "-" + (size - 1) + "/" + size);
		return reply;
	}
}
