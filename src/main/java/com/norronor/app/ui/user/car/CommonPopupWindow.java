package com.norronor.app.ui.user.car;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup window whose content its controller installs; ViewInterface, implemented by the host,
 * wires the content's views each time a popup is built.
 */
public final class CommonPopupWindow extends PopupWindow {
    public final PopupController controller;

    public CommonPopupWindow(Context context) {
        super(context);
        controller = new PopupController(context, this);
    }

    /** Wires the views of a popup's content. */
    public interface ViewInterface {
        void getChildView(View view, int layoutResId, PopupWindow popup);
    }
}
