/*
 * Runs the route-planning screen. It inflates a layout with a point-input header, a sliding
 * route-info panel and map buttons, and keeps them in step with the start, end and up to three via
 * points held in the controller's RoutePoints. Edits in the header, returns from POI search and
 * location fixes all lead to calculateRoute, which snapshots the points used and asks the
 * controller to plan. The success and failure callbacks then fill the route tabs, restriction tips
 * and map padding. A RouteHandler that holds the view weakly drives the strategy popup's
 * one-second countdown and deferred map-bound updates.
 */
package com.amap.api.navi.custom;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.amap.api.col._3nsl.ErrorMessages;
import com.amap.api.col._3nsl.AnalyticsConfig;
import com.amap.api.col._3nsl.AnalyticsUtil;
import com.amap.api.col._3nsl.DisplayUtil;
import com.amap.api.col._3nsl.ForbiddenInfoPopup;
import com.amap.api.col._3nsl.LayoutUtil;
import com.amap.api.col._3nsl.RestrictionPopup;
import com.amap.api.col._3nsl.RoutePoints;
import com.amap.api.col._3nsl.RouteSelectPopup;
import com.amap.api.col._3nsl.StrategyUtil;
import com.amap.api.col._3nsl.ToastUtil;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.R;
import com.amap.api.navi.core.LogUtil2;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviForbiddenInfo;
import com.amap.api.navi.model.AMapNaviLimitInfo;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.AMapRestrictionInfo;
import com.amap.api.navi.model.AMapTrafficIncidentInfo;
import com.amap.api.navi.model.NaviPoi;
import com.amap.api.navi.view.ForbiddenTipView;
import com.amap.api.navi.view.PoiInputSearchWidget;
import com.amap.api.navi.view.SlidingTabLayout;
import com.amap.api.navi.view.SlidingUpPanelLayout;
import com.amap.api.navi.view.nightmode.NightModeImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * A host drives the view from outside. It sets the controller, calls onCreate with any saved
 * state, forwards map and planning callbacks, and calls destroy to release popups and queued
 * messages. Most handlers dereference controller directly, so setController has to run before
 * them.
 */
public final class NaviRouteView extends NaviBaseView implements View.OnClickListener {
    /**
     * Cached pixel height of the input header. A value of 0 means it has not been measured yet;
     * getInputWidgetHeight fills it once the header is shown and then keeps it.
     */
    public int inputHeight = 0;

    /**
    * 起终点的标识-没有明确
    * */
    private static final int INVALID = -1;

    /**
     * 起终点的标识-起点
     * */
    private static final int START = 0;

    /**
     * 起终点的标识-终点
     * */
    private static final int END = 1;

    public final String TAG = "RouteView";

    /**
     * Cached collapsed panel height, filled lazily by getPanelHeight2. Once it is positive it is
     * reused as it is.
     */
    public int panelHeight = 0;
    /**
     * 计算路径策略
     * */
    public int strategy = 10;

    /**
     * 算路设置
     * */
    public NaviSettings routeOptions = new NaviSettings();

    /**
     * 算路的时间
     * */
    public long lastCalcTime;

    /**
     * 最后一次算路的起点
     * */
    public NaviPoi lastStartPoi;
    /**
     * 最后一次算路的第一个途经点
     * */
    public NaviPoi lastMid1Poi;
    /**
     * 最后一次算路的第二个途经点
     * */
    public NaviPoi lastMid2Poi;
    /**
     * 最后一次算路的第三个途经点
     * */
    public NaviPoi lastMid3Poi;
    /**
     * 最后一次算路的终点
     * */
    public NaviPoi lastEndPoi;


    /**
     * Context passed to the constructor. It is used for inflation, dp-to-pixel conversion, toasts
     * and popups.
     */
    public Context context;

    /**
     * Source of route points, map control, planning and navigation start. It is assigned only
     * through setController.
     */
    public NaviController controller;

    /**
     * 用于发送消息
     * */
    public RouteHandler uiHandler = null;

    /**
     * Route ids from the last successful plan. They are kept so that returning from POI search can
     * redraw the same tabs through updateRouteLayout.
     */
    public int[] routeIds;

    /**
     * 选择的那个路径
     * */
    public int selectedRoute = 12;

    /**
     * View id of the selected route tab. calculateRoute resets it to the first tab every time a
     * new plan starts.
     */
    public int selectedTabId = R.id.navi_sdk_route_select_tab1;

    /**
     * While true, the handler re-posts message 1 every second. Message 2 clears it, which ends the
     * countdown loop.
     */
    public boolean polling = true;

    /**
     * 是否已向路线信息控件设置起终点数据
     * */
    public boolean hasGuideData = false;

    /**
     * 返回本页面时是否需要重新算路
     * */
    public boolean needRecalculate;

    /**
     * Input row that opened POI search: START, END or 2 for a via point. It is restored from saved
     * state so the result can go back into that row.
     */
    public int inputType;
    /**
     * When the row is a via point, the slot (0, 1 or 2) that was being edited.
     */
    public int inputTypeMid;

    /**
     * 资源
     * */
    public Resources resources;

    /**
     * Container whose bottom margin follows the panel: 0 when the panel is hidden, 130 dp for a
     * single route and 150 dp otherwise.
     */
    public RelativeLayout topLayout;
    public SlidingUpPanelLayout slidingPanel;
    /**
     * Header where the start, via and end points are shown and edited. Its callbacks write changes
     * into the controller's RoutePoints.
     */
    public PoiInputSearchWidget inputWidget;

    /**
     * 展示信息，例如路程+导航马上开始的 布局
     * */
    public SlidingTabLayout slidingInfo;

    /**
     * 重新开始计路的按钮
     * */
    public ImageButton recalculateButton;

    /**
     * 选择策略的按钮
     * */
    public ImageButton strategyButton;

    /**
     * 定位按钮
     * */
    public ImageButton lbsButton;

    /**
     * 路况按钮
     * */
    public NightModeImageView trafficButton;

    /**
     * 放大 缩小屏幕的按钮
     * */
    public NightModeImageView zoomInButton;
    public NightModeImageView zoomOutButton;

    /**
     * 是否从选点页面返回，需要恢复输入状态
     * */
    public boolean needsInit;

    /**
     * 导航实例
     * */
    public AMapNavi naviManager;

    /**
     * 策略选择的popup
     * */
    public RouteSelectPopup bottomPopup;

    /**
     * 打开禁行、限行信息弹窗的icon
     * */
    public ImageView forbiddenPopButton;

    /**
     * 用于存放与限高和禁行的信息
     * */
    public RestrictionPopup restrictionPopup;

