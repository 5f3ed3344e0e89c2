/*
 * Stand-in for GSYVideoPlayer's VideoAllCallBack (not served): the player's events the app
 * listens to. Each gets the url and then the title and the player.
 */
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    void onPrepared(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onPlayError(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);
}
