/*
 * Stand-in for the AMap navigation SDK's navigator (the AMap SDK is not served here). It keeps the
 * API key the app registers, plans a drive route as straight segments from the start through the
 * waypoints to the end, and guides along it: in EMULATOR mode it moves a simulated car along the
 * route at the emulator speed, in GPS mode it follows the position that the location stand-in
 * (com.amap.api.location.AMapLocationClient) reports. It sends its listeners the callbacks the
 * app listens to (route planned or failed, navigation started, location, guidance info, spoken
 * text, way point and destination reached, emulator end), on the main thread, once a second.
 */
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapNavi {
    /** Planning succeeded (AMapCalcRouteResult.getErrorCode()). */
    public static final int CALC_ROUTE_SUCCESS = 1;
    /** Start or end point missing or invalid. */
    public static final int CALC_ROUTE_INVALID_POINT = 6;
    /** Icon types of NaviInfo.getIconType(). */
    public static final int ICON_LEFT = 2;
    public static final int ICON_RIGHT = 3;
    public static final int ICON_LEFT_FRONT = 4;
    public static final int ICON_RIGHT_FRONT = 5;
    public static final int ICON_LEFT_BACK = 6;
    public static final int ICON_RIGHT_BACK = 7;
    public static final int ICON_U_TURN = 8;
    public static final int ICON_STRAIGHT = 9;
    public static final int ICON_WAY_POINT = 10;
    public static final int ICON_DESTINATION = 15;

    /** Speed used to estimate a planned route's time, in km/h. */
    private static final int PLANNING_SPEED_KMH = 40;
    private static final long TICK_MS = 1000L;
    /** A GPS fix this close to a route point counts as reaching it, in metres. */
    private static final double ARRIVE_RADIUS_M = 20;
    private static final double EARTH_RADIUS_M = 6371008.8;

    private static String apiKey;
    private static AMapNavi instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new CopyOnWriteArrayList<>();
    private final HashMap<Integer, AMapNaviPath> paths = new HashMap<>();
    private AMapNaviPath path;
    private int nextRouteId = 12;
    private int emulatorSpeed = 60;
    private boolean innerVoice;
    private boolean speaking = true;
    private String trafficLight = "";
    private int naviType = -1;
    /** Metres travelled along the route. */
    private double travelled;
    /** Index of the next route point not yet reached. */
    private int nextPoint;
    private AMapLocationClient locationClient;
    private final List<String> spoken = new ArrayList<>();

    private AMapNavi(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi(context);
        }
        return instance;
    }

    /**
     * The key is only stored and the context is ignored, with no check of the key, whereas the
     * AMap SDK uses the key to authorise its services.
     */
    public static void setApiKey(Context context, String key) {
        apiKey = key;
    }

    public static String getApiKey() {
        return apiKey;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /**
     * The callbackText argument is ignored and no audio is played here. While speaking is on,
     * speak() records each text and always passes it to the listeners. In the AMap SDK,
     * useInnerVoice makes the SDK voice the guidance itself, and callbackText chooses whether the
     * text callbacks still arrive.
     */
    public void setUseInnerVoice(boolean useInnerVoice, boolean callbackText) {
        innerVoice = useInnerVoice;
    }

    public boolean isUseInnerVoice() {
        return innerVoice;
    }

    public void setIsOpenTrafficLight(String value) {
        trafficLight = value;
    }

    public String getIsOpenTrafficLight() {
        return trafficLight;
    }

    /** km/h of the simulated car. */
    public void setEmulatorNaviSpeed(int speed) {
        emulatorSpeed = speed;
    }

    public int getEmulatorNaviSpeed() {
        return emulatorSpeed;
    }

    public void startSpeak() {
        speaking = true;
    }

    public void stopSpeak() {
        speaking = false;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    /** The texts spoken so far by the inner voice. */
    public List<String> getSpokenTexts() {
        return new ArrayList<>(spoken);
    }

    /**
     * Plans a route from the first start point through the waypoints to the first end point;
     * the result arrives through onCalculateRouteSuccess or onCalculateRouteFailure.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
                                       int strategy) {
        // The strategy argument is ignored and only the first start point and the first end point
        // are used. The route runs straight from point to point, whereas the AMap SDK plans along
        // roads, lets the strategy choose the preferences, and can return several routes.
        if (from == null || from.isEmpty() || to == null || to.isEmpty() || !valid(from.get(0)) || !valid(to.get(0))) {
            handler.post(() -> {
                AMapCalcRouteResult result = new AMapCalcRouteResult(CALC_ROUTE_INVALID_POINT,
                        "start or end point missing", new int[0]);
                for (AMapNaviListener listener : listeners) {
                    listener.onCalculateRouteFailure(result);
                    listener.onCalculateRouteFailure(CALC_ROUTE_INVALID_POINT);
                }
            });
            return false;
        }
        List<NaviLatLng> points = new ArrayList<>();
        points.add(from.get(0));
        if (wayPoints != null) {
            for (NaviLatLng point : wayPoints) {
                if (valid(point)) {
                    points.add(point);
                }
            }
        }
        points.add(to.get(0));
        double length = 0;
        for (int i = 1; i < points.size(); i++) {
            length += distance(points.get(i - 1), points.get(i));
        }
        int id = nextRouteId++;
        AMapNaviPath planned = new AMapNaviPath(points, (int) Math.round(length),
                (int) Math.round(length / (PLANNING_SPEED_KMH / 3.6)), "Straight route");
        paths.clear();
        paths.put(id, planned);
        path = planned;
        handler.post(() -> {
            AMapCalcRouteResult result = new AMapCalcRouteResult(CALC_ROUTE_SUCCESS, "", new int[]{id});
            for (AMapNaviListener listener : listeners) {
                listener.onCalculateRouteSuccess(result);
                listener.onCalculateRouteSuccess(new int[]{id});
            }
        });
        return true;
    }

    public HashMap<Integer, AMapNaviPath> getNaviPaths() {
        return new HashMap<>(paths);
    }

    public AMapNaviPath getNaviPath() {
        return path;
    }

    public boolean selectRouteId(int id) {
        AMapNaviPath selected = paths.get(id);
        if (selected == null) {
            return false;
        }
        path = selected;
        return true;
    }

    /** The current navigation kind (NaviType), or -1 when not navigating. */
    public int getNaviType() {
        return naviType;
    }

    /** Starts guidance along the planned route; false when no route is planned. */
    public boolean startNavi(int type) {
        if (path == null) {
            return false;
        }
        stopNavi();
        naviType = type;
        travelled = 0;
        nextPoint = 1;
        for (AMapNaviListener listener : listeners) {
            listener.onStartNavi(type);
        }
        speak("Navigation started. The route is " + path.getAllLength() + " metres.");
        if (type == NaviType.GPS) {
            // GPS mode takes its fixes from the location client once a second, not from the
            // navigation SDK's own positioning.
            locationClient = new AMapLocationClient(context);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setInterval(TICK_MS);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(this::onGpsFix);
            locationClient.startLocation();
        } else {
            report(position(travelled));
            handler.postDelayed(this::emulatorTick, TICK_MS);
        }
        return true;
    }

    public void stopNavi() {
        handler.removeCallbacksAndMessages(null);
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        naviType = -1;
    }

    public void destroy() {
        stopNavi();
        listeners.clear();
    }

    private void emulatorTick() {
        if (path == null || naviType != NaviType.EMULATOR) {
            return;
        }
        travelled = Math.min(travelled + emulatorSpeed / 3.6 * TICK_MS / 1000.0, path.getAllLength());
        report(position(travelled));
        if (naviType != NaviType.EMULATOR) {
            return;
        }
        if (travelled >= path.getAllLength()) {
            naviType = -1;
            for (AMapNaviListener listener : listeners) {
                listener.onEndEmulatorNavi();
            }
        } else {
            handler.postDelayed(this::emulatorTick, TICK_MS);
        }
    }

    private void onGpsFix(AMapLocation location) {
        if (path == null || naviType != NaviType.GPS || location.getErrorCode() != 0) {
            return;
        }
        NaviLatLng here = new NaviLatLng(location.getLatitude(), location.getLongitude());
        List<NaviLatLng> points = path.getCoordList();
        // Points within reach count as reached; the distance left is measured from the fix to the
        // next point not reached, then along the route.
        int next = nextPoint;
        // A fix far from the route is never treated as leaving it. The AMap SDK plans a new route
        // when the car strays, but here the planned points are kept and the distance is simply
        // measured to the next point.
        while (next < points.size() - 1 && distance(here, points.get(next)) <= ARRIVE_RADIUS_M) {
            next++;
        }
        double left = distance(here, points.get(next));
        for (int i = next + 1; i < points.size(); i++) {
            left += distance(points.get(i - 1), points.get(i));
        }
        if (next == points.size() - 1 && left <= ARRIVE_RADIUS_M) {
            left = 0;
        }
        travelled = Math.max(cumulative(points)[next - 1], path.getAllLength() - left);
        report(here);
    }

    /** Sends the location, the guidance info, and the arrival callbacks for the car at here. */
    private void report(NaviLatLng here) {
        List<NaviLatLng> points = path.getCoordList();
        double[] ends = cumulative(points);
        // Waypoints passed since the last report.
        while (nextPoint < points.size() - 1 && travelled >= ends[nextPoint]) {
            final int index = nextPoint - 1;
            for (AMapNaviListener listener : listeners) {
                listener.onArrivedWayPoint(index);
            }
            speak("You have reached waypoint " + (index + 1) + ".");
            nextPoint++;
        }
        AMapNaviLocation location = new AMapNaviLocation();
        location.setCoord(here);
        // In GPS mode the speed here is always 0, whereas the AMap SDK reports the measured speed.
        location.setSpeed(naviType == NaviType.EMULATOR ? emulatorSpeed : 0);
        location.setBearing((float) bearing(points.get(nextPoint - 1), points.get(nextPoint)));
        location.setTime(System.currentTimeMillis());
        NaviInfo info = new NaviInfo();
        info.setCoord(here);
        boolean last = nextPoint == points.size() - 1;
        // The road names are built from point numbers, not taken from the map's roads as in the
        // AMap SDK.
        info.setCurrentRoadName(nextPoint == 1 ? "Start" : "Waypoint " + (nextPoint - 1));
        info.setNextRoadName(last ? "Destination" : "Waypoint " + nextPoint);
        info.setIconType(last ? ICON_DESTINATION
                : turnIcon(points.get(nextPoint - 1), points.get(nextPoint), points.get(nextPoint + 1)));
        info.setCurStepRetainDistance((int) Math.round(Math.max(0, ends[nextPoint] - travelled)));
        int left = (int) Math.round(Math.max(0, path.getAllLength() - travelled));
        info.setPathRetainDistance(left);
        info.setPathRetainTime(path.getAllLength() == 0 ? 0
                : (int) Math.round((double) path.getAllTime() * left / path.getAllLength()));
        for (AMapNaviListener listener : listeners) {
            listener.onLocationChange(location);
            listener.onNaviInfoUpdate(info);
        }
        if (left == 0) {
            speak("You have arrived at your destination.");
            for (AMapNaviListener listener : listeners) {
                listener.onArriveDestination();
            }
            if (naviType == NaviType.GPS) {
                stopNavi();
            }
        }
    }

    private void speak(String text) {
        if (!speaking) {
            return;
        }
        spoken.add(text);
        for (AMapNaviListener listener : listeners) {
            listener.onGetNavigationText(text);
            listener.onGetNavigationText(1, text);
        }
    }

    /** Route distance at which each point is reached. */
    private static double[] cumulative(List<NaviLatLng> points) {
        double[] ends = new double[points.size()];
        for (int i = 1; i < points.size(); i++) {
            ends[i] = ends[i - 1] + distance(points.get(i - 1), points.get(i));
        }
        return ends;
    }

    /** The point metres along the route. */
    private NaviLatLng position(double metres) {
        List<NaviLatLng> points = path.getCoordList();
        double[] ends = cumulative(points);
        for (int i = 1; i < points.size(); i++) {
            if (metres <= ends[i]) {
                double segment = ends[i] - ends[i - 1];
                double f = segment == 0 ? 1 : (metres - ends[i - 1]) / segment;
                NaviLatLng a = points.get(i - 1);
                NaviLatLng b = points.get(i);
                return new NaviLatLng(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * f,
                        a.getLongitude() + (b.getLongitude() - a.getLongitude()) * f);
            }
        }
        return points.get(points.size() - 1);
    }

    private static int turnIcon(NaviLatLng a, NaviLatLng b, NaviLatLng c) {
        double turn = (bearing(b, c) - bearing(a, b) + 540) % 360 - 180;
        double abs = Math.abs(turn);
        if (abs < 20) {
            return ICON_STRAIGHT;
        } else if (abs > 170) {
            return ICON_U_TURN;
        } else if (abs < 60) {
            return turn < 0 ? ICON_LEFT_FRONT : ICON_RIGHT_FRONT;
        } else if (abs < 120) {
            return turn < 0 ? ICON_LEFT : ICON_RIGHT;
        }
        return turn < 0 ? ICON_LEFT_BACK : ICON_RIGHT_BACK;
    }

    private static boolean valid(NaviLatLng p) {
        return p != null && Math.abs(p.getLatitude()) <= 90 && Math.abs(p.getLongitude()) <= 180
                && !(p.getLatitude() == 0 && p.getLongitude() == 0);
    }

    /** Degrees clockwise from north. */
    private static double bearing(NaviLatLng a, NaviLatLng b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double y = Math.sin(dLng) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    /** Great-circle distance in metres. */
    static double distance(NaviLatLng a, NaviLatLng b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
