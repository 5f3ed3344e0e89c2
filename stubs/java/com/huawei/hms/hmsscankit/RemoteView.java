/*
 * Stand-in for the HMS Scan Kit's camera scan view (the HMS SDK is not served here). There is no
 * camera: while it scans (resumed and not paused), it reads the code's text from the system
 * property "hms.scan.text" and, when one is set, reports it to the result callback after a short
 * delay, as a camera would on seeing that code.
 */
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;

public class RemoteView extends FrameLayout {
    /** The system property holding the text of the code in front of the camera. */
    public static final String SCAN_TEXT_PROPERTY = "hms.scan.text";

    private static final long SCAN_DELAY_MS = 500;

    public interface OnResultCallback {
        void onResult(HmsScan[] result);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Rect boundingBox;
    private final int format;
    private OnResultCallback callback;
    private boolean resumed;
    private boolean scanPaused;

    private RemoteView(Context context, Rect boundingBox, int format) {
        super(context);
        this.boundingBox = boundingBox;
        this.format = format;
        setBackgroundColor(Color.DKGRAY);
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    public int getFormat() {
        return format;
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.callback = callback;
        scheduleScan();
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
        resumed = true;
        scheduleScan();
    }

    public void onPause() {
        resumed = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void onStop() {
    }

    public void onDestroy() {
        resumed = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void pauseContinuouslyScan() {
        scanPaused = true;
        handler.removeCallbacksAndMessages(null);
    }

    public void resumeContinuouslyScan() {
        scanPaused = false;
        scheduleScan();
    }

    private void scheduleScan() {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(this::scan, SCAN_DELAY_MS);
    }

    private void scan() {
        if (!resumed || scanPaused || callback == null) {
            return;
        }
        String text = System.getProperty(SCAN_TEXT_PROPERTY);
        if (text == null || text.isEmpty()) {
            // Nothing in front of the camera yet: look again.
            handler.postDelayed(this::scan, SCAN_DELAY_MS);
            return;
        }
        callback.onResult(new HmsScan[]{new HmsScan(text)});
    }

    public static class Builder {
        private Activity context;
        private Rect boundingBox;
        private int format = HmsScan.ALL_SCAN_TYPE;

        public Builder setContext(Activity context) {
            this.context = context;
            return this;
        }

        public Builder setBoundingBox(Rect boundingBox) {
            this.boundingBox = boundingBox;
            return this;
        }

        public Builder setFormat(int format) {
            this.format = format;
            return this;
        }

        public RemoteView build() {
            return new RemoteView(context, boundingBox, format);
        }
    }
}
