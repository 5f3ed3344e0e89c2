/*
 * Runs a vehicle check screen: a progress bar advances in random steps on a timed main-thread
 * chain, then the caller shows one of four panels. setDelayAnimProgress reschedules itself through
 * handler and counts its steps in count, which it puts back to 5 when it ends. setState shows
 * exactly one of checkingFrame, warnLayout, normalLayout and bindSuccessLayout. viewBinding and
 * vehicleWarnAdapter are set up lazily on first access. vehicleWarnAdapter's first access also
 * wires the errorList RecyclerView.
 */
package com.norronor.app.ui.serve.checkv2

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AnimationUtils

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.fondesa.recyclerviewdivider.RecyclerViewDivider
import com.peugeotmotor.app.R
import com.selneren.app.databinding.VehicleCheckingv2ActivityBinding
import com.norronor.app.base.framework.CommonTitleBarDelegate

import java.util.Random

class VehicleCheckingV2Delegate : CommonTitleBarDelegate() {

    /**
     * Uses the main looper, so every delayed step runs on the UI thread and may touch views
     * directly.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    private val random by lazy { Random() }

    override fun getContentLayoutId(): Int {
        return R.layout.vehicle_checkingv2_activity
    }

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        setTitle(R.string.serve_device_checking)
    }

    /**
     * Steps left in the running progress chain; it is set back to 5 when a chain finishes or stops
     * early, so the next call starts fresh.
     */
    private var count = 5

    /**
     * 延迟更新进度，实现进度动画
     */
    fun setDelayAnimProgress(delayListener: () -> Unit) {
        // Each tick checks count with a post-decrement. From 5, the ticks that see 5, 4, 3, 2 and
        // 1 each add a random step and reschedule. The sixth tick sees 0 and calls the listener,
        // so completion comes about 6 × 600 ms = 3.6 s after the call.
        handler.postDelayed({
            // Stop the chain once the page has left the window.
            if (!viewBinding.root.isAttachedToWindow) {
                // If the view has detached, the chain ends without calling the listener, and count
                // is reset so a later call starts a full run.
                count = 5
                return@postDelayed
            }
            if (count-- > 0) {
                setRandomProgress()
                setDelayAnimProgress(delayListener)
            } else { //动画都执行完了，进行回调
                count = 5
                delayListener.invoke()
            }
        }, 600)
    }

    /**
     * 设置进度
     */
    fun setProgress(progress: Int) {
        viewBinding.progressBar.progress = progress
    }

    /**
     * 随机
     */
    fun setRandomProgress() {
        // nextInt(25) gives 0..24 and values under 10 are raised to 10, so each step adds 10..24.
        // Five steps add 50..120 in total. ProgressBar.setProgress clamps anything past max.
        val progress = viewBinding.progressBar.progress + (random.nextInt(25).let { if (it < 10) 10 else it })
        setProgress(progress)
    }


    /**
     * 设置状态
     */
    fun setState(state: CheckState) {
        // Every branch makes one panel visible and hides the other three, so the panels never
        // overlap. Only the three result states play the slide-in animation.
        when (state) {
            CheckState.checkingState -> {
                viewBinding.checkingFrame.visibility = View.VISIBLE
                viewBinding.warnLayout.visibility = View.GONE
                viewBinding.normalLayout.visibility = View.GONE
                viewBinding.bindSuccessLayout.visibility = View.GONE
            }
            CheckState.warnState -> {
                //车辆故障
                val operatingAnim = AnimationUtils.loadAnimation(activity, com.norronor.amap.R.anim.slide_in_from_bottom)
                // The animation is stored on the view before it starts, so the view keeps a
                // reference to the running animation.
                viewBinding.warnLayout.startAnimation(operatingAnim.also { viewBinding.warnLayout.animation = it })
                viewBinding.warnLayout.visibility = View.VISIBLE
                viewBinding.normalLayout.visibility = View.GONE
                viewBinding.checkingFrame.visibility = View.GONE
                viewBinding.bindSuccessLayout.visibility = View.GONE
            }
            CheckState.normalState -> {
                //车辆无故障
                val operatingAnim = AnimationUtils.loadAnimation(activity, com.norronor.amap.R.anim.slide_in_from_bottom)
                viewBinding.normalLayout.startAnimation(operatingAnim.also { viewBinding.normalLayout.animation = it })
                viewBinding.normalLayout.visibility = View.VISIBLE
                viewBinding.checkingFrame.visibility = View.GONE
                viewBinding.warnLayout.visibility = View.GONE
                viewBinding.bindSuccessLayout.visibility = View.GONE
            }
            CheckState.bindTboxState -> {
                //bind tbox
                val operatingAnim = AnimationUtils.loadAnimation(activity, com.norronor.amap.R.anim.slide_in_from_bottom)
                viewBinding.bindSuccessLayout.startAnimation(operatingAnim.also { viewBinding.bindSuccessLayout.animation = it })
                viewBinding.bindSuccessLayout.visibility = View.VISIBLE
                viewBinding.checkingFrame.visibility = View.GONE
                viewBinding.normalLayout.visibility = View.GONE
                viewBinding.warnLayout.visibility = View.GONE
            }
        }
    }

    sealed class CheckState {
        /**
         * 检测中
         */
        object checkingState : CheckState()

        /**
         * 车辆有故障
         */
        object warnState : CheckState()

        /**
         * 车辆无故障
         */
        object normalState : CheckState()

        /**
         * 绑定成功
         */
        object bindTboxState : CheckState()
    }

    val vehicleWarnAdapter: VehicleCheckingV2Adapter by lazy {
        // The list gets its layout manager, its adapter and one divider only on the first read of
        // vehicleWarnAdapter. Later reads return the same adapter and add no more dividers.
        VehicleCheckingV2Adapter(activity).run {
            viewBinding.errorList.layoutManager = LinearLayoutManager(activity)
            viewBinding.errorList.adapter = this
            RecyclerViewDivider.with(activity)
                    .size(resources.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_0_5))
                    .color(ContextCompat.getColor(activity, com.norronor.amap.R.color.c_f5f5f5))
                    .inset(resources.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_15),
                            resources.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_15))
                    .build().addTo(viewBinding.errorList)
            this
        }
    }

    // Reuses the cached binding, otherwise binds the first child of the content view and caches it
    val viewBinding: VehicleCheckingv2ActivityBinding by lazy {
        // The cached value is cast as nullable so that an empty cache falls through to binding.
        // Binding by reflection needs the content view to already hold the inflated layout as its
        // first child.
        val cached = viewBindingObj as VehicleCheckingv2ActivityBinding?
        cached ?: (VehicleCheckingv2ActivityBinding::class.java
                .getMethod("bind", View::class.java)
                .invoke(null, content.getChildAt(0)) as VehicleCheckingv2ActivityBinding)
                .also { viewBindingObj = it }
    }
}
