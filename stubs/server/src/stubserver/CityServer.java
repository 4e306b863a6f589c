/*
 * Replacement for the app's servers (the bus service at 203.0.113.10:8999 and the other hosts the
 * app names). The app reaches it through the system property app.server (host:port), so every host
 * lands on this one server, which tells requests apart by path (paths that several hosts share,
 * such as /mobile/zsjy.jsp, go by their "method" parameter as they are added). Each answer is
 * computed from the files seeded under stubs/server/data/ (or the folder named by the system
 * property stubserver.data) and the request's parameters, query string and form body alike.
 * Served so far: the bus service's route list, a route's stations and the news update.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class CityServer {

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	private final HttpServer server;
	/** Bus service functions: /BusService/{name}/?... */
	private final Map<String, Function<Map<String, String>, String>> bus = new HashMap<>();

	private final Map<String, String[]> routes = new LinkedHashMap<>();   // RouteID -> row
	private final Map<String, String[]> stations = new HashMap<>();       // StationID -> row
	private final List<String[]> segments = new ArrayList<>();
	private final List<String[]> news = new ArrayList<>();

	private CityServer(int port, File data) throws IOException {
		for (String[] r : read(data, "routes.txt")) routes.put(r[0], r);
		for (String[] s : read(data, "stations.txt")) stations.put(s[0], s);
		segments.addAll(read(data, "segments.txt"));
		news.addAll(read(data, "news.txt"));

		bus.put("Require_AllRouteData", p -> allRoutes());
		bus.put("Require_RouteStatData", p -> routeStations(p.get("RouteID")));
		bus.put("Query_ByNewInfoUpdateNP", p -> newsAfter(p.get("TimeStamp")));

		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts on the loopback address; port 0 takes a free one. */
	public static CityServer start(int port) {
		try {
			return new CityServer(port, new File(System.getProperty("stubserver.data", "stubs/server/data")));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) {
		CityServer s = start(Integer.parseInt(args[0]));
		System.out.println("CityServer listening on 127.0.0.1:" + s.port());
	}

	// ---- dispatch ----

	private void handle(HttpExchange ex) throws IOException {
		int status = 200;
		String body;
		try {
			Map<String, String> params = new HashMap<>();
			form(ex.getRequestURI().getRawQuery(), params);
			form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
			body = route(ex.getRequestURI().getPath(), params);
			if (body == null) {
				status = 404;
				body = "not found";
			}
		} catch (IllegalArgumentException e) {
			status = 400;
			body = e.getMessage();
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The answer for a path, or null when nothing here serves it. */
	private String route(String path, Map<String, String> params) {
		if (path.startsWith("/BusService/")) {
			String name = path.substring("/BusService/".length());
			if (name.endsWith("/")) name = name.substring(0, name.length() - 1);
			Function<Map<String, String>, String> f = bus.get(name);
			return f == null ? null : f.apply(params);
		}
		return null;
	}

	// ---- bus service ----

	/** {"RouteList":[{RouteID, RouteName}]} in the seeded order. */
	private String allRoutes() {
		JsonArray list = new JsonArray();
		for (String[] r : routes.values()) {
			JsonObject o = new JsonObject();
			o.addProperty("RouteID", Integer.parseInt(r[0]));
			o.addProperty("RouteName", r[1]);
			list.add(o);
		}
		JsonObject reply = new JsonObject();
		reply.add("RouteList", list);
		return reply.toString();
	}

	/** [{RouteID, RouteName, SegmentList:[{SegmentID, ..., StationList}]}]; [] for an unknown route. */
	private String routeStations(String routeId) {
		JsonArray reply = new JsonArray();
		String[] r = routes.get(routeId);
		if (r == null) return reply.toString();
		JsonArray segs = new JsonArray();
		for (String[] seg : segments) {
			if (!seg[1].equals(routeId)) continue;
			JsonObject s = new JsonObject();
			s.addProperty("SegmentID", seg[0]);
			s.addProperty("SegmentName", seg[2]);
			s.addProperty("RoutePrice", seg[3]);
			s.addProperty("FirtLastShiftInfo", seg[4]);
			JsonArray stas = new JsonArray();
			for (String id : seg[5].split(",")) {
				String[] st = stations.get(id);
				JsonObject pos = new JsonObject();
				pos.addProperty("Longitude", Double.parseDouble(st[2]));
				pos.addProperty("Latitude", Double.parseDouble(st[3]));
				JsonObject o = new JsonObject();
				o.addProperty("StationID", st[0]);
				o.addProperty("StationName", st[1]);
				o.add("StationPostion", pos);
				stas.add(o);
			}
			s.add("StationList", stas);
			segs.add(s);
		}
		JsonObject o = new JsonObject();
		o.addProperty("RouteID", Integer.parseInt(r[0]));
		o.addProperty("RouteName", r[1]);
		o.add("SegmentList", segs);
		reply.add(o);
		return reply.toString();
	}

	/** News released after timeStamp (all when empty), newest first: [{ID, Title, Content, RealeaseTime}]. */
	private String newsAfter(String timeStamp) {
		LocalDateTime since = timeStamp == null || timeStamp.isEmpty() ? null : time(timeStamp);
		List<String[]> found = new ArrayList<>();
		for (String[] n : news) {
			if (since == null || time(n[1]).isAfter(since)) found.add(n);
		}
		found.sort(Comparator.comparing((String[] n) -> time(n[1])).reversed());
		JsonArray reply = new JsonArray();
		for (String[] n : found) {
			JsonObject o = new JsonObject();
			o.addProperty("ID", n[0]);
			o.addProperty("RealeaseTime", n[1]);
			o.addProperty("Title", n[2]);
			o.addProperty("Content", n[3]);
			reply.add(o);
		}
		return reply.toString();
	}

	// ---- helpers ----

	/** "yyyy-MM-dd HH:mm:ss", or a date alone meaning its midnight. */
	private static LocalDateTime time(String s) {
		try {
			return LocalDateTime.parse(s.length() == 10 ? s + " 00:00:00" : s, TIME);
		} catch (DateTimeParseException e) {
			throw new IllegalArgumentException("bad time: " + s);
		}
	}

	/** Rows of a '|'-separated UTF-8 file; blank lines and lines starting with # are skipped. */
	private static List<String[]> read(File dir, String name) throws IOException {
		List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(new File(dir, name).toPath(), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty() || line.startsWith("#")) continue;
			rows.add(line.split("\\|", -1));
		}
		return rows;
	}

	/** Adds the pairs of an x-www-form-urlencoded string (query or body). */
	private static void form(String s, Map<String, String> params) {
		if (s == null) return;
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}
}
