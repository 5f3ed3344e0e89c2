/*
 * Fills the fence radius form's texts from resources when the widget is set up, and gives the
 * dialog two accessors for the radius field. On first use, the binding is made by calling the
 * generated bind on the content view's first child. It is then kept in viewBindingObj, so later
 * reads reuse it.
 */
package com.norronor.app.ui.serve.elecfence.dialog

import android.view.View
import com.norronor.app.base.framework.NoTitleBarDelegate
import com.peugeotmotor.app.R
import com.selneren.app.databinding.FenceRadiusEditDialogBinding

/**
 * The fence radius form: a title, the radius field (kilometres) with its tip, cancel and confirm.
 */
class FenceRadiusEditDelegate : NoTitleBarDelegate() {
    val viewBinding: FenceRadiusEditDialogBinding by lazy {
        viewBindingObj as FenceRadiusEditDialogBinding? ?: (FenceRadiusEditDialogBinding::class.java.getMethod("bind", View::class.java)
            .invoke(null, content.getChildAt(0)) as FenceRadiusEditDialogBinding).apply {
            viewBindingObj = this
        }
    }

    override fun getContentLayoutId(): Int = R.layout.fence_radius_edit_dialog

    override fun initWidget() {
        super.initWidget()
        viewBinding.tvTitle.setText(R.string.serve_fence_edit)
        viewBinding.tvFenceRadiusTip.setText(R.string.serve_fence_radius_tip)
        viewBinding.etRadius.setHint(R.string.serve_fence_radius_hint)
        viewBinding.tvCancel.setText(com.norronor.amap.R.string.common_cancel)
        viewBinding.tvConfirm.setText(R.string.common_confirm)
    }

    fun setRadius(radius: String?) {
        // A null radius is written as an empty field.
        viewBinding.etRadius.setText(radius ?: "")
    }

    /**
     * Surrounding spaces are dropped, so " 2.5 " reads as "2.5"; an empty field gives an empty
     * string.
     */
    fun getRadius(): String = viewBinding.etRadius.text.toString().trim()
}
