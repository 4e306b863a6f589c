/*
 * Wraps a native map renderer in a Java object. The constructor asks the native library for an
 * instance and stores its handle in mMapRenderer. Nearly every public method then forwards that
 * handle, with its arguments unpacked, to a matching static native method. Android Rect, Point and
 * PointF arguments are split into plain ints or floats before the call. Results come back as Rect,
 * Point, PointF, Vector2D or MapState objects built by native code. Nested classes hold int
 * constants for arguments, and Listener receives the renderer's callbacks. NativeEnv must be
 * initialized before construction, and clearAll or finalization releases the native instance.
 */
package com.ellaza.map;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import com.ellaza.mapdal.InitializationException;
import com.ellaza.mapdal.NativeEnv;

/** <p><b>[地图渲染器<i>MapRenderer</i>类]</b></p>
 *  <p>渲染器负责绘制地图，并处理用户的触屏手势、动画、覆盖物与注解等操作.
 *  所有操作都转交给本地渲染器实例完成.</p>
 */

@SuppressWarnings("unused")
public class MapRenderer
{
    private static final String TAG = "[MapRenderer]";

    /**
     * Handle of the native renderer returned by nativeCreate. A value of 0 means no native
     * instance exists, either because construction threw before assigning it or because clearAll
     * has released it. Every instance method passes this value straight to its native call.
     */
    private long mMapRenderer = 0L;

    /** <p><b>RenderSystem</b></p>
     *  渲染系统的全局设置.
     */
    static public class RenderSystem {
        /** 设置窗口高度.
         */
        public static void setWindowHeight(int windowHeight) {
            // Static and independent of any renderer instance, so it can be called before a
            // MapRenderer exists; it passes no handle.
            nativeSetWindowHeight(windowHeight);
        }
    }

    /** <p><b>[构造函数]</b></p>
     *
     *  @param rect 视图的窗口坐标，左上角坐标为{0，0}.
     *  @param listener 渲染器监听.
     *  @note 只有在<i>NativeEnv.init()</i>被调用后，才可调用MapRenderer接口.
     *  @warning 如果没有权限或初始化未完成，则抛出异常.
     */
    public MapRenderer(Rect rect, Listener listener) throws Exception
    {
        // Permission is checked before initialization, so a caller without the "map" permission
        // gets that message even when NativeEnv is also uninitialized. Both checks throw
        // InitializationException before any native object is created.
        if (!NativeEnv.check("map")) {
            throw new InitializationException("No permission to use MapRenderer!");
        }
        if (!NativeEnv.isInited()) {
            throw new InitializationException("NativeEnv is not initialized, so that MapRenderer cann't be initialized!");
        }

        // Creation holds the NativeEnv.SyncObject lock, the same lock clearAll holds while
        // destroying, so these two steps never run at the same time. The rect is sent as its four
        // edges, not as width and height. For example, a 1080×1920 view at the origin is sent as
        // 0, 0, 1080, 1920.
        synchronized (NativeEnv.SyncObject) {
            mMapRenderer = nativeCreate(rect.left, rect.top,
                    rect.right, rect.bottom, listener);
        }
    }

    /** <p><b>clearAll</b></p>
     *  销毁本地渲染器实例.
     */
    public void clearAll() {
        // The zero check makes repeated release harmless. After the first call the handle is 0, so
        // a second clearAll, or the later finalize, does nothing.
        if (mMapRenderer != 0L) {
            synchronized (NativeEnv.SyncObject) {
                nativeDestroy(mMapRenderer);
            }

            // Reset after destroying so that the stale handle is never passed to nativeDestroy
            // again.
            mMapRenderer = 0L;
        }
    }


    /** <p><b>setDataUrlPrefix</b></p>
     *  设置数据的URL前缀.
     *  @param urlType URL类型，见<i>UrlType</i>
     *  @param value URL前缀
     */
    public void setDataUrlPrefix(int urlType, String value) {
        // urlType is one of the UrlType values and picks which data source the prefix applies to.
        // Both arguments are forwarded unchanged.
        nativeSetDataUrlPrefix(mMapRenderer, urlType, value);
    }
    /** <p><b>UrlType</b></p>
     *  数据URL的类型
     */
    public class UrlType {
        /**
         * These are compile-time constants, so they are read as MapRenderer.UrlType.basicMap even
         * though UrlType is an inner class.
         */
        public static final int basicMap = 0;
        public static final int tmcRoadShape = 1;    //TMC RoadShape 特殊
        public static final int model3d = 2;    //3D 模型特殊
        public static final int panorama = 3;  //实景特殊
        public static final int tmcTraffic = 4;    //TMC 模式特殊
        public static final int tmcProvinceList = 5;    //TMC 省份列表
    }

    /** <p><b>draw</b></p>
     *  绘制地图，通常在OpenGL的onDrawFrame中调用.
     */
    public void draw()
    {
        // Draws with whatever camera, data, annotation and overlay settings earlier calls have
        // left in the native instance; it reads no Java-side state.
        nativeDraw(mMapRenderer);
    }

    /** <p><b>enableNightMode</b></p>
     * 黑夜模式
     */
    public void enableNightMode(boolean enable)
    {
        // Passes the flag unchanged; isNightMode reads back the native value rather than a cached
        // Java field.
        nativeEnableNightMode(mMapRenderer, enable);
    }

