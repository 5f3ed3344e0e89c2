/*
 * Stand-in for the AMap navigation SDK's navigation view (the AMap SDK is not served here): a map
 * (the MapView stand-in) on which it draws the planned route and the car as the navigator
 * (AMapNavi stand-in) reports them, following the car; a guidance line (next point, distance and
 * time left) and an exit button that reports onNaviCancel to the view listener.
 */
package com.amap.api.navi;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Unlike the SDK view, which also shows turn arrows, lane and junction images and its own control
 * buttons, this one shows only the route line, a car marker, one line of guidance text and an exit
 * button.
 */
public class AMapNaviView extends FrameLayout {
    private final MapView mapView;
    private final TextView guideView;
    private final TextView exitView;
    private final LinearLayout panel;
    private AMapNaviViewOptions viewOptions = new AMapNaviViewOptions();
    private AMapNaviViewListener viewListener;
    private Polyline routeLine;
    private Marker carMarker;
    private final AMapNaviListener naviListener = new SimpleNaviListener() {
        @Override
        public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
            drawRoute();
        }

        @Override
        public void onStartNavi(int type) {
            drawRoute();
        }

        @Override
        public void onLocationChange(AMapNaviLocation location) {
            if (location == null || location.getCoord() == null) {
                return;
            }
            LatLng car = latLng(location.getCoord());
            if (carMarker == null) {
                carMarker = getMap().addMarker(new MarkerOptions().position(car).anchor(0.5f, 0.5f));
            } else {
                carMarker.setPosition(car);
            }
            if (viewOptions.isAutoLockCar()) {
                getMap().moveCamera(CameraUpdateFactory.changeLatLng(car));
            }
        }

        @Override
        public void onNaviInfoUpdate(NaviInfo info) {
            if (info != null) {
                guideView.setText(info.getNextRoadName() + "  " + info.getCurStepRetainDistance() + " m  ·  "
                        + info.getPathRetainDistance() + " m, " + (info.getPathRetainTime() + 59) / 60 + " min left");
            }
        }

        @Override
        public void onArriveDestination() {
            guideView.setText("Arrived");
        }
    };

    public AMapNaviView(Context context) {
        this(context, null);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mapView = new MapView(context);
        addView(mapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.HORIZONTAL);
        panel.setGravity(Gravity.CENTER_VERTICAL);
        panel.setBackgroundColor(Color.argb(0xCC, 0x20, 0x20, 0x20));
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        panel.setPadding(pad, pad, pad, pad);
        guideView = new TextView(context);
        guideView.setTextColor(Color.WHITE);
        panel.addView(guideView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        exitView = new TextView(context);
        exitView.setText("Exit");
        exitView.setTextColor(Color.WHITE);
        exitView.setOnClickListener(v -> {
            if (viewListener != null) {
                viewListener.onNaviCancel();
            }
        });
        panel.addView(exitView);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public AMap getMap() {
        return mapView.getMap();
    }

    public void onCreate(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        AMapNavi.getInstance(getContext()).addAMapNaviListener(naviListener);
        drawRoute();
        if (viewListener != null) {
            post(() -> {
                if (viewListener != null) {
                    viewListener.onNaviViewLoaded();
                }
            });
        }
    }

    public void onResume() {
        mapView.onResume();
    }

    public void onPause() {
        mapView.onPause();
    }

    public void onDestroy() {
        AMapNavi.getInstance(getContext()).removeAMapNaviListener(naviListener);
        mapView.onDestroy();
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        viewListener = listener;
    }

    public AMapNaviViewOptions getViewOptions() {
        return viewOptions;
    }

    /**
     * Only the layout-visible flag takes effect here, and auto-lock-car is read on each fix; tilt,
     * map style, lock delay and route graying are stored but never applied, unlike the SDK view,
     * which applies them to the map.
     */
    public void setViewOptions(AMapNaviViewOptions options) {
        viewOptions = options == null ? new AMapNaviViewOptions() : options;
        panel.setVisibility(viewOptions.isLayoutVisible() ? View.VISIBLE : View.GONE);
    }

    /** The guidance line shown on the view. */
    public CharSequence getGuideText() {
        return guideView.getText();
    }

    private void drawRoute() {
        AMapNaviPath path = AMapNavi.getInstance(getContext()).getNaviPath();
        List<LatLng> points = new ArrayList<>();
        if (path != null) {
            for (NaviLatLng p : path.getCoordList()) {
                points.add(latLng(p));
            }
        }
        if (routeLine == null) {
            routeLine = getMap().addPolyline(new PolylineOptions().width(16f)
                    .colorValues(Collections.singletonList(Color.rgb(0x1E, 0x88, 0xE5))));
        }
        routeLine.setPoints(points);
        if (!points.isEmpty() && carMarker == null) {
            getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(points.get(0), 15f));
        }
    }

    private static LatLng latLng(NaviLatLng p) {
        return new LatLng(p.getLatitude(), p.getLongitude());
    }
}
