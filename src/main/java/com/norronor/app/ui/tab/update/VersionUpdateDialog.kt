package com.norronor.app.ui.tab.update

import android.view.Gravity
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.peugeotmotor.app.R
import com.norronor.app.base.framework.BaseDialog

/**
 * Offers a new version: "later" (hidden for a forced update) and "update now", which turns the
 * dialog into a download progress bar. Only the buttons close it, so the host always hears of a
 * dismissal through its CheckListener.
 */
class VersionUpdateDialog : BaseDialog<VersionUpdateDelegate>() {

    interface CheckListener {
        fun onCancel(dialog: DialogFragment)

        fun onConfirm(dialog: DialogFragment?)
    }

    companion object {
        /**
         * show commits asynchronously, so values set on the returned dialog before its views
         * exist are kept and applied in onCreate.
         */
        fun show(activity: FragmentActivity): VersionUpdateDialog {
            val dialog = VersionUpdateDialog()
            dialog.show(activity.supportFragmentManager, "VersionUpdateDialog")
            return dialog
        }
    }

    private var versionCode: String? = null
    private var forceUpdate: Int? = null
    private var checkListener: CheckListener? = null

    // The last download progress, or null while no download has started
    private var progress: Int? = null

    override fun getDelegateClass(): Class<VersionUpdateDelegate> = VersionUpdateDelegate::class.java

    override fun onCreate() {
        super.onCreate()
        setPercent(0.8f, 0f, Gravity.CENTER)
        isCancelable = false

        viewDelegate.setVersionCode(versionCode)
        viewDelegate.isForceUpdate(forceUpdate)
        progress?.let { showDownloadProgress(it) }

        viewDelegate.setOnClickListener({
            val listener = checkListener
            if (listener != null) listener.onCancel(this) else dismissAllowingStateLoss()
        }, R.id.j)
        viewDelegate.setOnClickListener({
            setProgress(0)
            checkListener?.onConfirm(this)
        }, R.id.tvConfirm)
    }

    fun setVersionCode(versionCode: String?): VersionUpdateDialog {
        this.versionCode = versionCode
        if (isViewCreated()) viewDelegate.setVersionCode(versionCode)
        return this
    }

    /**
     * 1 为强制更新
     */
    fun isForceUpdate(isForce: Int?): VersionUpdateDialog {
        this.forceUpdate = isForce
        if (isViewCreated()) viewDelegate.isForceUpdate(isForce)
        return this
    }

    fun setCheckListener(listener: CheckListener?): VersionUpdateDialog {
        this.checkListener = listener
        return this
    }

    /**
     * Shows the download progress, 0 to 100, in place of the buttons.
     */
    fun setProgress(progress: Int) {
        this.progress = progress
        if (isViewCreated()) showDownloadProgress(progress)
    }

    private fun showDownloadProgress(progress: Int) {
        viewDelegate.viewBinding.j.visibility = View.GONE
        viewDelegate.viewBinding.tvConfirm.visibility = View.GONE
        viewDelegate.viewBinding.e.visibility = View.VISIBLE
        viewDelegate.viewBinding.g.visibility = View.VISIBLE
        viewDelegate.setProgress(progress)
    }

    private fun isViewCreated(): Boolean = viewDelegate != null && view != null
}