    /** <p><b>isNightMode</b></p>
     */
    public boolean isNightMode()
    {
        return nativeIsNightMode(mMapRenderer);
    }

    /** <p><b>enableNaviMode</b></p>
     *  开启或关闭导航模式
     */
    public void enableNaviMode(boolean enable)
    {
        // Like night mode, the flag is held only on the native side and read back by isNaviMode.
        nativeEnableNaviMode(mMapRenderer, enable);
    }

    /** <p><b>isNaviMode</b></p>
     */
    public boolean isNaviMode()
    {
        return nativeIsNaviMode(mMapRenderer);
    }

    /** <p><b>setVisiblePoiTypes</b></p>
     *  设置可见的POI类型，见<i>PoiType</i>
     */
    public void setVisiblePoiTypes(int pois, int mode)
    {
        // pois is a bit mask of PoiType flags combined with OR. For example, hotel | parkingLot =
        // 0x100 | 0x1000 = 0x1100, while PoiType.all (-1) sets every bit.
        nativeSetVisiblePoiTypes(mMapRenderer, pois, mode);
    }

    /** <p><b>getVisiblePoiTypes</b></p>
     * @return 可见的POI类型
     */
    public int getVisiblePoiTypes(int mode)
    {
        // The result uses the same PoiType bit layout, so test one type with (result &
        // PoiType.school) != 0.
        return nativeGetVisiblePoiTypes(mMapRenderer, mode);
    }

    /** <p><b>setTextSizeFactor</b></p>
     * 渲染字体大小系数
     */
    public void setTextSizeFactor(float factor, int mode)
    {
        // factor and mode are forwarded unchanged; getTextSizeFactor reads the value back for the
        // mode it is given.
        nativeSetTextSizeFactor(mMapRenderer, factor, mode);
    }
    public float getTextSizeFactor(int mode)
    {
        return nativeGetTextSizeFactor(mMapRenderer, mode);
    }

    /** <p><b>setMaxElevErectingRoadName</b></p>
     * 设置竖立显示道路名称的最大仰角
     */
    public void setMaxElevErectingRoadName(float maxElevation, int mode)
    {
        // Same pattern as the text size factor: the value is stored with the given mode, and
        // getMaxElevErectingRoadName reads it back with a mode argument.
        nativeSetMaxElevErectingRoadName(mMapRenderer, maxElevation, mode);
    }
    public float getMaxElevErectingRoadName(int mode)
    {
        return nativeGetMaxElevErectingRoadName(mMapRenderer, mode);
    }

    /** <p><b>setViewport</b></p>
     *
     */
    public void setViewport(Rect rct)
    {
        // Like the constructor rect, the viewport is given as window-coordinate edges and unpacked
        // into four ints.
        nativeSetViewport(mMapRenderer, rct.left, rct.top,
                rct.right, rct.bottom);
    }

    /** <p><b>getSize</b></p>
     *  读取视口.
     */
    public Rect getSize()
    {
        // Despite its name, this returns the viewport rectangle from nativeGetViewport, the
        // counterpart of setViewport.
        return nativeGetViewport(mMapRenderer);
    }

    /** <p><b>pan</b></p>
     *  按照相对的像素坐标平移画面.
     */
    public void pan(Point offset)
    {
        // The offset is relative and in pixels. The int coordinates widen to the floats nativePan
        // expects, so (10, -20) is sent as dx = 10.0, dy = -20.0.
        nativePan(mMapRenderer, offset.x, offset.y);
    }

    /** <p><b>panTo</b></p>
     *  平移至指定的像素坐标.
     */
    public void panTo(Point position)
    {
        // Unlike pan, the position is an absolute pixel target; its ints likewise widen to floats.
        nativePanTo(mMapRenderer, position.x, position.y);
    }

    /** <p><b>setDpiFactor</b></p>
     *  设置DPI系数.
     */
    public void setDpiFactor(float factor)
    {
        nativeSetDpiFactor(mMapRenderer, factor);
    }

    /** <p><b>getDpiFactor</b></p>
     * <p>读取DPI系数.</p>
     */
    public float getDpiFactor()
    {
        return nativeGetDpiFactor(mMapRenderer);
    }

    /** <p><b>setWorldCenter</b></p>
     */
    public void setWorldCenter(Point center)
    {
        // The center is in world (absolute) coordinates, not screen pixels. A screen position must
        // go through screen2World first.
        nativeSetCenter(mMapRenderer, center.x, center.y);
    }

    /** <p><b>getWorldCenter</b></p>
     *
     */
    public Point getWorldCenter()
    {
        return nativeGetCenter(mMapRenderer);
    }

    /** <p><b>setScale</b></p>
     *
     */
    public void setScale(float scale)
    {
        // Scale and zoom level are set through separate native calls, and CameraSetting gives them
        // separate bits (scale = 2, zoomLevel = 128).
        nativeSetScale(mMapRenderer, scale);
    }

    /** <p><b>getScale</b></p>
     *  读取地图的比例尺.
     */
    public float getScale()
    {
        return nativeGetScale(mMapRenderer);
    }

    /** <p><b>getZoomLevel</b></p>
     *  读取地图的缩放等级.
     */
    public float getZoomLevel()
    {
        return nativeGetZoomLevel(mMapRenderer);
    }

