/* Stand-in for the AMap navigation SDK's navigation-view callbacks (the AMap SDK is not served here). */
package com.amap.api.navi;

public interface AMapNaviViewListener {
    void onNaviSetting();

    void onNaviCancel();

    boolean onNaviBackClick();

    void onNaviMapMode(int mode);

    void onNaviTurnClick();

    void onNextRoadClick();

    void onScanViewButtonClick();

    void onLockMap(boolean locked);

    void onNaviViewLoaded();

    void onMapTypeChanged(int mapType);

    void onNaviViewShowMode(int mode);

    void onStopSpeaking();

    void onDayAndNightModeChanged(int mode);

    void onBroadcastModeChanged(int mode);

    void onScaleAutoChanged(boolean auto);

    void onAMapNaviViewExit();

    void onViewTypeChanged(AmapPageType type);

    void onStrategyChanged(int strategy);

    void onEagleChanged(boolean eagle);

    void onListenToVoiceDuringCallChanged(boolean listen);

    void onNaviRouteHighlightChange(long pathId, int index);

    void onControlMusicVolumeModeChanged(int mode);
}
