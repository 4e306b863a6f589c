/*
 * Replacement for the bus service (http://203.0.113.10:8999/BusService/{function}/?...), part of
 * CityServer: each answer is computed from the seeded routes, stations, segments and news.
 */
package stubserver;

import static stubserver.CityServer.read;
import static stubserver.CityServer.time;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class BusPart implements CityServer.Part {
	/** Bus service functions: /BusService/{name}/?... */
	private final Map<String, Function<Map<String, String>, String>> bus = new HashMap<>();

	private final Map<String, String[]> routes = new LinkedHashMap<>();   // RouteID -> row
	private final Map<String, String[]> stations = new HashMap<>();       // StationID -> row
	private final List<String[]> segments = new ArrayList<>();
	private final List<String[]> news = new ArrayList<>();

	BusPart(File data) throws IOException {
		for (String[] r : read(data, "routes.txt")) routes.put(r[0], r);
		for (String[] s : read(data, "stations.txt")) stations.put(s[0], s);
		segments.addAll(read(data, "segments.txt"));
		news.addAll(read(data, "news.txt"));

		bus.put("Require_AllRouteData", p -> allRoutes());
		bus.put("Require_RouteStatData", p -> routeStations(p.get("RouteID")));
		bus.put("Query_ByNewInfoUpdateNP", p -> newsAfter(p.get("TimeStamp")));
	}

	@Override
	public CityServer.Reply answer(CityServer.Request r) {
		if (!r.path.startsWith("/BusService/")) return null;
		String name = r.path.substring("/BusService/".length());
		if (name.endsWith("/")) name = name.substring(0, name.length() - 1);
		Function<Map<String, String>, String> f = bus.get(name);
		return f == null ? null : CityServer.Reply.json(f.apply(r.params));
	}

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
}