    /** <p><b>setZoomLevel</b></p>
     *	@see #getZoomLevel
     */
    public void setZoomLevel(float zoomLevel)
    {
        // getZoomLevelRange reports the range of zoom levels for this renderer.
        nativeSetZoomLevel(mMapRenderer, zoomLevel);
    }

    /** <p><b>getZoomLevelRange</b></p>
     *  读取缩放等级的范围.
     */
    public Vector2D getZoomLevelRange()
    {
        // The range arrives as one Vector2D rather than as two separate floats.
        return nativeGetZoomLevelRange(mMapRenderer);
    }

    /** <p><b>getElevation</b></p>
     *	@see #setElevation
     */
    public float getElevation()
    {
        return nativeGetElevation(mMapRenderer);
    }

    /** <p><b>setElevation</b></p>
     *  设置渲染地图时视图的仰角.
     */
    public void setElevation(float elevation)
    {
        // Elevation is one of the values MapState carries, so setMapState also changes it.
        nativeSetElevation(mMapRenderer, elevation);
    }

    /** <p><b>getHeading</b></p>
     *	@see #setHeading
     */
    public float getHeading()
    {
        return nativeGetHeading(mMapRenderer);
    }

    /** <p><b>setHeading</b></p>
     *  设置地图被渲染时的方向.
     */
    public void setHeading(float heading)
    {
        // Heading is likewise part of MapState and is overwritten by setMapState.
        nativeSetHeading(mMapRenderer, heading);
    }

    /** <p><b>fitWorldArea</b></p>
     *	平移缩放地图以容纳指定的区域，区域按照绝对坐标
     */
    public void fitWorldArea(Rect area)
    {
        // area is in world coordinates, unlike setViewport's window coordinates. The four edges
        // are sent left, top, right, bottom.
        nativeFitWorldArea(mMapRenderer, area.left, area.top,
                area.right, area.bottom);
    }

    /** <p><b>fitWorldAreaToRect</b></p>
     *	平移缩放地图使指定区域容纳于指定的屏幕矩形中
     */
    public void fitWorldAreaToRect(Rect area, Rect fitToRect)
    {
        // Sends eight ints: the four world edges of area, then the four screen edges of fitToRect.
        // This matches the aLeft..aBottom, sLeft..sBottom order of nativeFitWorldAreaToRect.
        nativeFitWorldAreaToRect(mMapRenderer, area.left, area.top,
                area.right, area.bottom,
                fitToRect.left, fitToRect.top, fitToRect.right, fitToRect.bottom);
    }


    /** <p><b>setViewShift</b></p>
     *  设置视口中心沿y轴向下偏离的比例.
     */
    public void setViewShift(float ratioBelowCenter)
    {
        // Shifts only along y. setViewShiftXY adds the x direction, and MapState.viewShift carries
        // only the y ratio.
        nativeSetViewShift(mMapRenderer, ratioBelowCenter);
    }

    /** <p><b>getViewShift</b></p>
     *	@see #setViewShift
     */
    public float getViewShift()
    {
        return nativeGetViewShift(mMapRenderer);
    }

    /** <p><b>setViewShiftXY</b></p>
     *  跟 setViewShift 做比较，多了另外一个方向的平移.
     */
    public void setViewShiftXY(float ratioRightToCenter, float ratioBelowCenter)
    {
        nativeSetViewShiftXY(mMapRenderer, ratioRightToCenter, ratioBelowCenter);
    }

    /** <p><b>getViewShiftXY</b></p>
     */
    public Vector2D getViewShiftXY()
    {
        // Both ratios are returned together as one Vector2D.
        return nativeGetViewShiftXY(mMapRenderer);
    }

    /** <p><b>getWorldRect</b></p>
     *	返回全世界的矩形空间
     */
    public Rect getWorldRect()
    {
        return nativeGetWorldRect(mMapRenderer);
    }

    /** <p><b>getMapState</b></p>
     *  读取地图的状态，包括视图设置.
     */
    public MapState getMapState()
    {
        // Returns a MapState object with public fields. Changing those fields affects nothing
        // until the object is passed to setMapState.
        return nativeGetMapState(mMapRenderer);
    }

    /** <p><b>setMapState</b></p>
     *  设置地图的状态，包括视图设置.
     */
    public void setMapState(MapState state)
    {
        // Unpacks each MapState field in the order nativeSetMapState declares. worldCenter and
        // viewport are dereferenced, so a MapState made with the empty constructor and never
        // filled in throws NullPointerException here. Scale, DPI factor and the x view shift are
        // not part of this state.
        nativeSetMapState(mMapRenderer,
                state.worldCenter.x, state.worldCenter.y,
                state.heading, state.zoomLevel,
                state.elevation, state.viewport.left,
                state.viewport.top, state.viewport.right,
                state.viewport.bottom, state.viewShift);
    }

    /** <p><b>beginAnimations</b></p>
     *  开始记录用于下一次动画提交的状态更改.
     */
    public void beginAnimations()
    {
        // Changes made between this call and commitAnimations are animated rather than applied at
        // once.
        nativeBeginAnimations(mMapRenderer);
    }

