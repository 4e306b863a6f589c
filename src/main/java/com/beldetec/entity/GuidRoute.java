/*
 * Holds one travel-guide route option and parses an XML stream of such options with a pull parser.
 * Each item element starts a new GuidRoute, and its child elements fill it in document order:
 * routelatlons and vehicle build the list of bus Route segments, and the later line, linedetail
 * and station elements write into those segments by position, so they must come after the segments
 * exist. The walkroutes and walk elements collect walking segments and add up their distances. On
 * their end tags, walkroutes and routelatlons attach the lists, and item adds the route to the
 * result. Coordinates arrive as "lon,lat" in degrees and are stored as int Points scaled by
 * 100000.
 */
package com.beldetec.entity;

import android.graphics.Point;
import android.util.Xml;

import com.beldetec.util.AppException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 出行指南 路线信息实体类
 */
public class GuidRoute {
	private String title;// 路线名称
	private double distance;// 路线总长度
	private double walkDist;// 总的步行距离
	private int stationNum;// 路线总的站点数量
	private String detail;// 路线详情
	private List<Route> routes;// 路线
	private List<WalkRoute> walkroutes;// 步行路线
	private Point centerPoint;// 路线中心点
	/**
	 * The parser fills only centerPoint, from routecenter; this value changes only through its
	 * setter.
	 */
	private Point routeCenter;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public List<Route> getRoutes() {
		return routes;
	}

	public void setRoutes(List<Route> routes) {
		this.routes = routes;
	}

	public Point getCenterPoint() {
		return centerPoint;
	}

	public void setCenterPoint(Point centerPoint) {
		this.centerPoint = centerPoint;
	}

	public double getWalkDist() {
		return walkDist;
	}

	public void setWalkDist(double walkDist) {
		this.walkDist = walkDist;
	}

	public List<WalkRoute> getWalkroutes() {
		return walkroutes;
	}

	public void setWalkroutes(List<WalkRoute> walkroutes) {
		this.walkroutes = walkroutes;
	}

	public Point getRouteCenter() {
		return routeCenter;
	}

	public void setRouteCenter(Point routeCenter) {
		this.routeCenter = routeCenter;
	}

	public int getStationNum() {
		return stationNum;
	}

	public void setStationNum(int stationNum) {
		this.stationNum = stationNum;
	}

