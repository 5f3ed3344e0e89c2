/*
 * Stand-in for GSYVideoPlayer's GSYVideoManager (GSYVideoPlayer is not served by any registry
 * here): the one playback the app's players share. It plays nothing; it knows which player holds
 * the playback, and takes a player's full-screen copy down again.
 */
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class GSYVideoManager {
    private static GSYVideoManager videoManager;

    public Context context;

    /** The player holding the playback, or null. */
    private GSYVideoPlayer current;

    /** The handle on the playback while a player holds it, or null. */
    private IPlayerManager playerManager;

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    public IPlayerManager getPlayer() {
        return playerManager;
    }

    /**
     * Gives the playback to player: a different player that held it goes back to its start
     * state, as only one video plays at a time.
     */
    public void prepare(GSYVideoPlayer player) {
        GSYVideoPlayer before = current;
        current = player;
        if (before != null && before != player) {
            before.onCompletion();
        }
        if (playerManager == null) {
            playerManager = new IPlayerManager() {
                @Override
                public boolean isPlaying() {
                    return current != null && current.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PLAYING;
                }

                @Override
                public void stop() {
                    if (current != null) {
                        current.onCompletion();
                    }
                }
            };
        }
    }

    /** Moves the playback from one player to another, as between a player and its full-screen copy. */
    public void handOver(GSYVideoPlayer from, GSYVideoPlayer to) {
        if (current == from) {
            current = to;
        }
    }

    /** Lets go of the playback, if player holds it. */
    public void releaseMediaPlayer(GSYVideoPlayer player) {
        if (current == player) {
            current = null;
            playerManager = null;
        }
    }

    /** Stops whatever plays: its player goes back to its start state. */
    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        GSYVideoPlayer player = manager.current;
        manager.current = null;
        manager.playerManager = null;
        if (player != null) {
            player.onCompletion();
        }
    }

    /**
     * Takes down the full-screen player shown over context's activity, handing its state back to
     * the player it came from. Returns whether there was one.
     */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = scanForActivity(context);
        if (activity == null) {
            return false;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return false;
        }
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View child = content.getChildAt(i);
            if (child instanceof GSYVideoPlayer && ((GSYVideoPlayer) child).isIfCurrentIsFullscreen()) {
                ((GSYVideoPlayer) child).clearFullscreenLayout();
                return true;
            }
        }
        return false;
    }

    public static Activity scanForActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