    /** <p><b>commitAnimations</b></p>
     *  以动画方式提交自<i>beginAnimations()</i>以来的状态更改.
     *  @param duration	动画持续时间（毫秒），最少100.
     */
    public void commitAnimations(int duration, int type)
    {
        // Short durations are raised instead of rejected. For example, 30 ms or any negative value
        // becomes 100, while 250 ms passes unchanged.
        if (duration < 100)
            duration = 100;

        // type is forwarded as given. Animation defines linear (0) and flyOver (1) as int values.
        nativeCommitAnimations(mMapRenderer, duration, type);
    }

    /** <p><b>cancelAnimations</b></p>
     *  取消所有渲染的动画.
     */
    public void cancelAnimations()
    {
        // Stops animations already running in the native renderer; isInAnimation reports whether
        // any is running.
        nativeCancelAnimations(mMapRenderer);
    }

    /** <p><b>isInAnimation</b></p>
     */
    public boolean isInAnimation()
    {
        return nativeIsInAnimation(mMapRenderer);
    }

    /** <p><b>onTouchDown</b></p>
     *  向渲染器输入用户的触屏按下事件.
     *
     *  @param touchCount 触点数量
     *  @param touchIds 触点ID
     *  @param touchXs 触点的x坐标
     *  @param touchYs 触点的y坐标
     */
    public boolean onTouchDown(int touchCount, int[] touchIds,
                               int[] touchXs, int[] touchYs)
    {
        // The three arrays are parallel: index i holds one touch point's id, x and y, and
        // touchCount says how many entries are used. Of the four touch events, only the down event
        // returns a native result.
        return nativeOnTouchDown(mMapRenderer, touchCount,
                touchIds, touchXs, touchYs);
    }

    /** <p><b>onTouchMove</b></p>
     */
    public void onTouchMove(int touchCount, int[] touchIds,
                            int[] touchXs, int[] touchYs)
    {
        // Uses the same parallel-array layout as onTouchDown.
        nativeOnTouchMove(mMapRenderer, touchCount,
                touchIds, touchXs, touchYs);
    }

    /** <p><b>onTouchUp</b></p>
     */
    public void onTouchUp(int touchCount, int[] touchIds,
                          int[] touchXs, int[] touchYs)
    {
        // Same layout again; the arrays are forwarded as-is to the native side.
        nativeOnTouchUp(mMapRenderer, touchCount,
                touchIds, touchXs, touchYs);
    }

    /** <p><b>onTouchCancelled</b></p>
     */
    public void onTouchCancelled(int touchCount, int[] touchIds,
                                 int[] touchXs, int[] touchYs)
    {
        // Same layout as the other touch events, for a gesture that ends by cancellation rather
        // than release.
        nativeOnTouchCancelled(mMapRenderer, touchCount,
                touchIds, touchXs, touchYs);
    }

    /** <p><b>onTap</b></p>
     *  Tap 手势输入
     */
    public void onTap(Point touchPoint)
    {
        // The tap point's int coordinates widen to the floats nativeOnTap takes.
        nativeOnTap(mMapRenderer, touchPoint.x, touchPoint.y);
    }

    /** <p><b>resetTouch</b></p>
     *  重置所有残余的触屏状态.
     */
    public void resetTouch()
    {
        // Takes no touch data, only the handle.
        nativeResetTouch(mMapRenderer);
    }

    /** <p><b>screen2World</b></p>
     *  转换屏幕坐标为世界坐标.
     */
    public Point screen2World(PointF position)
    {
        // Takes a float screen position and returns an integer world Point. world2screen goes the
        // other way with float output, so a screen-to-world-to-screen round trip can lose
        // fractional precision.
        return nativeScreen2World(mMapRenderer, position.x, position.y);
    }

    /** <p><b>world2screen</b></p>
     *  	转换世界坐标为屏幕坐标.
     */
    public PointF world2screen(Point position)
    {
        // World coordinates are ints and screen coordinates come back as floats.
        return nativeWorld2screen(mMapRenderer, position.x, position.y);
    }

    /** <p><b>isPointVisible</b></p>
     *  判断绝对坐标点是否在视图区域内
     */
    public boolean isPointVisible(Point point)
    {
        // The point is in world coordinates, not screen pixels.
        return nativeIsPointVisible(mMapRenderer, point.x, point.y);
    }

    /** <p><b>isRectVisible</b></p>
     *  判断一个矩形区域是否在视图内可见.
     */
    public boolean isRectVisible(Rect rect)
    {
        // The rect is in world coordinates and is sent as its four edges.
        return nativeIsRectVisible(mMapRenderer, rect.left, rect.top,
                rect.right, rect.bottom);
    }

    /** <p><b>unitWorld2Screen</b></p>
     *  转换世界坐标长度为屏幕坐标长度.
     */
    public float unitWorld2Screen(float worldUnit)
    {
        // Converts a length rather than a point; use world2screen and screen2World for positions.
        return nativeUnitWorld2Screen(mMapRenderer, worldUnit);
    }

    /** <p><b>unitScreen2World</b></p>
     *  	转换屏幕坐标长度为世界坐标长度.
     */
    public float unitScreen2World(float unit)
    {
        return nativeUnitScreen2World(mMapRenderer, unit);
    }

    /** <p><b>meter2Pixel</b></p>
     *  真实世界的长度（以米为单位）转换到屏幕上的像素值.
     */
    public int meter2Pixel(int lenInMeter)
    {
        // Both the meter length and the pixel result are ints.
        return nativeMeter2Pixel(mMapRenderer, lenInMeter);
    }

