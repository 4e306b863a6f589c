/*
 * Replacement for the bus service's route-map functions (http://203.0.113.10:8999/BusService/
 * Require_RouteLine and QueryDetail_ByRouteID), part of CityServer: a route's line and the
 * positions of its buses, computed from the seeded stations, segments and buses.
 */
package stubserver;

import static stubserver.CityServer.read;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MapPart implements CityServer.Part {
	/** Average speed of a bus between two stops, km/h. */
	private static final double SPEED = 20;

	private final Map<String, String[]> stations = new HashMap<>();   // StationID -> row
	private final List<String[]> segments;
	private final List<String[]> buses;

	MapPart(File data) throws IOException {
		for (String[] s : read(data, "stations.txt")) stations.put(s[0], s);
		segments = read(data, "segments.txt");
		buses = read(data, "buses.txt");
	}

	@Override
	public CityServer.Reply answer(CityServer.Request r) {
		if (!r.path.startsWith("/BusService/")) return null;
		String name = r.path.substring("/BusService/".length()).replace("/", "");
		if (name.equals("Require_RouteLine"))
			return CityServer.Reply.json(routeLine(r.params.get("RouteID")));
		if (name.equals("QueryDetail_ByRouteID"))
			return CityServer.Reply.json(busesOn(r.params.get("RouteID"), r.params.get("Segmentid")));
		return null;
	}

	/**
	 * Each direction of the route with its line through its stops in riding order, one stop a
	 * StaLl entry: [{SegmentID, StaLl:[{LineStr:"lng,lat"}]}]; [] for an unknown route.
	 */
	private String routeLine(String routeId) {
		JsonArray reply = new JsonArray();
		for (String[] seg : segments) {
			if (!seg[1].equals(routeId)) continue;
			JsonArray line = new JsonArray();
			for (String id : seg[5].split(",")) {
				JsonObject o = new JsonObject();
				o.addProperty("LineStr", stations.get(id)[2] + "," + stations.get(id)[3]);
				line.add(o);
			}
			JsonObject s = new JsonObject();
			s.addProperty("SegmentID", seg[0]);
			s.add("StaLl", line);
			reply.add(s);
		}
		return reply.toString();
	}

	/**
	 * Where the buses of one direction are: at their station, or halfway to the next one when
	 * running, with the minutes left to the next stop (0 when standing at one):
	 * {BusPosList:[{BusID, BusName, ArriveStaInfo, NextStaInfo, ArriveTime, BusPostion:{Longitude, Latitude}}]}.
	 */
	private String busesOn(String routeId, String segmentId) {
		JsonArray list = new JsonArray();
		for (String[] seg : segments) {
			if (!seg[0].equals(segmentId) || !seg[1].equals(routeId)) continue;
			String[] ids = seg[5].split(",");
			for (String[] b : buses) {
				if (!b[2].equals(segmentId)) continue;
				int i = Integer.parseInt(b[3]);
				boolean running = b[4].equals("run") && i + 1 < ids.length;
				String[] at = stations.get(ids[i]), next = stations.get(ids[Math.min(i + 1, ids.length - 1)]);
				double share = running ? 0.5 : 0;
				double lng = lng(at) + (lng(next) - lng(at)) * share, lat = lat(at) + (lat(next) - lat(at)) * share;
				JsonObject pos = new JsonObject();
				pos.addProperty("Longitude", lng);
				pos.addProperty("Latitude", lat);
				JsonObject o = new JsonObject();
				o.addProperty("BusID", b[0]);
				o.addProperty("BusName", b[1]);
				o.addProperty("ArriveStaInfo", at[1]);
				o.addProperty("NextStaInfo", next[1]);
				o.addProperty("ArriveTime", String.valueOf(running ? (int) Math.ceil(km(lng, lat, next) / SPEED * 60) : 0));
				o.add("BusPostion", pos);
				list.add(o);
			}
		}
		JsonObject reply = new JsonObject();
		reply.add("BusPosList", list);
		return reply.toString();
	}

	private static double lng(String[] station) {
		return Double.parseDouble(station[2]);
	}

	private static double lat(String[] station) {
		return Double.parseDouble(station[3]);
	}

	/** Straight-line distance in km from a point to a station, on a plane (fine within a city). */
	private static double km(double lng, double lat, String[] station) {
		double dx = (lng(station) - lng) * 111.32 * Math.cos(Math.toRadians(lat)), dy = (lat(station) - lat) * 110.57;
		return Math.sqrt(dx * dx + dy * dy);
	}
}
