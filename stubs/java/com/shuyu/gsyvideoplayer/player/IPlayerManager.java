/*
 * Stand-in for GSYVideoPlayer's IPlayerManager (GSYVideoPlayer is not served by any registry
 * here): the handle on the playback the video manager holds, with the members the app calls.
 */
package com.shuyu.gsyvideoplayer.player;

public interface IPlayerManager {
    boolean isPlaying();

    void stop();
}
