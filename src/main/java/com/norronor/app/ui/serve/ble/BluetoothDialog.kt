/*
 * Bottom sheet that lists scanned devices, fed from outside while a scan runs. DialogFragment.show
 * commits its transaction asynchronously, so addData and setRefreshState can run before onCreate
 * has built the views. Until viewsReady is true, devices go into a deduplicated buffer and only
 * the refresh flag is stored. onCreate replays both. onDestroyView clears viewsReady, so later
 * calls buffer again, and it runs the caller's destroy hook.
 */
package com.norronor.app.ui.serve.ble

import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.fragment.app.FragmentActivity
import com.clj.fastble.data.BleDevice
import com.norronor.app.base.framework.BaseDialog
import library.common.framework.ui.adapter.recyclerview.SimpleRecyclerClickListener

/**
 * Lists the meters a Bluetooth scan finds; the caller feeds them in with addData and tells the
 * scan's state with setRefreshState. Tapping one hands it to the check listener.
 */
class BluetoothDialog : BaseDialog<BluetoothDelegate>() {

    /**
     * Both listeners are optional; without them, taps and teardown just do nothing extra.
     */
    private var checkListener: ((BleDevice) -> Unit)? = null
    private var destroyListener: (() -> Unit)? = null

    /** Devices and scan state that arrive before the views exist. */
    private val pendingDevices = ArrayList<BleDevice>()
    /**
     * The last scan state asked for, kept even without views so onCreate can restore it.
     */
    private var refreshing = false
    /**
     * True only between onCreate and onDestroyView, the span in which the delegate's views can be
     * touched.
     */
    private var viewsReady = false

    override fun getDelegateClass(): Class<BluetoothDelegate> = BluetoothDelegate::class.java

    override fun isNeedAnim(): Boolean = true

    override fun onCreate() {
        super.onCreate()
        setPercent(1.0f, 0.6f, Gravity.BOTTOM)
        // Set before the buffered devices are flushed below, so addData calls from here on go
        // straight to the adapter.
        viewsReady = true
        viewDelegate.setOnClickListener({ dismissAllowingStateLoss() }, com.peugeotmotor.app.R.id.ivClose)
        viewDelegate.recycler?.addOnItemTouchListener(object : SimpleRecyclerClickListener() {
            override fun onItemClick(view: View, position: Int) {
                // The tapped row's device is handed to the caller as is; the dialog itself neither
                // dismisses nor stops anything.
                checkListener?.invoke(viewDelegate.bluetoothAdapter.getItem(position))
            }
        })
        // The flush goes through addDevice, which checks MACs again, so it cannot double a device.
        pendingDevices.forEach { viewDelegate.bluetoothAdapter.addDevice(it) }
        pendingDevices.clear()
        showEmptyState()
        // Replays the stored state; a scan that started before the views existed gets its spinning
        // icon now.
        setRefreshState(refreshing)
    }

    override fun onDestroyView() {
        viewsReady = false
        // Called before the base teardown, while the dialog still exists, so the caller can stop
        // feeding it.
        destroyListener?.invoke()
        super.onDestroyView()
    }

    fun setCheckListener(listener: (BleDevice) -> Unit) {
        checkListener = listener
    }

    fun setDestroyListener(listener: () -> Unit) {
        destroyListener = listener
    }

    /** Adds a found device unless it is listed already. */
    fun addData(device: BleDevice) {
        if (!viewsReady) {
            // Buffered devices are deduplicated by MAC here, the same key the adapter uses.
            if (pendingDevices.none { it.mac == device.mac }) pendingDevices.add(device)
            return
        }
        viewDelegate.bluetoothAdapter.addDevice(device)
        // Rechecked after each add so the first device found hides the empty view and shows the
        // list.
        showEmptyState()
    }

    /** Turns the refresh icon while a scan runs. */
    fun setRefreshState(isRefreshing: Boolean) {
        refreshing = isRefreshing
        if (!viewsReady) return
        // Returns quietly if the delegate has no refresh icon.
        val icon = viewDelegate.ivRefresh ?: return
        if (isRefreshing) {
            // Starting only when no animation is attached keeps repeated true calls from
            // restarting the spin.
            if (icon.animation == null) {
                // Pivots at half the view's own width and height, its center, for one full turn.
                icon.startAnimation(RotateAnimation(
                    0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                ).apply {
                    // 1000 ms per turn, repeated without end and at constant speed until
                    // clearAnimation stops it.
                    duration = 1000
                    repeatCount = Animation.INFINITE
                    interpolator = LinearInterpolator()
                })
            }
        } else {
            icon.clearAnimation()
        }
    }

    private fun showEmptyState() {
        // realItemCount is read from the adapter, not the buffer, so this only reflects devices
        // already added.
        val empty = viewDelegate.bluetoothAdapter.realItemCount == 0
        viewDelegate.llEmpty?.visibility = if (empty) View.VISIBLE else View.GONE
        viewDelegate.recycler?.visibility = if (empty) View.GONE else View.VISIBLE
    }

    companion object {
        fun show(activity: FragmentActivity): BluetoothDialog {
            val dialog = BluetoothDialog()
            // Returns at once, before the views exist; calls made right after this land in the
            // buffer.
            dialog.show(activity.supportFragmentManager, "BluetoothDialog")
            return dialog
        }
    }
}
