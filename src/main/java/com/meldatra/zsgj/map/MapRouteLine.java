/*
 * Draws a bus route or a transfer plan on a map, depending on the shared SysApplication parameter
 * that message 1 reads. A Map parameter shows the "running" route and, if a "stopping" route is
 * present, a button that swaps between the two. Its shape loads on a worker thread (message 8),
 * and then a polling thread redraws live bus markers through loopHandler until onDestroy clears
 * flag. A List parameter holds walking and bus legs that are drawn directly. Station markers carry
 * their list index, which message 5 uses to open the stop page.
 */
package com.meldatra.zsgj.map;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.meldatra.zsgj.BusActivity;
import com.meldatra.zsgj.BusStopActivity;
import com.meldatra.zsgj.api.ApiClient;
import com.ellaza.map.Annotation;
import com.ellaza.map.CalloutStyle;
import com.ellaza.map.MapRenderer;
import com.ellaza.map.PolylineOverlay;
import com.ellaza.map.Vector2D;
import com.beldetec.SysApplication;
import com.beldetec.entity.RealBus;
import com.beldetec.entity.Route;
import com.beldetec.entity.Station;
import com.beldetec.entity.WalkRoute;
import com.beldetec.lib.R;
import com.beldetec.util.AppException;
import com.beldetec.util.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapRouteLine extends BusActivity implements View.OnClickListener {

    private NaviMap mapView;
    private MapRenderer mRenderer;
    private ImageButton mZoomInImageView = null;
    private ImageButton mZoomOutImageView = null;

    private TextView title;

    private ImageButton btn_route_change;
    private Route runRoute;

    /**
     * Ordered stop list: index 0 and the last index get the start and end icons, and the list
     * positions match the annotation tags.
     */
    private List<Station> stations = null;// 站点信息
    /**
     * Read by the polling thread at the top of each loop; volatile so that clearing it in
     * onDestroy on the UI thread reaches that thread.
     */
    private volatile boolean flag = true;
    /**
     * The first fetch is sent without waiting; after loopHandler draws the first list it becomes
     * 10000, so later fetches come 10 seconds apart.
     */
    private int sleepTime = 0;// 首次取到数据后设为10秒刷新一次

    // 覆盖物
    private List<Annotation> busAnns = null;// 循环显示的公交车
    /**
     * Holds only the most recently drawn polyline, so addRouteLine can remove just that one line
     * and no earlier ones.
     */
    private PolylineOverlay lineOverlay = null;// 路径
    private List<Annotation> stationAnns = new ArrayList<Annotation>();// 站点

    /**
     * Route shapes keyed by segment ID, filled from the message 8 result.
     */
    private Map<String, List<Point>> map = null;

    /**
     * Shared anchor for bus and station icons: horizontal centre, 0.6 of the height down.
     */
    Vector2D pivot = new Vector2D(0.5f, 0.6f);
    /**
     * Anchor for the station name text drawn with each station icon.
     */
    Vector2D iconVector = new Vector2D(0.5f, 0f);

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.map_select_poi);

        ((ImageButton) findViewById(R.id.title_back)).setVisibility(View.VISIBLE);

        title = (TextView) findViewById(R.id.head_title);
        title.setGravity(Gravity.CENTER);

        mZoomInImageView = (ImageButton) findViewById(R.id.btn_zoom_in_poi);
        mZoomOutImageView = (ImageButton) findViewById(R.id.btn_zoom_out_poi);
        mZoomInImageView.setOnClickListener(this);
        mZoomOutImageView.setOnClickListener(this);

        init();
    }

    public void init() {
        try {
            mapView = (NaviMap) findViewById(R.id.select_poi_mapView);
            mapView.setZoomHandler(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    AppException app = (AppException) msg.obj;
                    app.makeToast(MapRouteLine.this);
                    break;
                case 1:
                    mRenderer = mapView.getMapRenderer();
                    mRenderer.setZoomLevel(4f);

                    Object obj = SysApplication.getInstance().getParam();
                    stations = new ArrayList<>();
                    if (obj instanceof Map) {
                        // Requires a "running" entry; its stops seed the stations list before the
                        // route shape is requested.
                        Map<String, Route> routeMap = (HashMap<String, Route>) obj;

                        runRoute = routeMap.get("running");
                        stations.addAll(runRoute.getStations());

                        if (routeMap.containsKey("stopping")) {
                            btn_route_change = (ImageButton) findViewById(R.id.btn_route_change);
                            btn_route_change.setVisibility(View.VISIBLE);
                            btn_route_change.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The button's tag holds the route not on screen: swapping tag
                                    // and runRoute toggles between the two routes, and the polling
                                    // thread picks up the new runRoute on its next fetch.
                                    Route tag = (Route) v.getTag();
                                    v.setTag(runRoute);
                                    runRoute = tag;
                                    stations.clear();
                                    stations.addAll(runRoute.getStations());

                                    // Redraws from the already loaded map, so that map must hold
                                    // an entry for the swapped route's segment ID.
                                    addRouteLine();
                                }
                            });
                            btn_route_change.setTag(routeMap.get("stopping"));
                        }
                        title.setText(runRoute.getRouteName());
                        loadRouteLine();
                    } else {// 公交换乘
                        title.setText("导乘方案");
                        @SuppressWarnings("unchecked")
                        List<Object> guids = (ArrayList<Object>) obj;
                        // The map centre for a transfer plan comes from the intent extras, not
                        // from the legs.
                        int x = getIntent().getExtras().getInt("x");
                        int y = getIntent().getExtras().getInt("y");

                        mRenderer.setWorldCenter(new Point(x, y));

                        for (int i = 0; i < guids.size(); i++) {
                            Object o = guids.get(i);

                            if (o instanceof WalkRoute) {// 步行

                                List<Point> points = ((WalkRoute) o).getPoints();
                                // Only a walking leg at the first or last position adds a
                                // synthetic start or end stop. If the plan begins or ends with a
                                // bus leg, that route's own stops stand at the ends.
                                if (i == 0) {
                                    Station s = new Station();
                                    s.setStationName("起点");
                                    s.setPoint(points.get(0));
                                    stations.add(s);
                                } else if (i == guids.size() - 1) {
                                    Station s = new Station();
                                    s.setStationName("终点");
                                    s.setPoint(points.get(points.size() - 1));
                                    stations.add(s);
                                }

                                // Each leg becomes its own overlay, and lineOverlay keeps only the
                                // last of them.
                                drawLine(points, Color.rgb(182, 88, 218));
                            } else {// 公交线路
                                stations.addAll(((Route) o).getStations());
                                drawLine(((Route) o).getPoints(), Color.BLUE);
                            }
                        }

                        // Transfer plans start no polling thread, so no live buses appear on them.
                        addOverlay();
                    }
                    break;

                case 2:
                    Bundle b = msg.getData();
                    mZoomInImageView.setEnabled(b.getBoolean("zoomIn"));
                    mZoomOutImageView.setEnabled(b.getBoolean("zoomOut"));
                    break;
                case 5:
                    // 跳转到站点页面
                    int index = msg.arg1;
                    // arg1 is read as a position in stations, the same index each station
                    // annotation gets as its tag.
                    Station station = stations.get(index);
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("stationID", station.getStationID());
                    params.put("stationName", station.getStationName());
                    UIHelper.startActivity(MapRouteLine.this, BusStopActivity.class, params);
                    finish();
                    break;
                case 8:
                    map = (HashMap<String, List<Point>>) msg.obj;
                    // 根据线路画出路线来
                    addRouteLine();

                    busAnns = new ArrayList<Annotation>();
                    // Started only after the route shape arrives, so runRoute is set before the
                    // first fetch.
                    new Thread(loopRunnable).start();
                    break;
            }
        }
    };

    Handler loopHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            List<RealBus> list;
            // While flag is set, results replace every bus marker. After it is cleared, stale
            // results are dropped.
            if (msg.what == 1 && flag) {
                list = (ArrayList<RealBus>) msg.obj;
            } else if (msg.what == -1) {
                AppException app = (AppException) msg.obj;
                app.makeToast(MapRouteLine.this);
                return;
            } else {
                return;
            }

            for (Annotation an : busAnns) {
                mRenderer.removeAnnotation(an);
            }
            busAnns.clear();

            for (RealBus bus : list) {
                Annotation an = new Annotation(3, bus.getPoint(), 1004, pivot);
                an.setTitle(bus.getNextStaInfo());
                an.setSubtitle(bus.getBusName() + ":" + title.getText());
                mRenderer.addAnnotation(an);
                busAnns.add(an);
            }

            // Raises the delay only once; afterwards it stays at 10 seconds.
            if (sleepTime == 0)
                sleepTime = 10000;
        }
    };

    Runnable loopRunnable = new Runnable() {
        @Override
        public void run() {
            while (flag) {
                Message msg = new Message();
                boolean failed = false;
                try {
                    // The sleep after a successful fetch delays the next fetch, and also delays
                    // sending this result.
                    List<RealBus> list = ApiClient.getDetailByRouteID(runRoute.getRouteID(), runRoute.getSegmentID());
                    msg.what = 1;
                    msg.obj = list;

                    Thread.sleep(sleepTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (AppException e) {
                    e.printStackTrace();
                    msg.obj = e;
                    msg.what = -1;
                    // After a failure the error is shown and the loop waits a fixed 10 seconds
                    // before retrying, whatever sleepTime is.
                    failed = true;
                }

                loopHandler.sendMessage(msg);
                if (failed) {
                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * 根据线路画路线
     */
    private void addRouteLine() {
        if (lineOverlay != null) {
            mRenderer.removeOverlay(lineOverlay);
        }

        // Copied into a new list so that adding the end stops below leaves the cached shape in map
        // unchanged.
        List<Point> points = new ArrayList<Point>(map.get(runRoute.getSegmentID()));

        // 首尾加上起止站点
        points.add(0, stations.get(0).getPoint());
        points.add(stations.get(stations.size() - 1).getPoint());

        // 地图居于线路中点
        int size = points.size();
        // Centres on the middle element: for 5 shape points plus 2 end stops, size 7 gives index
        // 3.
        Point center = points.get(size / 2);
        mRenderer.setWorldCenter(center);

        // 加载路线
        drawLine(points, Color.rgb(80, 191, 57));
        // Station markers are rebuilt after the line, replacing those of the previous route.
        addOverlay();
    }

    /**
     * 加载线路
     */
    private void loadRouteLine() {
        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    // A failure is sent as message -1 and only shows a toast; message 8 never
                    // comes, so no line or polling starts.
                    Map<String, List<Point>> map = ApiClient.getRouteLine(runRoute.getRouteID());
                    msg.what = 8;
                    msg.obj = map;
                } catch (AppException e) {
                    e.printStackTrace();
                    msg.what = -1;
                    msg.obj = e;
                }

                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * 画线路
     */
    private void drawLine(List<Point> points, int color) {
        // Builds an open polyline (false) of width 7 from the points in list order.
        Point[] ps = points.toArray(new Point[points.size()]);
        lineOverlay = new PolylineOverlay(ps, false);
        lineOverlay.setColor(color);
        lineOverlay.setStrokeStyle(0);
        lineOverlay.setWidth(7);
        mRenderer.addOverlay(lineOverlay);
    }

    /**
     * 站点覆盖物
     */
    private void addOverlay() {
        // 移除站点
        for (Annotation an : stationAnns) {
            // Clears the old markers first, so repeated calls after a route swap do not stack
            // duplicates.
            mRenderer.removeAnnotation(an);
        }
        stationAnns.clear();

        for (int i = 0; i < stations.size(); i++) {
            Station s = stations.get(i);
            String stationId = s.getStationID();
            int icon;
            // With a single stop, index 0 wins and that stop gets the start icon.
            if (i == 0) {
                icon = 2001;
            } else if (i == stations.size() - 1) {
                icon = 2002;
            } else {
                icon = 1003;
            }

            Annotation an = new Annotation(2, s.getPoint(), icon, pivot);

            // 按钮
            CalloutStyle calloutStyle = an.getCalloutStyle();
            calloutStyle.leftIcon = 0;
            // The right callout button appears only for stops that have an ID; synthetic start and
            // end stops get none.
            calloutStyle.rightIcon = stationId == null ? 0 : 98;
            an.setCalloutStyle(calloutStyle);

            an.setTitle(s.getStationName());// 点泡泡显示
            an.setIconText(s.getStationName(), Color.RED, iconVector);
            an.setTag(i);// 跳转到站点线路

            mRenderer.addAnnotation(an);
            stationAnns.add(an);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_zoom_in_poi) {
            mapView.mapZoomIn(mZoomInImageView, mZoomOutImageView);
        } else if (v.getId() == R.id.btn_zoom_out_poi) {
            mapView.mapZoomOut(mZoomInImageView, mZoomOutImageView);
        }
    }

    @Override
    public void onDestroy() {
        // Cleared before teardown so the polling loop exits after its current fetch or sleep, and
        // loopHandler ignores any result still on its way.
        flag = false;

        if (mapView != null) {
            mapView.onDestroy();
        }

        super.onDestroy();

        mapView = null;
    }
}
