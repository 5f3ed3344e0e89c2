/*
 * Runs a vehicle diagnosis screen with three panels (checking, result, Tbox bind success) and a
 * progress bar that moves forward in random steps. setDelayAnimProgress posts ticks to the main
 * looper every 600 ms. Each tick either adds a step through setRandomProgress or, once the shared
 * count is spent, resets it and calls the caller's callback. setState(resultState) reads the item
 * count of vehicleWarnAdapter to choose between the fault list and the empty text, so what that
 * adapter holds at that moment decides what is shown.
 */
package com.norronor.app.ui.serve.checkv3

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AnimationUtils

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.fondesa.recyclerviewdivider.RecyclerViewDivider
import com.peugeotmotor.app.R
import com.selneren.app.databinding.VehicleCheckingv3ActivityBinding
import com.norronor.app.base.framework.CommonTitleBarDelegate

import java.util.Random

class VehicleCheckingV3Delegate : CommonTitleBarDelegate() {

    /**
     * Bound to the main looper, so posted ticks run on the UI thread and can touch views directly.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    private val random by lazy { Random() }

    /**
     * Steps left before the callback fires; it is shared by the whole delayed chain and is reset
     * to 5 when the callback is reached.
     */
    private var count = 5

    sealed class CheckState {

        /**
         * 诊断状态
         */
        object checkingState : CheckState()

        /**
         * 展示结果
         */
        object resultState : CheckState()

        /**
         * 绑定Tbox设备
         */
        object bindTboxState : CheckState()
    }

    //复用已绑定的ViewBinding，否则通过反射绑定内容视图
    val viewBinding by lazy {
        // The binding stored in the base is reused; otherwise the generated class's static
        // bind(View) is called by reflection on the first child of content, and the result is
        // stored back.
        var binding = viewBindingObj as VehicleCheckingv3ActivityBinding?
        if (binding == null) {
            binding = VehicleCheckingv3ActivityBinding::class.java.getMethod("bind", View::class.java)
                    .invoke(null, content.getChildAt(0)) as VehicleCheckingv3ActivityBinding
            viewBindingObj = binding
        }
        binding
    }

    override fun getContentLayoutId(): Int {
        return R.layout.vehicle_checkingv3_activity
    }

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        setTitle(R.string.serve_device_checking)
        setRightDrawable(R.drawable.serve_vehicle_check_refresh)
        // INVISIBLE keeps the refresh icon's space in the title bar; only resultState makes it
        // visible.
        setRightVisibility(View.INVISIBLE)
    }

    fun setProgress(progress: Int) {
        viewBinding.progressBar.progress = progress
    }

    /**
     * Each tick re-posts itself with the same callback. With count at 5, the ticks see 5, 4, 3, 2
     * and 1 and add progress five times. The sixth tick sees 0, resets count and calls
     * delayListener, about 3.6 s after the first call.
     */
    fun setDelayAnimProgress(delayListener: () -> Unit) {
        handler.postDelayed({
            // Once the screen's views have left the window, the run stops without further steps.
            if (!viewBinding.root.isAttachedToWindow) return@postDelayed
            if (count-- > 0) {
                setRandomProgress()
                setDelayAnimProgress(delayListener)
            } else {
                count = 5
                delayListener()
            }
        }, 600)
    }

    /**
     * nextInt(25) yields 0 to 24, and any draw under 10 is raised to 10, so each step is 10 to 24.
     * For example, progress 30 becomes 40 with a draw of 7, or 48 with a draw of 18.
     */
    fun setRandomProgress() {
        val result = viewBinding.progressBar.progress
        val nextInt = random.nextInt(25)
        setProgress(result + (if (nextInt < 10) 10 else nextInt))
    }

    fun setRepairMileage(mileage: String?) {
        viewBinding.serviceCycleText.text = mileage ?: "0"
    }

    fun setState(state: CheckState) {
        when (state) {
            CheckState.checkingState -> {
                viewBinding.lottieAnimation.playAnimation()
                viewBinding.checkingLayout.visibility = View.VISIBLE
                viewBinding.resultLayout.visibility = View.GONE
                viewBinding.bindSuccessLayout.visibility = View.GONE
            }
            CheckState.resultState -> {
                viewBinding.lottieAnimation.cancelAnimation()
                val slide = AnimationUtils.loadAnimation(activity, com.norronor.amap.R.anim.slide_in_from_bottom)
                viewBinding.resultLayout.animation = slide
                viewBinding.resultLayout.startAnimation(slide)
                viewBinding.resultLayout.visibility = View.VISIBLE
                setRightVisibility(View.VISIBLE)
                // Reading vehicleWarnAdapter here creates it and attaches it to errorList if
                // nothing has used it yet.
                if (vehicleWarnAdapter.realItemCount > 0) {
                    viewBinding.faultClearImage.visibility = View.VISIBLE
                    viewBinding.errorList.visibility = View.VISIBLE
                    viewBinding.emptyText.visibility = View.GONE
                } else {
                    viewBinding.faultClearImage.visibility = View.GONE
                    viewBinding.errorList.visibility = View.GONE
                    viewBinding.emptyText.visibility = View.VISIBLE
                }
                viewBinding.checkingLayout.visibility = View.GONE
                viewBinding.bindSuccessLayout.visibility = View.GONE
            }
            CheckState.bindTboxState -> {
                viewBinding.lottieAnimation.cancelAnimation()
                val slide = AnimationUtils.loadAnimation(activity, com.norronor.amap.R.anim.slide_in_from_bottom)
                viewBinding.bindSuccessLayout.animation = slide
                viewBinding.bindSuccessLayout.startAnimation(slide)
                viewBinding.bindSuccessLayout.visibility = View.VISIBLE
                viewBinding.checkingLayout.visibility = View.GONE
                viewBinding.resultLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Built once on first access. The layout manager, the adapter and a divider inset by dp_15 on
     * both sides are attached to errorList in that same step, so none of them is added twice.
     */
    val vehicleWarnAdapter by lazy {
        VehicleCheckingV3Adapter(activity).also { adapter ->
            viewBinding.errorList.layoutManager = LinearLayoutManager(activity)
            viewBinding.errorList.adapter = adapter
            //添加divider
            val divider = RecyclerViewDivider
                    .with(activity).size(resources.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_0_5))
                    .color(ContextCompat.getColor(activity, com.norronor.amap.R.color.c_f5f5f5)).inset(resources.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_15),
                            resources.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_15)).build()
            divider.addTo(viewBinding.errorList)
        }
    }
}
