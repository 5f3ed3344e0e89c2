/*
 * Hosts an in-app navigation screen: a map view kept at child index 0 of the supplied FrameLayout,
 * with one page view (navigation, route planning or search) swapped in at index 1. Navigation
 * engine callbacks, location fixes, map gestures and settings changes all arrive here. They are
 * passed on to the active page, to the widgets the host attaches through lazyViews and to the
 * host's AMapNaviViewListener. The page in front is tracked both by pageMode and by a small
 * pageStack of PageEntry records that pushPage, backView and onBackPressed move through. Hosts
 * call onCreate before showing the view, then onResume and onPause, and finally onDestroy, which
 * unregisters listeners and releases the location client and the map.
 */
package com.amap.api.navi.custom;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.amap.api.col.internal.DayNightUtil;
import com.amap.api.col.internal.DisplayUtil;
import com.amap.api.col.internal.ErrorReporter;
import com.amap.api.col.internal.ExceptionUtil;
import com.amap.api.col.internal.FeatureConfig;
import com.amap.api.col.internal.LayoutUtil;
import com.amap.api.col.internal.NaviContextWrapper;
import com.amap.api.col.internal.PreferenceUtil;
import com.amap.api.col.internal.RouteLink;
import com.amap.api.col.internal.RoutePoints;
import com.amap.api.col.internal.StatisticsUtil;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviRestrictAreaInfoListener;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.ParallelRoadListener;
import com.amap.api.navi.R;
import com.amap.api.navi.SimpleNaviListener;
import com.amap.api.navi.core.LogUtil2;
import com.amap.api.navi.core.MessageDispatcher;
import com.amap.api.navi.core.NaviDebugSettings;
import com.amap.api.navi.enums.AMapNaviMpidRestoreType;
import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;
import com.amap.api.navi.enums.InvokerType;
import com.amap.api.navi.enums.MapStyle;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCalRouteOptions;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLink;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviMpidRestoreOption;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.AMapServiceAreaDetailInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.InnerNaviInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPoi;
import com.amap.api.navi.model.RouteOverlayOptions;
import com.amap.api.navi.view.AbstractNaviView;
import com.amap.api.navi.view.DirectionView;
import com.amap.api.navi.view.DriveWayView;
import com.amap.api.navi.view.NextTurnTipView;
import com.amap.api.navi.view.OverviewButtonView;
import com.amap.api.navi.view.TrafficButtonView;
import com.amap.api.navi.view.TrafficProgressBar;
import com.amap.api.navi.view.ZoomButtonView;
import com.amap.api.navi.view.statusbar.TimeChangeBroadcastReceiver;
import com.autonavi.ae.maps.CoreRouteDashedLineColor;
import com.autonavi.ae.maps.CoreRoutePassLineColor;
import com.autonavi.ae.maps.CoreRouteTrafficStatusColor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements every listener interface itself, so this one object receives engine events, location
 * client fixes, parallel-road status, map view callbacks and time-change callbacks; engine and
 * parallel-road registration happen in the constructor and are undone in onDestroy. Most public
 * entry points catch Throwable and report it instead of letting it reach the caller.
 */
