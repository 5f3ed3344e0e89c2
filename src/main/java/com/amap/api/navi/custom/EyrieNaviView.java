/*
 * Hosts a TextureMapView inside a FrameLayout and pairs it with an AMapNaviCoreEyrieViewManager,
 * which draws routes, widgets and the eagle-map overview on the same map engine. The constructor
 * builds everything in initView: map listeners, native init, default colors, annotation flags and
 * marker icons. onMapLoaded activates the native view unless pauseMap ran first, and the
 * `animating` flag then lets frame, animation and cross-widget calls reach the native side.
 * Touches, eagle-map taps and zoom buttons move `showMode` between 1, 2 and 3, and a main-looper
 * MapHandler returns it to 1 after `autoRecoverDelay`. destroyView tears this down on the main
 * thread.
 */
package com.amap.api.navi.custom;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.col._3nsl.gq;
import com.amap.api.col._3nsl.hc;
import com.amap.api.col._3nsl.hg;
import com.amap.api.col._3nsl.hj;
import com.amap.api.col._3nsl.hk;
import com.amap.api.col._3nsl.hl;
import com.amap.api.col._3nsl.nm;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CustomRenderer;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.R;
import com.amap.api.navi.model.AMapNaviForbiddenInfo;
import com.amap.api.navi.model.AMapNaviLimitInfo;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapTrafficIncidentInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.AbstractNaviView;
import com.autonavi.ae.maps.CoreMapViewPadding;
import com.autonavi.ae.maps.CoreRouteArrowStyle;
import com.autonavi.ae.maps.CoreRouteDashedLineColor;
import com.autonavi.ae.maps.CoreRoutePassLineColor;
import com.autonavi.ae.maps.CoreRouteTrafficStatusColor;
import com.autonavi.ae.maps.CoreTexture;
import com.autonavi.amap.navicore.AMapNaviCoreManager;
import com.autonavi.amap.navicore.eyrie.AMapNaviCoreEyrieManager;
import com.autonavi.amap.navicore.eyrie.AMapNaviCoreEyrieViewManager;
import com.autonavi.base.ae.gmap.AMapAppRequestParam;
import com.autonavi.base.ae.gmap.AMapAppResourceItem;
import com.autonavi.base.ae.gmap.ResourceCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.json.JSONObject;

/**
 * The view registers itself for each of these map interfaces in initView and removes the same set
 * in destroyView. CustomRenderer is installed through setCustomRenderer, so onDrawFrame is called
 * for every rendered map frame.
 */
