/*
 * Stand-in for the AMap map SDK's smooth-moving marker (the AMap SDK is not served here): it moves
 * the marker along the points over the total duration, on the main thread, and tells the listener
 * the distance left (0 at the end) each step.
 */
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class MovingPointOverlay {
    public interface MoveListener {
        void move(double distance);
    }

    private static final long STEP_MS = 50;

    private final Marker marker;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LatLng> points = new ArrayList<>();
    private double[] cumulative = new double[0];
    private long totalDurationMs = 10_000;
    private MoveListener listener;
    private long elapsedMs;
    private int index;
    private boolean running;

    public MovingPointOverlay(AMap map, Marker marker) {
        this.marker = marker;
    }

    /** The whole move's length in seconds. */
    public void setTotalDuration(int seconds) {
        totalDurationMs = Math.max(1, seconds) * 1000L;
    }

    public void setMoveListener(MoveListener listener) {
        this.listener = listener;
    }

    public void setPoints(List<LatLng> points) {
        stopMove();
        this.points.clear();
        this.points.addAll(points);
        cumulative = new double[this.points.size()];
        for (int i = 1; i < this.points.size(); i++) {
            cumulative[i] = cumulative[i - 1] + AMapUtils.calculateLineDistance(this.points.get(i - 1), this.points.get(i));
        }
        index = 0;
        elapsedMs = 0;
        if (!this.points.isEmpty() && marker != null) {
            marker.setPosition(this.points.get(0));
        }
    }

    /** The index of the point the marker last passed. */
    public int getIndex() {
        return index;
    }

    public void startSmoothMove() {
        if (points.size() < 2 || running) {
            return;
        }
        running = true;
        handler.postDelayed(this::step, STEP_MS);
    }

    public void stopMove() {
        running = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void destroy() {
        stopMove();
        listener = null;
    }

    private void step() {
        if (!running) {
            return;
        }
        elapsedMs = Math.min(totalDurationMs, elapsedMs + STEP_MS);
        double total = cumulative[cumulative.length - 1];
        double travelled = total * elapsedMs / totalDurationMs;
        while (index < points.size() - 2 && cumulative[index + 1] <= travelled) {
            index++;
        }
        LatLng position;
        if (elapsedMs >= totalDurationMs) {
            index = points.size() - 1;
            position = points.get(index);
        } else {
            double segment = cumulative[index + 1] - cumulative[index];
            double t = segment <= 0 ? 1 : (travelled - cumulative[index]) / segment;
            LatLng a = points.get(index);
            LatLng b = points.get(index + 1);
            position = new LatLng(a.latitude + (b.latitude - a.latitude) * t, a.longitude + (b.longitude - a.longitude) * t);
        }
        if (marker != null) {
            // Only the marker's position changes at each step, whereas the AMap SDK's overlay also
            // turns the marker to face along the segment it is moving on.
            marker.setPosition(position);
        }
        boolean done = elapsedMs >= totalDurationMs;
        if (listener != null) {
            listener.move(done ? 0.0 : total - travelled);
        }
        if (done) {
            running = false;
        } else {
            handler.postDelayed(this::step, STEP_MS);
        }
    }
}
