package com.norronor.app.ui.user.car;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Fills a popup window with its content: the given view, or else the layout inflated; the
 * content ends up in popupView.
 */
public final class PopupController {
    private final Context context;
    /** The popup being filled. */
    public final PopupWindow popupWindow;
    /** Layout of the content, used when no view is given. */
    public int layoutResId;
    /** The content view, when given. */
    public View view;
    /** The content as installed. */
    public View popupView;

    public PopupController(Context context, PopupWindow popupWindow) {
        this.context = context;
        this.popupWindow = popupWindow;
    }

    /** Installs the content into the popup. */
    public void setUpView() {
        if (view != null) {
            popupView = view;
        } else if (layoutResId != 0) {
            popupView = LayoutInflater.from(context).inflate(layoutResId, null);
        }
        popupWindow.setContentView(popupView);
    }

    /**
     * What a popup is built from: a context, a layout or view, width and height, whether to
     * animate with animationStyle, and whether a touch outside closes it.
     */
    public static final class PopupParams {
        public final Context context;
        public int layoutResId;
        public int width;
        public int height;
        public boolean isShowAnim;
        public int animationStyle;
        public View view;
        public boolean outsideTouchable = true;

        public PopupParams(Context context) {
            this.context = context;
        }
    }
}