    /** <p><b>addAnnotation</b></p>
     * 添加注解信息，比如气球类
     */
    public void addAnnotation(Annotation annotation)
    {
        // Passes both the Java Annotation and its native handle from getAnnotation().
        // selectAnnotation passes only the handle.
        nativeAddAnnotation(mMapRenderer, annotation, annotation.getAnnotation());
    }

    /** <p><b>removeAnnotation</b></p>
     */
    public void removeAnnotation(Annotation annotation)
    {
        // Removal also passes the Java object together with its native handle.
        nativeRemoveAnnotation(mMapRenderer, annotation, annotation.getAnnotation());
    }

    /** <p><b>selectAnnotation</b></p>
     *  	选中注解，比如气球类
     */
    public void selectAnnotation(Annotation annotation)
    {
        nativeSelectAnnotation(mMapRenderer, annotation.getAnnotation());
    }

    /** <p><b>addOverlay</b></p>
     */
    public void addOverlay(Overlay overlay)
    {
        // Overlays follow the same pairing. Add, insert and remove pass the Java object and its
        // handle; reordering passes handles only.
        nativeAddOverlay(mMapRenderer, overlay, overlay.getOverlay());
    }

    /** <p><b>insertOverlayAtIndex</b></p>
     * @hide
     */
    public void insertOverlayAtIndex(Overlay overlay, int index) {
        // index is a position in the renderer's overlay order, as opposed to the top or bottom
        // placement set by the two calls below.
        nativeInsertOverlayAtIndex(mMapRenderer, overlay, overlay.getOverlay(), index);
    }

    /** <p><b>removeOverlay</b></p>
     * @hide
     */
    public void removeOverlay(Overlay overlay) {
        nativeRemoveOverlay(mMapRenderer, overlay, overlay.getOverlay());
    }

    /** <p><b>bringOverlayToTop</b></p>
     * @hide
     */
    public void bringOverlayToTop(Overlay overlay) {
        nativeBringOverlayToTop(mMapRenderer, overlay.getOverlay());
    }

    /** <p><b>sendOverlayToBack</b></p>
     * @hide
     */
    public void sendOverlayToBack(Overlay overlay) {
        nativeSendOverlayToBack(mMapRenderer, overlay.getOverlay());
    }

    /** <p><b>exchangeOverlayIndices</b></p>
     * @hide
     */
    public void exchangeOverlayIndices(Overlay overlayL, Overlay overlayR) {
        // Swaps the order positions of the two given overlays; only their native handles are sent.
        nativeExchangeOverlayIndices(mMapRenderer, overlayL.getOverlay(), overlayR.getOverlay());
    }

    /** <p><b>restoreGLContext</b></p>
     */
    public void restoreGLContext()
    {
        nativeRestoreGLContext(mMapRenderer);
    }

    /** <p><b>reload</b></p>
     *	重新载入当前MAP的数据
     */
    public void reload()
    {
        // reload, clearCache and compactCache each forward only the handle; what they touch is
        // decided natively.
        nativeReload(mMapRenderer);
    }

    /** <p><b>clearCache</b></p>
     *	清掉当前MAP的所有缓存数据
     */
    public void clearCache()
    {
        nativeClearCache(mMapRenderer);
    }

    /** <p><b>compactCache</b></p>
     *	压缩当前MAP缓存的数据
     */
    public void compactCache()
    {
        nativeCompactCache(mMapRenderer);
    }

    /* TMC 设置接口 */

    /** <p><b>enableTmc</b></p>
     *	是否开启TMC数据
     */
    public void enableTmc(boolean enable)
    {
        // TMC enablement is read back with isTmcEnabled, and its refresh interval is set
        // separately.
        nativeEnableTmc(mMapRenderer, enable);
    }

    /** <p><b>isTmcEnabled</b></p>
     */
    public boolean isTmcEnabled()
    {
        return nativeIsTmcEnabled(mMapRenderer);
    }

    /** <p><b>getTmcRefreshInterval</b></p>
     *	获取TMC刷新的时间设置
     */
    public int getTmcRefreshInterval()
    {
        return nativeGetTmcRefreshInterval(mMapRenderer);
    }

    /** <p><b>setTmcRefreshInterval</b></p>
     *	设置TMC刷新的时间
     */
    public void setTmcRefreshInterval(int interval)
    {
        // The interval is forwarded unchanged; no unit or bounds are enforced here.
        nativeSetTmcRefreshInterval(mMapRenderer, interval);
    }

    /** <p><b>DataMode</b></p>
     */
    public class DataMode
    {
        /**
         * These are plain values, not flags. both = 2 is its own value, not online | offline (0 |
         * 1 = 1).
         */
        static public final int online = 0;
        static public final int offline = 1;
        static public final int both = 2;
    }

    /** <p><b>setDataMode</b></p>
     */
    public void setDataMode(int mode)
    {
        nativeSetDataMode(mMapRenderer, mode);
    }

    /** <p><b>getDataMode</b></p>
     */
    public int getDataMode()
    {
        return nativeGetDataMode(mMapRenderer);
    }

    /** <p><b>enableBuilding</b></p>
     *  设置是否开启建筑物
     */
    public void enableBuilding(boolean enable) {
        nativeEnableBuilding(mMapRenderer, enable);
    }

