/*
 * Lets the user pick a map point and hands it back as a Station. Startup selects an offline or
 * online search mode and registers this activity as the search callback. All map events arrive as
 * messages on one Handler given to the map view. Message 1 centres the map and places the marker.
 * Message 7 moves the marker to a point and asks for its reverse geocode, whose result onPoiQuery
 * shows in the callout. Message 4 stores the chosen favourite as a Station, broadcasts, and closes
 * the screen.
 */
package com.meldatra.zsgj.map;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.meldatra.zsgj.BusActivity;
import com.ellaza.map.Annotation;
import com.ellaza.map.CalloutStyle;
import com.ellaza.map.MapRenderer;
import com.ellaza.map.Vector2D;
import com.ellaza.mapdal.PoiFavorite;
import com.ellaza.poiquery.PoiQuery;
import com.ellaza.poiquery.PoiQueryInitParams;
import com.beldetec.SysApplication;
import com.beldetec.entity.Station;
import com.beldetec.lib.R;

/**
 * 地图选点界面
 *
 */
public class MapChoosePoi extends BusActivity implements View.OnClickListener, PoiQuery.EventHandler {
    /**
     * Looked up in init; null if that lookup threw, and cleared again in onDestroy.
     */
    private NaviMap mapView;
    /**
     * Set only when the handler receives message 1; messages 7 and 4 rely on that having happened
     * first.
     */
    private MapRenderer mRenderer;

    private ImageButton mZoomInImageView = null;
    private ImageButton mZoomOutImageView = null;

    private PoiQuery mPoiQuery;
    /**
     * The single movable marker, created on message 1 and repositioned on message 7; onPoiQuery
     * writes the geocoded name into its title.
     */
    private Annotation mAnnotation = null;
    private Point mClickPoint = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reuses the same layout as the route-line screen, so the view ids below belong to that
        // shared layout.
        setContentView(R.layout.map_select_poi);

        ((ImageButton) findViewById(R.id.title_back)).setVisibility(View.VISIBLE);

        TextView title = (TextView) findViewById(R.id.head_title);
        title.setText("地图选点");
        title.setGravity(Gravity.CENTER);

        mZoomInImageView = (ImageButton) findViewById(R.id.btn_zoom_in_poi);
        mZoomOutImageView = (ImageButton) findViewById(R.id.btn_zoom_out_poi);
        mZoomInImageView.setOnClickListener(this);
        mZoomOutImageView.setOnClickListener(this);

        // Must run after the zoom buttons are assigned, because the handler passed to the map view
        // enables and disables them on message 2.
        init();
    }

    public void init() {
        try {
            mapView = (NaviMap) findViewById(R.id.select_poi_mapView);
            // From here on the map view talks back only through this handler, keyed by msg.what.
            mapView.setZoomHandler(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }

        PoiQueryInitParams param = new PoiQueryInitParams();
        try {
            // If init or getInstance throws, the method returns before setCallback, so the query
            // object never reports to this activity.
            PoiQuery.init(param);
            mPoiQuery = PoiQuery.getInstance();
            // 1: 离线, 0: 在线
            if (SysApplication.user.isOpenOffline()) {
                mPoiQuery.setMode(1);
            } else {
                mPoiQuery.setMode(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The network check runs after the user preference and overrides it: a connected map
        // always ends in mode 0, whatever setMode call ran above.
        mPoiQuery.setCallback(this);
        if (mapView.getNetworkStatus()) {
            mPoiQuery.setMode(0);
        } else {
            mPoiQuery.setMode(1);
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The same fixed point serves as map centre, car position and the marker's
                    // first position.
                    Point mPoint = new Point(12028540, 3192004);
                    mRenderer = mapView.getMapRenderer();
                    mRenderer.setWorldCenter(mPoint);
                    mapView.setCarPosition(mPoint);

                    // Pivot (0.5, 0) anchors the marker icon at its horizontal middle and its top
                    // edge.
                    Vector2D pivot = new Vector2D(0.5f, 0f);
                    mAnnotation = new Annotation(1, mPoint, 1101, pivot);
                    CalloutStyle calloutStyle = mAnnotation.getCalloutStyle();
                    calloutStyle.leftIcon = 0;
                    calloutStyle.rightIcon = 0;
                    mAnnotation.setCalloutStyle(calloutStyle);
                    mAnnotation.setTitle("选点");

                    mRenderer.addAnnotation(mAnnotation);
                    // Starts with the callout hidden; onPoiQuery shows it once a geocoded name
                    // arrives.
                    mAnnotation.showCallout(false);
                    break;
                case 2:
                    Bundle b = msg.getData();
                    mZoomInImageView.setEnabled(b.getBoolean("zoomIn"));
                    mZoomOutImageView.setEnabled(b.getBoolean("zoomOut"));
                    break;
                case 4:// 获取选定点后，返回导引查询页面
                    PoiFavorite poi = (PoiFavorite) msg.obj;
                    Point point = poi.pos;
                    Station sta = new Station();
                    sta.setStationName(poi.name);
                    sta.setMemo(poi.address);
                    // The integer position is scaled down by 100000 and joined as "x,y", e.g. x =
                    // 12345678 becomes 123.45678.
                    sta.setOriginPoint(point.x / 100000.0 + "," + point.y / 100000.0);
                    SysApplication.getInstance().setParam(sta);

                    // The Station is handed over through the shared SysApplication parameter
                    // before the broadcast, so it is already in place when receivers read it.
                    Intent intent = new Intent("com.lingwu.zsgj.guidcollect");
                    sendBroadcast(intent);
                    finish();
                    break;
                case 7:
                    Point p = (Point) msg.obj;
                    if (mPoiQuery != null) {
                        // Without a query object the marker still moves, but no geocode arrives
                        // and the callout keeps its old title.
                        mPoiQuery.reverseGeocode(p, null);
                    }
                    mAnnotation.setPosition(p);
                    mRenderer.setWorldCenter(p);
                    mapView.setCarPosition(p);
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_zoom_in_poi) {
            mapView.mapZoomIn(mZoomInImageView, mZoomOutImageView);
        } else if (v.getId() == R.id.btn_zoom_out_poi) {
            mapView.mapZoomOut(mZoomInImageView, mZoomOutImageView);
        }
    }

    @Override
    public void onPoiQuery(int event, int arg1, Object arg2) {
        switch (event) {
            case 6:// 地图选点成功
                // Event 6 is the only one handled; the result is read from the query object
                // itself, and the event arguments are ignored.
                PoiFavorite fav = mPoiQuery.getReverseGeocoderResult();
                mAnnotation.setTitle(fav.name);
                mAnnotation.showCallout(true);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Fields are nulled after the map is torn down, so any handler message that arrives later
        // would reach null references.
        if (mapView != null) {
            mapView.onDestroy();
        }
        this.mapView = null;
        this.mAnnotation = null;
        this.mZoomInImageView = null;
        this.mZoomOutImageView = null;
    }

}