public final class NaviViewController extends SimpleNaviListener implements AMapLocationListener, ParallelRoadListener, NaviViewCallback,
        AbstractNaviView.OnViewChangeListener, TimeChangeBroadcastReceiver.OnTimeChangeCallBack {

    /**
     * One back-stack record: the page number that switchPage understands (1 navigation, 2 route, 3
     * search) and the Bundle handed to that page; backView overwrites the bundle of the entry it
     * returns to before switching to it.
     */
    public final class PageEntry {
        public int pageType;
        public Bundle bundle;

        public PageEntry(int pageType, Bundle bundle) {
            this.pageType = pageType;
            this.bundle = bundle;
        }
    }

    /**
     * Number of controllers between onCreate and onDestroy, shared by all instances; the location
     * manager is occupied on each increment and released only when the count falls back to zero.
     */
    public static volatile int instanceCount;

    /**
     * Fractions of the view width and height at which the car is anchored; updateMapAnchor uses
     * defaultMapCenterX for portrait when the options give no X, but picks Y from its own
     * constants, so defaultMapCenterY only seeds mapCenterY.
     */
    public static double defaultMapCenterX = 0.5;
    public static double defaultMapCenterY = 0.75;

    /**
     * Last known city code, shared by all instances; loaded from preferences in the constructor
     * and rewritten, together with the preference, when a fix reports a different non-empty code.
     */
    public static String cityCode;

    /**
     * Holder for the widgets the host attaches through the setLazy methods; created in onCreate,
     * fed with settings, lane info and guidance updates, and released in onDestroy, so the setLazy
     * and getLazy methods do nothing outside that window.
     */
    public NaviViewController2 lazyViews;
    public Context context;
    public Resources resources;
    /**
     * Host layout; the map view sits at child index 0 and the current page at index 1, which is
     * why every page change first removes the child at index 1.
     */
    public FrameLayout container;

    public EyrieNaviView mapView;
    public AMapNaviViewListener viewListener;
    public AMap aMap;
    public AMapNaviViewOptions viewOptions = new AMapNaviViewOptions();

    /**
     * Controller handed to every page view and to lazyViews; built around this instance in the
     * constructor, so page actions come back into this class.
     */
    public NaviController pageListener;
    /**
     * Last map view size recorded by onLayout; also used to size the cross view and the padding in
     * updateMapViewPadding.
     */
    public int viewHeight;
    public int viewWidth;
    public NaviPageView naviPage;
    public NaviRouteView routePage;
    public SearchPageView searchPage;
    /**
     * Engine type read once at construction; calculateRoute plans a drive route for 0, a walk
     * route for 1 and a ride route for 2.
     */
    public int engineType;
    public AMapLocationClient locationClient;
    public Marker locationMarker;
    public Circle accuracyCircle, accuracyCircleOuter;
    public Activity activity;

    /**
     * Only 0 or 1, since setNaviMode rejects other values; 0 puts the map in tracking mode 1 with
     * the car low on screen, 1 puts it in tracking mode 0.
     */
    public int naviMode = 0;

    /**
     * Strategy used for route planning; replaced by setViewOptions and onStrategyChanged and
     * copied into uiState, from where the route page receives it.
     */
    public int routeStrategy = 10;

    /**
     * True while the cross image is shown and cross display is enabled; updateMapAnchor moves the
     * car anchor while it is set.
     */
    public boolean fullScreenMode = false;

    public double mapCenterX = defaultMapCenterX;
    public double mapCenterY = defaultMapCenterY;

    public boolean trafficLightsVisible = true;

    public AMapLocation lastLocation;

    public AmapPageType pageType = AmapPageType.NAVI; // 默认打开实时导航页面

    /**
     * Written by switchPage and pushPage to the number of the page shown; refreshNaviView sets it
     * to 1 when the layout is hidden so the bare map is laid out like navigation.
     */
    public int pageMode = 0; // 1为实时导航，2为路线总览，3为搜索页面

    /**
     * refreshNaviView returns at once while this is false, so options set before onResume take
     * effect on the next resume.
     */
    public volatile boolean resumed = false; // 可见开关

    /**
     * Start, end and up to three way points that calculateRoute reads; filled from the creation
     * bundle, by the pages and with a my-location entry from each valid fix.
     */
    public RoutePoints poiManager = new RoutePoints();

    public AMap.OnMarkerClickListener markerClickListener;
    public AMap.OnPolylineClickListener polylineClickListener;
    public AMap.OnCameraChangeListener cameraChangeListener;
    public AMap.OnMapLoadedListener mapLoadedListener = null;
    public AMap.OnMapTouchListener mapTouchListener;

    /**
     * Creation bundle kept so openInitialPage can pass it to the first page even when that page is
     * opened later from refreshNaviView.
     */
    public Bundle savedArguments;
    /**
     * Type passed to the latest onStartNavi that arrived while the navigation page was shown.
     */
    public int naviStartType = 1;

    /**
     * Makes onDestroy run only once and stops the posted cross-image task from touching the view
     * after teardown.
     */
    public volatile boolean destroyed = false;
    /**
     * Set when the destination or the end of emulated navigation is reached, cleared again by each
     * onStartNavi.
     */
    public boolean arrived = false;

    /**
     * Back stack with room for eight entries; pageStackSize counts the filled slots from index 0,
     * so the top entry is at pageStackSize - 1.
     */
    public PageEntry[] pageStack = new PageEntry[8];
    /**
     * Main-thread handler for work posted from engine callbacks and for the delayed style update;
     * everything pending is removed in onDestroy.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Settings snapshot shared with the pages and lazyViews; after a change it is pushed again
     * through applySettings and setSettings.
     */
    public NaviSettings uiState = new NaviSettings();

    /**
     * Decoded icon of the location marker, kept only so releaseLocationOverlays can recycle it.
     */
    public Bitmap locationBitmap;
    /**
     * Slope markers keyed by the slope's first link id, latitude and longitude joined with commas;
     * clearPassedSlopeMarkers parses latitude and longitude back out of the key.
     */
    public ConcurrentHashMap<String, Marker> slopeMarkers = new ConcurrentHashMap<>();

    /**
     * Set once onMapLoaded runs; until then onCalculateRouteSuccess cannot draw a route and leaves
     * the drawing to onMapLoaded through routeReady.
     */
    public boolean mapLoaded = false;
    /**
     * Last value given to setRoadModeEnabled; reapplied to the map in onMapLoaded.
     */
    public boolean roadMode = false;

    /**
     * True when a route arrived that could not be drawn yet; onMapLoaded draws it if the map draws
     * routes itself.
     */
    public boolean routeReady;
    public int pageStackSize = 0;
    /**
     * Show mode given back to the navigation page; mode 1 is reported to the listener as locked,
     * mode 2 is what isRouteOverviewNow treats as the overview.
     */
    public int showMode = 1;
    /**
     * Vehicle info from the creation bundle; set to car type "11" for motorcycle navigation and
     * given to the engine before each drive route calculation.
     */
    public AMapCarInfo carInfo = null;
    /**
     * Requested orientation of the activity at onCreate; switchPage restores it when the
     * navigation page opens, unless it equals Integer.MAX_VALUE.
     */
    public int savedOrientation;
    /**
     * Guards openInitialPage so the first page is pushed once; refreshNaviView clears it when the
     * layout is hidden so showing the layout again can reopen a page.
     */
    public boolean viewStarted = false;
    public boolean landscape = false;
    /**
     * Host setting for the car icon; applyPageLayout and onStartNavi combine it with the
     * navigation page check before showing the car and leader line.
     */
    public boolean carOverlayVisible = true;

    /**
     * First entry of the latest service area update; publishServiceAreaInfos shifts the detailed
     * entries so they match its remaining distance and time.
     */
    public AMapServiceAreaInfo lastServiceAreaInfo;
    public AMapServiceAreaDetailInfo.ServiceAreaInfo serviceAreaInfos[];
    /**
     * Link under the car from the latest location update on the navigation page;
     * filterServiceAreas starts its search on this link.
     */
    public RouteLink currentLink;
    public AMapServiceAreaDetailInfo.SlopeInfo slopeInfos[];

    /**
     * Polygons drawn for restricted areas on the route page; created lazily in drawRestrictAreas
     * and emptied by clearRestrictAreas.
     */
    public List<Polygon> restrictAreaPolygons = null;
    public IInputTipsListener inputTipsListener;

    /**
     * Wires this controller to the navigation engine and builds the map view, but adds nothing to
     * the layout; onCreate does that. A failure in any step is reported, leaving the fields after
     * it unset.
     */
    public NaviViewController(FrameLayout layout) {
        try {
            Context context = layout.getContext();
            // A NaviContextWrapper is unwrapped so resources, preferences and the location client
            // use its base context.
            this.context = context instanceof NaviContextWrapper ? ((NaviContextWrapper) context).getBaseContext() : context;

            container = layout;
            resources = LayoutUtil.getResources(this.context);
            engineType = getAMapNavi().getEngineType();
            cityCode = PreferenceUtil.getString(this.context, "key_city_code", null);
            pageListener = new NaviViewAdapter(this);
            // The location client is configured here but only started by switchPage when a page
            // other than navigation is shown.
            initLocationClient();
            getAMapNavi().addAMapNaviListener(this);
            getAMapNavi().addParallelRoadListener(this);

            // The map view gets this controller as its callback, so map loading, camera, touch and
            // marker events arrive in the overridden methods below.
            mapView = new EyrieNaviView(this.context, this);
            mapView.setViewChangeListener(this);
            aMap = mapView.getMap();
            mapView.getMap().setUseForNavi(true);

        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "<init>");
        }
    }

    /**
     * Reuses an existing navigation page, refreshes its orientation and views and inserts it above
     * the map at index 1; the caller must already have removed the previous page, or two pages
     * would be stacked.
     */
    private NaviBaseView createNaviPage() {
        if (naviPage == null) {
            naviPage = new NaviPageView(context);
            naviPage.setController(pageListener);
        }

        pageType = AmapPageType.NAVI;
        landscape = isOrientationLandscape();
        naviPage.setLandscape(landscape);
        naviPage.initView();

        container.addView(naviPage, 1);

        // Markers are cleared only when a host listener is set, right after it has been told of
        // the page change.
        if (viewListener != null) {
            viewListener.onViewTypeChanged(AmapPageType.NAVI);
            mapView.clearMarkers();
        }

        return naviPage;
    }

    /**
     * refresh info according to view options
     */
    private void refreshNaviView() {

        // Returns while paused, so an options change before onResume is applied on the next
        // resume.
        if (!resumed) {
            return;
        }

        // Anchor first, so the layout work below sees the updated car position.
        updateMapAnchor();

        // With the layout hidden the page is removed and the stack emptied, leaving only the bare
        // map, which is then laid out as in navigation mode; with the layout shown,
        // openInitialPage opens the first page unless one was already started.
        if (!viewOptions.isLayoutVisible()) {
            // remove current view
            if (container.getChildCount() > 1) {
                container.removeViewAt(1);
            }

            // recovery
            viewStarted = false;
            // An empty stack also makes getActivePage return null, so page callbacks stop until a
            // page is pushed again.
            pageStackSize = 0;
            // Resets the map logo to the same base margins that updateLogoPosition uses for an
            // empty stack.
            updateLogoPosition(10, 8);
            pageMode = 1;

            // Redraws the route and fits the camera with the default padding when the map draws
            // routes itself.
            if (viewOptions.isAutoDrawRoute() && mapView != null) {
                mapView.refreshNaviPath();
                updateMapViewPadding(null);
            }

            applyPageLayout(pageMode);
        } else {
            openInitialPage(savedArguments);
        }

        if (mapView != null) {
            // The cross view size follows the current orientation and the last measured view size.
            mapView.updateEyrieCross(isOrientationLandscape(), viewWidth, viewHeight);
        }

        if (getActivePage() != null) {
            getActivePage().updateLayout();
        }

        updateMapStyle();
    }

    /**
     * Clears markers and draws each candidate path the engine holds; onCalculateRouteSuccess calls
     * it on the route page so every alternative stays visible.
     */
    private void redrawAllRoutes() {
        mapView.clearMarkers();
        for (Map.Entry<Integer, AMapNaviPath> item : getAMapNavi().getNaviPaths().entrySet()) {
            AMapNaviPath path = item.getValue();
            mapView.showNaviPath(path);
        }
    }

    /**
     * A custom style path takes precedence; only when it is null or empty is the day/night logic
     * in checkDayAndNight applied.
     */
    private void updateMapStyle() {
        try {

            String style = viewOptions.getCustomMapStylePath();
            if (TextUtils.isEmpty(style)) {
                checkDayAndNight();
            } else {
                mapView.setMapStylePath(style);
            }

        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "updateMapStyle");
        }
    }

    /**
     * The route page always uses map type 4; the navigation page uses 4 for DAY, 6 for NIGHT and,
     * for AUTO, whichever of the two DayNightUtil.isNight selects; the search page is left
     * unchanged. The map and the navigation page always get the same type, and the listener
     * receives 3 when night is chosen and 4 otherwise.
     */
    private void checkDayAndNight() {
        try {
            if (pageMode == 2) {
                mapView.setMapTypeAndNight(4);
            } else if (pageMode == 1) {
                boolean nightMode = false;
                switch (uiState.mapStyle) {
                    case DAY:
                        mapView.setMapTypeAndNight(4);
                        if (naviPage != null) {
                            naviPage.setMapType(4);
                        }
                        break;
                    case NIGHT:
                        nightMode = true;
                        mapView.setMapTypeAndNight(6);
                        if (naviPage != null) {
                            naviPage.setMapType(6);
                        }
                        break;
                    case AUTO:
                        if (DayNightUtil.isNight()) {
                            nightMode = true;
                            mapView.setMapTypeAndNight(6);
                            if (naviPage != null) {
                                naviPage.setMapType(6);
                            }
                        } else {
                            mapView.setMapTypeAndNight(4);
                            if (naviPage != null) {
                                naviPage.setMapType(4);
                            }
                        }
                        break;
                    default:
                        break;
                }
                if (viewListener != null) {
                    viewListener.onMapTypeChanged(nightMode ? 3 : 4);
                }

                // The traffic bar text colour follows the same night flag as the map.
                if (lazyViews != null) {
                    lazyViews.setTmcBarTextColor(nightMode);
                }
            }

        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "checkDayAndNight");
        }
    }

    /**
     * Reuses an existing client and configures a 4 second HTTP timeout, high accuracy mode and a 2
     * second interval; fixes are delivered to onLocationChanged.
     */
    private void initLocationClient() {
        try {
            if (locationClient == null) {
                locationClient = new AMapLocationClient(context);
            }

            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setHttpTimeOut(4000L);
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setInterval(2000L);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(this);

        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "initLocationSDK");
        }
    }

    /**
     * Does nothing before initLocationClient has created a client or after releaseLocationOverlays
     * has dropped it.
     */
    private void startLocation() {
        if (locationClient == null) {
            return;
        }
        locationClient.startLocation();
    }

    private void stopLocation() {
        if (locationClient == null) {
            return;
        }
        logDebug("action:stopLocation ## 停止定位");
        locationClient.stopLocation();
    }

    /**
     * Unregisters before destroying the client so no fix arrives during teardown; then recycles
     * the icon bitmap and removes the marker and both circles from the map.
     */
    private void releaseLocationOverlays() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.onDestroy();
            locationClient = null;
        }

        if (locationBitmap != null) {
            locationBitmap.recycle();
            locationBitmap = null;
        }

        if (accuracyCircle != null) {
            accuracyCircle.remove();
        }

        if (accuracyCircleOuter != null) {
            accuracyCircleOuter.remove();
        }

        if (locationMarker != null) {
            locationMarker.remove();
        }
    }

    public static void logDebug(String content) {
        LogUtil2.log("AMapNaviViewController", content);
    }

    /**
     * Returns null when AMapNavi.getInstance throws AMapException, after reporting the exception.
     */
    private AMapNavi getAMapNavi() {
        AMapNavi navi = null;
        try {
            navi = AMapNavi.getInstance(context);
        } catch (AMapException e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "getAMapNavi");
        }
        return navi;
    }

    /**
     * Replaces the page at index 1, switches to the new page and records it on top of the stack;
     * the stack gets its own PageEntry instance rather than the one passed to switchPage.
     */
    private void pushPage(int pageType, Bundle bundle) {
        if (pageStack == null || pageStack.length == 0) {
            return;
        }
        if (container.getChildCount() > 1) {
            container.removeViewAt(1);
        }

        PageEntry pageEntry = new PageEntry(pageType, bundle);
        switchPage(pageEntry);
        pageMode = pageType;
        // Pre-increment then minus one writes to the old size as index. Example: with one entry,
        // pageStackSize goes from 1 to 2 and the new entry lands in slot 1.
        pageStack[++pageStackSize - 1] = new PageEntry(pageType, bundle);
    }

    /**
     * Removes slope markers the car has reached: for each slope whose first link id matches the
     * current link, markers whose key contains that id and whose stored point is less than 20 from
     * the car, as DisplayUtil.calculateDistance measures it, are taken off the map and out of the
     * map of markers.
     */
    private void clearPassedSlopeMarkers(RouteLink link, AMapNaviLocation location) {
        if (slopeInfos != null && slopeInfos.length > 0) {
            for (AMapServiceAreaDetailInfo.SlopeInfo slopeInfo : slopeInfos) {
                String slopeLinkId = slopeInfo.getLinkIds().split(",")[0];
                long currentLinkId = link.getRoadLinkId();

                // The first link id is parsed to a long from the comma-separated list and compared
                // with the current road link id.
                if (Long.valueOf(slopeLinkId) == currentLinkId) {
                    for (String key : slopeMarkers.keySet()) {
                        if (key.contains(slopeLinkId)) {
                            // The key was built as linkId,lat,lon in drawSlopeMarkers, so index 1
                            // is the latitude and index 2 the longitude.
                            String[] strings = key.split(",");
                            double latitude = Double.valueOf(strings[1]);
                            double longitude = Double.valueOf(strings[2]);
                            double distance = DisplayUtil.calculateDistance(
                                    new NaviLatLng(latitude, longitude), location.getCoord());
                            if (distance < 20) {
                                slopeMarkers.get(key).remove();
                                slopeMarkers.remove(key);
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * The first call decodes the icon and adds the marker plus two circles whose radius is the
     * fix's accuracy, the inner one with a stroke and the outer without; later calls only move all
     * three and resize the circles. Nothing happens while the map is unavailable.
     */
    private void addMyLocationMarker(AMapLocation location) {
        try {
            AMap aMap = getAMap();
            if (aMap == null) {
                return;
            }
            LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
            float accuracy = location.getAccuracy();
            if (locationMarker == null) {
                locationBitmap = BitmapFactory.decodeResource(LayoutUtil.getResources(context),
                        R.drawable.amap_navi_map_gps_locked);
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(locationBitmap);
                locationMarker = aMap
                        .addMarker(new MarkerOptions().position(position).icon(bitmap).anchor(0.5f, 0.5f));
                accuracyCircle = aMap.addCircle(new CircleOptions().center(position)
                        .fillColor(Color.argb(100, 255, 218, 185)).radius(accuracy)
                        .strokeColor(Color.argb(255, 255, 228, 185)).strokeWidth(5));
                accuracyCircleOuter = aMap.addCircle(new CircleOptions().center(position)
                        .fillColor(Color.argb(70, 255, 218, 185)).radius(accuracy)
                        .strokeColor(Color.argb(255, 255, 228, 185)).strokeWidth(0));
            } else {
                locationMarker.setPosition(position);
                accuracyCircle.setCenter(position);
                accuracyCircle.setRadius(accuracy);
                accuracyCircleOuter.setCenter(position);
                accuracyCircleOuter.setRadius(accuracy);
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "addMyLocationMarker");
        }
    }

    /**
     * Applies the side effects of entering a page and then builds it: the navigation page clears
     * restricted areas, stops location fixes, starts speech unless muted, hides the my-location
     * overlay and restores the saved orientation; any other page starts location fixes, stops
     * navigation and speech, shows the overlay, forces portrait and destroys the navigation page.
     * It then lays out the map, restyles it and pushes uiState to the new page and lazyViews.
     */
    private void switchPage(PageEntry page) {
        // Leaving navigation for the route page tells the listener speech has stopped; the check
        // must run before pageMode is overwritten below.
        if (pageMode == 1 && page.pageType == 2 && viewListener != null) {
            viewListener.onStopSpeaking();
        }

        pageMode = page.pageType;

        NaviBaseView currentPage = null;

        if (pageMode == 1) {
            clearRestrictAreas();

            stopLocation();
            // Broadcast mode 3 is the muted setting, the one applyViewOptions and
            // stopVoiceBroadcast treat as silent, so speech is only restarted for other modes.
            if (3 != uiState.broadcastMode) {
                getAMapNavi().startSpeak();
            } else {
                if (viewListener != null) {
                    viewListener.onStopSpeaking();
                }
            }

            setMarkersVisible(false);
            if (activity != null && savedOrientation != Integer.MAX_VALUE) {
                activity.setRequestedOrientation(savedOrientation);
            }
        } else {
            startLocation();
            getAMapNavi().stopNavi();
            getAMapNavi().stopSpeak();

            setMarkersVisible(true);
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            // The navigation page is destroyed and dropped here, so createNaviPage builds a fresh
            // one when navigation is entered again.
            if (naviPage != null) {
                naviPage.destroy();
                naviPage = null;
            }
        }

        switch (page.pageType) {
            case 1:
                currentPage = createNaviPage();
                break;

            case 2:

                if (routePage == null) {
                    routePage = new NaviRouteView(context);
                    routePage.setController(pageListener);
                }

                pageType = AmapPageType.ROUTE;

                // The route page always receives the current strategy under "strategy", in a new
                // Bundle when none was passed.
                Bundle b = page.bundle;
                if (b == null) {
                    b = new Bundle();
                }
                b.putInt("strategy", uiState.routeStrategy);

                routePage.onCreate(b);
                container.addView(routePage, 1);
                if (viewListener != null) {
                    viewListener.onViewTypeChanged(AmapPageType.ROUTE);
                }
                currentPage = routePage;
                break;

            case 3:
                if (searchPage == null) {
                    searchPage = new SearchPageView(context);
                    searchPage.setController(pageListener);

                    if (inputTipsListener != null) {
                        searchPage.setInputTipsListener(inputTipsListener);
                    }
                }
                container.addView(searchPage, 1);
                // Search arguments are set after the page is attached and before it is shown.
                searchPage.setArguments(page.bundle);
                searchPage.show();

                currentPage = searchPage;
                break;
        }

        // applyPageLayout reads the new pageMode, and updateMapStyle picks the map type from it,
        // so both must run after pageMode is set above.
        applyPageLayout(pageMode);

        updateMapStyle();

        if (currentPage != null) {
            currentPage.applySettings(uiState);
        }

        if (lazyViews != null) {
            lazyViews.setSettings(uiState);
        }
    }

    /**
     * Removes the previous restricted-area polygons and, on the route page with restricted areas
     * enabled in both the options and the feature flag, asks the engine for the areas along the
     * path and draws each as a filled polygon when the answer arrives.
     */
    private void drawRestrictAreas(AMapNaviPath path) {
        if (restrictAreaPolygons == null) {
            restrictAreaPolygons = new ArrayList<>();
        }

        clearRestrictAreas();

        if (pageMode == 2 && viewOptions.isRestrictAreaInfoStatus() && FeatureConfig.isRestrictAreaEnabled()) {

            // The usage event is sent once while the pending flag is set; if the report throws,
            // the flag stays set and the next call tries again.
            if (StatisticsUtil.restrictAreaReportPending) {
                try {
                    JSONObject extras = new JSONObject();
                    extras.put("DRAO", "DW");
                    StatisticsUtil.report(context, "O012", extras);
                    StatisticsUtil.restrictAreaReportPending = false;
                } catch (Throwable ignored) {
                }
            }

            // The answer arrives later through this listener; polygons are added to
            // restrictAreaPolygons there, so a following clearRestrictAreas can still remove them.
            getAMapNavi().getRestrictareaInfo(path, new AMapNaviRestrictAreaInfoListener() {
                @Override
                public final void onRestrictAreaInfoResult(boolean isSuccess, String result, String errorCode) {
                    try {
                        if (!isSuccess || result == null) {
                            return;
                        }

                        try {
                            // Expected shape: an object with a "citys" array, each city with a
                            // "rules" array, each rule with an "areapoints" string; a missing key
                            // throws JSONException, which ends parsing for the whole answer.
                            JSONObject results = new JSONObject(result);

                            JSONArray city = results.getJSONArray("citys");

                            if (null != city && city.length() > 0) {

                                for (int i = 0; i < city.length(); i++) {

                                    JSONObject restrictAreaObject = city.getJSONObject(i);

                                    /**
                                     * 获取对应的ruleJsonArray
                                     */
                                    JSONArray rules = restrictAreaObject.getJSONArray("rules");
                                    if (null != rules && rules.length() > 0) {

                                        for (int j = 0; j < rules.length(); j++) {

                                            JSONObject rule = rules.getJSONObject(j);

                                            /**
                                             *
                                             * areaPoints可能会有多个区域
                                             */
                                            String areaPoints = rule.getString("areapoints");

                                            // One rule may hold several areas separated by "|",
                                            // and each becomes its own polygon.
                                            String[] areaPointsArray = areaPoints.split("\\|");

                                            if (null != areaPointsArray && areaPointsArray.length > 0) {

                                                for (String point : areaPointsArray) {
                                                    List<LatLng> list = new ArrayList<LatLng>();
                                                    PolygonOptions polygonOptions = new PolygonOptions();

                                                    /**
                                                     * 拿出来是一串经纬度
                                                     */
                                                    String[] positions = point.split(";");
                                                    for (String position : positions) {
                                                        String[] lonlatArr = position.split(",");
                                                        if (null != lonlatArr && 2 <= lonlatArr.length) {
                                                            // Each point is "lon,lat", so index 1 is the
                                                            // latitude; pieces with fewer than two parts are
                                                            // skipped. Example:
                                                            // "116.3,39.9;116.4,39.9;116.4,40.0" gives a
                                                            // triangle whose first vertex is latitude 39.9,
                                                            // longitude 116.3.
                                                            list.add(new LatLng(Double.valueOf(lonlatArr[1]), Double.valueOf(lonlatArr[0])));
                                                        }
                                                    }

                                                    // An area without usable points, or a map that has
                                                    // gone away, adds no polygon.
                                                    if (getAMap() != null && list.size() > 0) {

                                                        polygonOptions.addAll(list).fillColor(Color.argb(26, 255, 136, 134)).strokeColor(Color.argb(255, 255, 171, 171)).strokeWidth(5);

                                                        final Polygon polygon = getAMap().addPolygon(polygonOptions);
                                                        restrictAreaPolygons.add(polygon);
                                                    }
                                                }

                                            }

                                        }
                                    }

                                }


                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (Throwable t) {
                        DisplayUtil.reportException(t, "AMapNaviViewController", "onRestrictAreaInfoResult");
                    }

                }
            });

        }
    }

    /**
     * Removes every previous slope marker, then adds one marker per slope at the first point of
     * its point list, using the up icon for slope type 1 and the down icon for any other type, and
     * stores it under its key.
     */
    private void drawSlopeMarkers(AMapServiceAreaDetailInfo.SlopeInfo[] slopeInfos) {
        // ConcurrentHashMap allows entries to be removed while its key set is being iterated.
        for (String key : slopeMarkers.keySet()) {
            slopeMarkers.get(key).remove();
            slopeMarkers.remove(key);
        }

        BitmapDescriptor upDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.drawable.amap_navi_up_slope));
        BitmapDescriptor downDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.drawable.amap_navi_down_slope));

        if (slopeInfos != null && slopeInfos.length > 0) {
            for (AMapServiceAreaDetailInfo.SlopeInfo slopeInfo : slopeInfos) {
                String[] linkIds = slopeInfo.getLinkIds().split(",");
                int slopeType = slopeInfo.getSlopeType();
                String pointString = slopeInfo.getPoints();

                // Slopes without points get no marker and no key.
                if (TextUtils.isEmpty(pointString)) {
                    continue;
                }

                // Points are "lon,lat" pairs separated by ";"; only the first pair places the
                // marker.
                String firstPoint = pointString.split(";")[0];

                String[] point = firstPoint.split(",");
                double lon = Double.valueOf(point[0]);
                double lat = Double.valueOf(point[1]);

                Marker marker = getAMap().addMarker(new MarkerOptions()
                        .position(new LatLng(lat, lon))
                        .anchor(0.5f, 0.5f)
                        .icon(slopeType == 1 ? upDescriptor : downDescriptor));
                marker.setVisible(true);
                marker.setObject(slopeInfo);

                // Example: link ids "100,101" and first point "116.3,39.9" give the key
                // "100,39.9,116.3".
                String key = linkIds[0] + "," + lat + "," + lon;
                slopeMarkers.put(key, marker);
            }
        }
    }

    /**
     * Drops service areas behind the car: gathers the link ids of the current path from
     * currentLink onward, then returns the tail of the array from the first area lying on one of
     * those links, or the whole array if none does.
     */
    private AMapServiceAreaDetailInfo.ServiceAreaInfo[] filterServiceAreas(AMapServiceAreaDetailInfo.ServiceAreaInfo[] areaInfos) {
        HashMap<Long, Long> linkIdMap = new HashMap<>();

        for (AMapNaviStep step : getAMapNavi().getNaviPath().getSteps()) {
            for (AMapNaviLink link : step.getLinks()) {
                long linkId = ((RouteLink) link).getRoadLinkId();
                // collect links starting from the current one
                if (currentLink.getRoadLinkId() == linkId || !linkIdMap.isEmpty()) {
                    // Once the current link has been added the map is non-empty, so every later
                    // link is added too. Example: path links 5, 6, 7, 8 with current link 6
                    // collect 6, 7 and 8.
                    linkIdMap.put(linkId, linkId);
                }
            }
        }

        int starIndex = -1;
        for (int index = 0; index < areaInfos.length; index++) {
            if (linkIdMap.containsKey(areaInfos[index].getLinkId())) {
                starIndex = index;
                break;
            }
        }

        if (starIndex == -1) {
            return areaInfos;
        }

        // Example: areas on links 5, 7 and 8 with links 6, 7 and 8 collected give starIndex 1 and
        // a two-entry result.
        return Arrays.copyOfRange(areaInfos, starIndex, areaInfos.length);
    }

    /**
     * Copies the display options into uiState, passes the voice settings to the engine when voice
     * assist is on, applies the navigation mode and then pushes uiState to the active page and
     * lazyViews.
     */
    private void applyViewOptions() {
        if (uiState == null) {
            uiState = new NaviSettings();
        }

        if (viewOptions != null) {
            uiState.showRouteStrategyPreferencePanel = viewOptions.isShowRouteStrategyPreferencePanel();
            uiState.settingMenuEnabled = viewOptions.isSettingMenuEnabled();
            uiState.showSettingsPanel = viewOptions.isShowSettingsPanel();
            uiState.routeListButtonShow = viewOptions.isRouteListButtonShow();
            uiState.trafficLayerEnabled = viewOptions.isTrafficLayerEnabled();

            int broadcastMode = getAMapNavi().getBroadcastMode();
            // silentMode is only ever set here, when the engine reports broadcast mode 3.
            if (broadcastMode == 3) {
                uiState.silentMode = true;
            }
            uiState.broadcastMode = broadcastMode;

            AMapNaviViewOptions.VoiceAssistSettings voiceAssistSettings = viewOptions.getVoiceAssistSettings();
            if (voiceAssistSettings != null) {
                uiState.voiceAssistEnabled = voiceAssistSettings.isEnabled();
                uiState.listenToVoiceDuringCall = voiceAssistSettings.isListenToVoiceDuringCall();
                uiState.controlMusicVolumeMode = voiceAssistSettings.getControlMusicVolumeMode();

                // Voice settings reach the engine only when voice assist is enabled; otherwise
                // they are just recorded in uiState.
                if (voiceAssistSettings.isEnabled()) {
                    getAMapNavi().setListenToVoiceDuringCall(uiState.listenToVoiceDuringCall);
                    getAMapNavi().setControlMusicVolumeMode(uiState.controlMusicVolumeMode);
                }
            }

            MapStyle mapStyle = viewOptions.getMapStyle();
            // A CUSTOM style keeps the previous day/night choice, because updateMapStyle uses the
            // custom style path instead.
            if(mapStyle != MapStyle.CUSTOM) {
                uiState.mapStyle = mapStyle;
            }

            uiState.trafficLine = viewOptions.isTrafficLine();

            uiState.driverCar = isDriverCar();

            // The eagle map is only offered for car navigation, whatever the option says.
            uiState.eagleMapVisible = isDriverCar() && viewOptions.isEagleMapVisible();

            uiState.showNaviPopTips = viewOptions.isShowNaviPopTips();

            uiState.routeStrategy = routeStrategy;

            uiState.compassEnabled = viewOptions.isCompassEnabled();

            uiState.secondActionVisible = viewOptions.isSecondActionVisible();

            uiState.naviType = viewOptions.getAMapNaviType();

            uiState.laneInfoShow = viewOptions.isLaneInfoShow();

            uiState.naviMode = viewOptions.getNaviMode();
            uiState.autoChangeZoom = viewOptions.isAutoChangeZoom();

            // setNaviMode ignores an unchanged mode, so this only has an effect when the option
            // differs from naviMode.
            setNaviMode(uiState.naviMode);
        }

        NaviBaseView activePage = getActivePage();
        if (activePage != null) {
            activePage.applySettings(uiState);
        }

        if (lazyViews != null) {
            lazyViews.setSettings(uiState);
        }
    }

    /**
     * Removes every drawn restricted area from the map and empties the list, keeping the list
     * itself for reuse.
     */
    private void clearRestrictAreas() {
        if (restrictAreaPolygons != null && restrictAreaPolygons.size() > 0) {
            for (Polygon polygon : restrictAreaPolygons) {
                if (polygon != null) {
                    polygon.remove();
                }
            }
            restrictAreaPolygons.clear();
        }
    }

    /**
     * True only for engine type 0 with DRIVER navigation and a car type other than "11"; missing
     * car info counts as a car.
     */
    private boolean isDriverCar() {
        int defaultNaviType = getAMapNavi().getEngineType();

        boolean isDriver = false;
        if (defaultNaviType == 0 && uiState.naviType == AmapNaviType.DRIVER) {
            AMapCarInfo carInfo = getAMapNavi().getCarInfo();
            // car type "11" is a motorcycle
            if (carInfo == null || !"11".equals(carInfo.getCarType())) {
                isDriver = true;
            }
        }
        return isDriver;
    }

    /**
     * Pushes marker images and route line styling from viewOptions to the map view; null images
     * and non-positive line widths keep what the map already uses.
     */
    private void applyRouteOverlayOptions() {
        if (mapView == null) {
            return;
        }

        mapView.setRouteVisible(viewOptions.isAutoDrawRoute());

        Bitmap startPointBitmap = viewOptions.getStartMarker();
        if (startPointBitmap != null) {
            mapView.setStartPointImage(startPointBitmap);
        }

        Bitmap endPointBitmap = viewOptions.getEndMarker();
        if (endPointBitmap != null) {
            mapView.setEndPointImage(endPointBitmap);
        }

        Bitmap pass_point = viewOptions.getWayMarker();
        if (pass_point != null) {
            mapView.setWayPointImage(pass_point);
        }

        Bitmap carBitmap = viewOptions.getCarBitmap();
        if (carBitmap != null) {
            mapView.setCarImage(carBitmap);
        }

        Bitmap fourCornersBitmap = viewOptions.getFourCornersBitmap();
        if (fourCornersBitmap != null) {
            mapView.setFourCornersImage(fourCornersBitmap);
        }

        Bitmap monitorBitmap = viewOptions.getMonitorMarker();
        if (monitorBitmap != null) {
            mapView.setMonitorImage(monitorBitmap);
        }

        mapView.setGreyAfterPassVisible(viewOptions.isAfterRouteAutoGray());

        RouteOverlayOptions options = viewOptions.getRouteOverlayOptions();
        if (options != null) {

            if (options.getLineWidth() > 0) {
                mapView.setLineWidth(viewOptions.getRouteOverlayOptions().getLineWidth());
            }

            Bitmap laneImage = options.getArrowOnTrafficRoute();
            if (laneImage != null) {
                mapView.setLaneImage(laneImage);
            }

            mapView.setArrowSurfaceColor(options.getArrowColor());
            mapView.setArrowWallColor(options.getArrowSideColor());
            mapView.setArrow3d(options.isTurnArrowIs3D());
            CoreRouteDashedLineColor dashedLineColor = options.getDashedLineColor();
            if (dashedLineColor != null) {
                mapView.setDashedLineColor(dashedLineColor);
            }
            CoreRoutePassLineColor passedLineColor = options.getRouteGreyColor();
            if (passedLineColor != null) {
                mapView.setGreyLineColor(passedLineColor);
            }
            List<CoreRouteTrafficStatusColor> statusColor = options.getRouteStatusColor();
            if (statusColor != null && !statusColor.isEmpty()) {
                mapView.setRouteStatusColors(statusColor);
            }
            mapView.setVectorlineColor(viewOptions.getLeaderLineColor());
            mapView.setTrafficVisible(viewOptions.isTrafficLine());
        }

    }

    /**
     * Shared by real arrival and the end of emulated navigation: hides turn arrows, cameras,
     * camera distances, traffic lights and the over-speed pulse, then lets the active page and
     * lazyViews show the arrival state.
     */
    private void handleArriveEnd() {
        try {
            arrived = true;
            if (mapView != null) {
                mapView.setTurnArrowVisible(false);
                mapView.setCameraVisible(false);
                mapView.setCameraDistanceVisible(false);
                mapView.setTrafficLightsVisible(false);

                mapView.setOverSpeedPulseEnabled(false);
            }

            if (getActivePage() != null) {
                getActivePage().onArrive();
            }

            if (lazyViews != null) {
                lazyViews.showArrivalProgress();
            }

        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "onArriveEnd");
        }
    }

    /**
     * Returns null while the layout is hidden or the stack is empty, even if a page object exists;
     * otherwise the page matching pageMode.
     */
    private NaviBaseView getActivePage() {
        NaviBaseView activePage = null;
        if (viewOptions.isLayoutVisible() && pageStackSize > 0) {
            switch (pageMode) {
                case 1:
                    activePage = naviPage;
                    break;

                case 2:
                    activePage = routePage;
                    break;

                case 3:
                    activePage = searchPage;
                    break;
            }
        }

        return activePage;
    }

    /**
     * Opens the first page once per start: navigation when pageType is NAVI, the route page for
     * any other type.
     */
    private void openInitialPage(Bundle bundle) {
        if (viewStarted) {
            return;
        }
        viewStarted = true;

        PageEntry entry = new PageEntry(1, bundle);
        if (pageType != AmapPageType.NAVI) {
            entry = new PageEntry(2, bundle);
        }

        switchPage(entry);

        // Pushed after switchPage, so while the first page is being built pageStackSize is still 0
        // and getActivePage returns null.
        pageStack[++pageStackSize - 1] = entry;
    }

    /**
     * Reads "start_poi", "end_poi" and "ways" from the bundle, turns invalid start and end points
     * into null, takes up to three valid way points and gives unnamed points a default label
     * before storing them all in poiManager.
     */
    private void updatePoisFromBundle(Bundle bundle) {
        NaviPoi startPoi = bundle.getParcelable("start_poi");
        NaviPoi endPoi = bundle.getParcelable("end_poi");
        List<NaviPoi> wayPois = bundle.getParcelableArrayList("ways");

        if (!DisplayUtil.isValidPoi(startPoi)) {
            startPoi = null;
        }

        if (!DisplayUtil.isValidPoi(endPoi)) {
            endPoi = null;
        }

        NaviPoi midPoi1 = null;
        NaviPoi midPoi2 = null;
        NaviPoi midPoi3 = null;

        // Each way slot is filled only when the list is long enough and that entry is valid; an
        // invalid first entry leaves slot one empty but does not shift later entries forward.
        if (wayPois != null && wayPois.size() > 0 && DisplayUtil.isValidPoi(wayPois.get(0))) {
            midPoi1 = wayPois.get(0);
            if (TextUtils.isEmpty(midPoi1.getName())) {
                midPoi1.setName("途经点1");
            }
        }

        if (wayPois != null && wayPois.size() > 1 && DisplayUtil.isValidPoi(wayPois.get(1))) {
            midPoi2 = wayPois.get(1);
            if (TextUtils.isEmpty(midPoi2.getName())) {
                midPoi2.setName("途经点2");
            }
        }

        if (wayPois != null && wayPois.size() > 2 && DisplayUtil.isValidPoi(wayPois.get(2))) {
            midPoi3 = wayPois.get(2);
            if (TextUtils.isEmpty(midPoi3.getName())) {
                midPoi3.setName("途经点3");
            }
        }

        if (startPoi != null && TextUtils.isEmpty(startPoi.getName())) {
            startPoi.setName("起点");
        }

        if (endPoi != null && TextUtils.isEmpty(endPoi.getName())) {
            endPoi.setName("终点");
        }

        // Null values clear the matching slot; the full way list is stored as given, unfiltered.
        poiManager.setEndPoi(endPoi);
        poiManager.setStartPoi(startPoi);
        poiManager.setWayPoi1(midPoi1);
        poiManager.setWayPoi2(midPoi2);
        poiManager.setWayPoi3(midPoi3);
        poiManager.setWayPois(wayPois);
    }

    /**
     * Returns false without changes when at most one page is on the stack; otherwise pops the top,
     * hands the bundle to the page below and switches back to it.
     */
    private boolean backView(Bundle bundle) {
        try {
            if (pageStackSize <= 1) {
                // if only one page, just return
                return false;
            }

            // Pre-decrement then minus one reads the entry under the old top. Example: with two
            // entries, pageStackSize becomes 1 and slot 0 is reopened.
            PageEntry prevPage = pageStack[--pageStackSize - 1];
            prevPage.bundle = bundle;

            if (container.getChildCount() > 1) {
                container.removeViewAt(1);
            }

            switchPage(prevPage);

            return true;
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "backView");
        }
        return false;
    }

    /**
     * Shows or hides the my-location marker and both accuracy circles together; fields not yet
     * created are skipped.
     */
    private void setMarkersVisible(boolean visible) {
        if (locationMarker != null) {
            locationMarker.setVisible(visible);
        }

        if (accuracyCircle != null) {
            accuracyCircle.setVisible(visible);
        }

        if (accuracyCircleOuter != null) {
            accuracyCircleOuter.setVisible(visible);
        }
    }

    /**
     * Configures map overlays for the given page; the search page is skipped entirely. Navigation
     * gets the eagle map or traffic bar, cross view, auto zoom, turn arrows, cameras, lights,
     * speed view, auto lock and the user's navi mode, while other pages switch to the overview
     * with tracking off and those overlays disabled.
     */
    private void applyPageLayout(int pageMode) {

        if (mapView == null || pageMode == 3) {
            return;
        }

        boolean isNavi = pageMode == 1;

        if (viewOptions.isLayoutVisible()) {

            // On the navigation page the eagle map and the traffic bar exclude each other: the bar
            // is only on when the eagle map is not used.
            boolean useEagleMap = isDriverCar() && uiState.eagleMapVisible;

            mapView.setEagleMapEnabled(useEagleMap && isNavi);
            mapView.setTmcEnabled(!useEagleMap && viewOptions.isTrafficBarEnabled() && isNavi);

            if (isNavi) {
                if (getActivePage() != null) {
                    getActivePage().setEagleMode(useEagleMap);
                }

                mapView.setCrossEnabled(viewOptions.isEyrieCrossDisplay());
            } else {
                mapView.setCrossEnabled(false);
            }
        } else {
            mapView.setCrossEnabled(false);
            mapView.setTmcEnabled(viewOptions.isTrafficBarEnabled());
        }

        mapView.setTrafficVisible(uiState.trafficLine);
        mapView.setAutoZoomEnabled(uiState.autoChangeZoom && isNavi);
        mapView.setCameraVisible(viewOptions.getRouteOverlayOptions() != null && viewOptions.getRouteOverlayOptions().isShowCameOnRoute() && isNavi);
        mapView.setTurnArrowVisible(viewOptions.isNaviArrowVisible() && isNavi);
        mapView.setVectorlineVisible(viewOptions.isLeaderLineEnabled() && isNavi);
        mapView.setCameraDistanceVisible((viewOptions.isShowCameraDistance() || NaviDebugSettings.getInstance(context).isCameraDistanceShown()) && isNavi);
        mapView.setTrafficLightsVisible(trafficLightsVisible && isNavi);
        // The speed view is only enabled for navigation type 1 on a visible navigation layout.
        mapView.setSpeedEnabled(1 == getAMapNavi().getNaviType() && isNavi && viewOptions.isLayoutVisible());

        mapView.setAutoRecover(viewOptions.isAutoLockCar() && isNavi, viewOptions.getLockMapDelayed());
        // Outside navigation naviMode is set to 1 directly, without setNaviMode, so a later call
        // to setNaviMode(uiState.naviMode) on the navigation page sees a difference and restores
        // the user's mode.
        if (!isNavi) {
            mapView.changeShowModeTo(2);
            naviMode = 1;
            mapView.setTrackingMode(0);
            mapView.setMultipleBubblesVisible(false);
            mapView.setOverSpeedPulseEnabled(false);
        } else {
            mapView.changeShowModeTo(showMode);
            setNaviMode(uiState.naviMode);
            mapView.setMultipleBubblesVisible(true);
            if (FeatureConfig.isOverSpeedPulseSupported()) {
                mapView.setOverSpeedPulseEnabled(viewOptions.isWidgetOverSpeedPulseEffective());
            }
        }

        // This later call decides camera visibility, falling back to default overlay options when
        // none are set.
        RouteOverlayOptions options = viewOptions.getRouteOverlayOptions() != null ? viewOptions.getRouteOverlayOptions() : new RouteOverlayOptions();
        mapView.setCameraVisible(options.isShowCameOnRoute() && isNavi);

        // The leader line and the car icon also require carOverlayVisible.
        mapView.setVectorlineVisible(isNavi && viewOptions.isLeaderLineEnabled() && carOverlayVisible);
        mapView.setCarVisible(carOverlayVisible && isNavi);

        // During navigation backup routes also need the backup overlay option; other pages show
        // them whenever the map draws routes.
        if (isNavi) {
            mapView.setBackupRouteVisible(viewOptions.isAutoDrawRoute() && viewOptions.isDrawBackUpOverlay());
        } else {
            mapView.setBackupRouteVisible(viewOptions.isAutoDrawRoute());
        }
    }

    public final int getCurrentPageMode() {
        return pageMode;
    }

    public final boolean isArrived() {
        return arrived;
    }

    public final RoutePoints getPoiManager() {
        return poiManager;
    }

    /**
     * Same as onCreate with no activity and the navigation page as the start page.
     */
    public final void createView(Bundle bundle) {
        onCreate(bundle, null, AmapPageType.NAVI);
    }

    /**
     * Applies the theme, records the activity and its orientation, reads car info and points from
     * the bundle, creates the map and places it at index 0, and opens the first page when the
     * layout is visible; must run once before onResume.
     */
    public final void onCreate(Bundle bundle, Activity activity, AmapPageType type) {
        try {

            int defaultThemeId = R.style.AMapNavTheme;
            // A themeId of 0 or an absent key keeps the default navigation theme.
            if (bundle != null && bundle.getInt("themeId") != 0) {
                defaultThemeId = bundle.getInt("themeId");
            }

            LayoutUtil.setTheme(context, defaultThemeId);

            // Without an explicit activity, one is derived from the context; orientation changes
            // are skipped when neither exists.
            this.activity = activity == null ? DisplayUtil.getActivity(context) : activity;

            if (this.activity != null) {
                savedOrientation = this.activity.getRequestedOrientation();
            }

            if (type != null) {
                this.pageType = type;
            }

            if (bundle != null) {
                savedArguments = bundle;

                AMapCarInfo carInfo = bundle.getParcelable("car_info");
                if (carInfo != null) {
                    this.carInfo = carInfo;
                }

                // Motorcycle navigation forces car type "11" so isDriverCar returns false and
                // drive routing is sent that vehicle type.
                if (uiState.naviType == AmapNaviType.MOTORCYCLE) {
                    if (this.carInfo == null) {
                        this.carInfo = new AMapCarInfo();
                    }
                    this.carInfo.setCarType("11");
                }

                updatePoisFromBundle(bundle);
            }

            mapView.onCreateMap(bundle);

            // Paired with the decrement in onDestroy, which releases the location manager when the
            // last controller goes.
            instanceCount++;
            AMapNavi.occupyLocManager();
            LogUtil2.logMessage("AMapNavi-AMapNaviViewOnCreate" + " mAMapNaviReference : " + instanceCount);

            setNaviMode(naviMode);

            // The map must be at index 0 before any page is added at index 1.
            container.addView(mapView, 0);

            TimeChangeBroadcastReceiver.getInstance().addOnTimeChangeCallBack(context, this);

            if (lazyViews == null) {
                lazyViews = new NaviViewController2();
                lazyViews.setController(pageListener);
            }

            // The route page is created ahead of time so onLocationChanged can pass fixes to it
            // before it is ever shown.
            if (routePage == null) {
                routePage = new NaviRouteView(context);
                routePage.setController(pageListener);
            }

            if (viewOptions.isLayoutVisible()) {
                openInitialPage(savedArguments);
            }


        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "onCreate");
        }
    }

    /**
     * Sets resumed before calling refreshNaviView, which does nothing otherwise.
     */
    public final void onResume() {
        try {
            resumed = true;
            if (mapView != null) {
                mapView.resumeView();
            }
            refreshNaviView();
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "onResume");
        }
    }

    public final void onPause() {
        try {
            resumed = false;

            if (mapView != null) {
                mapView.pauseView();
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "onPause");
        }
    }

    /**
     * Runs once, guarded by destroyed: releases the location manager share, drops pending
     * main-thread work, the location client and overlays, all child views, the time callback, the
     * map, the pages and lazyViews, and finally unregisters from the engine.
     */
    public final void onDestroy() {
        try {

            if (destroyed) {
                return;
            }
            destroyed = true;

            // Only the last destroyed controller releases the location manager occupied in
            // onCreate.
            if (--instanceCount == 0) {
                AMapNavi.releaseLocManager();
            }
            LogUtil2.logMessage("AMapNavi-AMapNaviViewOnDestroy" + " mAMapNaviReference : " + instanceCount);

            if (mainHandler != null) {
                // Removes the delayed style update and any posted callbacks so none run against
                // the released map.
                mainHandler.removeCallbacksAndMessages(null);
            }

            releaseLocationOverlays();

            container.removeAllViews();

            TimeChangeBroadcastReceiver.getInstance().removeOnTimeChangeCallBack(context, this);

            if (mapView != null) {
                mapView.destroyMap();
                mapView = null;
            }

            if (naviPage != null) {
                naviPage.setController(null);
                naviPage.destroy();
                naviPage = null;
            }

            if (routePage != null) {
                routePage.setController(null);
                routePage.destroy();
                routePage = null;
            }

            if (lazyViews != null) {
                lazyViews.release();
                lazyViews = null;
            }

            if (activity != null) {
                activity = null;
            }

            LayoutUtil.release();

            getAMapNavi().removeAMapNaviListener(this);
            getAMapNavi().removeParallelRoadListener(this);

            container.setKeepScreenOn(false);

        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "onDestroy");
        }
    }

    /**
     * Only the map state is saved; the page stack is not.
     */
    public final void onSaveInstanceState(Bundle outState) {
        try {
            if (mapView != null) {
                mapView.saveMapState(outState);
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "onSaveInstanceState");
        }
    }

    /**
     * Recomputes orientation and passes it to the map and the navigation page; other pages are not
     * told.
     */
    public final void onConfigurationChanged() {
        try {
            landscape = isOrientationLandscape();
            // update landscape
            mapView.setLandscapeScreen(landscape);

            if (naviPage != null) {
                naviPage.setLandscape(landscape);
                naviPage.onConfigurationChanged();
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "onConfigurationChanged");
        }
    }

    /**
     * Starts navigation with the given type, then pushes the navigation page, whose switch stops
     * location fixes and starts speech.
     */
    public final void onRouteStartNaviClick(int type) {
        try {
            if (getAMapNavi() != null) {
                getAMapNavi().startNavi(type);
            }
            pushPage(1, null);
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "onRouteStartNaviClick");
        }
    }

    public final void showSearchView(Bundle bundle) {
        try {
            pushPage(3, bundle);
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "showSearchView");
        }
    }

    /**
     * A null argument keeps the current options but still reapplies them; routeStrategy, the
     * motorcycle car type, uiState, route overlay styling, page layout and keep-screen-on are all
     * refreshed from viewOptions.
     */
    public final void setViewOptions(AMapNaviViewOptions options) {
        try {
            if (options != null) {
                viewOptions = options;
            }

            routeStrategy = viewOptions.getRouteStrategy();

            if (mapView != null) {
                mapView.setViewOptions(options);
            }

            if (viewOptions.getAMapNaviType() == AmapNaviType.MOTORCYCLE) {
                if (carInfo == null) {
                    carInfo = new AMapCarInfo();
                }
                carInfo.setCarType("11");
            }

            applyViewOptions();
            applyRouteOverlayOptions();

            refreshNaviView();

            // Keeps the screen on when the engine's navigation setting asks for an always-bright
            // screen.
            boolean useScreenBright = getAMapNavi().getNaviSetting().isScreenAlwaysBright();
            container.setKeepScreenOn(useScreenBright);

        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "setViewOptions");
        }
    }

    public final AMapNaviViewOptions getViewOptions() {
        if (viewOptions == null) {
            viewOptions = new AMapNaviViewOptions();
        }
        return viewOptions;
    }

    public final void setCarOverlayVisible(boolean visible) {
        try {

            carOverlayVisible = visible;
            // Applied to the map at once only when getNaviType is not -1; otherwise the stored
            // flag takes effect in applyPageLayout or onStartNavi.
            if (mapView != null && getAMapNavi().getNaviType() != -1) {
                mapView.setCarVisible(visible);
            }

        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "setCarOverlayVisible");
        }
    }

    /**
     * Called after the active page and lazyViews in onCameraChange and onCameraChangeFinish.
     */
    public final void setOnCameraChangeListener(AMap.OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public final void setOnMapLoadedListener(AMap.OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public final void setOnMapScreenShotListener(AMap.OnMapScreenShotListener listener) {
        try {

            aMap.setOnMapScreenShotListener(listener);

        } catch (Throwable e) {
            e.printStackTrace();
            ErrorReporter.reportError(e, "AmapNaviViewCore", "setOnMapScreenShotListener");
        }
    }

    public final void setOnMapTouchListener(AMap.OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    public final void setOnMarkerClickListener(AMap.OnMarkerClickListener listener) {
        try {

            markerClickListener = listener;

        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "setOnMarkerClickListener");
        }
    }

    public final void setOnPolylineClickListener(AMap.OnPolylineClickListener listener) {
        try {

            polylineClickListener = listener;
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "setOnPolylineClickListener");
        }
    }

    /**
     * A null listener is ignored, so the existing one cannot be cleared through this method.
     */
    public final void setAMapNaviViewListener(AMapNaviViewListener listener) {
        if (listener == null) {
            return;
        }
        try {

            viewListener = listener;

            if (mapView != null) {
                mapView.addViewListener(listener);
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "setAMapNaviViewListener");
        }
    }

    public final AMap getAMap() {
        if (mapView != null) {
            return mapView.getMap();
        }
        return null;
    }

    public final void openNaviSetting() {
        try {
            if (viewListener != null) {
                viewListener.onNaviSetting();
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "onNaviSetting");
        }
    }

    /**
     * The cancel event is only forwarded when the navigation page type is set.
     */
    public final void cancelNavi() {
        try {

            if (viewListener != null && pageType == AmapPageType.NAVI) {
                viewListener.onNaviCancel();
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "onNaviCancel");
        }
    }

    /**
     * Returns the listener's answer, or false when no listener is set or it throws.
     */
    public final boolean handleNaviBack() {
        try {
            if (viewListener != null) {
                return viewListener.onNaviBackClick();
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "onNaviBackClick");
        }
        return false;
    }

    /**
     * Records broadcast mode 3 in uiState so later switches to the navigation page keep speech
     * off, stops current speech and tells the listener.
     */
    public final void stopVoiceBroadcast() {
        try {

            uiState.broadcastMode = 3;
            if (getAMapNavi() != null) {
                getAMapNavi().stopSpeak();
            }
            if (viewListener != null) {
                viewListener.onStopSpeaking();
            }

        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "onStopSpeaking");
        }
    }

    public final void refreshRoutePaths() {
        try {
            if (mapView != null) {
                mapView.refreshNaviPath();
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "refreshRoutePaths");
        }
    }

    /**
     * Builds the way list from the stored way slots and asks the engine for a route of its engine
     * type: a drive route with the current strategy for type 0, or ride and walk routes between
     * the start and end coordinates for types 2 and 1.
     */
    public final void calculateRoute() {
        try {
            AMapNavi navi = getAMapNavi();
            if (navi != null) {
                NaviPoi startPoi = poiManager.getStartPoi();
                NaviPoi endPoi = poiManager.getEndPoi();
                NaviPoi midPoi1 = poiManager.getWayPoi1();
                NaviPoi midPoi2 = poiManager.getWayPoi2();
                NaviPoi midPoi3 = poiManager.getWayPoi3();
                if (carInfo != null) {
                    navi.setCarInfo(carInfo);
                }
                // Way points keep their slot order and empty slots are skipped. Example: slots one
                // and three filled give a two-entry list.
                ArrayList<NaviPoi> wayPois = new ArrayList<>();
                if (midPoi1 != null) {
                    wayPois.add(midPoi1);
                }
                if (midPoi2 != null) {
                    wayPois.add(midPoi2);
                }
                if (midPoi3 != null) {
                    wayPois.add(midPoi3);
                }
                LogUtil2.log("composite", "action:calculate");
                if (engineType == 0) {
                    // the current location is passed as null so the engine uses its own position
                    navi.calculateDriveRoute("我的位置".equals(startPoi.getName()) ? null : startPoi, endPoi, wayPois,
                            new AMapNaviCalRouteOptions(routeStrategy, InvokerType.PLAN));
                    return;
                }
                // Ride and walk routing take plain coordinates; a point without a coordinate is
                // passed as null.
                NaviLatLng startLatLng = null;
                if (startPoi.getCoordinate() != null) {
                    startLatLng = new NaviLatLng(startPoi.getCoordinate().latitude, startPoi.getCoordinate().longitude);
                }
                NaviLatLng endLatLng = null;
                if (endPoi.getCoordinate() != null) {
                    endLatLng = new NaviLatLng(endPoi.getCoordinate().latitude, endPoi.getCoordinate().longitude);
                }
                if (engineType == 2) {
                    navi.calculateRideRoute(startLatLng, endLatLng);
                    return;
                }
                if (engineType == 1) {
                    navi.calculateWalkRoute(startLatLng, endLatLng);
                }
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "calculateRoute");
        }
    }

    /**
     * Needs a valid last fix; places or moves the location marker there and animates the camera to
     * it at zoom 15.
     */
    public final void showMyLocation() {
        try {
            if (!isValidLocation(lastLocation)) {
                return;
            }
            if (getAMap() != null) {
                addMyLocationMarker(lastLocation);
                getAMap().animateCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), 15.0f));
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "showMyLocation");
        }
    }

    @Override
    public final void onTouch(MotionEvent event) {
        try {
            if (mapTouchListener != null) {
                mapTouchListener.onTouch(event);
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "onTouch");
        }
    }

    /**
     * The active page hears camera moves first, then lazyViews, then the host listener.
     */
    @Override
    public final void onCameraChange(CameraPosition cameraPosition) {
        try {
            NaviBaseView activePage = getActivePage();
            if (activePage != null) {
                activePage.onCameraChange(cameraPosition);
            }

            if (lazyViews != null) {
                lazyViews.onCameraChanged(cameraPosition);
            }

            if (cameraChangeListener != null) {
                cameraChangeListener.onCameraChange(cameraPosition);
            }

        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "onCameraChange");
        }
    }

    @Override
    public final void onCameraChangeFinish(CameraPosition cameraPosition) {
        try {
            NaviBaseView activePage = getActivePage();
            if (activePage != null) {
                activePage.onCameraChangeFinish(cameraPosition);
            }

            if (cameraChangeListener != null) {
                cameraChangeListener.onCameraChangeFinish(cameraPosition);
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "onCameraChangeFinish");
        }
    }

    @Override
    public final void onPolylineClick(Polyline polyline) {
        try {
            if (polylineClickListener != null) {
                polylineClickListener.onPolylineClick(polyline);
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "onPolylineClick");
        }
    }

    /**
     * The active page and then the host listener see the click, and the method returns false in
     * every case.
     */
    @Override
    public final boolean onMarkerClick(Marker marker) {
        try {
            NaviBaseView activePage = getActivePage();
            if (activePage != null) {
                activePage.onMarkerClick(marker);
            }
            if (markerClickListener != null) {
                markerClickListener.onMarkerClick(marker);
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "onMarkerClick");
        }
        return false;
    }

    /**
     * Marks the map as loaded, reapplies road mode, draws a route that arrived earlier, refreshes
     * navigation info and layout, moves the logo, notifies listeners, and applies a custom style
     * 300 ms later.
     */
    @Override
    public final void onMapLoaded() {
        mapLoaded = true;

        if (aMap != null) {
            aMap.setRoadMode(roadMode);
        }

        // routeReady is set by onCalculateRouteSuccess when a route arrived before the map was
        // loaded.
        if (viewOptions.isAutoDrawRoute() && mapView != null && routeReady) {
            mapView.refreshNaviPath();
        }

        try {
            getAMapNavi().refreshNaviInfo();

            updateMapAnchor();

            NaviBaseView activePage = getActivePage();
            if (activePage != null) {
                activePage.updateLayout();
            }

            // With a page shown the logo sits 45 dp from the left and 7 dp from the bottom,
            // subject to the minimums in updateLogoPosition.
            updateLogoPosition(DisplayUtil.dipToPx(context, 45), DisplayUtil.dipToPx(context, 7));
            if (viewListener != null) {
                viewListener.onNaviViewLoaded();
            }

            if (mapLoadedListener != null) {
                mapLoadedListener.onMapLoaded();
            }

            this.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    applyCustomMapStyle();
                }
            }, 300L);
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "onMapLoaded");
        }

    }

    /**
     * Does nothing when no custom style path is set, leaving the day/night choice in place.
     */
    public final void applyCustomMapStyle() {
        String path = viewOptions.getCustomMapStylePath();
        if (!TextUtils.isEmpty(path)) {
            mapView.setMapStylePath(path);
        }
    }

    /**
     * usually widgets on mapView, default is 10px
     *
     * @param marginLeft
     * @param marginBottom
     */
    public final void updateLogoPosition(int marginLeft, int marginBottom) {
        try {

            // With a page on the stack the margins are raised to at least 10 and 8 pixels; with an
            // empty stack they are exactly 10 and 8. Example: 135 and 21 stay 135 and 21 with a
            // page shown, while 4 and 3 become 10 and 8.
            int baseLeft = 10;
            int baseBottom = 8;

            if (pageStackSize > 0) {
                // show on left-bottom corner
                marginLeft = Math.max(marginLeft, baseLeft);
                marginBottom = Math.max(marginBottom, baseBottom);
            } else {
                marginLeft = baseLeft;
                marginBottom = baseBottom;
            }

            if (mapView != null) {
                mapView.setLogoMargins(marginLeft, marginBottom);
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "updateLogoPosition");
        }
    }

    public final void setTMCRouteLayout(int left, int top, int width, int height) {
        try {
            if (mapView != null) {
                mapView.setTmcBarBounds(left, top, width, height);
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "setTMCRouteLayout");
        }
    }

    public final void setTMCRouteColor(int arrivalColor, int smoothColor, int lowColor, int verylowColor, int blockedColor, int lineColor) {
        try {
            if (mapView != null) {
                mapView.setTmcColors(arrivalColor, smoothColor, lowColor, verylowColor, blockedColor, lineColor);
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "setTMCRouteColor");
        }
    }

    /**
     * Tells the host listener on the main thread, then selects the matching route: on the
     * navigation page by calling selectRouteId when getNaviType is -1, on other pages by having
     * the route page select it on the main thread, stopping at the first match.
     */
    @Override
    public final void onNaviRouteHighlightChange(long pathId, int highlight) {
        try {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (viewListener != null) {
                        viewListener.onNaviRouteHighlightChange(pathId, highlight);
                    }
                }
            });
            if (pageMode == 1) {
                if (getAMapNavi().getNaviType() == -1) {
                    for (Map.Entry<Integer, AMapNaviPath> entry : getAMapNavi().getNaviPaths().entrySet()) {
                        if (pathId == entry.getValue().getPathid()) {
                            getAMapNavi().selectRouteId(entry.getKey());
                        }
                    }
                }
            } else {
                for (final Map.Entry entry : getAMapNavi().getNaviPaths().entrySet()) {
                    if (pathId == ((AMapNaviPath) entry.getValue()).getPathid()) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (routePage != null) {
                                    routePage.selectRoute((Integer) entry.getKey());
                                }
                            }
                        });
                        return;
                    }
                }

            }

        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "onNaviRouteHighlightChange");
        }
    }

    /**
     * Chooses padding for the map view and, when getNaviType returns -1 and a path exists,
     * animates the camera over 300 ms to fit that path inside it.
     */
    public final void updateMapViewPadding(Rect rect) {
        try {
            RouteOverlayOptions routeOverlayOptions = viewOptions.getRouteOverlayOptions();
            // A rectangle from the route overlay options overrides the argument.
            if (routeOverlayOptions != null && routeOverlayOptions.getRect() != null) {
                rect = routeOverlayOptions.getRect();
            }
            // Defaults in dp as left, top, right, bottom: landscape keeps 248 (180 + 68), 58, 40
            // and 65; portrait keeps 65, 182 (114 + 68), 65 and 120.
            if (rect == null) {
                if (isOrientationLandscape()) {
                    rect = new Rect(DisplayUtil.dipToPx(context, 180) + DisplayUtil.dipToPx(context, 68),
                            DisplayUtil.dipToPx(context, 58), DisplayUtil.dipToPx(context, 40),
                            DisplayUtil.dipToPx(context, 65));
                } else {
                    rect = new Rect(DisplayUtil.dipToPx(context, 65),
                            DisplayUtil.dipToPx(context, 114) + DisplayUtil.dipToPx(context, 68),
                            DisplayUtil.dipToPx(context, 65), DisplayUtil.dipToPx(context, 120));
                }
            }
            if (mapView != null) {
                mapView.updatePadding(rect, viewWidth, viewHeight);
            }
            AMapNaviPath naviPath = getAMapNavi().getNaviPath();
            if (naviPath != null && getAMapNavi().getNaviType() == -1) {
                CameraUpdate update = CameraUpdateFactory.newLatLngBoundsRect(naviPath.getBoundsForPath(),
                        rect.left, rect.right, rect.top, rect.bottom);
                mapView.getMap().animateCamera(update, 300L, null);
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "updateMapViewPadding");
        }
    }

    /**
     * Changes the alpha of the whole activity window; nothing happens without an activity.
     */
    public final void setWindowAlphaPara(float alpha) {
        try {
            if (activity != null) {
                WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
                layoutParams.alpha = alpha;
                activity.getWindow().setAttributes(layoutParams);
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "setWindowAlphaPara");
        }

    }

    /**
     * Goes back one page, or tells the listener to exit when there is nothing to go back to.
     */
    public final void closeView(Bundle bundle) {
        try {
            if (!backView(bundle)) {
                if (viewListener != null) {
                    viewListener.onAMapNaviViewExit();
                }
            }

        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "closeView");
        }
    }

    public final void setLockZoom(int zoom) {
        try {
            if (mapView != null) {
                mapView.setZoomLevel(zoom);
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "setLockZoom");
        }
    }

    public final int getZoom() {
        return viewOptions.getZoom();
    }

    public final void setLockTilt(int tilt) {
        try {
            if (mapView != null) {
                mapView.setTiltAngle(tilt);
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "setLockTilt");
        }
    }

    public final int getTilt() {
        return viewOptions.getTilt();
    }

    public final void setMapPausedDraw(boolean paused) {
        if (aMap != null) {
            aMap.setMapPausedDraw(paused);
        }
    }

    public final void setMapBackgroundColor(int color) {
        if (aMap != null) {
            aMap.setMapBackgroundColor(color);
        }
    }

    /**
     * Only stored; the next applyPageLayout shows or hides the lights.
     */
    public final void setTrafficLightsVisible(boolean visible) {
        trafficLightsVisible = visible;
    }

    /**
     * Accepts only 0 and 1 and ignores an unchanged mode; otherwise updates uiState, the active
     * page, the map tracking mode, the anchor and layout, and tells the listener.
     */
    public final void setNaviMode(int mode) {
        if (mode != 1 && mode != 0) {
            return;
        }
        try {
            if (mode == naviMode) {
                return;
            }
            naviMode = mode;
            if (uiState == null) {
                uiState = new NaviSettings();
            }
            uiState.naviMode = mode;
            NaviBaseView activePage = getActivePage();
            if (activePage != null) {
                activePage.applySettings(uiState);
            }
            if (mapView != null) {
                // Mode 0 turns map tracking mode 1 on, mode 1 turns tracking off.
                if (mode == 0) {
                    mapView.setTrackingMode(1);
                } else {
                    mapView.setTrackingMode(0);
                }
            }
            updateMapAnchor();
            if (getActivePage() != null) {
                getActivePage().updateLayout();
            }
            if (viewListener != null) {
                viewListener.onNaviMapMode(naviMode);
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "setNaviMode");
        }
    }

    public final void onNaviModeChanged(int mode) {
        setNaviMode(mode);
    }

    public final int getNaviMode() {
        return naviMode;
    }

    /**
     * Enabling builds a stripped options set (hidden layout, greyed passed route, locked car with
     * 10 ms delay, tilt 55, no arrows, cameras, traffic line or traffic bar) and disables gestures
     * and scale controls; disabling goes back to fresh default options, discarding earlier
     * customisation.
     */
    public final void setRoadModeEnabled(boolean enabled) {
        AMapNaviViewOptions options;
        if (enabled) {
            // A new 1x1 ARGB_8888 bitmap is fully transparent, so using it as the four-corner,
            // start and end image hides those markers.
            Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            options = getViewOptions();
            options.setAfterRouteAutoGray(true);
            options.setLayoutVisible(false);
            options.setNaviNight(false);
            options.setNaviArrowVisible(false);
            if (options.getRouteOverlayOptions() != null) {
                options.getRouteOverlayOptions().setOnRouteCameShow(false);
            }
            options.setCarBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.amap_navi_popup));
            options.setFourCornersBitmap(bitmap);
            options.setAutoLockCar(true);
            options.setLockMapDelayed(10L);
            options.setTilt(55);
            options.setAutoChangeZoom(false);
            options.setStartPointBitmap(bitmap);
            options.setEndPointBitmap(bitmap);
            options.setTrafficLine(false);
            options.setTrafficBarEnabled(Boolean.FALSE);
        } else {
            options = new AMapNaviViewOptions();
        }
        setViewOptions(options);
        setTrafficLightsVisible(!enabled);
        aMap.getUiSettings().setAllGesturesEnabled(!enabled);
        aMap.getUiSettings().setScaleControlsEnabled(!enabled);
        aMap.setRoadMode(enabled);
        roadMode = enabled;
    }

    /**
     * Passes the mode to the navigation page and the map and remembers it for the next time
     * navigation is laid out.
     */
    public final void setShowMode(int mode) {
        try {
            if (naviPage != null) {
                naviPage.setShowMode(mode);
            }
            if (mapView != null) {
                mapView.changeShowModeTo(mode);
            }
            showMode = mode;
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "setShowMode");
        }
    }

    /**
     * Ignored while a custom style path is set; 1 selects DAY, 2 NIGHT, and 0 or any other value
     * AUTO, after which the map is restyled and the listener told.
     */
    public final void onDayAndNightModeChanged(int newMode) {
        try {
            if (!TextUtils.isEmpty(viewOptions.getCustomMapStylePath())) {
                return;
            }
            MapStyle style;
            if (newMode == 0) {
                style = MapStyle.AUTO;
            } else if (newMode == 1) {
                style = MapStyle.DAY;
            } else if (newMode == 2) {
                style = MapStyle.NIGHT;
            } else {
                style = MapStyle.AUTO;
            }

            uiState.mapStyle = style;

            updateMapStyle();

            if (viewListener != null) {
                viewListener.onDayAndNightModeChanged(newMode);
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "onDayAndNightModeChanged");
        }

    }

    public final void onBroadcastModeChanged(int newMode) {
        try {
            uiState.broadcastMode = newMode;
            if (getAMapNavi() != null) {
                getAMapNavi().setBroadcastMode(newMode);
            }
            if (viewListener != null) {
                viewListener.onBroadcastModeChanged(newMode);
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "onBroadcastModeChanged");
        }
    }

    /**
     * Records the new strategy, then refreshes routes on the route page or recalculates the
     * running route on the navigation page.
     */
    public final void onStrategyChanged(int newStrategy) {
        try {
            routeStrategy = newStrategy;
            uiState.routeStrategy = newStrategy;
            if (viewListener != null) {
                viewListener.onStrategyChanged(newStrategy);
            }
            if (pageMode == 2 && routePage != null) {
                routePage.refreshRoutes();
            }
            if (pageMode == 1) {
                getAMapNavi().reCalculateRoute(newStrategy);
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "onStrategyChanged");
        }

    }

    public final void reCalculateRoute(int strategy) {
        if (getAMapNavi() != null) {
            getAMapNavi().reCalculateRoute(strategy);
        }
    }

    /**
     * Acts only when the value changes; for anything other than car navigation the eagle map is
     * forced off and the traffic bar on, although the listener still receives the requested value.
     */
    public final void onEagleChanged(boolean isEagle) {
        try {
            if (uiState.eagleMapVisible != isEagle) {
                uiState.eagleMapVisible = isEagle;

                if (mapView != null) {

                    if (isDriverCar()) {
                        mapView.setEagleMapEnabled(isEagle);
                        mapView.setTmcEnabled(!isEagle);

                        if (pageMode == 1 && naviPage != null) {
                            naviPage.setEagleMode(isEagle);
                            naviPage.updateEagleLayout(true, isEagle);
                        }

                    } else {
                        mapView.setEagleMapEnabled(false);
                        mapView.setTmcEnabled(true);
                        if (pageMode == 1 && naviPage != null) {
                            naviPage.setEagleMode(false);
                            naviPage.updateEagleLayout(false, false);
                        }
                    }

                    if (viewListener != null) {
                        viewListener.onEagleChanged(isEagle);
                    }
                }
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "onEagleChanged");
        }
    }

    public final void onControlMusicVolumeModeChanged(int newMode) {
        try {
            uiState.controlMusicVolumeMode = newMode;
            getAMapNavi().setControlMusicVolumeMode(newMode);
            if (viewListener != null) {
                viewListener.onControlMusicVolumeModeChanged(newMode);
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "onControlMusicVolumeModeChanged");
        }
    }

    public final void onListenToVoiceDuringCallChanged(boolean isListen) {
        try {
            uiState.listenToVoiceDuringCall = isListen;
            getAMapNavi().setListenToVoiceDuringCall(isListen);
            if (viewListener != null) {
                viewListener.onListenToVoiceDuringCallChanged(isListen);
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "onListenToVoiceDuringCallChanged");
        }
    }

    /**
     * Show mode 1 is reported to the listener as locked, any other mode as unlocked.
     */
    @Override
    public final void onMapShowModeChanged(int mode) {
        try {
            if (naviPage != null) {
                naviPage.setShowMode(mode);
            }
            if (viewListener != null) {
                viewListener.onLockMap(mode == 1);
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "onMapShowModeChanged");
        }

    }

    public final void onScaleAutoChanged(boolean autoChange) {
        try {

            uiState.autoChangeZoom = autoChange;
            mapView.setAutoZoomEnabled(autoChange);
            if (viewListener != null) {
                viewListener.onScaleAutoChanged(autoChange);
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "onScaleAutoChanged");
        }
    }

    public final void onTrafficCheckChanged(boolean checked) {
        try {
            uiState.trafficLine = checked;
            if (mapView != null) {
                mapView.setTrafficVisible(checked);
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "onTrafficCheckChanged");
        }
    }

    /**
     * Checked switches the map to overview (mode 2), unchecked back to mode 1; the listener is
     * told on each change.
     */
    public final void onOverviewCheckChanged(boolean checked) {
        try {

            if (checked) {
                mapView.changeShowModeTo(2);
            } else {
                mapView.changeShowModeTo(1);
            }
            if (viewListener != null) {
                viewListener.onScanViewButtonClick();
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "onOverviewCheckChanged");
        }
    }

    /**
     * Updates the map at once and the stored setting, then pushes uiState to the active page and
     * lazyViews.
     */
    public final void setTrafficLine(boolean trafficLine) {
        try {
            if (mapView != null) {
                mapView.setTrafficVisible(trafficLine);
            }
            if (uiState == null) {
                uiState = new NaviSettings();
            }
            uiState.trafficLine = trafficLine;
            NaviBaseView activePage = getActivePage();
            if (activePage != null) {
                activePage.applySettings(uiState);
            }
            if (lazyViews != null) {
                lazyViews.setSettings(uiState);
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "setTrafficLine");
        }
    }

    /**
     * Reads the map's own traffic state rather than uiState; false without a map.
     */
    public final boolean isTrafficLine() {
        try {
            if (getAMap() != null) {
                return getAMap().isTrafficEnabled();
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "isTrafficLine");
        }
        return false;
    }

    public final boolean isFullScreenMode() {
        return fullScreenMode;
    }

    public final boolean isRouteOverviewNow() {
        try {
            if (mapView != null) {
                return mapView.getShowMode() == 2;
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "isRouteOverviewNow");
        }
        return false;
    }

    /**
     * Like the other setLazy methods, ignored before onCreate creates lazyViews and after
     * onDestroy releases it.
     */
    public final void setLazyZoomButtonView(ZoomButtonView zoomButton) {
        try {
            if (lazyViews == null) {
                return;
            }
            lazyViews.setZoomButtonView(zoomButton);
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "setLazyZoomButtonView");
        }
    }

    public final void setLazyTrafficButtonView(TrafficButtonView trafficButton) {
        try {
            if (lazyViews == null) {
                return;
            }
            lazyViews.setTrafficButtonView(trafficButton);
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "setLazyTrafficButtonView");
        }
    }

    public final void setLazyOverviewButtonView(OverviewButtonView overviewButton) {
        try {
            if (lazyViews != null) {
                lazyViews.setOverviewButtonView(overviewButton);
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "setLazyOverviewButtonView");
        }
    }

    public final void setLazyNextTurnTipView(NextTurnTipView nextTurntipView) {
        try {
            if (lazyViews == null) {
                return;
            }
            lazyViews.setNextTurnTipView(nextTurntipView);
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "setLazyNextTurnTipView");
        }
    }

    public final void setLazyDirectionView(DirectionView directionView) {
        try {
            if (lazyViews == null) {
                return;
            }
            lazyViews.setDirectionView(directionView);
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "setLazyDirectionView");
        }
    }

    public final void setLazyDriveWayView(DriveWayView driveWayView) {
        try {
            if (lazyViews == null) {
                return;
            }
            lazyViews.setDriveWayView(driveWayView);
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "setLazyDriveWayView");
        }
    }

    public final void setLazyTrafficProgressBarView(TrafficProgressBar trafficProgressBar) {
        try {
            if (lazyViews == null) {
                return;
            }
            lazyViews.setTrafficProgressBar(trafficProgressBar);
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "setLazyTrafficProgressBarView");
        }
    }

    public final void setShowDriveCongestion(boolean showDriveCongestion) {
        try {
            if (mapView != null) {
                mapView.setDriveCongestionVisible(showDriveCongestion);
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "setShowDriveCongestion");
        }
    }

    public final void setShowTrafficLightView(boolean show) {
        try {
            if (mapView != null) {
                mapView.setTrafficLightViewVisible(show);
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "setShowTrafficLightView");
        }
    }

    public final void switchParallelRoad(int roadType) {
        try {
            if (getAMapNavi() != null) {
                getAMapNavi().switchParallelRoad(roadType);
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "switchParallelRoad");
        }
    }

    public final void layoutSpeed(boolean first, boolean second, int width, int height) {
        try {
            mapView.layoutSpeedView(first, second, width, height);
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "layoutSpeed");
        }
    }

    public final void setInputTipsListener(IInputTipsListener inputTipsListener) {
        this.inputTipsListener = inputTipsListener;
    }

    /**
     * Returns true when this controller consumed the press. With an empty stack the listener is
     * told to exit; otherwise the top page decides, and when it allows leaving, the previous page
     * is reopened, or the listener is told to exit if none is left.
     */
    public final boolean onBackPressed() {
        try {
            if (pageStackSize <= 0) {
                if (viewListener != null) {
                    viewListener.onAMapNaviViewExit();
                }
                return true;
            }

            boolean canGoBack;
            // The page type comes from the stack top, which may differ from pageMode after
            // refreshNaviView hides the layout.
            int currentPage = pageStack[pageStackSize - 1].pageType;

            switch (currentPage) {
                case 1:
                    canGoBack = naviPage != null && naviPage.onBackPressed();
                    break;
                case 2:
                    canGoBack = routePage != null && routePage.onBackPressed();
                    break;
                case 3:
                    canGoBack = searchPage != null && searchPage.onBackPressed();
                    break;
                default:
                    canGoBack = false;
            }

            // After a successful step back the method falls through and returns false.
            if (canGoBack) {

                if (!backView(null)) {

                    if (viewListener != null) {
                        viewListener.onAMapNaviViewExit();
                    }
                    return true;

                }
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "onBackPressed");
            return true;
        }

        return false;
    }

    /**
     * Picks the car anchor as fractions of the view and applies it. X comes from the options when
     * positive, otherwise 0.75 in landscape full screen, 0.5 in other landscape and
     * defaultMapCenterX in portrait. Y comes from the options when positive, otherwise 0.75 in
     * navi mode 0, 0.7 in portrait full screen and 0.5 otherwise. Example: landscape, full screen,
     * naviMode 1 and no option values give 0.75 and 0.5.
     */
    public final void updateMapAnchor() {
        try {

            if (viewOptions.getMapCenter_X() > 0) {
                mapCenterX = viewOptions.getMapCenter_X();
            } else {
                if (landscape) {
                    mapCenterX = fullScreenMode ? 0.75 : 0.5;
                } else {
                    mapCenterX = defaultMapCenterX;
                }
            }

            if (viewOptions.getMapCenter_Y() > 0) {
                mapCenterY = viewOptions.getMapCenter_Y();
            } else {
                if (naviMode == 0) {
                    mapCenterY = 0.75;
                } else if (fullScreenMode && !landscape) {
                    mapCenterY = 0.7;
                } else {
                    mapCenterY = 0.5;
                }
            }

            mapView.setMapRatio(mapCenterX, mapCenterY);
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "updateMapAnchor");
        }
    }

    public final double getMapCenterX() {
        return mapCenterX;
    }

    public final double getMapCenterY() {
        return mapCenterY;
    }

    /**
     * On the route page a newly selected route gets its own restricted areas drawn.
     */
    @Override
    public final void onSelectRouteId(int resultRouteId) {
        try {
            if (pageMode == 2) {
                drawRestrictAreas(getAMapNavi().getNaviPath());
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "onSelectRouteId");
        }
    }

    public final void zoomOut() {
        try {
            if (mapView != null) {
                mapView.zoomOutMap();
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "zoomOut");
        }
    }

    public final void zoomIn() {
        try {
            if (mapView != null) {
                mapView.zoomInMap();
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "zoomIn");
        }
    }

    public final void displayOverview() {
        try {
            if (mapView != null) {
                mapView.changeShowModeTo(2);
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "displayOverview");
        }
    }

    public final void recoverLockMode() {
        try {
            if (mapView != null) {
                mapView.changeShowModeTo(1);
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "recoverLockMode");
        }
    }

    public final Bitmap getMapScreenShot() {
        try {

            return aMap.getMapScreenShot();

        } catch (Throwable e) {
            ErrorReporter.reportError(e, "AmapNaviViewCore", "getMapScreenShot");
        }
        return null;
    }

    /**
     * Parallel-road status only reaches the navigation page.
     */
    @Override
    public final void notifyParallelRoad(AMapNaviParallelRoadStatus status) {
        try {
            if (pageMode != 1) {
                return;
            }
            if (naviPage != null) {
                naviPage.notifyParallelRoad(status);
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "notifyParallelRoad");
        }
    }

    @Override
    public final void onArriveDestination() {
        handleArriveEnd();
    }

    @Override
    public final void onEndEmulatorNavi() {
        handleArriveEnd();
    }

    /**
     * Sets the forced restore option on every start and clears arrived; on the navigation page it
     * also reapplies options and car visibility to the map, relays the layout and passes
     * orientation, options, show mode and navigation type to the page.
     */
    @Override
    public final void onStartNavi(int type) {
        try {
            AMapNaviMpidRestoreOption option = new AMapNaviMpidRestoreOption();
            option.setRestoreType(AMapNaviMpidRestoreType.FORCE);
            getAMapNavi().setMpidRestoreOption(option);
            arrived = false;
            if (pageMode != 1) {
                return;
            }
            naviStartType = type;
            mapView.setViewOptions(viewOptions);
            mapView.setCarVisible(carOverlayVisible);

            applyPageLayout(pageMode);
            if (naviPage != null) {
                naviPage.setLandscape(landscape);
                naviPage.setViewOptions(viewOptions);
                naviPage.setShowMode(showMode);
                naviPage.setNaviType(type);
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "onStartNavi");
        }
    }

    /**
     * Draws the route at once when the map is loaded and draws routes itself, otherwise leaves it
     * for onMapLoaded via routeReady. The active page then handles the result and the route page
     * redraws all candidates; with no active page the camera is fitted to the route.
     */
    @Override
    public final void onCalculateRouteSuccess(AMapCalcRouteResult result) {

        try {
            if (viewOptions.isAutoDrawRoute() && mapLoaded) {
                mapView.refreshNaviPath();
                updateMapAnchor();
                routeReady = false;
            } else {
                routeReady = true;
            }

            NaviBaseView activePage = getActivePage();
            if (activePage != null) {
                activePage.onCalculateRouteSuccess(result);
                if (pageMode == 2) {
                    redrawAllRoutes();
                }
            } else {
                updateMapViewPadding(null);
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "onCalculateRouteSuccess");
        }
    }

    @Override
    public final void onCalculateRouteFailure(AMapCalcRouteResult result) {
        try {
            NaviBaseView activePage = getActivePage();
            if (activePage != null) {
                activePage.onCalculateRouteFailure(result);
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "onCalculateRouteFailure");
        }
    }

    @Override
    public final void onNaviRouteNotify(AMapNaviRouteNotifyData naviNotify) {
        try {
            if (pageMode != 1) {
                return;
            }
            if (naviPage != null && viewOptions.isLayoutVisible()) {
                naviPage.showRouteNotify(naviNotify);
            }

        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "onNaviRouteNotify");
        }
    }

    @Override
    public final void onInnerNaviInfoUpdate(InnerNaviInfo info) {
        try {
            if (naviPage != null) {
                naviPage.updateInnerNaviInfo(info);
            }
            if (lazyViews != null) {
                lazyViews.updateInnerNaviInfo(info);
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "onInnerNaviInfoUpdate");
        }
    }

    /**
     * 自车位置更新结果回调
     */
    @Override
    public final void onLocationChange(AMapNaviLocation location) {
        try {
            if (pageMode != 1) {
                return;
            }

            if (naviPage != null) {
                naviPage.updateLocation(location);
            }

            // The current link is found by step index and then by link index inside that step, and
            // must be a RouteLink; it is used by filterServiceAreas and by the slope marker
            // removal below.
            currentLink = (RouteLink) getNaviPath().getSteps().get(location.getCurStepIndex()).getLinks().get(location.getCurLinkIndex());
            clearPassedSlopeMarkers(currentLink, location);
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "onLocationChange");
        }
    }

    public final DriveWayView getLazyDriveWayView() {
        try {
            if (lazyViews == null) {
                return null;
            }
            return lazyViews.getDriveWayView();
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "getLazyDriveWayView");
        }
        return null;
    }

    public final DirectionView getLazyDirectionView() {
        try {
            if (lazyViews == null) {
                return null;
            }
            return lazyViews.getDirectionView();
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "getLazyDirectionView");
        }
        return null;

    }

    public final TrafficButtonView getLazyTrafficButtonView() {
        try {
            if (lazyViews == null) {
                return null;
            }
            return lazyViews.getTrafficButtonView();
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "getLazyTrafficButtonView");
        }
        return null;

    }

    public final NextTurnTipView getLazyNextTurnTipView() {
        try {
            if (lazyViews == null) {
                return null;
            }
            return lazyViews.getNextTurnTipView();
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "getLazyNextTurnTipView");
        }
        return null;

    }

    public final boolean setCommonOverlayData(String data) {
        try {
            if (mapView != null) {
                return mapView.setOverlayData(data);
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "setCommonOverlayData");
        }
        return false;

    }

    public final void setRouteMarkerVisible(boolean start, boolean end, boolean way, boolean car, boolean camera) {
        try {
            if (mapView != null) {
                mapView.setRouteAnnotation(start, end, way, car, camera);
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "setRouteMarkerVisible");
        }
    }

    /**
     * Returns null after reporting when the engine call throws.
     */
    public final AMapNaviPath getNaviPath() {
        try {
            return getAMapNavi().getNaviPath();
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "getNaviPath error");
        }
        return null;
    }

    @Override
    public final void onStopNavi() {

    }

    public final boolean isAutoChangeZoom() {
        if (viewOptions == null) {
            viewOptions = new AMapNaviViewOptions();
        }
        return viewOptions.isAutoChangeZoom();
    }

    @Override
    public final void onNaviInfoUpdate(NaviInfo infoCollection) {
        try {
            // Navigation info only reaches the navigation page.
            if (pageMode != 1) {
                return;
            }
            if (naviPage != null) {
                naviPage.updateNaviInfo(infoCollection);
            }

        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "onNaviInfoUpdate");
        }
    }

    @Override
    public final void onUpdateGpsSignalStrength(int strength) {
        try {
            if (pageMode != 1) {
                return;
            }
            if (naviPage != null) {
                naviPage.updateGpsSignalStrength(strength);
            }

        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "onUpdateGpsSignalStrength");
        }
    }

    @Override
    public final void onSuggestChangePath(long oldPathId, long newPathId, int reason, String description) {
        try {
            if (pageMode != 1) {
                return;
            }
            if (naviPage != null) {
                naviPage.suggestChangePath(oldPathId, newPathId, reason, description);
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "onSuggestChangePath");
        }
    }

    @Override
    public final void onPlayRing(int type) {
        try {

            if (getActivePage() != null) {
                getActivePage().onPlayRing(type);
            }

        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "onPlayRing");
        }
    }

    /**
     * Rejects null fixes, fixes with a non-zero error code and fixes with a latitude or longitude
     * of exactly zero.
     */
    public static boolean isValidLocation(AMapLocation location) {
        if (location == null) {
            return false;
        }

        if (location.getErrorCode() != 0) {
            return false;
        }

        return !(location.getLatitude() == 0D || location.getLongitude() == 0D);

    }

    /**
     * Failed fixes are only logged. A good fix is sent to the route page when no start point
     * exists, stored as lastLocation, updates the shared city code when it changed and becomes the
     * my-location point in poiManager.
     */
    @Override
    public final void onLocationChanged(AMapLocation aMapLocation) {
        try {

            if (aMapLocation == null) {
                logDebug("action:onLocationChanged ## location is null");
                return;
            }

            if (aMapLocation.getErrorCode() != 0) {
                logDebug("action:onLocationChanged ## " + String.valueOf("onLocationChanged 定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo()));
            } else {
                logDebug("action:onLocationChanged ## latitude=" + aMapLocation.getLatitude() + " , longitude=" + aMapLocation.getLongitude());

                NaviPoi startPoi = poiManager.getStartPoi();
                if (startPoi == null) {
                    routePage.onMyLocation(aMapLocation.getErrorCode(), new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
                }

                lastLocation = aMapLocation;

                String newCityCode = aMapLocation.getCityCode();
                // The preference is written only when the code is non-empty and differs, so
                // repeated fixes in one city cause no writes.
                if (!TextUtils.isEmpty(newCityCode) && !newCityCode.equals(cityCode)) {
                    cityCode = newCityCode;
                    PreferenceUtil.putString(context, "key_city_code", newCityCode);
                }

                // This label matches the one calculateRoute checks, so a start point taken from
                // this entry is sent to drive routing as null.
                poiManager.setMyLocationPoi(new NaviPoi("我的位置", new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), ""));

                // The marker is only created here; later fixes do not move it, that happens in
                // showMyLocation.
                if (locationMarker == null) {
                    addMyLocationMarker(aMapLocation);
                }

            }
        } catch (Throwable e) {
            LogUtil2.logMessage("action:onLocationChanged ## Throwable getError : " + ExceptionUtil.getStackTraceString(e));
            DisplayUtil.reportException(e, "AMapNaviViewController", "onLocationChanged");
        }
    }

    @Override
    public final void showLaneInfo(AMapLaneInfo laneInfo) {
        try {
            if (pageMode != 1) {
                return;
            }
            if (naviPage != null) {
                naviPage.showLaneInfo(laneInfo);
            }
            if (lazyViews != null) {
                lazyViews.showLaneInfo(laneInfo);
            }

        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "showLaneInfo");
        }

    }

    @Override
    public final void hideLaneInfo() {
        try {
            if (pageMode != 1) {
                return;
            }
            if (naviPage != null) {
                naviPage.hideLaneInfo();
            }
            if (lazyViews != null) {
                lazyViews.hideLaneInfo();
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "hideLaneInfo");
        }
    }

    @Override
    public final void showCross(AMapNaviCross naviCross) {

    }

    @Override
    public final void hideCross() {

    }

    /**
     * Time-change callback: on the navigation page it refreshes the clock and restyles the map,
     * which lets AUTO switch between day and night.
     */
    @Override
    public final void onTimeUpdate() {
        try {
            if (pageMode != 1) {
                return;
            }
            if (naviPage != null) {
                naviPage.updateTime();
            }
            updateMapStyle();
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "onUpdate");
        }
    }

    /**
     * Only the first entry is kept, as the reference that publishServiceAreaInfos aligns to.
     */
    @Override
    public final void onServiceAreaUpdate(AMapServiceAreaInfo[] serviceAreaInfos) {
        if (pageMode != 1) {
            return;
        }
        if (naviPage != null && serviceAreaInfos != null && serviceAreaInfos.length > 0) {
            naviPage.updateServiceArea(serviceAreaInfos);
            lastServiceAreaInfo = serviceAreaInfos[0];
        }
    }

    @Override
    public final void onServiceAreaInfoUpdate(AMapServiceAreaDetailInfo.ServiceAreaInfo[] serviceAreaInfos) {
        super.onServiceAreaInfoUpdate(serviceAreaInfos);
        this.serviceAreaInfos = serviceAreaInfos;
    }

    /**
     * Slope data replaces the previous set and all markers are rebuilt.
     */
    @Override
    public final void onSlopeInfoUpdate(AMapServiceAreaDetailInfo.SlopeInfo[] slopeInfos) {
        super.onSlopeInfoUpdate(slopeInfos);
        this.slopeInfos = slopeInfos;
        drawSlopeMarkers(slopeInfos);
    }

    /**
     * Shifts the remaining distance and time of the upcoming service areas so that they match
     * the latest service area update, then dispatches them.
     */
    public final void publishServiceAreaInfos() {
        AMapServiceAreaDetailInfo.ServiceAreaInfo[] infos = serviceAreaInfos;
        if (infos != null && infos.length != 0) {
            AMapServiceAreaDetailInfo.ServiceAreaInfo[] remaining = filterServiceAreas(infos);
            if (lastServiceAreaInfo != null && remaining != null && remaining.length > 0) {
                // Both offsets are measured on the first remaining area and then removed from
                // every entry. Example: a first area at 5000 with a reference of 4800 gives an
                // offset of 200, so entries at 5000 and 12000 become 4800 and 11800.
                int distOffset = remaining[0].getRemainDist() - lastServiceAreaInfo.getRemainDist();
                int timeOffset = remaining[0].getRemainTime() - lastServiceAreaInfo.getRemainTime();
                for (AMapServiceAreaDetailInfo.ServiceAreaInfo info : remaining) {
                    info.setRemainDist(info.getRemainDist() - distOffset);
                    info.setRemainTime(info.getRemainTime() - timeOffset);
                }
            }
            // The remaining areas are dispatched even when no reference was available for
            // alignment.
            MessageDispatcher.getHandler().obtainMessage(73, remaining).sendToTarget();
        }
    }

    @Override
    public final void speedViewShowOrHideIntervalSegment(boolean shouldBeShown, float overlayHeight) {
        try {
            if (pageMode != 1) {
                return;
            }
            if (naviPage != null) {
                naviPage.showOrHideIntervalSegment(shouldBeShown, overlayHeight);
            }

        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "speedViewShowOrHideIntervalSegment");
        }
    }

    /**
     * Runs on the main thread and skips the work once the controller is destroyed; full screen
     * only applies when cross display is enabled, and the navigation page is told when it is
     * shown.
     */
    @Override
    public final void showOrHideCrossImage(final boolean isShow) {
        try {

            mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    if (destroyed) {
                        return;
                    }
                    fullScreenMode = isShow && viewOptions.isEyrieCrossDisplay();
                    updateMapAnchor();

                    NaviBaseView activePage = getActivePage();
                    if (activePage != null) {
                        activePage.updateLayout();
                    }

                    if (pageMode != 1) {
                        return;
                    }
                    if (naviPage != null) {
                        naviPage.setCrossFullScreen(fullScreenMode);
                    }
                }
            });

        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "showOrHideCrossImage");
        }
    }

    /**
     * Landscape when the activity requests SCREEN_ORIENTATION_LANDSCAPE (0) or the resources
     * report ORIENTATION_LANDSCAPE (2); false on any failure.
     */
    public final boolean isOrientationLandscape() {
        try {
            if (activity != null && activity.getRequestedOrientation() == 0) {
                return true;
            }
            if (context != null && context.getResources().getConfiguration().orientation == 2) {
                return true;
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "isOrientationLandscape");
        }
        return false;
    }

    /**
     * Acts only when the map view size changed: records the new size and orientation, informs the
     * map and the navigation page, and then refreshes the anchor and the page layout.
     */
    public final void onLayout() {
        try {
            if (viewHeight != mapView.getHeight() || viewWidth != mapView.getWidth()) {
                viewHeight = mapView.getHeight();
                viewWidth = mapView.getWidth();
                landscape = isOrientationLandscape();
                mapView.setLandscapeScreen(landscape);
                if (naviPage != null) {
                    naviPage.onViewSizeChanged();
                }
                updateMapAnchor();
                if (getActivePage() != null) {
                    getActivePage().updateLayout();
                }
            }
        } catch (Throwable e) {
            DisplayUtil.reportException(e, "AMapNaviViewController", "onLayout");
        }
    }

}