    /** <p><b>isBuildingEnabled</b></p>
     */
    public boolean isBuildingEnabled() {
        return nativeIsBuildingEnabled(mMapRenderer);
    }

    /** <p><b>RenderQuality</b></p>
     *  渲染质量
     */
    public class RenderQuality
    {
        /**
         * Numbering starts at 1, so 0 matches none of these levels.
         */
        static public final int low = 1;
        static public final int medium = 2;
        static public final int high = 3;
    }

    /** <p><b>getRenderQuality</b></p>
     *
     */
    public int getRenderQuality() {
        return nativeGetRenderQuality(mMapRenderer);
    }

    /** <p><b>setRenderQuality</b></p>
     *
     */
    public void setRenderQuality(int quality) {
        nativeSetRenderQuality(mMapRenderer, quality);
    }

    /* Panorama */

    /** <p><b>enablePanoramaMode</b></p>
     *
     */
    public void enablePanoramaMode(boolean enable) {
        nativeEnablePanoramaMode(mMapRenderer, enable);
    }

    /** <p><b>isPanoramaMode</b></p>
     *
     */
    public boolean isPanoramaMode() {
        return nativeIsPanoramaMode(mMapRenderer);
    }

    /** <p><b>setPanoramaSite</b></p>
     *  使用默认位置(0, 0)、相机高度2.0和初始显示方向90.
     */
    public void setPanoramaSite(String cityCode, String siteId, int face1Heading) {
        // Shares the same native call as the full overload below, filling in the fixed values
        // listed above.
        nativeSetPanoramaSite(mMapRenderer, cityCode, siteId, face1Heading, 0, 0, 2.0f, 90);
    }

    public void setPanoramaSite(String cityCode, String siteId, int face1Heading,
            Point location, float cameraHeight, int initialDisplayHeading) {
        // location is split into its x and y ints; cameraHeight and initialDisplayHeading pass
        // unchanged.
        nativeSetPanoramaSite(mMapRenderer, cityCode, siteId, face1Heading,
                location.x, location.y, cameraHeight, initialDisplayHeading);
    }

    /** <p><b>rotatePanorama</b></p>
     *
     */
    public void rotatePanorama(int byAngleX, int byAngleY) {
        // Angles are ints and are passed as "by" amounts, beside the absolute heading set in
        // setPanoramaSite.
        nativeRotatePanorama(mMapRenderer, byAngleX, byAngleY);
    }

    /** <p><b>zoomInPanorama</b></p>
     *
     */
    public void zoomInPanorama(float byTimes) {
        nativeZoomInPanorama(mMapRenderer, byTimes);
    }

    /* Misc. */

    /** <p><b>loadStyleConfig</b></p>
     *
     */
    public boolean loadStyleConfig(String cfgFile, boolean loadColor, boolean loadWidth) {
        // Returns the native result directly. The two flags are forwarded with the file path.
        return nativeLoadStyleConfig(mMapRenderer, cfgFile, loadColor, loadWidth);
    }

    /** <p><b>beginDrawTransaction</b></p>
     *
     */
    public void beginDrawTransaction() {
        // Forwards only the handle; named as the opening half of a pair with
        // commitDrawTransaction.
        nativeBeginDrawTransaction(mMapRenderer);
    }

    /** <p><b>commitDrawTransaction</b></p>
     *
     */
    public void commitDrawTransaction() {
        nativeCommitDrawTransaction(mMapRenderer);
    }

    /** <p><b>CameraSetting</b></p>
     */
    public class CameraSetting
    {
        /**
         * Each value is a distinct bit from 1 to 128, so several can be combined with OR and
         * tested with AND. For example, worldCenter | heading | zoomLevel = 1 + 4 + 128 = 133.
         */
        static public final int worldCenter = 1;
        static public final int scale = 2;
        static public final int heading = 4;
        static public final int elevation = 8;
        static public final int viewport = 16;
        static public final int viewShift = 32;
        static public final int DpiFactor = 64;
        static public final int zoomLevel = 128;
    }

    /** <p><b>Animation</b></p>
     */
    public class Animation
    {

        static public final int linear = 0;
        static public final int flyOver = 1;
    }

    public class PoiType
    {
        /**
         * Every value except none and all is a separate power of two, so types combine with OR.
         * chinaPost (0x10000) falls between bank and McDonald by value, although it is listed
         * after KFC.
         */
        static public final int none = 0x0;
        static public final int railwayStation = 0x1;
        static public final int airport = 0x2;
        static public final int dock = 0x4;
        static public final int subwayStation = 0x8;
        static public final int community = 0x10;
        static public final int school = 0x20;
        static public final int hospital = 0x40;
        static public final int park = 0x80;

        static public final int hotel = 0x100;
        static public final int seeingSite = 0x200;
        static public final int toilet = 0x400;
        static public final int gasStation = 0x800;
        static public final int parkingLot = 0x1000;
        static public final int trafficLight = 0x2000;

        static public final int bank = 0x8000;
        static public final int McDonald = 0x20000;
        static public final int KFC = 0x40000;
        static public final int chinaPost = 0x10000;

        static public final int subwayExit = 0x80000; // 地铁station出口
        static public final int others = 0x100000;
        /**
         * With all bits set, -1 also covers bits that have no named type.
         */
        static public final int all = -1;
    }

