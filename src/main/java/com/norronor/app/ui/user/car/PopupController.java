package com.norronor.app.ui.user.car;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Fills a popup window with its content: the given view d, or else the layout c inflated; the
 * content ends up in e. Field names are the ones the vehicle list reads.
 */
public final class PopupController {
    private final Context context;
    /** The popup being filled. */
    public final PopupWindow b;
    /** Layout of the content, used when no view is given. */
    public int c;
    /** The content view, when given. */
    public View d;
    /** The content as installed. */
    public View e;

    public PopupController(Context context, PopupWindow popupWindow) {
        this.context = context;
        this.b = popupWindow;
    }

    /** Installs the content into the popup. */
    public void a() {
        if (d != null) {
            e = d;
        } else if (c != 0) {
            e = LayoutInflater.from(context).inflate(c, null);
        }
        b.setContentView(e);
    }

    /**
     * What a popup is built from: a context, a layout (b) or view (g), width c and height d,
     * whether to animate (e) with style f, and whether a touch outside closes it (h).
     */
    public static final class PopupParams {
        public final Context a;
        public int b;
        public int c;
        public int d;
        public boolean e;
        public int f;
        public View g;
        public boolean h = true;

        public PopupParams(Context context) {
            this.a = context;
        }
    }
}