	/**
	 * 返回路径集合
	 */
	public static List<GuidRoute> parse(InputStream inputStream) throws AppException, IOException {
		// 返回的集合
		List<GuidRoute> guidRoutes = new ArrayList<GuidRoute>();
		// 返回的对象
		GuidRoute aGuidRoute = null;
		// These locals persist across events because a pull parser reports one tag at a time; they
		// tie the child tags to the current item until its container end tag attaches them.
		List<WalkRoute> walkRoutes = null;
		List<Route> routes = null;
		// Reset at each item start so walking totals do not carry over between items.
		double walkdist = 0.0;
		XmlPullParser xmlParser = Xml.newPullParser();

		try {
			xmlParser.setInput(inputStream, "UTF-8");
			int evtType = xmlParser.getEventType();// 当前事件类型
			while (evtType != XmlPullParser.END_DOCUMENT) {
				// For text and document events the name is null; it is only dereferenced in the
				// START_TAG and END_TAG branches.
				String tag = xmlParser.getName();// 标签名
				switch (evtType) {
				// 文档开始事件,可以进行数据初始化处理
				case XmlPullParser.START_DOCUMENT:
					break;
				// 标签解析开始,初始化相关数据
				case XmlPullParser.START_TAG:
					if (tag.equalsIgnoreCase("item")) {
						aGuidRoute = new GuidRoute();
						walkdist = 0.0;
					} else if (tag.equalsIgnoreCase("distance")) {
						// nextText reads the element text and leaves the parser on its end tag, so
						// the later next() skips that end tag, which this switch does not handle
						// anyway.
						double d = Double.valueOf(xmlParser.nextText());
						aGuidRoute.setDistance(d);
					} else if (tag.equalsIgnoreCase("detail")) {
						aGuidRoute.setDetail(xmlParser.nextText());
					}
					// 步行路段集合
					else if (tag.equalsIgnoreCase("walkroutes")) {
						walkRoutes = new ArrayList<WalkRoute>();
					}
					// 步行标签，解析步行路段信息
					else if (tag.equalsIgnoreCase("walk")) {
						WalkRoute wRoute = new WalkRoute();
						// The attribute must be read before nextText, because attributes are only
						// available while the parser sits on the start tag.
						double wdist = Double.valueOf(xmlParser.getAttributeValue("", "distance"));
						String pStr = xmlParser.nextText();
						wRoute.setDistance(wdist);
						walkdist += wdist;
						String[] points = pStr.split(";");
						List<Point> ps = new ArrayList<Point>();
						for (String s : points) {
							// Degrees times 100000 cast to int, truncating toward zero; for
							// example "120.5,30.25" gives Point(12050000, 3025000).
							int x = (int) (Double.valueOf(s.split(",")[0]) * 100000);
							int y = (int) (Double.valueOf(s.split(",")[1]) * 100000);
							Point p = new Point(x, y);
							ps.add(p);
						}
						wRoute.setPoints(ps);
						walkRoutes.add(wRoute);
					}
					// 公交路段集合
					else if (tag.equalsIgnoreCase("routelatlons")) {
						routes = new ArrayList<Route>();
					}
					// 公交路段信息
					else if (tag.equalsIgnoreCase("vehicle")) {
						Route r = new Route();
						String val = xmlParser.nextText();
						String[] strs = val.trim().split(";");
						List<Point> ps = new ArrayList<Point>();
						for (String s : strs) {
							int x = (int) (Double.valueOf(s.split(",")[0]) * 100000);
							int y = (int) (Double.valueOf(s.split(",")[1]) * 100000);
							Point p = new Point(x, y);
							ps.add(p);
						}
						r.setPoints(ps);
						routes.add(r);
					}
					// line标签
					else if (tag.equalsIgnoreCase("line")) {
						// The text holds one colon-separated part per bus segment; part i is
						// written into routes.get(i), so it needs at least as many vehicle
						// segments as parts or get throws IndexOutOfBoundsException.
						String val = xmlParser.nextText().trim();
						String[] vals = val.split(":");
						String lineName = "";
						int i = 0;
						for (String v : vals) {
							// Each part contributes its text before the first "(" followed by a
							// two-character separator; for a part "K1(A-B)" that is "K1" and the
							// segment name is "B", the text after the first "-" without the last
							// character.
							lineName += v.substring(0, v.indexOf("(")) + "\ufffd\ufffd";
							String stationName = v.substring(v.indexOf("-") + 1, v.length() - 1);
							Route r = routes.get(i);
							r.setSegmentName(stationName);
							i++;
						}
						// Only the final character is cut off, so one separator character stays at
						// the end of the title.
						aGuidRoute.setTitle(lineName.substring(0, lineName.length() - 1));
					}
					// linedetail标签
					else if (tag.equalsIgnoreCase("linedetail")) {
						// The id attribute is used directly as a zero-based index into the current
						// item's routes list.
						int index = Integer.valueOf(xmlParser.getAttributeValue("", "id"));
						String routeId = xmlParser.getAttributeValue("", "lineid");
						String routeName = xmlParser.getAttributeValue("", "shortname");
						Route r = routes.get(index);
						r.setRouteID(Integer.valueOf(routeId));
						r.setRouteName(routeName);

					}
					// station标签
					else if (tag.equalsIgnoreCase("station")) {
						int staNum = 0;
						String str = xmlParser.nextText().trim();
						String[] stations = str.split(":");
						for (int i = 0; i < stations.length; i++) {
							Route r = routes.get(i);
							List<Station> stationList = new ArrayList<Station>();
							// Two characters are stripped from each end before splitting on the
							// quoted comma; for ["S1;120.5,30.25;7"] this leaves S1;120.5,30.25;7,
							// giving name S1, id 7 and Point(12050000, 3025000).
							String strs = stations[i].substring(2, stations[i].length() - 2);
							String[] points = strs.split("\",\"");
							for (String p : points) {
								String[] ps = p.split(";");
								Station s = new Station();
								s.setStationID(ps[2]);
								s.setStationName(ps[0]);
								String[] xys = ps[1].split(",");
								s.setPoint(new Point((int) (Double.valueOf(xys[0]) * 100000), (int) (Double.valueOf(xys[1]) * 100000)));
								stationList.add(s);
							}
							// 保存站点集合
							r.setStations(stationList);
							// The total counts every listed station in every segment, so a station
							// listed in two segments is counted twice.
							staNum += stationList.size();
						}
						aGuidRoute.setStationNum(staNum);
					}
					// routecenter标签
					else if (tag.equalsIgnoreCase("routecenter")) {
						String pos = xmlParser.nextText();
						if (pos != null) {
							String[] strs = pos.split(",");
							aGuidRoute.setCenterPoint(new Point((int) (Double.valueOf(strs[0]) * 100000), (int) (Double.valueOf(strs[1]) * 100000)));
						}
					}
					break;
				// 标签解析结束,把数据加入到集合中.
				case XmlPullParser.END_TAG:
					if (tag.equalsIgnoreCase("item")) {
						// The item is added only at its end tag, after all child elements have
						// filled it.
						guidRoutes.add(aGuidRoute);
					} else if (tag.equalsIgnoreCase("walkroutes")) {
						aGuidRoute.setWalkroutes(walkRoutes);
						aGuidRoute.setWalkDist(walkdist);
					} else if (tag.equalsIgnoreCase("routelatlons")) {
						aGuidRoute.setRoutes(routes);
					}
					break;
				}
				evtType = xmlParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			throw AppException.xml(e);
		} finally {
			// Closed whether parsing succeeds or fails; an IOException from reading or closing is
			// passed to the caller unchanged.
			inputStream.close();
		}
		return guidRoutes;
	}
}
