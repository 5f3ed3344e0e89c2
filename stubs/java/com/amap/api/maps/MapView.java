/*
 * Stand-in for the AMap SDK's MapView (the AMap SDK is not served here): a view holding an AMap
 * that records what is put on it, and draws it plainly (Web Mercator around the camera target):
 * circles, polylines, and markers as dots or their icons.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.List;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean resumed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xE8, 0xEC, 0xE0));
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Does nothing; the stub's AMap exists from construction, whereas the SDK's MapView sets up
     * its rendering here.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public boolean isResumed() {
        return resumed;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        resumed = false;
    }

    /** Where the point falls on this view, in pixels, for the current camera. */
    public PointF toScreenLocation(LatLng point) {
        // Only the stub puts this on MapView; the SDK gives it through AMap's Projection.
        CameraPosition camera = map.getCameraPosition();
        double scale = 256 * Math.pow(2, camera.zoom) * getResources().getDisplayMetrics().density / 2;
        double x = (mercatorX(point) - mercatorX(camera.target)) * scale + getWidth() / 2.0;
        double y = (mercatorY(point) - mercatorY(camera.target)) * scale + getHeight() / 2.0;
        return new PointF((float) x, (float) y);
    }

    /** Metres covered by one pixel at the camera's target. */
    private double metresPerPixel() {
        CameraPosition camera = map.getCameraPosition();
        double scale = 256 * Math.pow(2, camera.zoom) * getResources().getDisplayMetrics().density / 2;
        return 40075016.686 * Math.cos(Math.toRadians(camera.target.latitude)) / scale;
    }

    private static double mercatorX(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    private static double mercatorY(LatLng p) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, p.latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    /**
     * Draws only overlays on a flat background: no tiles, and the map type is never read, unlike
     * the SDK, whose look follows the map type.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Circle circle : map.getCircles()) {
            if (circle.getCenter() == null) {
                continue;
            }
            PointF c = toScreenLocation(circle.getCenter());
            float r = (float) (circle.getRadius() / metresPerPixel());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circle.getFillColor());
            canvas.drawCircle(c.x, c.y, r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(circle.getStrokeWidth());
            paint.setColor(circle.getStrokeColor());
            canvas.drawCircle(c.x, c.y, r, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline polyline : map.getPolylines()) {
            List<LatLng> points = polyline.getPoints();
            List<Integer> colors = polyline.getOptions().getColorValues();
            // Draws lines at a quarter of the options' width, at least 2 px, thinner than the SDK,
            // which takes the width as pixels.
            paint.setStrokeWidth(Math.max(2f, polyline.getOptions().getWidth() / 4));
            for (int i = 1; i < points.size(); i++) {
                PointF a = toScreenLocation(points.get(i - 1));
                PointF b = toScreenLocation(points.get(i));
                paint.setColor(colors.isEmpty() ? Color.BLUE : colors.get(Math.min(i, colors.size() - 1)));
                canvas.drawLine(a.x, a.y, b.x, b.y, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : map.getMapScreenMarkers()) {
            if (marker.getPosition() == null || !marker.isVisible()) {
                continue;
            }
            PointF p = toScreenLocation(marker.getPosition());
            Bitmap icon = marker.getOptions().getIcon() == null ? null
                    : marker.getOptions().getIcon().getBitmap(getContext());
            if (icon != null) {
                canvas.drawBitmap(icon, p.x - icon.getWidth() * marker.getOptions().getAnchorU(),
                        p.y - icon.getHeight() * marker.getOptions().getAnchorV(), paint);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(p.x, p.y, 8 * getResources().getDisplayMetrics().density, paint);
            }
        }
    }
}