    /**
     * 顶部的禁行提示
     * */
    public ForbiddenTipView forbiddenTip;

    /**
     * 展示禁行信息的窗口
     * */
    public ForbiddenInfoPopup forbiddenPopup;


    /**
     * Holds the view only through a WeakReference, so queued messages do not keep a detached view
     * alive. Message 1 ticks the strategy popup countdown and repeats while polling is true.
     * Message 2 resets the countdown and stops polling. Message 3 recomputes the map bounds.
     */
    public static final class RouteHandler extends Handler {

        public final WeakReference<NaviRouteView> viewRef;

        public RouteHandler(final NaviRouteView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public final void handleMessage(Message msg) {
            // Any exception inside a message is printed instead of propagating out of the main
            // looper.
            try {
                final NaviRouteView view = viewRef.get();
                // The view may already have been collected; in that case the message is dropped.
                if (view == null) {
                    return;
                }
                switch (msg.what) {
                    case 1:
                        // Each tick advances the countdown shared through RouteSelectPopup's
                        // static methods. When it reaches 0, all pending messages are removed and
                        // the popup is dismissed. Its dismiss listener then posts message 2.
                        RouteSelectPopup.tick();
                        int left = RouteSelectPopup.getCountdown();
                        if (left == 0) {
                            removeCallbacksAndMessages(null);
                            view.bottomPopup.dismiss();
                        }
                        // The next tick is scheduled only while polling is still true, so the loop
                        // stops once message 2 has been handled.
                        if (view.polling) {
                            sendEmptyMessageDelayed(1, 1000);
                        }
                        break;
                    case 2:
                        // Posted by the strategy popup's dismiss listener, so the next opening
                        // starts from a fresh countdown.
                        RouteSelectPopup.resetCountdown();
                        view.polling = false;
                        break;
                    case 3:
                        // Posted 100 ms after a configuration change, so the bounds are measured
                        // after the new layout has been applied.
                        view.updateMapBounds();
                        break;
                    default:
                        break;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The constructor builds the whole view hierarchy. onCreate is still needed to wire up the
     * input header and create the strategy popup.
     */
    public NaviRouteView(Context ctx) {
        super(ctx);
        init(ctx);
    }

    /**
     * 将起点、终点或途经点设置到输入控件
     * @param type
     * @param mid
     */
    private void setPoiInWidget(int type, int mid) {
        // Copies one point from RoutePoints into its input row. Type START or END fills that row.
        // Type 2 with mid 0, 1 or 2 fills via row 1, 2 or 3. Any other type or mid leaves the
        // widget unchanged.
        RoutePoints points = controller.getRoutePoints();
        if (type == START) {
            inputWidget.setPoi(START, INVALID, points.getStart());
        } else if (type == END) {
            inputWidget.setPoi(END, INVALID, points.getEnd());
        } else if (type == 2) {
            final NaviPoi mid1 = points.getMid1();
            final NaviPoi mid2 = points.getMid2();
            final NaviPoi mid3 = points.getMid3();
            if (mid == START) {
                inputWidget.setPoi(2, START, mid1);
            } else if (mid == END) {
                inputWidget.setPoi(2, END, mid2);
            } else if (mid == 2) {
                inputWidget.setPoi(2, 2, mid3);
            }
        }
    }

    /**
     * 初始化
     * @param ctx
     */
    private void init(Context ctx) {
        context = ctx;
        try {
            // The navigation singleton is fetched with the application context. If this throws,
            // the exception is only printed and naviManager stays null.
            naviManager = AMapNavi.getInstance(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Inflates the layout into this view. Child views are looked up only when inflation
        // returned a view.
        View view = LayoutUtil.inflate(context, R.layout.amap_navi_lbs_custom_route_view, this);
        resources = LayoutUtil.getResources(context);
        // Created before any button or callback can post to it.
        uiHandler = new RouteHandler(this);
        if (view != null) {
            initViews();
        }
    }

    /**
     * 获取并初始化布局中的各个控件
     * */
    private void initViews() {
        slidingInfo = findViewById(R.id.navi_sdk_route_sliding_info);
        slidingInfo.setSlidingClickCallback(this);
        // The tab layout selects routes through selectRoute2, which can also switch the active
        // route in the navigation instance. Drawing routes is left empty here.
        slidingInfo.setSlidingCallback(new SlidingTabLayout.ISlidingCallback() {
            @Override
            public void drawRoutes(int index, AMapNaviPath path) {}

            @Override
            public AMapNaviPath selectRoute(int routeId) {
                return selectRoute2(routeId);
            }
        });
        topLayout = findViewById(R.id.navi_sdk_route_select_top);
        inputWidget = findViewById(R.id.navi_sdk_lbs_route_header);

        slidingPanel = findViewById(R.id.navi_sdk_sliding_layout);
        // Initial collapsed height is 150 dp. updateRouteLayout later sets it to 132 dp when only
        // one route is planned.
        slidingPanel.setPanelHeight(DisplayUtil.dpToPx(context, 150));
        slidingPanel.setTopView(inputWidget);
        slidingPanel.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                try {
                    // Fades the restriction tip faster than the panel moves. At an offset of 0.1
                    // the alpha is 1 − 0.48 = 0.52, and it reaches 0 at an offset of about 0.208.
                    if (forbiddenTip != null && forbiddenTip.isShown()) {
                        forbiddenTip.setAlpha(1.0f - 4.8f * slideOffset);
                    }
                    //更新“开始导航”的按钮状态
                    Button topNaviBtn = slidingInfo.getTopNaviButton();
                    if (topNaviBtn != null) {
                        // 透明度变化
                        topNaviBtn.setAlpha(1 - slideOffset);

                        // At full expansion the top button is hidden and the rest of the handler
                        // is skipped.
                        if (slideOffset == 1) {
                            topNaviBtn.setVisibility(View.INVISIBLE);
                            return;
                        } else if (slideOffset > 0 && !hasGuideData) {
                            RoutePoints points = controller.getRoutePoints();
                            NaviPoi startPoi = points.getStart();
                            if (startPoi == null) {
                                startPoi = new NaviPoi("当前位置", null, null);
                            }
                            NaviPoi endPoi = points.getEnd();
                            if (endPoi != null) {
                                slidingInfo.setGuideData(startPoi.getName(), endPoi.getName(), selectedRoute);
                            }
                            hasGuideData = true;
                        } else if (slideOffset == 0) {
                            hasGuideData = false;
                        }

                        // At any offset below 1 the button becomes visible again after being
                        // hidden at full expansion.
                        topNaviBtn.setVisibility(View.VISIBLE);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPanelStateChanged(View panel,
                                            SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
            }
        });

        lbsButton = findViewById(R.id.navi_sdk_lbs_route_lbs_btn);
        // All map buttons share this view's onClick, which dispatches on the view id.
        lbsButton.setOnClickListener(this);

        strategyButton = findViewById(R.id.navi_sdk_lbs_route_strategy_btn);
        strategyButton.setOnClickListener(this);

        recalculateButton = findViewById(R.id.navi_sdk_lbs_route__recalculate);
        recalculateButton.setOnClickListener(this);

        zoomInButton = findViewById(R.id.navi_sdk_lbs_navi_zoomin);
        zoomInButton.setOnClickListener(this);

        zoomOutButton = findViewById(R.id.navi_sdk_lbs_navi_zoomout);
        zoomOutButton.setOnClickListener(this);

        trafficButton = findViewById(R.id.navi_sdk_lbs_route_traffic_btn);
        trafficButton.setOnClickListener(this);

        forbiddenPopButton = findViewById(R.id.navi_sdk_lbs_route_iv_forbidden_pop);
        forbiddenPopButton.setOnClickListener(this);

        forbiddenTip = findViewById(R.id.navi_sdk_forbidden_head);
        // tipListener recomputes the map bounds whenever the tip appears or disappears.
        forbiddenTip.setForbiddenTipListener(tipListener);

        // Created only once. Its dismiss listener restores the background alpha that
        // showForbiddenPopup lowered to 0.7.
        if (restrictionPopup == null) {
            restrictionPopup = new RestrictionPopup(context);
            restrictionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    try {
                        controller.setBackgroundAlpha(1f);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 定位当前位置后，地图的响应操作
     *
     * @param errCode 错误code
     * @param currentPos 定位得到的当前位置信息
     *
     * */
    public final void onMyLocation(int errCode, LatLng currentPos) {

        // Handles a location fix against the current points. It acts only when a start or end is
        // missing, and it never replaces an existing start.
        RoutePoints points = controller.getRoutePoints();
        NaviPoi startPoi = points.getStart();
        NaviPoi endPoi = points.getEnd();

        // If locating failed and a start or end is missing, the start row gets a placeholder. The
        // panel then collapses and shows the error text looked up from errCode.
        if ((errCode != 0) && (startPoi == null || endPoi == null)) {
            inputWidget.setPoi(START, INVALID, new NaviPoi("", new LatLng(0.0, 0.0), null));
            //滑动控件收拢。
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.NAVI_SDK_COLLAPSED);
            slidingInfo.showFailedLoading(ErrorMessages.getErrorMessage(errCode));
            return;
        } else {
            // With no start yet, the fix becomes a start named "我的位置" and is stored in
            // RoutePoints. If the end has a coordinate or a POI id, planning starts at once.
            // Otherwise the location button is clicked in code, which moves the map to the current
            // position.
            if (startPoi == null) {
                startPoi = new NaviPoi("我的位置", new LatLng(currentPos.latitude, currentPos.longitude), null);
                points.setStart(startPoi);
                inputWidget.setPoi(START, INVALID, startPoi);
                inputWidget.setShowChooseRes();
                if (endPoi != null && (endPoi.getCoordinate() != null || !TextUtils.isEmpty(endPoi.getPoiId()))) {
                    inputWidget.setPoi(END, INVALID, endPoi);
                    inputWidget.setShowChooseRes();
                    calculateRoute();
                } else {
                    lbsButton.performClick();
                }
            }
        }
    }

    public final void onCreate(final Bundle savedInstanceState) {
        // Restores the edited row, the via slot, the recalculation flag and the strategy (default
        // 10) before setupInputWidget reads them.
        if (savedInstanceState != null) {
            inputType = savedInstanceState.getInt("input_type");
            inputTypeMid = savedInstanceState.getInt("input_type_mid");
            needRecalculate = savedInstanceState.getBoolean("needRecalculate");
            strategy = savedInstanceState.getInt("strategy", 10);
        }
        setupInputWidget();
        // The strategy popup is created here. showStrategyPopup relies on onCreate having run
        // first.
        bottomPopup = new RouteSelectPopup(context, false);
        // 上报组件使用统计
        try {
            Context appContext = context.getApplicationContext();
            AnalyticsConfig analyticsConfig = new AnalyticsConfig(appContext, "navi", "10.5.2.02", "O008");
            JSONObject analyticsInfo = new JSONObject();
            analyticsInfo.put("amap_navi_component", "2");
            analyticsConfig.setInfo(analyticsInfo.toString());
            AnalyticsUtil.report(analyticsConfig, appContext);
            updateMapBounds();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 设置输入控件的回调，并恢复或刷新起终点的信息
     * */
    private void setupInputWidget() {
        // If anything in the setup throws, the exception is printed and the remaining steps are
        // skipped.
        try {
            inputWidget.setCallback(new PoiInputSearchWidget.Callback() {
                @Override
                public void onBack() {
                    controller.goBack((Bundle) null);
                }

                @Override
                public boolean onSwitch() {
                    // Swaps start and end and reverses the via order so the route runs backwards.
                    // With three vias, 1 and 3 swap and 2 stays. With exactly mid1 and mid2 set,
                    // those two swap. Any other via layout is left as it is.
                    final RoutePoints points = controller.getRoutePoints();
                    NaviPoi start = points.getStart();
                    NaviPoi end = points.getEnd();
                    NaviPoi mid1 = points.getMid1();
                    NaviPoi mid2 = points.getMid2();
                    NaviPoi mid3 = points.getMid3();
                    // start mid3 switch, start in mid2
                    if (mid1 != null && mid2 != null && mid3 != null) {
                        points.setMid1(mid3);
                        points.setMid3(mid1);
                    } else if (mid1 != null && mid2 != null) {
                        // start mid2 switch, start in mid1
                        points.setMid1(mid2);
                        points.setMid2(mid1);
                    }
                    points.setStart(end);
                    points.setEnd(start);
                    // Replans only when both points were set and the header is not in via-editing
                    // mode, which the hidden finish button indicates.
                    if (!inputWidget.isFinishBtnVisible() && start != null && end != null) {
                        calculateRoute();
                    }
                    return true;
                }

                @Override
                public void onSwitchFail() {}

                @Override
                public void onClick(int type, int mid, NaviPoi poi) {
                    try {
                        // Opens POI search with the row's current name, which is empty for "我的位置",
                        // and records which row was opened. needsInit makes the next
                        // setupInputWidget restore only that row instead of reloading every point.
                        Bundle data = new Bundle();
                        data.putString("content", resolvePoiName(type, mid));
                        data.putInt("input_type", type);
                        data.putInt("input_type_mid", mid);
                        if (type == 2) {
                            data.putString("hint", "请输入途经点");
                        }
                        needsInit = true;
                        controller.openPoiSearch(data);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDelete(int type, NaviPoi poi) {
                    // Here type is the index of the deleted via slot. Later slots move up so the
                    // occupied slots stay contiguous from mid1. Deleting slot 0 moves mid2 to mid1
                    // and mid3 to mid2. Deleting slot 1 moves mid3 to mid2. Deleting slot 2 clears
                    // mid3. Indexes of 3 or more are ignored.
                    if (type < 3) {
                        final RoutePoints points = controller.getRoutePoints();
                        if (type == START) {
                            points.setMid1(points.getMid2());
                            points.setMid2(points.getMid3());
                            points.setMid3(null);
                            return;
                        } else if (type == END) {
                            points.setMid2(points.getMid3());
                            points.setMid3(null);
                            return;
                        } else if (type == 2) {
                            points.setMid3(null);
                        }
                        return;
                    }
                    return;
                }

                @Override
                public void onStartChooseMid() {
                }

                @Override
                public void onFinishChooseMid() {
                    // Replans only when validateRoutePoints passes, meaning the points are
                    // complete and differ from those of the last calculateRoute call.
                    if (!validateRoutePoints()) {
                        return;
                    }

                    // If the panel was hidden because no end had been set, it is shown collapsed.
                    // The top layout gets a 150 dp margin and the map padding is set to 45 dp at
                    // the top and the panel height at the bottom.
                    if (slidingPanel.getVisibility() == View.GONE) {
                        slidingPanel.setVisibility(View.VISIBLE);
                        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.NAVI_SDK_COLLAPSED);
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) topLayout.getLayoutParams();
                        layoutParams.bottomMargin = DisplayUtil.dpToPx(context, 150);
                        topLayout.setLayoutParams(layoutParams);
                        notifyMapPadding(DisplayUtil.dpToPx(context, 45), slidingPanel.getPanelHeight());
                    }
                    calculateRoute();
                }
            });

            // Coming back from POI search, only the edited row is refreshed. Planning runs only
            // when a recalculation was requested and every row is filled. Otherwise the previous
            // tabs are redrawn from routeIds, which does nothing if there are none.
            if (needsInit) {
                needsInit = false;
                setPoiInWidget(inputType, inputTypeMid);
                if (needRecalculate && inputWidget != null && inputWidget.isAllInputItemsFilled()) {
                    if (slidingPanel.getVisibility() == View.GONE) {
                        slidingPanel.setVisibility(View.VISIBLE);
                        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.NAVI_SDK_COLLAPSED);
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) topLayout.getLayoutParams();
                        layoutParams.bottomMargin = DisplayUtil.dpToPx(
                                context,150);
                        topLayout.setLayoutParams(layoutParams);
                    }
                    inputWidget.setShowChooseRes();
                    calculateRoute();

                    return;
                }
                updateRouteLayout(routeIds);
                return;
            }

            // Normal entry: every point is loaded into the header, and a plan runs when both ends
            // are present.
            refreshInput();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 拿到输入控件的高度
     * */
    private int getInputWidgetHeight() {
        // Returns the cached value once measured. While the header is hidden it returns 0 without
        // caching, so a later call can still measure it.
        if (inputHeight > 0) {
            return inputHeight;
        }
        if (inputWidget != null && inputWidget.isShown()) {
            inputHeight = inputWidget.getHeight();
        } else {
            return 0;
        }
        return inputHeight;
    }

    private int getPanelHeight2() {
        if (panelHeight > 0) {
            return panelHeight;
        }
        // Uses the same lazy caching as getInputWidgetHeight. Visibility is checked on
        // slidingInfo, while the height is read from slidingPanel.
        if (slidingInfo != null && slidingInfo.isShown()) {
            panelHeight = slidingPanel.getPanelHeight();
        } else {
            return 0;
        }
        return panelHeight;
    }

    /**
     * 更新起终点的信息
     * */
    private void refreshInput() {
        try {
            final RoutePoints points = controller.getRoutePoints();
            final NaviPoi start = points.getStart();
            NaviPoi end = points.getEnd();
            // An end equal to the start is dropped with a toast. The next branch then hides the
            // panel and the recalculate and strategy buttons, as if no end had been chosen.
            if (start != null && end != null && isSameStartEnd()) {
                end = null;
                points.setEnd(null);
                ToastUtil.show(context, "起点与终点不能相同");
            }
            ArrayList<NaviPoi> mids;
            if (end == null) {
                slidingPanel.setVisibility(View.GONE);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) topLayout.getLayoutParams();
                layoutParams.bottomMargin = 0;
                topLayout.setLayoutParams(layoutParams);
                recalculateButton.setVisibility(View.GONE);
                strategyButton.setVisibility(View.GONE);
            }
            // Non-null vias are packed into a list and written back through saveMidPois, which
            // closes any gaps. For example, mid1 null, mid2 A and mid3 B become mid1 A and mid2 B.
            mids = new ArrayList<>();
            if (points.getMid1() != null) {
                mids.add(points.getMid1());
            }
            if (points.getMid2() != null) {
                mids.add(points.getMid2());
            }
            if (points.getMid3() != null) {
                mids.add(points.getMid3());
            }
            // The header is built with room for up to three via rows.
            inputWidget.initUI(start, end, mids, 3);
            saveMidPois(mids);
            if (start != null && end != null) {
                calculateRoute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断起点-终点是否相同
     * @return
     */
    private boolean isSameStartEnd() {
        // Both callers have already checked that start and end are non-null. Any via point makes
        // the pair acceptable. Otherwise start and end count as the same when they share a
        // non-empty POI id, have exactly equal coordinates, or are both named "我的位置".
        final RoutePoints points = controller.getRoutePoints();
        final NaviPoi start = points.getStart();
        final NaviPoi end = points.getEnd();
        final NaviPoi mid1 = points.getMid1();
        final NaviPoi mid2 = points.getMid2();
        final NaviPoi mid3 = points.getMid3();
        if (mid1 != null || mid2 != null || mid3 != null) {
            return false;
        }
        return !TextUtils.isEmpty(start.getPoiId()) && !TextUtils.isEmpty(end.getPoiId()) && start.getPoiId().equals(end.getPoiId())
                || start.getCoordinate() != null && end.getCoordinate() != null && start.getCoordinate().longitude == end.getCoordinate().longitude && start.getCoordinate().latitude == end.getCoordinate().latitude
                || "我的位置".equals(start.getName()) && "我的位置".equals(end.getName());
    }

    private boolean validateRoutePoints() {
        try {
            final RoutePoints points = controller.getRoutePoints();
            final NaviPoi start = points.getStart();
            final NaviPoi end = points.getEnd();
            NaviPoi mid1 = points.getMid1();
            NaviPoi mid2 = points.getMid2();
            NaviPoi mid3 = points.getMid3();
            // Returns false without any message when every point is the same object as in the last
            // calculateRoute call, so finishing an unchanged edit does not replan. The comparison
            // is by identity, so an equal but newly created NaviPoi counts as a change.
            if (start == lastStartPoi && lastMid3Poi == mid3 && lastMid1Poi == mid1 && lastMid2Poi == mid2 && lastEndPoi == end) {
                return false;
            }
            if (start == null || end == null) {
                slidingInfo.showFailedLoading("起点或终点坐标不能为空");
                return false;
            }
            ArrayList<NaviPoi> mids = new ArrayList<>();
            if (mid1 != null) {
                mids.add(mid1);
            }
            if (mid2 != null) {
                mids.add(mid2);
            }
            if (mid3 != null) {
                mids.add(mid3);
            }

            // Vias are compacted into mid1 onward before the checks below.
            saveMidPois(mids);
            // With no via, exactly equal coordinates count as the same place. Any exception inside
            // the try is printed, and the method then returns true.
            if (mid1 == null && mid2 == null && mid3 == null && start.getCoordinate().longitude == end.getCoordinate().longitude && start.getCoordinate().latitude == end.getCoordinate().latitude) {
                slidingInfo.showFailedLoading("起点与终点不能相同");
                return false;
            }
            if ("我的位置".equals(start.getName()) && "我的位置".equals(end.getName())) {
                slidingInfo.showFailedLoading("起点与终点不能相同");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private void saveMidPois(List<NaviPoi> mids) {
        try {
            final RoutePoints points = controller.getRoutePoints();
            // Writes the list into the slots in order and mirrors it in via rows 0 to n−1 of the
            // header. An empty list clears all three slots. A list longer than three reaches the
            // default branch and changes nothing.
            if (mids.size() <= 0) {
                points.setMid1(null);
                points.setMid2(null);
                points.setMid3(null);
                return;
            }
            switch (mids.size()) {
                case 1:
                    points.setMid1(mids.get(0));
                    points.setMid2(null);
                    points.setMid3(null);
                    inputWidget.setPoi(2, 0, mids.get(0));
                    return;
                case 2:
                    points.setMid1(mids.get(0));
                    points.setMid2(mids.get(1));
                    points.setMid3(null);
                    inputWidget.setPoi(2, 0, mids.get(0));
                    inputWidget.setPoi(2, 1, mids.get(1));
                    return;
                case 3:
                    points.setMid1(mids.get(0));
                    points.setMid2(mids.get(1));
                    points.setMid3(mids.get(2));
                    inputWidget.setPoi(2, 0, mids.get(0));
                    inputWidget.setPoi(2, 1, mids.get(1));
                    inputWidget.setPoi(2, 2, mids.get(2));
                    return;
                default:
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新选择路线的上下文布局
     *
     * @param routeIds 可用路线数组
     */
    private void updateRouteLayout(final int[] routeIds) {
        // Null or empty ids leave the layout as it is. Otherwise the ids are stored so a return
        // from POI search can redraw them.
        if (routeIds == null || routeIds.length <= 0) {
            return;
        }

        this.routeIds = routeIds;

        if (inputWidget != null) {
            inputWidget.isInRouteCal(false);
        }
        // 刷新按钮显示
        recalculateButton.setVisibility(View.VISIBLE);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) topLayout.getLayoutParams();
        // The summary text and restriction tips come from the navigation instance's current path,
        // not from one of the ids.
        AMapNaviPath path = naviManager.getNaviPath();
        // One route gets a 132 dp panel, a time and distance summary (a 5300 m path shows "5.3公里")
        // and is selected through selectRoute2. Several routes get a 150 dp panel and tabs built
        // from the ids, and the remembered tab is reselected; that is tab 1 after each new plan.
        if (routeIds.length == 1) {
            // 调节面板高度132
            slidingPanel.setPanelHeight(DisplayUtil.dpToPx(context, 132));
            slidingInfo.setMultipleRouteLayoutVisible(false);
            slidingInfo.setSingleRouteLayoutVisible(true);
            slidingInfo.updateSingleRouteInfo(DisplayUtil.formatTime(path.getAllTime()) + " " + formatDistance(path.getAllLength()));
            selectRoute2(routeIds[0]);

            layoutParams.bottomMargin = DisplayUtil.dpToPx(context, 130);
        } else {
            // 调节面板高度 150
            slidingPanel.setPanelHeight(DisplayUtil.dpToPx(context, 150));
            slidingInfo.setMultipleRouteLayoutVisible(true);
            slidingInfo.setSingleRouteLayoutVisible(false);
            slidingInfo.updateRouteTable(routeIds);
            slidingInfo.selectRouteTab(selectedTabId);
            layoutParams.bottomMargin = DisplayUtil.dpToPx(context, 150);
        }
        topLayout.setLayoutParams(layoutParams);
        slidingInfo.hideLoading();

        // 更新选择路线的总体状况
        forbiddenPopButton.setVisibility(View.GONE);
        AMapRestrictionInfo restrictionInfo = path.getRestrictionInfo();
        if (restrictionInfo != null) {
            forbiddenTip.setRestrictionInfo(restrictionInfo, 20, true);
        }
        List<AMapTrafficIncidentInfo> incidentInfos = path.getTrafficIncidentInfo();
        if (incidentInfos != null) {
            forbiddenTip.setTrafficIncidentInfo(incidentInfos, 20, true);
        }
    }

    /**
     * 通过type和mid拿点对应的具体信息
     * @param type
     * @param mid
     * @return
     */
    private String resolvePoiName(int type, int mid) {
        // Uses the same type and mid mapping as setPoiInWidget. An empty name or "我的位置" yields "",
        // so the search box opens blank instead of showing the placeholder.
        String name = "";
        try {
            final RoutePoints points = controller.getRoutePoints();
            if (points == null) {
                return "";
            }
            if (type == START && points.getStart() != null) {
                name = points.getStart().getName();
            } else if (type == END && points.getEnd() != null) {
                name = points.getEnd().getName();
            } else if (type == 2) {
                if (mid == START && points.getMid1() != null) {
                    name = points.getMid1().getName();
                }
                if (mid == END && points.getMid2() != null) {
                    name = points.getMid2().getName();
                }
                if (mid == 2 && points.getMid3() != null) {
                    name = points.getMid3().getName();
                }
            }

            if (!TextUtils.isEmpty(name) && !"我的位置".equals(name)) {
                return name;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 设置放大按钮
     * @param enabled
     */
    private void setZoomInEnabled(boolean enabled) {
        zoomInButton.setEnabled(enabled);
    }

    /**
     * 设置缩小按钮
     * @param enabled
     */
    private void setZoomOutEnabled(boolean enabled) {
        zoomOutButton.setEnabled(enabled);
    }

    /**
     * 格式化路径长度
     *
     * @param length 路径长度（单位m）
     * @return 格式化的路径描述（例如：1.5公里）
     */
    public static String formatDistance(final int length) {
        // Negative lengths give null. From 1000 m upward the value is shown in kilometres with one
        // decimal, using the default locale's separator: 1500 gives "1.5公里" and 1049 gives
        // "1.0公里". Below that the value is in whole metres, so 999 gives "999米".
        if (length < 0) {
            return null;
        }

        if (length >= 1000) {
            return String.format("%.1f公里", (float) (length / 1000.0));
        }

        return length + "米";
    }

    /**
     * 选中指定路线，并更新路线的信息
     * @param id
     * @return
     */
    private AMapNaviPath selectRoute2(int id) {
        try {
            // Looks the id up among all planned paths. A missing map, an empty map or an unknown
            // id returns null and leaves the selection unchanged.
            HashMap<Integer, AMapNaviPath> pathsMap = naviManager.getNaviPaths();
            if (pathsMap == null || pathsMap.isEmpty()) {
                return null;
            }

            AMapNaviPath path = pathsMap.get(id);
            if (path == null) {
                return null;
            }
            // Only when getNaviType() returns -1 is the route also switched in the navigation
            // instance; a refused switch returns null. In every other state only the display and
            // selectedRoute change.
            if (naviManager.getNaviType() == -1) {
                if (!naviManager.selectRouteId(id)) {
                    return null;
                }
            }

            selectedRoute = id;

            // Sums traffic lights over all steps and adds the toll only when it is positive. For
            // example, steps with 2, 0 and 5 lights and a toll of 15 give "红绿灯7个 过路费15元". Without
            // a toll the text ends with a trailing space.
            List<AMapNaviStep> steps = path.getSteps();
            int lightCount = 0;
            int tollCost = path.getTollCost();
            for (AMapNaviStep step : steps) {
                lightCount += step.getTrafficLightNumber();
            }
            StringBuilder builder = new StringBuilder();
            builder.append("红绿灯").append(lightCount).append("个 ");
            if (tollCost > 0) {
                builder.append("过路费").append(tollCost).append("元");
            }
            slidingInfo.updateRouteInfo(builder.toString());
            updateRestrictionInfo(path);
            return path;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 更新路线的禁行、限高、限宽等信息
     * @param path 具体路径
     */
    private void updateRestrictionInfo(AMapNaviPath path) {
        // Returns early once destroy has released the popup.
        if (restrictionPopup == null) {
            return;
        }

        List<AMapNaviLimitInfo> limitInfos = path.getLimitInfos();
        List<AMapNaviForbiddenInfo> forbiddenInfos = path.getForbiddenInfos();
        int widthCount = 0;
        int heightCount = 0;
        if (limitInfos != null) {
            for (AMapNaviLimitInfo limitInfo : limitInfos) {
                // Limit type 82 is counted as a width limit and 81 as a height limit; other types
                // are ignored.
                if (limitInfo.type == 82) {
                    widthCount++;
                } else if (limitInfo.type == 81) {
                    heightCount++;
                }
            }
        }

        // Builds a text such as "2处禁行，1处限高，" for two forbidden sections and one height limit. The
        // last comma is then dropped and "无法避开" is appended. Any non-empty content is longer than
        // two characters. With nothing counted, bottomDes stays null.
        String content = "";
        int size = forbiddenInfos != null ? forbiddenInfos.size() : 0;
        if (size > 0) {
            content += size + "处禁行，";
        }
        if (heightCount > 0) {
            content += heightCount + "处限高，";
        }
        if (widthCount > 0) {
            content += widthCount + "处限宽，";
        }

        String bottomDes = null;
        if (content.length() > 2) {
            bottomDes = content.substring(0, content.length() - 1) + "无法避开";
        }

        slidingInfo.updateLimitForbiddenInfo(bottomDes);

        // The popup receives restriction and incident data from the selected path. A null value
        // leaves the popup's earlier data in place.
        AMapRestrictionInfo info = path.getRestrictionInfo();
        if (info != null) {
            restrictionPopup.setRestrictionInfo(info);
        }

        List<AMapTrafficIncidentInfo> incidentInfos = path.getTrafficIncidentInfo();
        if (incidentInfos != null) {
            restrictionPopup.setTrafficIncidentInfo(incidentInfos);
        }
    }

    /**
     * 展示与限高、限宽等相关信息
     * @param naviInfo
     */
    private void showInfoPopup(final Object naviInfo) {
        // Dims the background before showing the popup. The popup is created once, and its dismiss
        // listener restores alpha 1. Any object that is not forbidden info is cast to limit info,
        // and onMarkerClick passes only these two types.
        controller.setBackgroundAlpha(0.7f);
        if (forbiddenPopup == null) {
            forbiddenPopup = new ForbiddenInfoPopup(context);
            forbiddenPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    try {
                        controller.setBackgroundAlpha(1f);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        if (naviInfo instanceof AMapNaviForbiddenInfo) {
            forbiddenPopup.setForbiddenInfo((AMapNaviForbiddenInfo) naviInfo);
        } else {
            forbiddenPopup.setLimitInfo((AMapNaviLimitInfo) naviInfo);
        }
        forbiddenPopup.showAtLocation(this, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public final void updateMapBounds() {
        // Does nothing until a path exists. The margins are 65 dp left and right, the header
        // height plus 80 dp at the top, and the collapsed panel height plus 80 dp at the bottom.
        // For example, at density 2 with a 200 px header, top is 200 + 160 = 360 px. The Rect
        // carries these four values in its left, top, right and bottom fields.
        if (naviManager.getNaviPath() == null) {
            return;
        }
        int left = DisplayUtil.dpToPx(context, 45 + 20);
        int right =DisplayUtil.dpToPx(context, 45 + 20);
        int top = getInputWidgetHeight() + DisplayUtil.dpToPx(context, 80);
        int bottom = getPanelHeight2() + DisplayUtil.dpToPx(context, 80);

        if (controller != null) {
            controller.setMapBounds(new Rect(left, top, right, bottom));
        }
    }


    /**
     * 通知地图padding变化
     * @param mapHeadHeight
     * @param mapBottomHeight
     */
    private void notifyMapPadding(int mapHeadHeight, int mapBottomHeight) {
        // Without a controller the padding change is dropped.
        if (controller != null) {
            controller.setMapPadding(mapHeadHeight, mapBottomHeight);
        }
    }

    /**
     * Showing or hiding the tip changes how much space it takes, so the map bounds are recomputed
     * either way. Hiding it also reveals the button that reopens the restriction details.
     */
    public ForbiddenTipView.TipVisibleListener tipListener = new ForbiddenTipView.TipVisibleListener() {

        @Override
        public void onTipShow() {
            updateMapBounds();
        }

        @Override
        public void onTipHide() {
            updateMapBounds();
            forbiddenPopButton.setVisibility(View.VISIBLE);
        }
    };


    /**
     * 计算路线
     */
    public final void calculateRoute() {
        try {
            RoutePoints points = controller.getRoutePoints();
            final NaviPoi start = points.getStart();
            final NaviPoi end = points.getEnd();
            final NaviPoi mid1 = points.getMid1();
            final NaviPoi mid2 = points.getMid2();
            final NaviPoi mid3 = points.getMid3();
            // Both ends are required, and a start equal to the end is rejected. Each case gets a
            // toast and no planning.
            if (start == null || end == null) {
                ToastUtil.show(context, "起点或终点坐标不能为空");
                return;
            }
            if (isSameStartEnd()) {
                ToastUtil.show(context, "起点与终点不能相同");
                return;
            }
            // Before planning, the first tab is reselected, the panel is collapsed and loading is
            // shown. The points are then snapshotted for validateRoutePoints' no-change check.
            selectedTabId = R.id.navi_sdk_route_select_tab1;
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.NAVI_SDK_COLLAPSED);
            slidingInfo.showLoading();
            lastStartPoi = start;
            lastEndPoi = end;
            lastMid1Poi = mid1;
            lastMid2Poi = mid2;
            lastMid3Poi = mid3;

            // 启动路径规划计算
            controller.calculateRoute();
            if (inputWidget != null) {
                inputWidget.isInRouteCal(true);
            }
            // The timestamp feeds the 6-second throttle on the recalculate button.
            lastCalcTime = System.currentTimeMillis();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        // Bounds are recomputed through message 3, 100 ms later, so the new layout is measured.
        uiHandler.sendEmptyMessageDelayed(3, 100);
    }

    /**
     * 销毁
     *
     * 在销毁需要的地方确保调用
     */
    public final void destroy() {
        // Releases the restriction popup and drops the reference, which makes
        // updateRestrictionInfo and showForbiddenPopup no-ops from then on. It also destroys the
        // tip and clears every queued handler message, which stops the countdown loop.
        try {
            if (restrictionPopup != null) {
                restrictionPopup.release();
                restrictionPopup = null;
            }

            if (forbiddenTip != null) {
                forbiddenTip.destroy();
            }
            uiHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * View上面的点击事件
     * 统一处理各种点击时间
     * @param v
     */
    @Override
    public final void onClick(View v) {
        try {
            // While slidingInfo reports loading, only its refresh control acts, and it replans.
            // Every other click is ignored.
            if (slidingInfo.isLoadingShowing()) {
                if (v.getId() == R.id.navi_sdk_route_select_loading_refresh_layout) {
                    calculateRoute();
                }
            } else if (v.getId() == R.id.navi_sdk_route_select_tab1 || v.getId() == R.id.navi_sdk_route_select_tab2 || v.getId() == R.id.navi_sdk_route_select_tab3) {
                // Tapping the tab that is already selected expands the panel instead of selecting
                // it again.
                if (v.getId() == selectedTabId) {
                    slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.NAVI_SDK_EXPANDED);
                    return;
                }
                // A tab without a route returns null, and then nothing changes.
                AMapNaviPath path = slidingInfo.selectRouteTab(v.getId());
                if (path == null) {
                    return;
                }
                selectedTabId = v.getId();

                path.getPathid();
                controller.onRouteSelected();
                updateMapBounds();
                RoutePoints points = controller.getRoutePoints();
                NaviPoi startPoi = points.getStart();
                NaviPoi endPoi = points.getEnd();
                // The guide text is refreshed here only when the panel is expanded. Otherwise
                // onPanelSlide fills it on the next expansion.
                if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.NAVI_SDK_EXPANDED) {
                    slidingInfo.setGuideData(startPoi.getName(), endPoi.getName(), selectedRoute);
                }
            } else if (v.getId() == R.id.navi_sdk_lbs_route_lbs_btn) {
                controller.moveToMyLocation();
            } else if (v.getId() == R.id.navi_sdk_route_select_info_navi || v.getId() == R.id.navi_sdk_route_select_foot_gpsnavi_btn) {
                final NaviPoi end = controller.getRoutePoints().getEnd();
                // Real navigation, startNavi(1), is refused when the end is named "我的位置". The
                // emulator button, startNavi(2), skips this check.
                if ("我的位置".equals(end.getName())) {
                    ToastUtil.show(context, "导航终点不能为“当前位置”");
                } else {
                    controller.startNavi(1);
                }
            } else if (v.getId() == R.id.navi_sdk_route_select_foot_emulatornavi_btn) {
                controller.startNavi(2);
            } else if (v.getId() == R.id.navi_sdk_lbs_route_strategy_btn) {
                showStrategyPopup();
            } else if (v.getId() == R.id.navi_sdk_lbs_route__recalculate) {
                // Replans with strategy 19 only when more than 6000 ms have passed since the last
                // plan. A press 4 s after a plan only shows a toast.
                if (System.currentTimeMillis() - lastCalcTime > 6000) {
                    strategy = 19;
                    calculateRoute();
                } else {
                    ToastUtil.show(context, "重算路径与当前一致，请稍后再试");
                }
            } else if (v.getId() == R.id.navi_sdk_lbs_route_traffic_btn) {
                // Flips the button's selected state and passes the new value to the controller.
                boolean selected = !trafficButton.isSelected();
                trafficButton.setSelected(selected);
                controller.setTrafficEnabled(selected);
            } else if (v.getId() == R.id.navi_sdk_lbs_navi_zoomin) {
                controller.zoomIn();
            } else if (v.getId() == R.id.navi_sdk_lbs_navi_zoomout) {
                controller.zoomOut();
            } else if (v.getId() == R.id.navi_sdk_lbs_route_iv_forbidden_pop) {
                showForbiddenPopup();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示禁行信息
     */
    private void showForbiddenPopup() {
        // Does nothing after destroy. The popup is anchored at the button's window position. If it
        // is already showing, it is moved there instead of being shown again. The background is
        // dimmed each time and restored by the dismiss listener set in initViews.
        if (restrictionPopup != null) {
            controller.setBackgroundAlpha(0.7f);
            int[] loc = new int[2];
            forbiddenPopButton.getLocationInWindow(loc);
            if (restrictionPopup.isShowing()) {
                restrictionPopup.update(loc[0], loc[1], -1, -1);
                return;
            }
            restrictionPopup.showAtLocation(forbiddenPopButton, 0, loc[0], loc[1]);
        }
    }

    /**
     * 展示“策略”选择的popup
     * */
    private void showStrategyPopup() {
        // Shows a 220 dp popup at the bottom of this view. On dismiss it posts message 2 to stop
        // the countdown, then reads the chosen strategy from routeOptions through StrategyUtil.
        // The controller is notified only when that value differs from the current one.
        bottomPopup.setHeight(DisplayUtil.dpToPx(context, 220));
        bottomPopup.showAtLocation(this, Gravity.BOTTOM, 0, 0);
        bottomPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                try {
                    uiHandler.sendEmptyMessage(2);
                    int strategyFlag = StrategyUtil.getStrategy(routeOptions);
                    if (strategyFlag != strategy) {
                        LogUtil2.log("composite", "strategy:" + strategyFlag);
                        strategy = strategyFlag;
                        if (controller != null) {
                            controller.onStrategyChanged(strategyFlag);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        // Polling is switched on before the first tick, so message 1 repeats every second until
        // the countdown reaches zero or the popup is dismissed.
        polling = true;
        uiHandler.sendEmptyMessage(1);
    }

    /**
     * 更新算路设置
     * @param newRouteOption
     */
    @Override
    public final void applySettings(NaviSettings newRouteOption) {
        // A null argument is ignored. The stored copy then sets the strategy, the strategy
        // button's visibility, StrategyUtil's settings and the traffic button state. The popup's
        // settings are updated only if onCreate has already created the popup.
        if (newRouteOption == null) {
            return;
        }
        routeOptions = newRouteOption.copy();
        strategy = routeOptions.strategy;

        strategyButton.setVisibility(routeOptions.showStrategyButton ? View.VISIBLE : View.GONE);

        StrategyUtil.setSettings(routeOptions);
        if (bottomPopup != null) {
            bottomPopup.setSettings(routeOptions);
        }
        trafficButton.setSelected(routeOptions.trafficEnabled);
    }

    /**
     * 设置控制器
     */
    public final void setController(NaviController naviController) {
        controller = naviController;
    }

    /**
     * 计算路径成功
     * @param result
     */
    @Override
    public final void onCalculateRouteSuccess(AMapCalcRouteResult result) {
        // Enables panel dragging, which a failure disables. It then resets the map padding and
        // bounds, finishes a visible tip, and lays out the tabs for the returned route ids.
        slidingPanel.setTouchEnabled(true);
        notifyMapPadding(DisplayUtil.dpToPx(context, 45), slidingPanel.getPanelHeight());
        updateMapBounds();
        if (forbiddenTip.getVisibility() != GONE) {
            forbiddenTip.finish();
        }
        updateRouteLayout(result.getRouteid());
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        // Consumes clicks on markers that carry limit or forbidden info and opens the details
        // popup. Other markers are left to other handlers.
        if (marker.getObject() instanceof AMapNaviLimitInfo || marker.getObject() instanceof AMapNaviForbiddenInfo) {
            showInfoPopup(marker.getObject());
            return true;
        }
        return false;
    }

    /**
     * 路径计算失败
     * @param result
     */
    @Override
    public final void onCalculateRouteFailure(AMapCalcRouteResult result) {
        // Ends the header's in-progress state. The message is the result's description, or "算路失败，"
        // followed by the detail when the description is empty. Dragging is then disabled so the
        // failed panel cannot be opened.
        if (inputWidget != null) {
            inputWidget.isInRouteCal(false);
        }

        // "算路失败，";
        String errorDescription = result.getErrorDescription();
        if (TextUtils.isEmpty(errorDescription)){
            errorDescription = "算路失败，" + result.getErrorDetail();
        }
        slidingInfo.showFailedLoading(errorDescription);
        slidingPanel.setTouchEnabled(false);
        notifyMapPadding(DisplayUtil.dpToPx(context, 45), slidingPanel.getPanelHeight());
    }

    /**
     * 选择不同路径
     * @param routeId
     */
    public final void selectTab(int routeId) {
        // Ignored while the panel is expanded. Route ids 12, 13 and 14 map to tabs 1 to 3. Any
        // other id changes selectedRoute but keeps the previously selected tab.
        if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.NAVI_SDK_EXPANDED) {
            return;
        }
        selectedRoute = routeId;
        if (routeId == 12) {
            selectedTabId = R.id.navi_sdk_route_select_tab1;
        } else if (routeId == 13) {
            selectedTabId = R.id.navi_sdk_route_select_tab2;
        } else if (routeId == 14) {
            selectedTabId = R.id.navi_sdk_route_select_tab3;
        }
        slidingInfo.selectRouteTab(selectedTabId);
        updateMapBounds();
    }

    /**
     * 根据缩放级别更新放大、缩小按钮的状态
     * @param position
     */
    @Override
    public final void onCameraChange(CameraPosition position) {
        // At zoom 20 or above, zoom-in is disabled. At 3 or below, zoom-out is disabled. In
        // between, both are enabled.
        if (position.zoom >= 20) {
            setZoomInEnabled(false);
        } else if (position.zoom <= 3) {
            setZoomOutEnabled(false);
        } else {
            setZoomOutEnabled(true);
            setZoomInEnabled(true);
        }
    }

    /**
     * 返回键处理：面板展开时先收起面板
     * @return 是否允许继续返回
     */
    @Override
    public final boolean onBackPressed() {
        // An expanded panel is collapsed and false is returned, so this back press goes no
        // further. Otherwise true lets the back press proceed.
        if (slidingPanel != null && slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.NAVI_SDK_EXPANDED) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.NAVI_SDK_COLLAPSED);
            return false;
        }
        return true;
    }
}
