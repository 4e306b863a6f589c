/*
 * Replacement for the bus service (http://203.0.113.10:8999/BusService/{function}/?...), part of
 * CityServer: each answer is computed from the seeded routes, stations, segments, news, buses
 * (standing at or running on from a station of a direction) and timetables (headways).
 */
package stubserver;

import static stubserver.CityServer.read;
import static stubserver.CityServer.time;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

class BusPart implements CityServer.Part {
	/** Bus service functions: /BusService/{name}/?... */
	private final Map<String, Function<Map<String, String>, String>> bus = new HashMap<>();

	private final Map<String, String[]> routes = new LinkedHashMap<>();   // RouteID -> row
	private final Map<String, String[]> stations = new HashMap<>();       // StationID -> row
	private final List<String[]> segments = new ArrayList<>();
	private final List<String[]> news = new ArrayList<>();
	private final List<String[]> buses = new ArrayList<>();
	private final Map<String, Integer> headways = new HashMap<>();   // SegmentID -> minutes

	BusPart(File data) throws IOException {
		for (String[] r : read(data, "routes.txt")) routes.put(r[0], r);
		for (String[] s : read(data, "stations.txt")) stations.put(s[0], s);
		segments.addAll(read(data, "segments.txt"));
		news.addAll(read(data, "news.txt"));
		buses.addAll(read(data, "buses.txt"));
		for (String[] t : read(data, "timetables.txt")) headways.put(t[0], Integer.parseInt(t[1]));

		bus.put("Require_AllRouteData", p -> allRoutes());
		bus.put("Require_RouteStatData", p -> routeStations(p.get("RouteID")));
		bus.put("Query_ByNewInfoUpdateNP", p -> newsAfter(p.get("TimeStamp")));
		bus.put("Query_StaByStationNameOri", p -> stationsNamed(p.get("StationName")));
		bus.put("Query_StaByStationCode", p -> stationByCode(p.get("StationCode")));
		bus.put("Query_ByStationID", p -> "-1".equals(p.get("RouteID")) ? routesAt(p.get("StationID"))
				: arrivals(p.get("RouteID"), p.get("StationID")));
		bus.put("Query_ByRouteID", p -> busesOn(p.get("Segmentid")));
		bus.put("Query_LinemomentNP", p -> timetable(p.get("RouteID")));
		bus.put("Require_BusPosition", p -> busPosition(p.get("RouteID"), p.get("StationID"),
				Integer.parseInt(p.get("PreStaNum")), p.get("Busselfid")));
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
			s.addProperty("RoutePrice", seg[3].replace("元", ""));   // the app adds 元 itself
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

	/** Stops whose name holds the keyword: [{StationID, StationName, StationMemo, Longitude, Latitude}]. */
	private String stationsNamed(String keyword) {
		JsonArray reply = new JsonArray();
		for (String[] st : new TreeMap<>(stations).values()) {
			if (keyword != null && !keyword.isEmpty() && st[1].contains(keyword)) reply.add(station(st));
		}
		return reply.toString();
	}

	/** The stop a QR code names (the code is the StationID): {StationID, StationName, ...}; {} when unknown. */
	private String stationByCode(String code) {
		String[] st = code == null ? null : stations.get(code);
		return st == null ? "{}" : station(st).toString();
	}

	private JsonObject station(String[] st) {
		JsonObject o = new JsonObject();
		o.addProperty("StationID", st[0]);
		o.addProperty("StationName", st[1]);
		o.addProperty("StationMemo", st[4]);
		o.addProperty("Longitude", Double.parseDouble(st[2]));
		o.addProperty("Latitude", Double.parseDouble(st[3]));
		return o;
	}

	/** A bus on its way to a stop: how many stops it still has to ride and how far that is. */
	private static final class Approach {
		String[] bus, segment;
		int stops;
		double km;
	}

	/** The buses of a route (all of them, or the one named busName) not yet past the stop, nearest first. */
	private List<Approach> approaching(String routeId, String stationId, String busName) {
		List<Approach> found = new ArrayList<>();
		for (String[] seg : segments) {
			if (!seg[1].equals(routeId)) continue;
			String[] ids = seg[5].split(",");
			int k = List.of(ids).indexOf(stationId);
			if (k < 0) continue;
			for (String[] b : buses) {
				if (!b[2].equals(seg[0])) continue;
				if (busName != null && !busName.isEmpty() && !busName.equals(b[0]) && !busName.equals(b[1])) continue;
				int j = Integer.parseInt(b[3]);
				boolean running = b[4].equals("run");
				if (j > k || (j == k && running)) continue;
				Approach a = new Approach();
				a.bus = b;
				a.segment = seg;
				a.stops = k - j;
				for (int h = j; h < k; h++) a.km += km(ids[h], ids[h + 1]);
				// A running bus is half way to the next station.
				if (running) a.km -= km(ids[j], ids[j + 1]) / 2;
				found.add(a);
			}
		}
		found.sort(Comparator.comparingInt((Approach a) -> a.stops).thenComparingDouble(a -> a.km));
		return found;
	}

	/** Great-circle distance between two stops in km. */
	private double km(String from, String to) {
		String[] a = stations.get(from), b = stations.get(to);
		double la1 = Math.toRadians(Double.parseDouble(a[3])), la2 = Math.toRadians(Double.parseDouble(b[3]));
		double dLa = la2 - la1, dLo = Math.toRadians(Double.parseDouble(b[2]) - Double.parseDouble(a[2]));
		double h = Math.pow(Math.sin(dLa / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2);
		return 2 * 6371 * Math.asin(Math.sqrt(h));
	}

	private static String stopsText(int stops) {
		return stops == 0 ? "已到站" : "还有" + stops + "站";
	}

	private String terminus(String[] segment) {
		String[] ids = segment[5].split(",");
		return stations.get(ids[ids.length - 1])[1];
	}

	/** The buses of a route coming to a stop: [{RouteID, StationID, RealtimeInfoList:[{ArriveStaName, BusName, ForeCastInfo1, ForeCastInfo2}]}]. */
	private String arrivals(String routeId, String stationId) {
		JsonArray list = new JsonArray();
		for (Approach a : approaching(routeId, stationId, null)) {
			JsonObject o = new JsonObject();
			o.addProperty("ArriveStaName", stations.get(a.segment[5].split(",")[Integer.parseInt(a.bus[3])])[1]);
			o.addProperty("BusName", a.bus[1]);
			o.addProperty("ForeCastInfo1", stopsText(a.stops));
			o.addProperty("ForeCastInfo2", String.format("开往%s 约%.1f公里", terminus(a.segment), a.km));
			list.add(o);
		}
		JsonObject o = new JsonObject();
		o.addProperty("RouteID", Integer.parseInt(routeId));
		o.addProperty("StationID", stationId);
		o.add("RealtimeInfoList", list);
		JsonArray reply = new JsonArray();
		reply.add(o);
		return reply.toString();
	}

	/** Every route at a stop with its next bus each way: [{RouteID, RouteName, StationName, FirtLastShiftInfo, EndStaInfo}]. */
	private String routesAt(String stationId) {
		JsonArray reply = new JsonArray();
		String[] st = stations.get(stationId);
		if (st == null) return reply.toString();
		for (String[] r : routes.values()) {
			List<String> ways = new ArrayList<>(), times = new ArrayList<>();
			for (String[] seg : segments) {
				if (!seg[1].equals(r[0]) || !List.of(seg[5].split(",")).contains(stationId)) continue;
				String next = "暂无车辆";
				for (Approach a : approaching(r[0], stationId, null)) {
					if (a.segment == seg) {
						next = "最近一班" + stopsText(a.stops);
						break;
					}
				}
				ways.add("开往" + terminus(seg) + " " + next);
				times.add(seg[4]);
			}
			if (ways.isEmpty()) continue;
			JsonObject o = new JsonObject();
			o.addProperty("RouteID", Integer.parseInt(r[0]));
			o.addProperty("RouteName", r[1]);
			o.addProperty("StationName", st[1]);
			o.addProperty("FirtLastShiftInfo", String.join(" / ", times));
			o.addProperty("EndStaInfo", String.join("；", ways));
			reply.add(o);
		}
		return reply.toString();
	}

	/**
	 * The buses of one direction by station: {RStaRealTInfoList:[{StationID, RStanum (the station's
	 * index), ExpArriveBusStaNum (buses that left it), StopBusStaNum (buses standing at it)}]}.
	 */
	private String busesOn(String segmentId) {
		Map<Integer, int[]> counts = new TreeMap<>();
		String[] ids = null;
		for (String[] seg : segments) if (seg[0].equals(segmentId)) ids = seg[5].split(",");
		for (String[] b : buses) {
			if (!b[2].equals(segmentId)) continue;
			counts.computeIfAbsent(Integer.parseInt(b[3]), i -> new int[2])[b[4].equals("run") ? 0 : 1]++;
		}
		JsonArray list = new JsonArray();
		for (Map.Entry<Integer, int[]> e : counts.entrySet()) {
			JsonObject o = new JsonObject();
			o.addProperty("StationID", ids[e.getKey()]);
			o.addProperty("RStanum", e.getKey());
			o.addProperty("ExpArriveBusStaNum", e.getValue()[0]);
			o.addProperty("StopBusStaNum", e.getValue()[1]);
			list.add(o);
		}
		JsonObject reply = new JsonObject();
		reply.add("RStaRealTInfoList", list);
		return reply.toString();
	}

	/**
	 * A route's departures from each direction's first station, from its first to its last bus at
	 * the seeded headway: {RouteName, LineMDescript, SegmomentUpDescript, SegmomentDownDescript
	 * ("null" for a route with one direction), SegupmList:[{SendTime}], SegdownmList}.
	 */
	private String timetable(String routeId) {
		String[] r = routes.get(routeId);
		JsonObject reply = new JsonObject();
		if (r == null) return reply.toString();
		List<String[]> segs = new ArrayList<>();
		for (String[] seg : segments) if (seg[1].equals(routeId)) segs.add(seg);
		reply.addProperty("RouteName", r[1]);
		reply.addProperty("LineMDescript", r[1] + " " + segs.get(0)[2] + " 票价" + segs.get(0)[3]);
		String[] keys = { "SegmomentUpDescript", "SegupmList", "SegmomentDownDescript", "SegdownmList" };
		for (int d = 0; d < 2; d++) {
			JsonArray times = new JsonArray();
			if (d < segs.size()) {
				String[] seg = segs.get(d);
				int every = headways.get(seg[0]);
				String[] firstLast = seg[4].split("-");
				LocalTime t = LocalTime.parse(firstLast[0]), last = LocalTime.parse(firstLast[1]);
				for (; !t.isAfter(last); t = t.plusMinutes(every)) {
					JsonObject o = new JsonObject();
					o.addProperty("SendTime", t.toString());
					times.add(o);
				}
				reply.addProperty(keys[2 * d], seg[2] + " " + seg[4] + " 每" + every + "分钟一班");
			} else {
				reply.addProperty(keys[2 * d], "null");
			}
			reply.add(keys[2 * d + 1], times);
		}
		return reply.toString();
	}

	/**
	 * Whether a bus of the route (or the bus named) is within preStaNum stops of the stop:
	 * {RouteID (0 while none is), ExpInfo}.
	 */
	private String busPosition(String routeId, String stationId, int preStaNum, String busName) {
		List<Approach> found = approaching(routeId, stationId, busName);
		JsonObject reply = new JsonObject();
		String stop = stations.containsKey(stationId) ? stations.get(stationId)[1] : stationId;
		if (found.isEmpty()) {
			reply.addProperty("RouteID", 0);
			reply.addProperty("ExpInfo", "暂无车辆开往" + stop);
		} else {
			Approach a = found.get(0);
			reply.addProperty("RouteID", a.stops <= preStaNum ? Integer.parseInt(routeId) : 0);
			reply.addProperty("ExpInfo", String.format("%s %s 距%s%s，约%.1f公里", routes.get(routeId)[1], a.bus[1], stop,
					a.stops == 0 ? "已到站" : "还有" + a.stops + "站", a.km));
		}
		return reply.toString();
	}
}
