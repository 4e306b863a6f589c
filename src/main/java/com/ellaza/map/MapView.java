/*
 * Hosts a main map renderer and an optional small renderer drawn over it inside mSmallViewport,
 * with this view acting as the GL renderer, the main renderer's listener and its own touch
 * listener. Drawing happens only on demand: renderer callbacks set mNeedRefresh, a background
 * thread posts REFRESH every 20 ms, and the handler then calls requestRender at most once per
 * tick. The renderers are built lazily in onSurfaceCreated on the GL thread. If that fails, an
 * IDEL message runs cleanup, which also ends the timer thread. Touches go first to the gesture
 * detector, then to whichever renderer owns the touch point.
 */
package com.ellaza.map;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ellaza.mapdal.DataCache;
import com.ellaza.mapdal.InitializationException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MapView extends GLSurfaceView implements GLSurfaceView.Renderer, MapRenderer.Listener, View.OnTouchListener {	
	private static final String 				TAG = "[MapView]";
	/**
	 * Message codes for mHandler: REFRESH runs refreshAtNeed, while IDEL and any other code run
	 * cleanup.
	 */
	private static final int    				REFRESH = 0;
	private static final int    				IDEL = 1;
	
	private Context 							mContext = null;
	private MapRenderer 						mMapRenderer = null;
	private MapRenderer 						mSmallMapRenderer = null;
	/**
	 * Screen rectangle of the small renderer, also used to decide which renderer receives a touch;
	 * it stays empty (all zeros) unless set from XML or setSmallViewport.
	 */
	private Rect 								mSmallViewport = new Rect(0, 0, 0, 0);
	private volatile boolean					mSmallMapRendererEnableRespondEvent = false;
	private boolean		 						mNeedSmallMapRenderer = false;
	private volatile boolean					mSmallMapRendererVisiable = false;
	/**
	 * Set by onNeedsDisplay and cleared on the handler thread after requestRender; volatile
	 * because renderer callbacks and the handler may run on different threads.
	 */
	private volatile boolean 					mNeedRefresh = false;
	private Handler								mHandler = null;
	/**
	 * Result of the last onTouchDown; while true, long press and double tap do not reach the
	 * onLongPress and onDoubleClick hooks.
	 */
	private volatile boolean 					mIsPressOnAnnotation = false;
	private Thread              				mTimerThread = null;
	
	/**
	 * Reusable scratch buffers passed to renderer touch calls together with a count; only the
	 * first count slots matter, and the down and up paths fill slot 0 and pass a count of 1.
	 */
	private int mTouchIds[] = new int[10]; 
	private int mTouchXs[] = new int[10]; 
	private int mTouchYs[] = new int[10]; 
	
    private GestureDetector mGestureDetector = new GestureDetector(mContext,
        new GestureDetector.SimpleOnGestureListener() {            	
        	public void onLongPress(MotionEvent ev) {
        		// Fires only for a single pointer, converting the press position to world
        		// coordinates for the overridable onLongPress hook.
        		if (ev.getPointerCount() == 1 && !mIsPressOnAnnotation && mMapRenderer != null) {
	        		Point point = mMapRenderer.screen2World(new PointF(ev.getX(0), ev.getY(0)));
					MapView.this.onLongPress(point);
        		}
	        } 
        	
        	// Returning true makes the detector report the events of a double-tap sequence as
        	// handled, so onTouch does not also route them to the renderers.
        	public boolean onDoubleTapEvent(MotionEvent ev) {
        		/* 消费双击手势中的事件 */
        		return true;
        	}
        	
            public boolean onDoubleTap(MotionEvent ev) {        	
        		// Adding 0.5 before truncating rounds non-negative coordinates, e.g. 12.6 becomes
        		// 13.1, then 13.
        		int x = (int)(ev.getX(0) + 0.5);
				int y = (int)(ev.getY(0) + 0.5);
				if (!mIsPressOnAnnotation && mMapRenderer != null) {
					Point point = mMapRenderer.screen2World(new PointF(x, y));
					MapView.this.onDoubleClick(point);
				}
                return true;
            }
    });
    
	public MapView(Context context) {
		super(context);
		init(context);
	}
	
	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
        // Attributes are read without a namespace; if smallView is false the viewport stays empty
        // and no small renderer is created.
        mNeedSmallMapRenderer = attrs.getAttributeBooleanValue(null, "smallView", false);
        if (mNeedSmallMapRenderer == true) {
	        mSmallViewport.left = attrs.getAttributeIntValue(null, "smallViewLeft", 0) ;
	        mSmallViewport.top = attrs.getAttributeIntValue(null, "smallViewTop", 0) ;
	        mSmallViewport.right = attrs.getAttributeIntValue(null, "smallViewRight", 0) ;
	        mSmallViewport.bottom = attrs.getAttributeIntValue(null, "smallViewBottom", 0) ;
	        mSmallMapRendererEnableRespondEvent = attrs.getAttributeBooleanValue(null, "smallViewEnableEvent", false);
	        mSmallMapRendererVisiable = true;
        }        
        init(context);
	}	
	
	private void init(Context context) {
		mContext = context;
		// setRenderMode needs the GL thread that setRenderer creates, so setRenderer must come
		// first.
		setRenderer(this);
		
        /* 开始"静止时不刷新"的渲染模式*/
		setOnTouchListener(this);
        // With RENDERMODE_WHEN_DIRTY a frame is drawn only after requestRender, which
        // refreshAtNeed issues.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        
		// The handler binds to the looper of the thread running the constructor, so refreshAtNeed
		// and cleanup run there.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {				
				switch (msg.what) {
					case REFRESH:
						refreshAtNeed();
						break;
					case IDEL:
					default:
						cleanup();
						break;
				}				
			}
		};		
		// Posts REFRESH about 50 times a second; the loop ends once cleanup sets mHandler to null,
		// and the second check avoids posting after cleanup set it during the sleep.
		mTimerThread = new Thread() {
		    public void run() {        
		        while (mHandler != null) {
		            try {
		                Thread.sleep(20);
		            }
		            catch (InterruptedException ex) { }
		            
		            if (mHandler != null) {
		                mHandler.sendEmptyMessage(REFRESH);
		            }
		        }
		    }
		};
		mTimerThread.start();
	}
	
	/**
	 * The null checks make repeated calls harmless. Nulling mHandler first stops the timer thread,
	 * and both renderers are cleared, so later frames draw nothing.
	 */
	private void cleanup() {
		if (mHandler != null) {
			mNeedRefresh = false;
			mHandler = null;
		}
		if (mSmallMapRenderer != null) {
			mSmallMapRenderer.clearAll();
			mSmallMapRenderer = null;
		}
		if (mMapRenderer != null) {
			mMapRenderer.clearAll();
			mMapRenderer = null;
		}		
		mContext = null;
	}
	
	public MapRenderer getMapRenderer() {
		return mMapRenderer;
	}
	
	public MapRenderer getSmallMapRenderer() {
		return mSmallMapRenderer;
	}
	
	public void enableSmallViewRespondEvent(boolean enable) {
		mSmallMapRendererEnableRespondEvent = enable;
	}
	
	public Rect getViewRect(){
		Rect r = new Rect();
		getGlobalVisibleRect(r);
		
		return r;
	}
	
	public void setSmallViewVisiable(boolean visiable) {
		// Takes effect only once the small renderer exists and only when the value changes; a
		// redraw is then scheduled.
		if (mSmallMapRenderer != null && mSmallMapRendererVisiable != visiable) {
			mSmallMapRendererVisiable = visiable;
			mNeedRefresh = true;
		}
	}
	
	public void setSmallViewport(Rect rect) {
		// Copies into the existing rectangle, so touch routing uses it at once; the renderer gets
		// mSmallViewport through setViewport in onSurfaceChanged.
		if (mSmallMapRenderer != null && rect != null) {
			mSmallViewport.set(rect);
		}
	}	
	
	/**
	 * Returns the live field, not a copy, so changes a caller makes to it also change touch
	 * routing.
	 */
	public Rect getSmallViewport() {
		return mSmallViewport;
	}
	
	private void refreshAtNeed() {
		// Coalesces requests: any number of onNeedsDisplay calls within one 20 ms tick lead to a
		// single requestRender.
		if (mNeedRefresh == true) {
			requestRender();
			mNeedRefresh = false;
		}
	}
	
	public void onNeedsDisplay() {
		mNeedRefresh = true;
	}
	
	/**
	 * Listener callbacks are left empty for subclasses to override.
	 */
	public void onAnnotationClicked(Annotation annot, int clickedCalloutArea) {};
	public void onAnnotationSelected(Annotation annot) {};
	public void onAnnotationDeselected(Annotation annot) {};
	public void onOverlayClicked(Overlay overlay, int clickedCalloutArea) {};
	public void onOverlaySelected(Overlay overlay, int grabbedPointX, int grabbedPointY) {};
	public void onOverlayDeselected(Overlay overlay) {};
	public void onPoiSelected(String name, int x, int y) {};
    public void onPoiDeselected(String name, int x, int y) {};
	
    public void onCameraChanged(int reason) {};
	public void onCameraAnimationEnded() {};
	public void onTileLoadingFinished() {};
	
	/* 在线版本检查结束后调用DataCache.destroyOldCache()清理旧缓存 */
	public void onOnlineDataVersionChecked(boolean succeeded) { DataCache.destroyOldCache(); };
		
	/**
	 * Hook called by the small renderer's listener when its camera changes.
	 */
	public void onSmallViewCameraChanged(int reason) {};

	@Override
	public void onDrawFrame(GL10 gl) {
		// The main map is drawn first, so the small map appears on top of it.
		if (mMapRenderer != null) {
			mMapRenderer.draw();
		}        
		if (mSmallMapRendererVisiable == true && mSmallMapRenderer != null) {
			mSmallMapRenderer.draw();			        	
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		if (mMapRenderer != null) {
			// Uses the view's own size rather than w and h, and passes the height on to
			// RenderSystem.
			mMapRenderer.setViewport(new Rect(0, 0, getWidth(), getHeight()));
			MapRenderer.RenderSystem.setWindowHeight(getHeight());
		}
		if (mSmallMapRenderer != null) {
			mSmallMapRenderer.setViewport(mSmallViewport);
		}
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Only the first call creates renderers; later calls, after the GL context was lost,
		// restore each existing renderer's GL state instead.
		if (mMapRenderer == null) {
			try {
				/* 北京中心 */
				Point defaultCenter = new Point(11639500, 3998500);			
				// Subclasses can supply their own renderer; a null result falls back to a plain
				// MapRenderer with this view as listener.
				mMapRenderer = createMapRenderer(new Rect(getLeft(), getTop(), getRight(), getBottom()), this);
				if( mMapRenderer==null ){
					mMapRenderer = new MapRenderer(new Rect(getLeft(), getTop(), getRight(), getBottom()), this);
				}
				MapRenderer.RenderSystem.setWindowHeight(getBottom());
				mMapRenderer.setWorldCenter(defaultCenter);
				mMapRenderer.setZoomLevel(1.5f);
				mMapRenderer.enableTmc(false);				
				if (mNeedSmallMapRenderer == true) {
					// The small renderer's listener forwards only redraw requests and camera
					// changes; every other event is ignored.
					mSmallMapRenderer = new MapRenderer(mSmallViewport, new MapRenderer.Listener() {
						public void onNeedsDisplay() { mNeedRefresh = true; }
						public void onAnnotationClicked(Annotation annot, int clickedCalloutArea){};
						public void onAnnotationSelected(Annotation annot) {}
						public void onAnnotationDeselected(Annotation annot) {}
						public void onOverlayClicked(Overlay overlay, int clickedCalloutArea) {}
						public void onOverlaySelected(Overlay overlay, int grabbedPointX, int grabbedPointY) {}
						public void onOverlayDeselected(Overlay overlay) {}
						public void onTileLoadingFinished() {}
						public void onCameraChanged(int reason) { onSmallViewCameraChanged(reason);}
						public void onCameraAnimationEnded() {}
						public void onPoiSelected(String name, int x, int y) {}
                        public void onPoiDeselected(String name, int x, int y) {}
                        public void onOnlineDataVersionChecked(boolean succeeded) {}
					});
					mSmallMapRenderer.setWorldCenter(defaultCenter);
					mSmallMapRenderer.setZoomLevel(4.0f);
					mSmallMapRenderer.enableTmc(false);
				}
			} catch (InitializationException ie) {
				Log.e(TAG, "Error on initializing MapRenderer");
				Log.e(TAG, ie.getMessage());
				ie.printStackTrace();
				mMapRenderer = null;
				mSmallMapRenderer = null;
				mHandler.sendEmptyMessage(IDEL);
			} catch (Exception e) {
				e.printStackTrace();
				mMapRenderer = null;
				mSmallMapRenderer = null;
				mHandler.sendEmptyMessage(IDEL);
			}
		}
		else {			
			mMapRenderer.restoreGLContext();
			if (mSmallMapRenderer != null) {
				mSmallMapRenderer.restoreGLContext();
			}
		}
	}	
	
	@Override
	public void onPause() {
		// The superclass call pauses the GL thread before the renderers compact their caches.
		super.onPause();
		if (mMapRenderer != null) {
			mMapRenderer.compactCache();
		}
		if (mSmallMapRenderer != null) {
			mSmallMapRenderer.compactCache();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (mMapRenderer != null) {
			mMapRenderer.restoreGLContext();
		}
		if (mSmallMapRenderer != null) {
			mSmallMapRenderer.restoreGLContext();
		}
	}

	/**
	 * Owners call this when done with the view; it runs the same cleanup as an initialization
	 * failure.
	 */
	public void onDestroy( ) {
		cleanup();
	}
	
	@Override
	protected void finalize() {
		cleanup();
		try {
			super.finalize();
		} catch (Throwable e) { }
	}	
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// Events the gesture detector handles never reach the renderers.
		if (!mGestureDetector.onTouchEvent(event)) {
			final int count = event.getPointerCount();
			final int action = event.getAction();
			int 	  index = 0;
			switch (action & MotionEvent.ACTION_MASK) {			
			case MotionEvent.ACTION_DOWN:
				mTouchIds[0] = event.getPointerId(0); 
				mTouchXs[0] = (int)(event.getX(0) + 0.5f); 
				mTouchYs[0] = (int)(event.getY(0) + 0.5f);
				// The small renderer gets the touch only when it exists, is visible, accepts
				// events, and the point lies inside its viewport; otherwise the main renderer
				// does.
				if (mSmallMapRenderer != null && 
					mSmallMapRendererVisiable == true && 
					mSmallMapRendererEnableRespondEvent == true &&
					mSmallViewport.contains(mTouchXs[0], mTouchYs[0])) {			
					mSmallMapRenderer.resetTouch();
					mIsPressOnAnnotation = mSmallMapRenderer.onTouchDown(1, mTouchIds, mTouchXs, mTouchYs);
				}
				else if (mMapRenderer != null) { 
					mMapRenderer.resetTouch();
					mIsPressOnAnnotation = mMapRenderer.onTouchDown(1, mTouchIds, mTouchXs, mTouchYs);
				}
				return true;
			case MotionEvent.ACTION_MOVE:
				for (index = 0; index < count; ++index) {
					mTouchIds[index] = event.getPointerId(index); 
					mTouchXs[index] = (int)(event.getX(index) + 0.5f); 
					mTouchYs[index] = (int)(event.getY(index) + 0.5f);
				}
				// A move during a main-map animation cancels it and restarts the gesture from the
				// first pointer; this check comes before small-view routing.
				if (mMapRenderer != null && mMapRenderer.isInAnimation() == true) {
					mMapRenderer.cancelAnimations();
					mMapRenderer.resetTouch();
					mMapRenderer.onTouchDown(1, mTouchIds, mTouchXs, mTouchYs);
				}
				else if (mSmallMapRenderer != null && 
						 mSmallMapRendererVisiable == true &&
						 mSmallMapRendererEnableRespondEvent == true &&
						 mSmallViewport.contains(mTouchXs[0], mTouchYs[0])) {				
					mSmallMapRenderer.onTouchMove(count, mTouchIds, mTouchXs, mTouchYs);			
				}
				else if (mMapRenderer != null) {
					mMapRenderer.onTouchMove(count, mTouchIds, mTouchXs, mTouchYs);
				}
				return true;
			case MotionEvent.ACTION_UP:
				mTouchIds[0] = event.getPointerId(0);
				mTouchXs[0] = (int)(event.getX(0) + 0.5f);
				mTouchYs[0] = (int)(event.getY(0) + 0.5f);
				if (mSmallMapRenderer != null && 
					mSmallMapRendererVisiable == true &&
					mSmallMapRendererEnableRespondEvent == true &&
					mSmallViewport.contains(mTouchXs[0], mTouchYs[0])) {
					mSmallMapRenderer.onTouchUp(1, mTouchIds, mTouchXs, mTouchYs);
				}
				else if (mMapRenderer != null) {
					mMapRenderer.onTouchUp(1, mTouchIds, mTouchXs, mTouchYs);
				}
				return true;
			case MotionEvent.ACTION_POINTER_DOWN:
				// Pointer index taken from the action bits, e.g. a second finger going down gives
				// action 0x0105, and (0x0105 & 0xff00) >>> 8 = 1.
				index = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >>> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				// Only pointer indexes 0 and 1 are passed on, each as a single touch in slot 0;
				// higher indexes break out and return false.
				if (index <= 1) {
					mTouchIds[0] = event.getPointerId(index); 
					mTouchXs[0] = (int)(event.getX(index) + 0.5f); 
					mTouchYs[0] = (int)(event.getY(index) + 0.5f);
					if (mSmallMapRenderer != null && 
						mSmallMapRendererVisiable == true &&
						mSmallMapRendererEnableRespondEvent == true &&
						mSmallViewport.contains(mTouchXs[0], mTouchYs[0])) {
						mIsPressOnAnnotation = mSmallMapRenderer.onTouchDown(1, mTouchIds, mTouchXs, mTouchYs);
					}
					else if (mMapRenderer != null) {
						mIsPressOnAnnotation = mMapRenderer.onTouchDown(1, mTouchIds, mTouchXs, mTouchYs);
					}
					return true;
				}				
				break;				
			case MotionEvent.ACTION_POINTER_UP:
				index = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >>> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				if (index <= 1) {
					mTouchIds[0] = event.getPointerId(index); 
					mTouchXs[0] = (int)(event.getX(index) + 0.5f); 
					mTouchYs[0] = (int)(event.getY(index) + 0.5f);
					if (mSmallMapRenderer != null && 
						mSmallMapRendererVisiable == true &&
						mSmallMapRendererEnableRespondEvent == true &&
						mSmallViewport.contains(mTouchXs[0], mTouchYs[0])) {
						mSmallMapRenderer.onTouchUp(1, mTouchIds, mTouchXs, mTouchYs);
					}
					else if (mMapRenderer != null) {
						mMapRenderer.onTouchUp(1, mTouchIds, mTouchXs, mTouchYs);
					}
					return true;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				// Ends the touch with every current pointer and clears the annotation flag, since
				// no matching up event will follow.
				for (index = 0; index < count; ++index) {
					mTouchIds[index] = event.getPointerId(index); 
					mTouchXs[index] = (int)(event.getX(index) + 0.5f); 
					mTouchYs[index] = (int)(event.getY(index) + 0.5f);
				}
				if (mSmallMapRenderer != null && 
					mSmallMapRendererVisiable == true &&
					mSmallMapRendererEnableRespondEvent == true &&
					mSmallViewport.contains(mTouchXs[0], mTouchYs[0])) {
					mSmallMapRenderer.onTouchUp(count, mTouchIds, mTouchXs, mTouchYs);
				}
				else if (mMapRenderer != null) {
					mMapRenderer.onTouchUp(count, mTouchIds, mTouchXs, mTouchYs);
				}
				mIsPressOnAnnotation = false;
				return true;
			default:
				break;
			}
			// Actions not handled above report the event as unconsumed.
			return false;
		}
		
		return true;
	}
	
	/**
	 * 处理长按事件
	 */
	public void onLongPress(Point point) {}
		
	/**
	 * 处理双击事件
	 */
	public void onDoubleClick(Point point) {}
	
	/**
	 * 生成 MapRenderer
	 */
	protected MapRenderer createMapRenderer(Rect rect, MapRenderer.Listener listener) {
		// Default hook: returning null makes onSurfaceCreated build a plain MapRenderer.
		return null;	
	}

}
