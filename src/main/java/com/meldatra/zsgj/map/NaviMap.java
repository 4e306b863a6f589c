package com.meldatra.zsgj.map;

import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.ellaza.map.Annotation;
import com.ellaza.map.CalloutStyle;
import com.ellaza.map.MapRenderer;
import com.ellaza.map.MapView;
import com.ellaza.map.Vector2D;
import com.ellaza.mapdal.PoiFavorite;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The bus screens' map. It reports to the handler set with setZoomHandler:
 * 1 the renderer is ready (getMapRenderer() is usable),
 * 2 the zoom changed; data "zoomIn"/"zoomOut" tell whether zooming further is possible,
 * 3 the left button of a callout was pressed (the user's marker has one: nearby search),
 * 4 the middle of a callout was pressed; obj is the annotation as a PoiFavorite,
 * 5 the right button of a callout was pressed; obj as in 4, arg1 is the annotation's tag,
 * 7 the map was long-pressed; obj is the pressed world Point.
 */
public class NaviMap extends MapView {
    // engine icons of the user's position and of a callout's search button
    private static final int CAR_ICON = 1001;
    private static final int SEARCH_ICON = 101;

    private Handler mZoomHandler = null;
    private Annotation mCar = null;
    private float mLastZoomLevel = -1;

    public NaviMap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZoomHandler(Handler handler) {
        mZoomHandler = handler;
    }

    private void send(int what, int arg1, Object obj, Bundle data) {
        Handler handler = mZoomHandler;
        if (handler != null) {
            Message msg = handler.obtainMessage(what, arg1, 0, obj);
            msg.setData(data);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        boolean first = getMapRenderer() == null;
        super.onSurfaceCreated(gl, config);
        if (first && getMapRenderer() != null) {
            send(1, 0, null, null);
        }
    }

    /**
     * Whether the device is online, so searches can go to the server instead of offline data.
     */
    public boolean getNetworkStatus() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void mapZoomIn(ImageButton zoomIn, ImageButton zoomOut) {
        zoom(1, zoomIn, zoomOut);
    }

    public void mapZoomOut(ImageButton zoomIn, ImageButton zoomOut) {
        zoom(-1, zoomIn, zoomOut);
    }

    /**
     * Zooms one level within the renderer's range and disables the button whose end was reached.
     */
    private void zoom(int step, ImageButton zoomIn, ImageButton zoomOut) {
        MapRenderer renderer = getMapRenderer();
        if (renderer == null) {
            return;
        }
        Vector2D range = renderer.getZoomLevelRange();
        float level = Math.max(range.getX(), Math.min(range.getY(), renderer.getZoomLevel() + step));
        renderer.setZoomLevel(level);
        zoomIn.setEnabled(level < range.getY());
        zoomOut.setEnabled(level > range.getX());
    }

    /**
     * Shows the user's position with a marker of its own.
     */
    public void setCarPosition(Point point) {
        MapRenderer renderer = getMapRenderer();
        if (renderer == null) {
            return;
        }
        if (mCar == null) {
            mCar = new Annotation(1, point, CAR_ICON, new Vector2D(0.5f, 0.5f));
            CalloutStyle style = mCar.getCalloutStyle();
            style.leftIcon = SEARCH_ICON;
            style.rightIcon = 0;
            mCar.setCalloutStyle(style);
            mCar.setTitle("我的位置");
            renderer.addAnnotation(mCar);
        } else {
            mCar.setPosition(point);
        }
    }

    @Override
    public void onCameraChanged(int reason) {
        MapRenderer renderer = getMapRenderer();
        if (renderer == null) {
            return;
        }
        float level = renderer.getZoomLevel();
        if (level != mLastZoomLevel) {
            mLastZoomLevel = level;
            Vector2D range = renderer.getZoomLevelRange();
            Bundle b = new Bundle();
            b.putBoolean("zoomIn", level < range.getY());
            b.putBoolean("zoomOut", level > range.getX());
            send(2, 0, null, b);
        }
    }

    @Override
    public void onAnnotationClicked(Annotation annot, int clickedCalloutArea) {
        if (annot == mCar && clickedCalloutArea != Annotation.Area.leftButton) {
            return;
        }
        PoiFavorite poi = new PoiFavorite(annot.getPosition(), annot.getTitle());
        if (annot.getSubtitle() != null) {
            poi.address = annot.getSubtitle();
        }
        switch (clickedCalloutArea) {
            case Annotation.Area.leftButton:
                send(3, 0, poi, null);
                break;
            case Annotation.Area.middleButton:
                send(4, 0, poi, null);
                break;
            case Annotation.Area.rightButton:
                send(5, annot.getTag(), poi, null);
                break;
        }
    }

    @Override
    public void onLongPress(Point point) {
        send(7, 0, point, null);
    }

    @Override
    public void onDestroy() {
        mZoomHandler = null;
        mCar = null;
        super.onDestroy();
    }
}