    /** <p><b>RenderMode</b></p>
     *	地图模式
     */
    public class RenderMode
    {
        /**
         * Plain int values, not flags.
         */
        static public final int map = 0;
        static public final int navi = 1;
    }

    /** <p><b>TouchUpType</b></p>
     */
    public class TouchUpType
    {
        /**
         * Plain int values, not flags.
         */
        static public final int others = 0;
        static public final int singleClicked = 1;
        static public final int doubleClicked = 2;
    }


    /**  <p><b>Listener</b></p>
     *   <p>渲染器的回调接口，用于通知相机变化、动画结束、重绘请求以及注解、覆盖物和POI的选中与点击.</p>
     */
    public interface Listener
    {
        /**
         * changedSetting is an int; CameraSetting provides bit values of that type.
         */
        public void onCameraChanged(int changedSetting);
        public void onCameraAnimationEnded();
        public void onNeedsDisplay();
        public void onTileLoadingFinished();
        public void onOnlineDataVersionChecked(boolean state);
        public void onAnnotationSelected(Annotation anno);
        public void onAnnotationDeselected(Annotation anno);
        public void onAnnotationClicked(Annotation anno, int clickedCount);
        /**
         * Besides the overlay itself, this callback receives a POI index and type as ints.
         */
        public void onOverlaySelected(Overlay overlay, int poiIndex, int poiType);
        public void onOverlayDeselected(Overlay overlay);
        public void onOverlayClicked(Overlay overlay, int clickedCount);
        public void onPoiSelected(String name, int type, int index);
        public void onPoiDeselected(String name, int type, int index);
    }


    private native static void nativeSetWindowHeight(int windowHeight);

    /**
     * The returned value becomes mMapRenderer, and the listener object is handed to native code
     * here.
     */
    private native static long nativeCreate(int left, int top, int right, int bottom, Listener renderListener);

    /**
     * Called only from clearAll, while holding NativeEnv.SyncObject.
     */
    private native static void nativeDestroy(long nativeMapRenderer);

    private native static void nativeSetDataUrlPrefix(long nativeMapRenderer, int urlType, String value);

    private native static void nativeDraw(long nativeMapRenderer);

    private native static void nativeEnableNightMode(long nativeMapRenderer, boolean enable);

    private native static boolean nativeIsNightMode(long nativeMapRenderer);

    private native static void nativeEnableNaviMode(long nativeMapRenderer, boolean enable);

    private native static boolean nativeIsNaviMode(long nativeMapRenderer);

    private native static void nativeSetVisiblePoiTypes(long nativeMapRenderer, int pois, int mode);

    private native static int nativeGetVisiblePoiTypes(long nativeMapRenderer, int mode);

    private native static void nativeSetTextSizeFactor(long nativeMapRenderer, float factor, int mode);

    private native static float nativeGetTextSizeFactor(long nativeMapRenderer, int mode);

    private native static void nativeSetMaxElevErectingRoadName(long nativeMapRenderer, float maxElevation, int mode);

    private native static float nativeGetMaxElevErectingRoadName(long nativeMapRenderer, int mode);

    private native static void nativeSetViewport(long nativeMapRenderer, int left, int top, int right, int bottom);

    private native static Rect nativeGetViewport(long nativeMapRenderer);

    private native static void nativePan(long nativeMapRenderer, float dx, float dy);

    private native static void nativePanTo(long nativeMapRenderer, float x, float y);

    private native static void nativeSetDpiFactor(long nativeMapRenderer, float factor);

    private native static float nativeGetDpiFactor(long nativeMapRenderer);

    private native static void nativeSetCenter(long nativeMapRenderer, int x, int y);

    private native static Point nativeGetCenter(long nativeMapRenderer);

    private native static void nativeSetScale(long nativeMapRenderer, float scale);

    private native static float nativeGetScale(long nativeMapRenderer);

    private native static float nativeGetZoomLevel(long nativeMapRenderer);

    private native static void nativeSetZoomLevel(long nativeMapRenderer, float zoomLevel);

    private native static Vector2D nativeGetZoomLevelRange(long nativeMapRenderer);

    private native static float nativeGetElevation(long nativeMapRenderer);

    private native static void nativeSetElevation(long nativeMapRenderer, float elevation);

    private native static float nativeGetHeading(long nativeMapRenderer);

    private native static void nativeSetHeading(long nativeMapRenderer, float heading);

    private native static void nativeFitWorldArea(long nativeMapRenderer, int left, int top, int right, int bottom);

    private native static void nativeFitWorldAreaToRect(long nativeMapRenderer, int aLeft, int aTop, int aRight, int aBottom,
            int sLeft, int sTop, int sRight, int sBottom);

    private native static void nativeSetViewShift(long nativeMapRenderer, float ratioBelowCenter);

    private native static float nativeGetViewShift(long nativeMapRenderer);

    private native static void nativeSetViewShiftXY(long nativeMapRenderer, float ratioRightToCenter, float ratioBelowCenter);

    private native static Vector2D nativeGetViewShiftXY(long nativeMapRenderer);

    private native static Rect nativeGetWorldRect(long nativeMapRenderer);

    private native static MapState nativeGetMapState(long nativeMapRenderer);

