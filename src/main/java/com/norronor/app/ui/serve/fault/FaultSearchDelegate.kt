/*
 * Owns the fault search screen's views under a common title bar: the list of checked parts and the
 * searching animation. The binding is made lazily from the content's first child and kept in
 * viewBindingObj. The adapter, on its first read, gets a vertical layout manager and is attached
 * to the list. setSearching shows and plays the animation, or hides and cancels it.
 */
package com.norronor.app.ui.serve.fault

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.norronor.app.base.framework.CommonTitleBarDelegate
import com.peugeotmotor.app.R
import com.selneren.app.databinding.FaultSearchActivityBinding

class FaultSearchDelegate : CommonTitleBarDelegate() {
    val viewBinding: FaultSearchActivityBinding by lazy {
        viewBindingObj as FaultSearchActivityBinding? ?: (FaultSearchActivityBinding::class.java
            .getMethod("bind", View::class.java)
            .invoke(null, content.getChildAt(0)) as FaultSearchActivityBinding).apply {
            viewBindingObj = this
        }
    }

    val adapter: FaultSearchAdapter by lazy {
        FaultSearchAdapter(activity).also {
            viewBinding.rv.layoutManager = LinearLayoutManager(activity)
            viewBinding.rv.adapter = it
        }
    }

    override fun getContentLayoutId(): Int = R.layout.fault_search_activity

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        setTitle(R.string.fault_search_title)
    }

    /** The search animation runs until a result (or an error) is shown. */
    fun setSearching(searching: Boolean) {
        // GONE frees the animation's space for the list or the empty view.
        viewBinding.lottieAnimationView.visibility = if (searching) View.VISIBLE else View.GONE
        // Cancelling, rather than only hiding, stops the animation once it is out of view.
        if (searching) viewBinding.lottieAnimationView.playAnimation() else viewBinding.lottieAnimationView.cancelAnimation()
    }
}
