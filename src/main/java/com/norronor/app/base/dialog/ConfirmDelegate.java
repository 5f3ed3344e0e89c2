/*
 * Inflates dialog_confirm and, while setting up its widgets, copies each bound view into a public
 * field so callers can reach them directly.
 */
package com.norronor.app.base.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norronor.app.base.R;
import com.norronor.app.base.databinding.DialogConfirmBinding;
import com.norronor.app.base.framework.NoTitleBarDelegate;

/**
 * The views of ConfirmDialog: a title, a message block, and the cancel and confirm buttons with
 * the divider between them.
 */
public class ConfirmDelegate extends NoTitleBarDelegate {
    public TextView tvTitle;
    public TextView tvConfirm;
    public TextView tvCancel;
    public TextView tvMessage;
    public View vBtnDivider;
    public LinearLayout vMessage;

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_confirm;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The inflated dialog_confirm root is the first child of the content container.
        DialogConfirmBinding binding = DialogConfirmBinding.bind(getContent().getChildAt(0));
        // Storing the binding in viewBindingObj shares it with code that reads the delegate's
        // cached binding.
        setViewBindingObj(binding);
        tvTitle = binding.tvTitle;
        tvConfirm = binding.tvConfirm;
        tvCancel = binding.tvCancel;
        tvMessage = binding.tvMessage;
        vBtnDivider = binding.vBtnDivider;
        vMessage = binding.vMessage;
    }
}