    /**
     * Takes the same ten values, in the same order, as MapState's full constructor.
     */
    private native static void nativeSetMapState(long nativeMapRenderer, int worldCenterX, int worldCenterY,
            float heading, float zoomLevel, float elevation,
            int viewportLeft, int viewportTop, int viewportRight,
            int viewportBottom, float viewShift);

    private native static void nativeBeginAnimations(long nativeMapRenderer);

    private native static void nativeCommitAnimations(long nativeMapRenderer, int duration, int type);

    private native static void nativeCancelAnimations(long nativeMapRenderer);

    private native static boolean nativeIsInAnimation(long nativeMapRenderer);

    /**
     * The only touch native that returns a value.
     */
    private native static boolean nativeOnTouchDown(long nativeMapRenderer, int touchCount,
                                                    int[] touchIds, int[] touchXs, int[] touchYs);

    private native static void nativeOnTouchMove(long nativeMapRenderer, int touchCount,
            int[] touchIds, int[] touchXs, int[] touchYs);

    private native static void nativeOnTouchUp(long nativeMapRenderer, int touchCount,
            int[] touchIds, int[] touchXs, int[] touchYs);

    private native static void nativeOnTouchCancelled(long nativeMapRenderer, int touchCount,
            int[] touchIds, int[] touchXs, int[] touchYs);

    private native static void nativeOnTap(long nativeMapRenderer, float x, float y);

    private native static void nativeResetTouch(long nativeMapRenderer);

    private native static Point nativeScreen2World(long nativeMapRenderer, float x, float y);

    private native static PointF nativeWorld2screen(long nativeMapRenderer, int x, int y);

    private native static boolean nativeIsPointVisible(long nativeMapRenderer, int x, int y);

    private native static boolean nativeIsRectVisible(long nativeMapRenderer, int left, int top, int right, int bottom);

    private native static float nativeUnitWorld2Screen(long nativeMapRenderer, float worldUnit);

    private native static float nativeUnitScreen2World(long nativeMapRenderer, float unit);

    private native static int nativeMeter2Pixel(long nativeMapRenderer, int lenInMeter);

    /**
     * Takes both the Java object and its native handle, as do the overlay add, insert and remove
     * natives.
     */
    private native static void nativeAddAnnotation(long nativeMapRenderer, Annotation annotation, long nativeAnnotation);

    private native static void nativeRemoveAnnotation(long nativeMapRenderer, Annotation annotation, long nativeAnnotation);

    private native static void nativeSelectAnnotation(long nativeMapRenderer, long nativeAnnotation);

    private native static void nativeAddOverlay(long nativeMapRenderer, Overlay overlay, long nativeOverlay);

    private native static void nativeInsertOverlayAtIndex(long nativeMapRenderer,
            Overlay overlay, long nativeOverlay, int index);

    private native static void nativeRemoveOverlay(long nativeMapRenderer, Overlay overlay, long nativeOverlay);

    private native static void nativeBringOverlayToTop(long nativeMapRenderer, long nativeOverlay);

    private native static void nativeSendOverlayToBack(long nativeMapRenderer, long nativeOverlay);

    private native static void nativeExchangeOverlayIndices(long nativeMapRenderer,
            long nativeOverlayL, long nativeOverlayR);

    private native static void nativeRestoreGLContext(long nativeMapRenderer);

    private native static void nativeReload(long nativeMapRenderer);

    private native static void nativeClearCache(long nativeMapRenderer);

    private native static void nativeCompactCache(long nativeMapRenderer);

    private native static void nativeEnableTmc(long nativeMapRenderer, boolean enable);

    private native static boolean nativeIsTmcEnabled(long nativeMapRenderer);

    private native static int nativeGetTmcRefreshInterval(long nativeMapRenderer);

    private native static void nativeSetTmcRefreshInterval(long nativeMapRenderer, int interval);

    private native static void nativeSetDataMode(long nativeMapRenderer, int mode);

    private native static int nativeGetDataMode(long nativeMapRenderer);

    private native static void nativeEnableBuilding(long nativeMapRenderer, boolean enable);

    private native static boolean nativeIsBuildingEnabled(long nativeMapRenderer);

    private native static int nativeGetRenderQuality(long nativeMapRenderer);

    private native static void nativeSetRenderQuality(long nativeMapRenderer, int quality);

    private native static void nativeEnablePanoramaMode(long nativeMapRenderer, boolean enable);

    private native static boolean nativeIsPanoramaMode(long nativeMapRenderer);

    private native static void nativeSetPanoramaSite(long nativeMapRenderer, String cityCode, String siteId,
            int face1Heading, int locationX, int locationY, float cameraHeight, int initialDisplayHeading);

    private native static void nativeRotatePanorama(long nativeMapRenderer, int byAngleX, int byAngleY);

    private native static void nativeZoomInPanorama(long nativeMapRenderer, float byTimes);

    private native static boolean nativeLoadStyleConfig(long nativeMapRenderer, String cfgFile, boolean loadColor,
            boolean loadWidth);

    private native static void nativeBeginDrawTransaction(long nativeMapRenderer);

    private native static void nativeCommitDrawTransaction(long nativeMapRenderer);

    /**
     * Runs clearAll when the object is finalized. Because clearAll checks for 0, an earlier
     * explicit clearAll makes this call do nothing.
     */
    @Override
    public void finalize()
    {
        clearAll();
    }
}