public class EyrieNaviView extends FrameLayout
        implements AMap.AMapAppResourceRequestListener,
        AMap.OnCameraChangeListener,
        AMap.OnMapLoadedListener,
        AMap.OnMapTouchListener,
        AMap.OnMarkerClickListener,
        AMap.OnPolylineClickListener,
        AMap.SignleClickInterceptorListener,
        CustomRenderer {

    /**
     * Static, so all instances in the process share it. initEyrie fills it once, while it is
     * empty, from the engine's JSON: each key is parsed as an int id and each value is stored
     * lower-cased.
     */
    public static SparseArray<String> resourceNames = new SparseArray<>();

    /**
     * Receives show-mode changes, marker and polyline clicks, camera and touch events, map-loaded
     * and engine events. Several forwards check it for null before calling it.
     */
    public final NaviViewCallback listener;
    /**
     * Runs on the main looper, so messages 1001 to 1005 are handled on the UI thread even when
     * they are posted from the GL thread.
     */
    public MapHandler handler;

    public TextureMapView mapView;
    public AMap aMap;
    public AMapNaviCoreEyrieManager eyrieManager;

    public GestureDetector gestureDetector;
    public AMapNavi naviManager;

    public Context context;
    public Activity activity;
    public Resources resources;

    /**
     * Set only in onLayout when the size changes, and 0 until the first layout. setEagleMapEnabled
     * also reads these values.
     */
    public int viewWidth = 0; // view宽度
    public int viewHeight = 0; // view高度

    /**
     * A value of -1 means the caller has not set bounds. If any of the four is negative, onLayout
     * computes a default frame. Otherwise it resends these values as widget type 1.
     */
    public int widgetLeft = -1;
    public int widgetTop = -1;
    public int widgetRight = -1;
    public int widgetBottom = -1;

    /**
     * Screen-anchor fractions of the view's width and height. setMapRatio sends them to the native
     * side and setMapViewPadding copies them into each padding object.
     */
    public float mapRatioX = 0.5F;
    public float mapRatioY = 0.75F;

    /**
     * Decoded once in initView. showNaviPath wraps them in a new descriptor for every foot or
     * ferry marker it adds.
     */
    public Bitmap footPointBitmap;
    public Bitmap ferryBitmap;

    public int lastShowMode = 0;

    /**
     * Replaced by setViewOptions, which ignores null. It supplies zoom, tilt, auto-zoom and the
     * cross rectangles read by the layout code.
     */
    public AMapNaviViewOptions viewOptions = new AMapNaviViewOptions();

    /**
     * Caches of the last zoom and tilt that updateCamera applied. They start at Integer.MAX_VALUE
     * so that the first comparison differs from any real option value; for example a tilt option
     * of 30 differs from MAX_VALUE, so the first call stores 30.
     */
    public int zoomLevel = Integer.MAX_VALUE;
    public int tiltAngle = Integer.MAX_VALUE;

    /**
     * Created in initView after the try block. Every native call in this class first checks it for
     * null.
     */
    public AMapNaviCoreEyrieViewManager viewManager;

    /**
     * Built with this view as its second argument and passed to nativeInit.
     * setOnViewChangeListener also stores its listener here.
     */
    public com.amap.api.navi.core.a naviCore;

    /**
     * Written by resumeView and pauseView together with the global flag in AMapNaviCoreManager.
     */
    public volatile boolean appInForeground = false;
    /**
     * Set once by pauseMap, which also deactivates the map. While it is true, onMapLoaded returns
     * before activating. No method here sets it back to false.
     */
    public volatile boolean paused = false;

    /**
     * Decides whether a touch first checks the eagle-map hit area (onTouch, onDown,
     * isInterceptorSignleClick, handleEagleMapClick) before any show-mode change.
     */
    public volatile boolean eagleMapEnabled = false;

    /**
     * True between activateMap and deactivateMap, both of which change it under the class-wide
     * lock. Begin and end animation, frame tasks and setCrossEnabled only reach the native side
     * while it is true.
     */
    public volatile boolean animating = false;

    public boolean trafficEnabled = true;

    /**
     * Kept because setCrossEnabled only reaches the native side while animating. onMapLoaded
     * replays this value right after activation.
     */
    public boolean crossEnabled = true;

    /**
     * Decoded once in initView. addLimitMarker uses the 81 and 82 icons for types 81 and 82,
     * addForbiddenMarker uses icons 0 to 4 for forbidden types 0 to 4, and
     * addTrafficIncidentMarker uses roadCloseIcon for incident types 0 to 3.
     */
    public BitmapDescriptor limitIcon81;
    public BitmapDescriptor limitIcon82;
    public BitmapDescriptor forbiddenIcon4;
    public BitmapDescriptor forbiddenIcon0;
    public BitmapDescriptor forbiddenIcon1;
    public BitmapDescriptor forbiddenIcon2;
    public BitmapDescriptor forbiddenIcon3;
    public BitmapDescriptor roadCloseIcon;

    public boolean mapInitialized = true;

    /**
     * Starts at 1. It is written only by changeShowMode, which returns false when asked for the
     * mode already set.
     */
    public int showMode = 1;

    /**
     * Mirror the last setRouteAnnotation call. showInfoMarkers gates limit, forbidden and incident
     * markers; showFootMarkers gates foot-point and ferry markers in showNaviPath.
     */
    public boolean showAnnotations;
    public boolean showFootMarkers;
    public boolean showInfoMarkers;
    public boolean showSignMarkers;
    public boolean showStatusMarkers;

    /**
     * One shared instance. Each arrow setter changes a single field and resends the whole object,
     * so earlier settings stay in effect.
     */
    public CoreRouteArrowStyle arrowStyle = new CoreRouteArrowStyle();

    /**
     * addViewListener keeps out null and duplicate entries. changeShowMode notifies these
     * listeners only when the engine type is not -1.
     */
    public List<AMapNaviViewListener> viewListeners = new ArrayList<>();

    /**
     * When true, each switch to a mode other than 1 reschedules message 1001, which returns the
     * view to mode 1.
     */
    public boolean autoRecoverEnabled = true;

    /**
     * Delay in milliseconds before message 1001 fires; 7000 means a touch that leaves the view in
     * mode 3 returns it to mode 1 seven seconds later.
     */
    public long autoRecoverDelay = 7000L;

    /**
     * Every marker created through addMarker is recorded here, so clearMarkers can remove it from
     * the map.
     */
    public List<Marker> markers = new ArrayList<>();

    /**
     * The listener is stored before initView runs. The host must still call onCreateMap and
     * resumeView to drive the TextureMapView lifecycle.
     */
    public EyrieNaviView(Context context, NaviViewCallback listener) {
        super(context);

        this.listener = listener;
        initView(context);
    }

    /**
     * While in mode 2 this dispatches 2 again: the mode does not change, but the recovery timer
     * and the scale controls are still refreshed. From mode 1 or 3 it dispatches 3. For example,
     * showMode 1 becomes 3, and showMode 2 stays 2.
     */
    private void toggleShowMode() {
        dispatchShowMode(this.showMode != 2 ? 3 : 2);
    }

    public final AMap getMap() {
        return this.aMap;
    }

    /**
     * `event` is the code that onTouch derives: 0 for down, 1 for up, 3 for cancel and 5 for any
     * other action.
     */
    private void sendTouchEvent(float x, float y, int event) {
        if (viewManager != null) {
            viewManager.onTouchEvent(x, y, event);
        }
    }

    /**
     * The asset directory is filesDir/horusAssets/. initEyrie, which runs earlier in initView,
     * copies the bundled assets into that same directory.
     */
    private void initNative(float density, int engineID, boolean supportOpenGLES2) {
        if (viewManager != null) {
            String dir = context.getFilesDir().getAbsolutePath() + File.separator + "horusAssets" + File.separator;
            viewManager.nativeInit(naviCore, density, engineID, supportOpenGLES2, dir);
        }
    }

    /**
     * The four ints are forwarded unchanged. In this class, widget type 1 comes from onLayout and
     * setWidgetBounds, type 3 from updateEyrieCross and type 4 from updateCrossFrame.
     */
    private void setWidgetFrame(int widgetType, int left, int top, int right, int bottom) {
        if (viewManager != null) {
            viewManager.setWidgetFrame(widgetType, left, top, right, bottom);
        }
    }

    /**
     * Route styles used by the setters: car 0, buffer 1, route texture 2, destination 3, turn
     * arrow 4, lane 5. Style 2 receives raw pixel bytes, and the others receive PNG bytes.
     */
    private void setRouteImage(int routeStyle, byte[] data, int size, float width, float height) {
        if (viewManager != null) {
            viewManager.setCustomRouteImage(routeStyle, data, size, width, height);
        }
    }

    /**
     * Six 0xAARRGGBB colors, passed as longs, in the same order the native setter takes them.
     */
    private void setTmcRouteColors(long defaultColor, long smoothColor, long slowColor, long jamColor, long heavyJamColor, long altSmoothColor) {
        if (viewManager != null) {
            viewManager.setTMCRouteStatusColor(defaultColor, smoothColor, slowColor, jamColor, heavyJamColor, altSmoothColor);
        }
    }

    /**
     * Sets up, in order: the map and its listeners, the native managers, the gesture detector,
     * native init with screen density, then default widths, colors, annotations and the marker
     * bitmaps. Exceptions inside the first try are printed and setup continues.
     */
    private void initView(Context paramContext) {
        try {
            // When the context is an hj, its getBaseContext() result is stored instead, and every
            // later step uses that stored context.
            if (paramContext instanceof hj) {
                this.context = ((hj) paramContext).getBaseContext();
            } else {
                this.context = paramContext;
            }

            this.resources = hl.b(this.context);
            this.activity = hg.c(this.context);
            this.naviManager = AMapNavi.getInstance(this.context);

            this.handler = new MapHandler(this);
            // Built on the application context rather than the stored context.
            this.mapView = new TextureMapView(this.context.getApplicationContext());

            addView(this.mapView);
            this.mapView.setVisibility(View.VISIBLE);
            this.aMap = this.mapView.getMap();
            this.aMap.addOnMapLoadedListener(this);
            this.aMap.addOnCameraChangeListener(this);
            this.aMap.addOnMapTouchListener(this);
            this.aMap.addOnMarkerClickListener(this);
            this.aMap.addOnPolylineClickListener(this);
            this.aMap.addAMapAppResourceListener(this);
            this.aMap.addSignleClickInterceptorListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Created outside the try, so they exist even when map setup throws.
        this.viewManager = new AMapNaviCoreEyrieViewManager();
        this.naviCore = new com.amap.api.navi.core.a(this.context, this);

        // Must run before initNative, because it copies the assets into the directory that
        // initNative hands to the native side.
        initEyrie();

        // 创建用于处理单击、长按的GestureDetector.
        GestureListener gestureListener = new GestureListener();
        // Bound to a main-looper Handler, and fed only from onTouch, so taps and long presses are
        // detected on the map's touch stream.
        this.gestureDetector = new GestureDetector(this.context, gestureListener, new Handler(Looper.getMainLooper()));
        // 初始化一些参数
        this.aMap.setCustomRenderer(this);
        this.aMap.getUiSettings().setZoomControlsEnabled(false);
        this.aMap.setNaviLabelEnable(true, 10, 0);

        // 初始化 鹰眼相关 start
        boolean supportOpenGLES2 = hc.c();

        DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        // nativeInit receives the map's native engine ID, so the native view draws into the same
        // engine that backs this TextureMapView.
        initNative(displayMetrics.density, this.aMap.getNativeMapEngineID(), supportOpenGLES2);
        applyScreenScale(this.context.getResources().getDisplayMetrics().density);

        applyCarCompassRadius();
        applyVectorlineWidth();

        long defaultColor = 0xFF0091FFL;
        long smoothColor = 0xFF00BA1FL;
        long slowColor = 0xFFFFBA00L;
        long jamColor = 0xFFF31D20L;
        long heavyJamColor = 0xFFA8090BL;
        // The sixth color differs from smoothColor only when hc.c() is true. setTmcColors applies
        // the same rule to caller-supplied colors.
        long altSmoothColor = supportOpenGLES2 ? 0xFF018C69L : 0xFF00BA1FL;
        setTmcRouteColors(defaultColor, smoothColor, slowColor, jamColor, heavyJamColor, altSmoothColor);

        applyTmcStyle();
        // All annotation flags start on, so info markers and foot markers appear in showNaviPath
        // by default.
        setRouteAnnotation(true, true, true, true, true);
        setGreyAfterPassVisible(true);

        // Decoded from the Resources returned by hl.b, not from the context's own resources,
        // because the drawables come from the navi library's R.
        footPointBitmap = BitmapFactory.decodeResource(this.resources, R.drawable.amap_navi_foot_turnpoint);
        ferryBitmap = BitmapFactory.decodeResource(this.resources, R.drawable.amap_navi_bubble_car_ferry);

        Resources resources2 = hl.b(context);
        Bitmap bitmap81 = BitmapFactory.decodeResource(resources2, R.drawable.default_path_map_roadfacility_81);
        limitIcon81 = BitmapDescriptorFactory.fromBitmap(bitmap81);
        Bitmap bitmap82 = BitmapFactory.decodeResource(resources2, R.drawable.default_path_map_roadfacility_82);
        limitIcon82 = BitmapDescriptorFactory.fromBitmap(bitmap82);

        Bitmap bitmap4 = BitmapFactory.decodeResource(resources2, R.drawable.default_path_map_forbidden_4);
        forbiddenIcon4 = BitmapDescriptorFactory.fromBitmap(bitmap4);

        Bitmap bitmap0 = BitmapFactory.decodeResource(resources2, R.drawable.default_path_map_forbidden_0);
        forbiddenIcon0 = BitmapDescriptorFactory.fromBitmap(bitmap0);
        Bitmap bitmap1 = BitmapFactory.decodeResource(resources2, R.drawable.default_path_map_forbidden_1);
        forbiddenIcon1 = BitmapDescriptorFactory.fromBitmap(bitmap1);
        Bitmap bitmap2 = BitmapFactory.decodeResource(resources2, R.drawable.default_path_map_forbidden_2);
        forbiddenIcon2 = BitmapDescriptorFactory.fromBitmap(bitmap2);
        Bitmap bitmap3 = BitmapFactory.decodeResource(resources2, R.drawable.default_path_map_forbidden_3);
        forbiddenIcon3 = BitmapDescriptorFactory.fromBitmap(bitmap3);

        Bitmap bitmapClose = BitmapFactory.decodeResource(resources2, R.drawable.default_layer_texture_roadclose_normal);
        roadCloseIcon = BitmapDescriptorFactory.fromBitmap(bitmapClose);

    }

    /**
     * Copies an asset tree recursively into filesDir/dir. A non-empty list() result is treated as
     * a directory: it is created and each child is recursed into. An empty result is treated as a
     * file and copied in 1024-byte chunks, overwriting any existing file. For example,
     * "horusAssets/x" becomes filesDir/horusAssets/x. Errors are printed and end that branch only.
     */
    private void copyAssetsDir(Context paramContext, String assetPath, String dir) {
        System.currentTimeMillis();
        try {
            String[] localString = paramContext.getAssets().list(assetPath);
            // An empty asset directory also lists as zero entries, so it takes the file branch,
            // and the open fails into the catch.
            if (localString.length > 0) {
                File file = new File(paramContext.getFilesDir(), dir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                int i = localString.length;
                for (int j = 0; j < i; j++) {
                    String str = localString[j];
                    if (!assetPath.equals(""))
                        copyAssetsDir(paramContext, assetPath + File.separator + str, dir + File.separator + str);
                    else {
                        copyAssetsDir(paramContext, str, dir + File.separator + str);
                    }
                }
                return;
            }
            // `dir` may start with a separator, as in "/horusAssets". File(parent, child) still
            // resolves it under filesDir.
            File file = new File(paramContext.getFilesDir(), dir);
            try (InputStream inputStream = paramContext.getAssets().open(assetPath);
                 FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                byte[] arrayOfByte = new byte[1024];
                int temp = 0;
                while ((temp = inputStream.read(arrayOfByte)) != -1) {
                    fileOutputStream.write(arrayOfByte, 0, temp);
                }
                fileOutputStream.flush();
                inputStream.close();
                fileOutputStream.close();
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener hears only real changes, because changeShowMode returns false when the mode is
     * already set.
     */
    private void dispatchShowMode(int mode) {
        if (changeShowModeCheck(mode) && this.listener != null) {
            this.listener.onShowModeChanged(mode);
        }
    }

    private boolean changeShowModeCheck(int mode) {
        return changeShowMode(mode);
    }

    /**
     * Returns true only when the mode changed. The recovery timer and the scale controls are
     * updated even when the mode does not change.
     */
    private boolean changeShowMode(int mode) {
        // 设置自动切换为普通状态
        if (mode != 1 && autoRecoverEnabled) {
            // Rescheduling on every call pushes the recovery later. Example with the 7000 ms
            // delay: a touch at 0 s sets mode 3 and schedules recovery at 7 s; a touch at 5 s
            // removes that message and schedules it for 12 s. Nothing is scheduled while
            // getNaviType() returns -1. Mode 1 with auto-recover enabled leaves any pending
            // message in place.
            this.handler.removeMessages(1001);
            if (this.naviManager.getNaviType() != -1) {
                this.handler.sendEmptyMessageDelayed(1001, this.autoRecoverDelay);
            }
        } else if (!autoRecoverEnabled && this.handler.hasMessages(1001)) {
            this.handler.removeMessages(1001);
        }

        // The scale bar is shown only for mode 3, and setScaleControlsVisible hides it again after
        // 1000 ms.
        setScaleControlsVisible(mode == 3);
        if (this.showMode == mode) {
            return false;
        }
        this.showMode = mode;
        applyShowMode(mode);
        // The mode is stored and sent to the native side regardless, but the camera update and the
        // viewListeners wait on a valid engine type.
        if (-1 != this.naviManager.getEngineType()) {
            updateCamera();
            for (AMapNaviViewListener listener : viewListeners) {
                listener.onNaviViewShowMode(mode);
            }
        }
        return true;
    }

    /**
     * Reports the new mode to the native view manager, which draws according to it.
     */
    private void applyShowMode(int mode) {
        if (viewManager != null) {
            viewManager.switchShowMode(mode);
        }
    }

    // 初始化鹰眼相关
    private void initEyrie() {
        // A new eyrieManager is created for every view, but the JSON parsing and the asset copy
        // run only while the static map is empty, so only the first view in the process copies
        // assets.
        try {
            this.eyrieManager = new AMapNaviCoreEyrieManager();
            // The map is filled key by key. If parseInt throws on a non-numeric key, the catch
            // leaves it partly filled, and later views then skip this block.
            if (resourceNames.size() == 0) {
                String urlJson = eyrieManager.getResourceIdImageJson();
                JSONObject jsonObject = new JSONObject(urlJson);
                //地图资源ID映射文件名称
                Iterator<String> iterator = jsonObject.keys();
                String key = null;
                String resUrl = null;
                while (iterator.hasNext()) {
                    key = iterator.next();
                    resUrl = jsonObject.getString(key).toLowerCase();
                    resourceNames.put(Integer.parseInt(key), resUrl);
                }
                // Copies into filesDir/horusAssets, the same directory initNative passes as the
                // asset path.
                copyAssetsDir(this.context, "horusAssets", "/horusAssets");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void applyTmcStyle() {
        if (viewManager != null)
            viewManager.setTMCStyle(0xFFD1D1D1L, 3, 35, 35, 3, 31, 19);
    }

    private void applyVectorlineWidth() {
        if (viewManager != null) {
            viewManager.setVectorlineWidth(2);
        }
    }

    /**
     * Zoom is applied only when auto-change zoom is off, and the cache is updated only in that
     * case. Tilt is cached whenever it differs. The camera moves only while showMode is 1.
     * Exceptions are printed and reported through nm.c.
     */
    private void updateCamera() {
        try {
            int zoom = viewOptions.getZoom();
            // Example: the first call has zoomLevel = Integer.MAX_VALUE and an option zoom of 17.
            // They differ, so with auto zoom off zoomLevel becomes 17 and the camera zooms to 17
            // if the view is in mode 1.
            if (zoom != zoomLevel) {
                if (!viewOptions.isAutoChangeZoom()) {
                    zoomLevel = viewOptions.getZoom();
                    if (showMode == 1) {
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
                    }
                }
            }
            // Tilt does not depend on auto zoom, so a changed tilt always updates tiltAngle, even
            // outside mode 1.
            int tilt = viewOptions.getTilt();
            if (tilt != tiltAngle) {
                tiltAngle = viewOptions.getTilt();
                if (showMode == 1) {
                    aMap.moveCamera(CameraUpdateFactory.changeTilt(tilt));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            nm.c(e, "EyrieView", "changeCamera");
        }
    }

    /**
     * Activation is idempotent. A second call while animating returns without passing the native
     * map controller pointer again.
     */
    private void activateMap() {
        // The lock is the class object, so activation and deactivation are serialized across all
        // instances, not just this one.
        synchronized (EyrieNaviView.class) {
            if (animating) {
                return;
            } else {
                long ptr = this.aMap.getNativeMapController();
                activateView(ptr);
                animating = true;
            }
        }
    }

    private void activateView(long activePtr) {
        if (this.viewManager != null) {
            this.viewManager.activate(activePtr);
        }
    }

    /**
     * Does nothing unless the view is active, so pauseMap followed by destroyView deactivates only
     * once.
     */
    private void deactivateMap() {
        synchronized (EyrieNaviView.class) {
            if (animating) {
                deactivateView();
                animating = false;
            }
        }
    }

    private void deactivateView() {
        if (this.viewManager != null) {
            this.viewManager.deactivate();
        }
    }

    private void applyPagePadding(CoreMapViewPadding coreMapViewPadding) {
        if (this.viewManager != null) {
            this.viewManager.setPagePadding(coreMapViewPadding);
        }
    }

    private void applyEaglePosition(float x, float y) {
        if (this.viewManager != null) {
            this.viewManager.setEaglePosition(x, y);
        }
    }

    private void applyScreenScale(float scale) {
        if (this.viewManager != null) {
            this.viewManager.setScreenScale(scale);
        }
    }

    /**
     * Reached through message 1002 on the main thread. It is ignored unless the view is active.
     */
    private void beginAnimationTask() {
        if (animating) {
            if (viewManager != null) {
                viewManager.beginAnimationTask();
            }
        }
    }

    /**
     * Reached through message 1003. The same animating gate means a begin that arrived before
     * activation has no matching end.
     */
    private void endAnimationTask() {
        if (animating) {
            if (viewManager != null) {
                viewManager.endAnimationTask();
            }
        }
    }

    private void applyCarCompassRadius() {
        if (this.viewManager != null) {
            this.viewManager.setCarCompassRadius(48);
        }
    }

    private void setNightMode(boolean isNight) {
        if (this.viewManager != null) {
            this.viewManager.updateMapViewIsNight(isNight);
        }
    }

    private void setCameraImage(int imageID, byte[] data, int size, float width, float height) {
        if (this.viewManager != null) {
            this.viewManager.setCustomCameraImage(imageID, data, size, width, height);
        }
    }

    /**
     * getRequestedOrientation() == 0 is SCREEN_ORIENTATION_LANDSCAPE, and configuration
     * orientation 2 is ORIENTATION_LANDSCAPE. If there is no activity, or the activity is
     * portrait, the context's configuration is checked. Any exception yields false.
     */
    private boolean isLandscape() {
        try {
            // Both conditions are tested against the activity, so a requested landscape counts
            // even before the configuration changes.
            if ((this.activity != null) && (this.activity.getRequestedOrientation() == 0 || this.activity.getResources().getConfiguration().orientation == 2)) {
                return true;
            } else if (this.context != null && this.context.getResources().getConfiguration().orientation == 2) {
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }

        return false;
    }

    private void applyScreenAnchor(float x, float y) {
        if (this.viewManager != null) {
            this.viewManager.updateMapViewScreenAnchor(x, y);
        }
    }

    private void applyMapViewPadding(CoreMapViewPadding paramCoreMapViewPadding) {
        if (this.viewManager != null) {
            this.viewManager.updateMapViewPadding(paramCoreMapViewPadding);
        }
    }

    /**
     * Incident types 0 to 3 all use roadCloseIcon, and other types add nothing. The info object is
     * attached so marker-click handlers can read it back.
     */
    private void addTrafficIncidentMarker(final AMapTrafficIncidentInfo marker) {
        int type = marker.getType();
        BitmapDescriptor descriptor = null;
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
                descriptor = roadCloseIcon;
                break;
        }
        // Info markers are checked when the marker would be added, so a later setRouteAnnotation
        // call does not affect markers already on the map.
        if(descriptor != null && showInfoMarkers) {
            LatLng latLng = new LatLng(marker.getLatitude(), marker.getLongitude());
            Marker addMarker = addMarker(descriptor, latLng);
            addMarker.setObject(marker);
        }
    }

    private void addTrafficIncidentMarkers(List<AMapTrafficIncidentInfo> trafficIncidentInfo) {
        for (AMapTrafficIncidentInfo info : trafficIncidentInfo) {
            addTrafficIncidentMarker(info);
        }
    }

    /**
     * Only limit types 81 and 82 have icons; other types are skipped silently.
     */
    private void addLimitMarker(final AMapNaviLimitInfo marker) {
        int type = marker.type;
        BitmapDescriptor descriptor = null;
        switch (type) {
            case 81:
                descriptor = limitIcon81;
                break;
            case 82:
                descriptor = limitIcon82;
                break;
        }
        if(descriptor != null && showInfoMarkers) {
            LatLng latLng = new LatLng(marker.latitude, marker.longitude);
            Marker addMarker = addMarker(descriptor, latLng);
            addMarker.setObject(marker);
        }
    }

    private void addLimitMarkers(List<AMapNaviLimitInfo> infoList) {
        for (int i = 0; i < infoList.size(); i++) {
            AMapNaviLimitInfo limitInfo = infoList.get(i);
            addLimitMarker(limitInfo);
        }
    }

    /**
     * Forbidden types 0 to 4 map to their own icons; any other type is skipped.
     */
    private void addForbiddenMarker(final AMapNaviForbiddenInfo marker) {
        int type = marker.forbiddenType;
        BitmapDescriptor descriptor = null;
        switch (type) {
            case 0:
                descriptor = forbiddenIcon0;
                break;
            case 1:
                descriptor = forbiddenIcon1;
                break;
            case 2:
                descriptor = forbiddenIcon2;
                break;
            case 3:
                descriptor = forbiddenIcon3;
                break;
            case 4:
                descriptor = forbiddenIcon4;
                break;
        }
        if(descriptor != null && showInfoMarkers) {
            LatLng latLng = new LatLng(marker.latitude, marker.longitude);
            Marker addMarker = addMarker(descriptor, latLng);
            addMarker.setObject(marker);
        }
    }

    private void addForbiddenMarkers(List<AMapNaviForbiddenInfo> infoList) {
        for (int i = 0; i < infoList.size(); i++) {
            AMapNaviForbiddenInfo forbiddenInfo = infoList.get(i);
            addForbiddenMarker(forbiddenInfo);
        }
    }

    /**
     * Anchored at the icon center, and recorded in `markers` so clearMarkers can remove it.
     */
    private Marker addMarker(BitmapDescriptor descriptor, LatLng latLng) {
        Marker addMarker = this.aMap.addMarker(new MarkerOptions().position(latLng).anchor(0.5F, 0.5F).icon(descriptor));
        addMarker.setVisible(true);
        markers.add(addMarker);
        return addMarker;
    }

    /**
     * Returns false when there is no view manager. Otherwise it returns the manager's own result.
     */
    public final boolean setOverlayData(String paramString) {
        if (this.viewManager != null) {
            return this.viewManager.setCommonOverlayData(paramString);
        }
        return false;
    }

    public final void setTrafficEnabled(boolean trafficEnabled) {
        try {
            this.viewOptions.setTrafficLine(trafficEnabled);
            this.aMap.setTrafficEnabled(trafficEnabled);
        } catch (Throwable e) {
            e.printStackTrace();
            nm.c(e, "EyrieView", "setTrafficLine");
        }
    }

    /**
     * Returns whether (x, y) hit the eagle map, and also switches modes. A hit toggles between 2
     * and 1, and a miss requests 3. Example: in mode 1, a tap on the eagle map gives 2; the next
     * tap gives 1. With the eagle map disabled, nothing changes and false is returned.
     */
    private boolean handleEagleMapClick(float x, float y) {
        if (eagleMapEnabled) {
            boolean hit = this.isEagleMapClick(x, y);
            int nextMode = 3;
            if (hit) {
                // Any mode other than 2, including 3, goes to 2 on a hit.
                nextMode = showMode != 2 ? 2 : 1;
            }
            dispatchShowMode(nextMode);
            return hit;
        }
        return false;
    }

    public final boolean isEagleMapClick(float x, float y) {
        if (viewManager != null) {
            return this.viewManager.isClickEagleMap(x, y);
        }
        return false;
    }

    public final void clickAt(float x, float y) {
        if (viewManager != null) {
            viewManager.onClick(x, y);
        }
    }

    public final void longPressAt(float paramFloat1, float paramFloat2) {
        if (this.viewManager != null) {
            this.viewManager.onLongPress(paramFloat1, paramFloat2);
        }
    }

    /**
     * The native custom image for the URL is tried first. If it yields no bytes, the request goes
     * to gq.a. The callback then gets success when the item has a positive size and failure
     * otherwise. A null param or null callback returns without answering.
     */
    @Override
    public void onRequest(AMapAppRequestParam param) {
        if (param == null || param.getCallback() == null) {
            return;
        }

        ResourceCallback callback = param.getCallback();
        AMapAppResourceItem item = new AMapAppResourceItem();
        // A native texture fills the item as premultiplied RGBA-style data at scale 1 and resource
        // type 1, with its size set to the byte length.
        if (param.getUrl() != null && viewManager != null) {
            CoreTexture result = viewManager.getCustomImage(param.getUrl());
            if (result != null && callback != null) {
                item.setData(result.data);
                item.setImageWidth(result.width);
                item.setImageHeight(result.height);
                item.setSize(result.data.length);
                item.setPreAlpha(true);
                item.setImageScale(1.0F);
                item.setResourceType(1);
            }
        }
        // Checking the size rather than `result` also sends a zero-length native texture to the
        // fallback.
        if (item.getSize() <= 0) {
            item = gq.a(context, param);
        }
        if (item.getSize() > 0) {
            callback.callSuccess(item);
        } else {
            callback.callFailed(param.getUrl());
        }
    }

    /**
     * The Java-side flags change only when a view manager exists. They also decide whether
     * showNaviPath adds markers later.
     */
    public final void setRouteAnnotation(boolean showAnnotation, boolean showFootMarker, boolean showInfoMarker, boolean showSignMarker, boolean showStatusMarker) {
        if (this.viewManager != null) {
            this.showAnnotations = showAnnotation;
            this.showFootMarkers = showFootMarker;
            this.showInfoMarkers = showInfoMarker;
            this.showSignMarkers = showSignMarker;
            this.showStatusMarkers = showStatusMarker;
            this.viewManager.setShowRouteAnnotation(showAnnotation, showFootMarker, showInfoMarker, showSignMarker, showStatusMarker);
        }
    }

    @Override
    public void OnMapReferencechanged() {

    }

    /**
     * A static class holding a WeakReference, so queued or delayed messages do not keep a
     * discarded view alive. Messages that arrive after the view is collected are dropped.
     */
    public static final class MapHandler extends Handler {

        private static final int UPDATE_SCALE_CONTROLOR_VISIBLE = 1005;
        private static final int HANDLE_DRAW_FRAME = 1004;
        private static final int DELAY_END_ANIMATION = 1003;
        private static final int DELAY_BEGIN_ANIMATION = 1002;
        private static final int DELAY_RECOVER_SHOW_MODE = 1001;

        /**
         * Cleared by the garbage collector once nothing else references the view. handleMessage
         * checks this before each dispatch.
         */
        public WeakReference<EyrieNaviView> viewRef;

        public MapHandler(EyrieNaviView view) {
            super(Looper.getMainLooper());
            viewRef = new WeakReference<>(view);
        }

        /**
         * Exceptions from any message are printed and swallowed, so one failing task does not stop
         * later messages.
         */
        @Override
        public final void handleMessage(Message msg) {
            try {
                EyrieNaviView mapView = viewRef.get();
                if (null == mapView) {
                    return;
                }

                // 1001 returns to mode 1 through dispatchShowMode, so the listener is notified.
                // 1004 runs the per-frame native tasks, and 1005 hides the scale bar.
                switch (msg.what) {
                    case DELAY_RECOVER_SHOW_MODE:
                        requestShowMode(mapView, 1);
                        break;
                    case DELAY_BEGIN_ANIMATION:
                        triggerBeginAnimation(mapView);
                        break;
                    case DELAY_END_ANIMATION:
                        triggerEndAnimation(mapView);
                        break;
                    case HANDLE_DRAW_FRAME:
                        mapView.performFrameTasks();
                        break;
                    case UPDATE_SCALE_CONTROLOR_VISIBLE:
                        mapView.setScaleControlsVisible(false);
                        break;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static bridges so MapHandler and GestureListener can reach the private mode and animation
     * methods.
     */
    public static void requestShowMode(EyrieNaviView paramEyrieNaviView, int paramInt) {
        paramEyrieNaviView.dispatchShowMode(paramInt);
    }

    public static void triggerBeginAnimation(EyrieNaviView paramEyrieNaviView) {
        paramEyrieNaviView.beginAnimationTask();
    }

    public static void triggerEndAnimation(EyrieNaviView paramEyrieNaviView) {
        paramEyrieNaviView.endAnimationTask();
    }


    public static TextureMapView getMapView(EyrieNaviView paramEyrieNaviView) {
        return paramEyrieNaviView.mapView;
    }

    public static AMap getMapOf(EyrieNaviView paramEyrieNaviView) {
        return paramEyrieNaviView.aMap;
    }

    public static boolean isEagleMapEnabled(EyrieNaviView paramEyrieNaviView) {
        return paramEyrieNaviView.eagleMapEnabled;
    }

    /**
     * Not a pure query: it calls handleEagleMapClick, which also changes the show mode.
     */
    public static boolean isEagleMapHit(EyrieNaviView paramEyrieNaviView, float paramFloat1, float paramFloat2) {
        return paramEyrieNaviView.handleEagleMapClick(paramFloat1, paramFloat2);
    }

    /**
     * Only onDown, onLongPress and onSingleTapConfirmed act. Every callback returns false, so the
     * detector never claims an event.
     */
    public final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public final boolean onDoubleTap(MotionEvent paramMotionEvent) {
            return false;
        }

        @Override
        public final boolean onDoubleTapEvent(MotionEvent paramMotionEvent) {
            return false;
        }

        @Override
        public final boolean onDown(MotionEvent paramMotionEvent) {
            // This repeats the mode-3 request onTouch already makes for the same down event. The
            // second call only reschedules the recovery timer.
            if (isEagleMapEnabled(EyrieNaviView.this) && !isEagleMapClick(paramMotionEvent.getX(), paramMotionEvent.getY())) {
                requestShowMode(EyrieNaviView.this, 3);
            }
            return false;
        }

        @Override
        public final boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
            return false;
        }

        @Override
        public final void onLongPress(MotionEvent paramMotionEvent) {
            longPressAt(paramMotionEvent.getX(), paramMotionEvent.getY());
        }

        @Override
        public final boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
            return false;
        }

        @Override
        public final void onShowPress(MotionEvent paramMotionEvent) {

        }

        @Override
        public final boolean onSingleTapConfirmed(MotionEvent paramMotionEvent) {
            // A tap that lands on the eagle map has already toggled the mode inside isEagleMapHit
            // and is not sent on as a click.
            if (!EyrieNaviView.isEagleMapHit(EyrieNaviView.this, paramMotionEvent.getX(), paramMotionEvent.getY())) {
                clickAt(paramMotionEvent.getX(), paramMotionEvent.getY());
            }
            return false;
        }

        @Override
        public final boolean onSingleTapUp(MotionEvent paramMotionEvent) {
            return false;
        }

    }

    /**
     * Without hc.c(), the sixth color is replaced by smoothColor, matching the default in
     * initView.
     */
    public final void setTmcColors(int defaultColor, int smoothColor, int slowColor, int jamColor, int heavyJamColor, int altSmoothColor) {
        if (hc.c()) {
            setTmcRouteColors(defaultColor, smoothColor, slowColor, jamColor, heavyJamColor, altSmoothColor);
        } else {
            setTmcRouteColors(defaultColor, smoothColor, slowColor, jamColor, heavyJamColor, smoothColor);
        }
    }

    /**
     * toggleShowMode first takes the view out of mode 1, which starts recovery, so the user's zoom
     * is not overridden at once. The scale bar is shown for 1000 ms during the animation.
     */
    public final void zoomInMap() {
        try {
            toggleShowMode();
            setScaleControlsVisible(true);
            aMap.animateCamera(CameraUpdateFactory.zoomIn());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void zoomOutMap() {
        try {
            toggleShowMode();
            setScaleControlsVisible(true);
            aMap.animateCamera(CameraUpdateFactory.zoomOut());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Showing the scale bar schedules message 1005, which hides it after 1000 ms. Any call first
     * removes a pending 1005, so repeated calls extend the time shown, and the hide from 1005 also
     * clears it.
     */
    public final void setScaleControlsVisible(boolean visible) {
        if (aMap != null && aMap.getUiSettings() != null) {
            aMap.getUiSettings().setScaleControlsEnabled(visible);
            // Removed on both paths, so a hide request cancels an earlier scheduled hide.
            this.handler.removeMessages(1005);
            if (visible) {
                this.handler.sendEmptyMessageDelayed(1005, 1000);
            }
        }
    }

    /**
     * The options object is stored by reference. Later setZoomLevel and setTiltAngle calls modify
     * that same object.
     */
    public final void setViewOptions(AMapNaviViewOptions options) {
        if (options == null) {
            return;
        }
        this.viewOptions = options;
        updateCamera();
    }


    /**
     * Combines the caller's inset rect and screen size with the stored anchor ratios, so
     * setMapRatio should come first for new ratios to apply here.
     */
    public final void setMapViewPadding(Rect padding, int width, int height) {
        CoreMapViewPadding coreMapViewPadding = new CoreMapViewPadding();
        coreMapViewPadding.paddingLeft = padding.left;
        coreMapViewPadding.paddingTop = padding.top;
        coreMapViewPadding.paddingRight = padding.right;
        coreMapViewPadding.paddingBottom = padding.bottom;
        coreMapViewPadding.widthProjectRatio = mapRatioX;
        coreMapViewPadding.heightProjectRatio = mapRatioY;

        coreMapViewPadding.screenWidth = width;
        coreMapViewPadding.screenHeight = height;
        applyMapViewPadding(coreMapViewPadding);
    }

    /**
     * Computes a type-1 frame from the view width and height using hg.a offsets. The top and
     * bottom offsets are chosen by orientation, and left is w minus two offsets.
     */
    private void updateWidgetFrame(boolean isLandscape, int w, int h) {
        int right = hg.a(this.context, 13);
        int left = w - right - hg.a(this.context, 15);
        int top;
        int bottom;
        if (isLandscape) {
            top = hg.a(this.context, 33);
            bottom = h - hg.a(this.context, 154);
        } else {
            top = hg.a(this.context, 140);
            bottom = h - hg.a(this.context, 350);
        }

        setWidgetFrame(1, left, top, right, bottom);
    }

    /**
     * The frame is the cross-widget frame (type 4) with a fixed 60-unit width and height from
     * hg.a. Its position depends on orientation and full-screen state.
     */
    public final void updateCrossFrame(boolean isLandscape, boolean isFullScreen, int w, int h) {
        int width = hg.a(this.context, 60);
        int height = hg.a(this.context, 60);
        int left;
        int top;
        if (isLandscape) {
            if (!isFullScreen) {
                Rect rect = this.viewOptions.getEyrieCrossVertical();
                // With no vertical cross rect, it uses the default bottom from updateEyrieCross in
                // portrait. Example: for h = 2000 that is 800 minus hg.a(context, 1).
                int crossBottom = rect != null ? rect.bottom : (int) (h * 0.4) - hg.a(this.context, 1);
                left = hg.a(this.context, 11);
                top = hg.a(this.context, 60) + crossBottom;
            } else {
                left = hg.a(this.context, 14) + w / 2;
                top = hg.a(this.context, 20);
            }
        } else {
            if (!isFullScreen) {
                left = hg.a(this.context, 11);
                top = hg.a(this.context, 134);
            } else {
                left = hg.a(this.context, 194);
                top = hg.a(this.context, 20);
            }
        }
        setWidgetFrame(4, left, top, width, height);
    }

    /**
     * Returns early when the cross display option is off. A caller-set rect for the current
     * orientation wins; otherwise the default frame is computed from w and h.
     */
    public final void updateEyrieCross(boolean isLandscape, int w, int h) {
        if (!this.viewOptions.isEyrieCrossDisplay()) {
            return;
        }
        Rect rect;
        if (isLandscape) {
            rect = this.viewOptions.getEyrieCrossLandscape();
        } else {
            rect = this.viewOptions.getEyrieCrossVertical();
        }
        int left;
        int top;
        int right;
        int bottom;
        // The rect's four edges are passed as they are, with no clamping to the view size.
        if (rect != null) {
            left = rect.left;
            top = rect.top;
            right = rect.right;
            bottom = rect.bottom;
        } else {
            // The landscape default covers roughly the left half (right = w/2 plus an offset). The
            // portrait default ends at 40% of the height; for example, h = 2000 gives bottom = 800
            // minus hg.a(context, 1).
            if (isLandscape) {
                left = hg.a(this.context, 4);
                top = hg.a(this.context, 81);
                right = hg.a(this.context, 2) + w / 2;
                bottom = h - hg.a(this.context, 82);
            } else {
                left = hg.a(this.context, 5);
                top = hg.a(this.context, 50);
                right = w - hg.a(this.context, 10);
                bottom = (int) (h * 0.4) - hg.a(this.context, 1);
            }
        }
        setWidgetFrame(3, left, top, right, bottom);
    }

    /**
     * PNG is lossless, so the quality argument of 100 does not change the output. The bytes are
     * the encoded file, not raw pixels.
     */
    public static byte[] toPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Runs on the GL thread once per frame. Posting 1004 moves performFrameTasks onto the main
     * thread.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        handler.sendEmptyMessage(1004);
    }

    @Override
    public void onSurfaceChanged(GL10 paramGL10, int paramInt1, int paramInt2) {

    }

    @Override
    public void onSurfaceCreated(GL10 paramGL10, EGLConfig paramEGLConfig) {

    }

    /**
     * Skipped until onMapLoaded activates the view, and again after deactivation.
     */
    public final void performFrameTasks() {
        if (animating) {
            if (viewManager != null) {
                viewManager.performTasksBeforeFrameRendering();
            }
        }
    }

    /**
     * Returning true means the map skips its own single-click handling for eagle-map taps, leaving
     * the GestureListener to toggle the mode.
     */
    @Override
    public boolean isInterceptorSignleClick(MotionEvent paramMotionEvent) {
        return eagleMapEnabled && isEagleMapClick(paramMotionEvent.getX(), paramMotionEvent.getY());
    }

    /**
     * If any remove() throws, the list is not cleared, and the same markers are tried again on the
     * next call.
     */
    public final void clearMarkers() {
        try {
            for (Marker marker : markers) {
                marker.remove();
            }
            markers.clear();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds markers only. Earlier markers stay, so clearMarkers is needed before showing a
     * different path. naviPath must be non-null.
     */
    public final void showNaviPath(AMapNaviPath naviPath) {
        if (naviPath.getLimitInfos() != null) {
            addLimitMarkers(naviPath.getLimitInfos());
        }
        if (naviPath.getForbiddenInfos() != null) {
            addForbiddenMarkers(naviPath.getForbiddenInfos());
        }
        if (naviPath.getTrafficIncidentInfo() != null) {
            addTrafficIncidentMarkers(naviPath.getTrafficIncidentInfo());
        }

        // The foot-point marker needs the point, the decoded bitmap and showFootMarkers all
        // present.
        NaviLatLng naviLatLng = naviPath.getCarToFootPoint();
        if (naviLatLng != null && footPointBitmap != null && showFootMarkers) {
            LatLng latLng = hg.a(naviLatLng, true);
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(footPointBitmap);
            addMarker(bitmapDescriptor, latLng);
        }
        // Each ferry point gets its own marker and its own descriptor from the same bitmap.
        List<NaviLatLng> fairWayPointList = naviPath.getCarToFairwayPointList();
        if (fairWayPointList != null && ferryBitmap != null && showFootMarkers) {
            for (NaviLatLng naviLatLng2 : fairWayPointList) {
                LatLng latLng2 = hg.a(naviLatLng2, true);
                BitmapDescriptor bitmapDescriptor2 = BitmapDescriptorFactory.fromBitmap(ferryBitmap);
                addMarker(bitmapDescriptor2, latLng2);
            }
        }
    }

    /**
     * Takes effect at the next changeShowMode call. A 1001 message that is already queued keeps
     * its old delay.
     */
    public final void setAutoRecover(boolean enable, long delay) {
        this.autoRecoverEnabled = enable;
        this.autoRecoverDelay = delay;
    }

    /**
     * The stored bounds also let onLayout resend this frame after a size change instead of
     * computing the default.
     */
    public final void setWidgetBounds(int left, int top, int right, int bottom) {
        widgetLeft = left;
        widgetTop = top;
        widgetRight = right;
        widgetBottom = bottom;
        setWidgetFrame(1, left, top, right, bottom);
    }

    /**
     * Guarded by `paused`, so repeated calls deactivate only once.
     */
    public final void pauseMap() {
        try {
            if (!paused) {
                paused = true;
                deactivateMap();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Does its work only when the size changes. It repositions the eagle map, resends the widget
     * frame, then recomputes the cross frame. Errors are printed and reported through nm.c.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        try {
            // Comparing with the stored size skips the native updates on layout passes that keep
            // the same dimensions.
            if (viewHeight != getHeight() || viewWidth != getWidth()) {
                viewHeight = getHeight();
                viewWidth = getWidth();
                // The footer margin is chosen by orientation. Example: at 1080x1920 in portrait,
                // the eagle map goes to x = 1065 and y = 1920 minus navi_below_margin_footer in
                // pixels.
                int l = (int) resources.getDimension(isLandscape() ? R.dimen.drive_common_margin_small : R.dimen.navi_below_margin_footer);
                applyEaglePosition(viewWidth - 15, viewHeight - l);
                // A single negative bound is enough to fall back to the computed default frame.
                if (widgetLeft < 0 || widgetTop < 0 || widgetRight < 0 || widgetBottom < 0) {
                    updateWidgetFrame(isLandscape(), viewWidth, viewHeight);
                } else {
                    setWidgetFrame(1, widgetLeft, widgetTop, widgetRight, widgetBottom);
                }

                // Also skipped inside updateEyrieCross when the cross display option is off.
                updateEyrieCross(isLandscape(), viewWidth, viewHeight);

            }
        } catch (Throwable e) {
            e.printStackTrace();
            nm.c(e, "AMapNaviView", "onLayout(boolean changed, int left, int top, int right, int bottom)");
        }
    }

    /**
     * The clicked marker's attached object, when one was set, is the info item passed to
     * addMarker's caller.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (listener != null) {
            return listener.onMarkerClick(marker);
        }
        return false;
    }

    /**
     * Forwards resume to the TextureMapView and marks the whole navi core as foreground.
     */
    public final void resumeView() {
        try {
            mapView.onResume();
            appInForeground = true;
            AMapNaviCoreManager.setTheAppInForeground(true);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Must receive the host's saved-state bundle before resumeView so the TextureMapView is
     * created first.
     */
    public final void onCreateMap(final Bundle paramBundle) {
        try {
            this.mapView.onCreate(paramBundle);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void onSaveMapState(Bundle paramBundle) {
        try {
            this.mapView.onSaveInstanceState(paramBundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors resumeView. It does not deactivate the native view; pauseMap does that.
     */
    public final void pauseView() {
        try {
            this.mapView.onPause();
            this.appInForeground = false;
            AMapNaviCoreManager.setTheAppInForeground(false);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCameraChange(CameraPosition paramCameraPosition) {
        if (this.listener != null) {
            this.listener.onCameraChange(paramCameraPosition);
        }
    }

    /**
     * Forwards the event to the native view, the gesture detector and the listener in that order,
     * after any show-mode change.
     */
    @Override
    public void onTouch(MotionEvent paramMotionEvent) {
        // Called with the activity, the map and the raw event before any other handling.
        hg.a(this.activity, this.aMap, paramMotionEvent);
        // 5 is the default for every action other than down (0), up (1) and cancel (3), so moves
        // and pointer events all arrive as 5.
        int action = 5;
        if (paramMotionEvent.getAction() == 0) {
            action = 0;
        } else if (1 == paramMotionEvent.getAction()) {
            action = 1;
        } else if (3 == paramMotionEvent.getAction()) {
            action = 3;
        }
        // Every touch outside the eagle map, including each move event, requests mode 3 and so
        // pushes recovery back again.
        if (eagleMapEnabled) {
            boolean bool = isEagleMapClick(paramMotionEvent.getX(), paramMotionEvent.getY());
            if (!bool){
                dispatchShowMode(3);
            }
        } else {
            dispatchShowMode(3);
        }
        // The native side gets raw view coordinates, the same ones used for the eagle-map hit
        // test.
        sendTouchEvent(paramMotionEvent.getX(), paramMotionEvent.getY(), action);
        gestureDetector.onTouchEvent(paramMotionEvent);
        if (listener != null) {
            listener.onTouch(paramMotionEvent);
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition paramCameraPosition) {
        if (listener != null) {
            listener.onCameraChangeFinish(paramCameraPosition);
        }
    }

    /**
     * Activation waits for the map to load, because activateMap needs the native map controller
     * pointer.
     */
    @Override
    public void onMapLoaded() {
        if (this.paused) {
            return;
        }
        activateMap();
        // Replays the stored cross setting now that animating is true, so setCrossEnabled can
        // reach the native side.
        setCrossEnabled(this.crossEnabled);
        if (listener != null) {
            listener.onMapLoaded();
        }
    }

    @Override
    public void onPolylineClick(Polyline paramPolyline) {
        if (listener != null) {
            listener.onPolylineClick(paramPolyline);
        }
    }

    /**
     * The value is always stored. The native side gets it only while animating; otherwise
     * onMapLoaded applies it later.
     */
    public final void setCrossEnabled(boolean b) {
        this.crossEnabled = b;
        if (viewManager != null && animating) {
            viewManager.setWidgetCrossEffective(b);
        }
    }

    /**
     * Teardown is posted to the main-thread handler, so it runs after any messages already queued.
     * The map is deactivated and the native side destroyed first. The handler queue is then emptied so no delayed
     * recovery, animation or frame message reaches the released view manager. Map listeners are
     * detached next, and the child map view is removed last.
     */
    public final void destroyView(final long engineId) {
        // Posting rather than running inline lets queued messages, such as a pending frame task,
        // run against the still-live native view first.
        this.handler.post(new Runnable() {

            @Override
            public final void run() {
                deactivateMap();
                destroyNative();
                if (EyrieNaviView.this.handler != null) {
                    EyrieNaviView.this.handler.removeCallbacksAndMessages(null);
                }
                if (getMapOf(EyrieNaviView.this) != null) {
                    getMapOf(EyrieNaviView.this).removeOnMapLoadedListener(EyrieNaviView.this);
                    getMapOf(EyrieNaviView.this).removeOnCameraChangeListener(EyrieNaviView.this);
                    getMapOf(EyrieNaviView.this).removeOnMapTouchListener(EyrieNaviView.this);
                    getMapOf(EyrieNaviView.this).removeOnMarkerClickListener(EyrieNaviView.this);
                    getMapOf(EyrieNaviView.this).removeOnPolylineClickListener(EyrieNaviView.this);
                    getMapOf(EyrieNaviView.this).removeAMapAppResourceListener(EyrieNaviView.this);
                    getMapOf(EyrieNaviView.this).removeSignleClickInterceptorListener(EyrieNaviView.this);
                }
                EyrieNaviView.this.removeAllViews();

                // The TextureMapView is destroyed only when the map still reports the engine ID
                // the caller passed; otherwise only the listeners and child views are dropped.
                if (getMapOf(EyrieNaviView.this).getNativeMapEngineID() == engineId) {
                    getMapView(EyrieNaviView.this).onDestroy();
                }
            }
        });
    }

    /**
     * After nativeDestroy the viewManager reference is still non-null, so later setters still call
     * into it.
     */
    public final void destroyNative() {
        if (viewManager != null) {
            viewManager.nativeDestroy();
        }
    }

    public final void applyTrackingMode(int trackingMode) {
        if (viewManager != null) {
            viewManager.switchTrackingMode(trackingMode);
        }
    }

    /**
     * Passes the engine ID and event ID to the listener unchanged.
     */
    public final void forwardEvent(long engineID, int eventId) {
        this.listener.onEyrieEvent(engineID, eventId);
    }

    /**
     * Does nothing when naviCore is null.
     */
    public final void setOnViewChangeListener(AbstractNaviView.OnViewChangeListener changeListener) {
        if (naviCore != null) {
            naviCore.setEyrieViewChangeListener(changeListener);
        }
    }

    public final void setTmcEnabled(boolean enabled) {
        if (viewManager != null) {
            viewManager.setWidgetTMCEffective(enabled);
        }
    }

    public final void setCameraVisible(boolean visible) {
        if (viewManager != null) {
            viewManager.setShowCamera(visible);
        }
    }

    public final void setSpeedEnabled(boolean enabled) {
        if (viewManager != null) {
            viewManager.setWidgetSpeedEffective(enabled);
        }
    }

    public final void setOverSpeedPulseEnabled(boolean enabled) {
        if (viewManager != null) {
            viewManager.setWidgetOverSpeedPulseEffective(enabled);
        }
    }

    /**
     * Stores the flag even when there is no view manager. With a manager, the eagle-map and TMC
     * widgets are kept mutually exclusive.
     */
    public final void setEagleMapEnabled(boolean enabled) {
        this.eagleMapEnabled = enabled;
        if (viewManager != null) {
            viewManager.setWidgetEagleMapffective(enabled);
            // Enabling the eagle map turns the TMC widget off, and disabling it turns TMC back on.
            setTmcEnabled(!enabled);
            if (enabled) {
                // The page padding carries only the view size, with other fields at their
                // defaults. Before the first layout, viewWidth and viewHeight are 0.
                CoreMapViewPadding coreMapViewPadding = new CoreMapViewPadding();
                coreMapViewPadding.screenWidth = viewWidth;
                coreMapViewPadding.screenHeight = viewHeight;
                applyPagePadding(coreMapViewPadding);

                int l = (int) resources.getDimension(isLandscape() ? R.dimen.drive_common_margin_small : R.dimen.navi_below_margin_footer);
                applyEaglePosition(viewWidth - 15, viewHeight - l);
            }
            try {
                // Runs once while hk.b is true, then clears it, so later enables skip it. Any
                // exception here is swallowed and does not affect the enable.
                if (enabled && hk.b) {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("EME", "SW");
                    hk.a(this.context, "O012", jSONObject);
                    hk.b = false;
                }
            } catch (Throwable th) {
            }

        }
    }

    public final void setCarVisible(boolean visible) {
        if (viewManager != null) {
            viewManager.setShowCar(visible);
        }
    }

    public final void setTrafficLightViewVisible(boolean visible) {
        if (viewManager != null) {
            viewManager.setShowTrafficLightView(visible);
        }
    }

    public final void setTrafficLightsVisible(boolean visible) {
        if (viewManager != null) {
            viewManager.setShowTrafficLights(visible);
        }
    }

    public final void setDriveCongestionVisible(boolean visible) {
        if (viewManager != null) {
            viewManager.setShowDriveCongestion(visible);
        }
    }

    public final void setLandscapeScreen(boolean landscape) {
        if (viewManager != null) {
            viewManager.setIsLandscapeScreen(landscape);
        }
    }

    public final void setAutoZoomEnabled(boolean enabled) {
        if (viewManager != null)
            viewManager.switchAutoZoomMapLevel(enabled);
    }

    public final void setMultipleBubblesVisible(boolean visible) {
        if (viewManager != null) {
            viewManager.setShowMultiplePathBubbles(visible);
        }
    }

    public final void setShowCameraDistance(boolean visible) {
        if (viewManager != null) {
            viewManager.setShowCameraDistance(visible);
        }
    }

    /**
     * Also resets the arrow width to 0 on each call while keeping the stored colors.
     */
    public final void setArrow3d(boolean enabled) {
        if (viewManager != null) {
            arrowStyle.is3d = enabled;
            arrowStyle.width = 0;
            viewManager.setRouteArrowStyle(arrowStyle);
        }
    }

    public final void setRouteVisible(boolean visible) {
        if (viewManager != null)
            viewManager.setShowRoute(visible);
    }

    public final void setTurnArrowVisible(boolean visible) {
        if (viewManager != null) {
            viewManager.setShowTurnArrow(visible);
        }
    }

    public final void setGreyAfterPassVisible(boolean visible) {
        if (viewManager != null) {
            viewManager.setShowGreyAfterPass(visible);
        }
    }

    /**
     * Listeners are kept in insertion order and notified in that order by changeShowMode.
     */
    public final void addViewListener(AMapNaviViewListener listener) {
        if (listener != null && !viewListeners.contains(listener)) {
            viewListeners.add(listener);
        }
    }

    public final void updateNaviPath() {
        if (viewManager != null) {
            viewManager.updateNaviPath();
        }
    }

    public final void setVectorlineVisible(boolean visible) {
        if (viewManager != null) {
            viewManager.setShowVectorline(visible);
        }
    }

    public final void setVectorlineColor(int color) {
        if (viewManager != null) {
            viewManager.setVectorlineColor(color);
        }
    }

    /**
     * Sends raw pixel bytes, not PNG, under eleven consecutive image IDs, 110986 through 110996,
     * all sharing one buffer. Null bitmaps are ignored.
     */
    public final void setCustomImages(Bitmap bitmap) {
        if (bitmap != null) {
            byte[] data;
            // getByteCount is the bitmap's full pixel size; for example a 64x64 ARGB_8888 bitmap
            // gives 64*64*4 = 16384 bytes, exactly filling the buffer.
            int size = bitmap.getByteCount();
            ByteBuffer buffer = ByteBuffer.allocate(size);
            bitmap.copyPixelsToBuffer(buffer);
            data = buffer.array();
            setCameraImage(110986, data, size, bitmap.getWidth(), bitmap.getHeight());
            setCameraImage(110987, data, size, bitmap.getWidth(), bitmap.getHeight());
            setCameraImage(110988, data, size, bitmap.getWidth(), bitmap.getHeight());
            setCameraImage(110989, data, size, bitmap.getWidth(), bitmap.getHeight());
            setCameraImage(110990, data, size, bitmap.getWidth(), bitmap.getHeight());
            setCameraImage(110991, data, size, bitmap.getWidth(), bitmap.getHeight());
            setCameraImage(110992, data, size, bitmap.getWidth(), bitmap.getHeight());
            setCameraImage(110993, data, size, bitmap.getWidth(), bitmap.getHeight());
            setCameraImage(110994, data, size, bitmap.getWidth(), bitmap.getHeight());
            setCameraImage(110995, data, size, bitmap.getWidth(), bitmap.getHeight());
            setCameraImage(110996, data, size, bitmap.getWidth(), bitmap.getHeight());
        }
    }

    // 以原始像素数据(非PNG)设置路线图片
    public final void setRouteTextureImage(Bitmap bitmap) {
        if (bitmap != null) {
            // The buffer is sized exactly to getByteCount, which copyPixelsToBuffer needs in order
            // to fit all pixels.
            int size = bitmap.getByteCount();
            ByteBuffer buffer = ByteBuffer.allocate(size);
            bitmap.copyPixelsToBuffer(buffer);
            setRouteImage(2, buffer.array(), size, bitmap.getWidth(), bitmap.getHeight());
        }
    }

    /**
     * Lane, destination, buffer, car and turn-arrow images are PNG-encoded first, so `size` is the
     * encoded length, not width*height*4.
     */
    public final void setLaneImage(Bitmap bitmap) {
        if (bitmap != null) {
            byte[] data = toPngBytes(bitmap);
            setRouteImage(5, data, data.length, bitmap.getWidth(), bitmap.getHeight());
        }
    }

    /**
     * Changes only the surface color in the shared arrowStyle, keeping the 3D flag, width and wall
     * color from earlier calls.
     */
    public final void setArrowSurfaceColor(int color) {
        if (viewManager != null) {
            arrowStyle.surfaceColor = color;
            viewManager.setRouteArrowStyle(arrowStyle);
        }
    }

    public final void setArrowWallColor(int color) {
        if (viewManager != null) {
            arrowStyle.wallColor = color;
            viewManager.setRouteArrowStyle(arrowStyle);
        }
    }

    public final void setDestinationImage(Bitmap bitmap) {
        if (bitmap != null) {
            byte[] data = toPngBytes(bitmap);
            setRouteImage(3, data, data.length, bitmap.getWidth(), bitmap.getHeight());
        }
    }

    public final void setBufferImage(Bitmap bitmap) {
        if (bitmap != null) {
            byte[] data = toPngBytes(bitmap);
            setRouteImage(1, data, data.length, bitmap.getWidth(), bitmap.getHeight());
        }
    }

    /**
     * Route style 0. Null bitmaps are ignored and nothing reaches the native side.
     */
    public final void setCarImage(Bitmap bitmap) {
        if (bitmap != null) {
            byte[] data = toPngBytes(bitmap);
            setRouteImage(0, data, data.length, bitmap.getWidth(), bitmap.getHeight());
        }
    }

    public final void setTurnArrowImage(Bitmap bitmap) {
        if (bitmap != null) {
            byte[] data = toPngBytes(bitmap);
            setRouteImage(4, data, data.length, bitmap.getWidth(), bitmap.getHeight());
        }
    }

    public final int getShowMode() {
        return showMode;
    }

    public final void setBackupRouteVisible(boolean visible) {
        if (viewManager != null) {
            viewManager.switchShowBackupRoute(visible);
        }
    }

    public final boolean isAutoZoomEnabled() {
        return viewOptions != null && viewOptions.isAutoChangeZoom();
    }

    /**
     * Returns early when the value is unchanged. Otherwise it writes into the shared options, and
     * updateCamera applies the zoom only with auto zoom off and in mode 1.
     */
    public final void setZoomLevel(int zoomLevel) {
        if (zoomLevel == viewOptions.getZoom()) {
            return;
        }
        viewOptions.setZoom(zoomLevel);
        updateCamera();
    }

    /**
     * Reads the option value, not the camera's current zoom, and falls back to 18 when there are
     * no options.
     */
    public final int getZoomLevel() {
        if (viewOptions != null) {
            return viewOptions.getZoom();
        }
        return 18;
    }

    /**
     * Like setZoomLevel, but tilt is applied regardless of auto zoom, though still only in mode 1.
     */
    public final void setTiltAngle(int tiltAngle) {
        if (tiltAngle == viewOptions.getTilt()) {
            return;
        }
        viewOptions.setTilt(tiltAngle);
        updateCamera();
    }

    public final void setLogoMargins(int left, int bottom) {
        aMap.getUiSettings().setLogoLeftMargin(left);
        aMap.getUiSettings().setLogoBottomMargin(bottom);
    }

    public final void setLineWidth(float lineWidth) {
        if (viewManager != null) {
            viewManager.setLineWidth(lineWidth);
        }
    }

    /**
     * Null or empty paths are ignored. Otherwise a custom style is enabled from the given file
     * path.
     */
    public final void setMapStylePath(String stylePath) {
        if (TextUtils.isEmpty(stylePath)) {
            return;
        }
        aMap.setCustomMapStyle(new CustomMapStyleOptions().setEnable(true).setStyleDataPath(stylePath));
    }

    /**
     * Runs on the main thread through message 1002. It has an effect only if the view is active
     * when the message is handled.
     */
    public final void sendBeginAnimationMessage() {
        this.handler.sendEmptyMessage(1002);
    }

    public final void sendEndAnimationMessage() {
        this.handler.sendEmptyMessage(1003);
    }

    /**
     * Unlike dispatchShowMode, this changes the mode without notifying `listener`, though
     * viewListeners are still notified.
     */
    public final void changeShowModeTo(int mode) {
        changeShowMode(mode);
    }

    /**
     * Only map types 4 and 6 are accepted, and nothing happens when the map already has the
     * requested type.
     */
    public final void setMapTypeAndNight(int mapType) {
        if (mapType != 4 && mapType != 6) {
            return;
        }
        if (this.aMap.getMapType() != mapType) {
            this.aMap.setMapType(mapType);
            // Night mode is true for any resulting type other than 4; for example, 6 gives true
            // and 4 gives false.
            boolean isNight = !(this.aMap.getMapType() == 4);
            setNightMode(isNight);
        }
    }

    /**
     * Null or empty lists are ignored, and the native colors stay as they were.
     */
    public final void setRouteStatusColors(List<CoreRouteTrafficStatusColor> routeStatusColor) {
        if (viewManager != null && routeStatusColor != null) {
            if(!routeStatusColor.isEmpty()) {
                viewManager.setRouteStatusColor(routeStatusColor);
            }
        }
    }

    /**
     * The doubles are narrowed to float, stored for later setMapViewPadding calls, and sent to the
     * native anchor at once.
     */
    public final void setMapRatio(double x, double y) {
        this.mapRatioX = (float) x;
        this.mapRatioY = (float) y;
        applyScreenAnchor(mapRatioX, mapRatioY);
    }

    public final void setDashedLineColor(CoreRouteDashedLineColor paramCoreRouteDashedLineColor) {
        if ((this.viewManager != null) && (paramCoreRouteDashedLineColor != null)) {
            this.viewManager.setDashedLineColor(paramCoreRouteDashedLineColor);
        }
    }

    public final void setGreyLineColor(CoreRoutePassLineColor paramCoreRoutePassLineColor) {
        if ((this.viewManager != null) && (paramCoreRoutePassLineColor != null)) {
            this.viewManager.setRouteGreyColor(paramCoreRoutePassLineColor);
        }
    }

}
