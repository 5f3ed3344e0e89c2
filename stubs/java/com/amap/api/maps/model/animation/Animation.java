/* Stand-in for the AMap map SDK's marker animation (the AMap SDK is not served here): it reports its start and, after its duration, its end. */
package com.amap.api.maps.model.animation;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.Interpolator;

public abstract class Animation {
    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    private Interpolator interpolator;
    private long duration = 250;
    private AnimationListener listener;

    public Interpolator getInterpolator() {
        return interpolator;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    /** Called by the marker that starts it. */
    public void run() {
        AnimationListener current = listener;
        if (current == null) {
            return;
        }
        current.onAnimationStart();
        new Handler(Looper.getMainLooper()).postDelayed(current::onAnimationEnd, duration);
    }
}
