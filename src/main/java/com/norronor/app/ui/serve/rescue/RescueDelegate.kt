/*
 * Screen body used by both rescue list screens. It fixes the layout and title, binds the view
 * once, and hooks the rescue record adapter into rv on first touch.
 */
package com.norronor.app.ui.serve.rescue

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.norronor.app.base.framework.CommonTitleBarDelegate
import com.norronor.app.ui.serve.rescue.record.RescueRecordAdapter
import com.peugeotmotor.app.R
import com.selneren.app.databinding.RescueActivityBinding

/** A list of rescue requests, a page at a time. */
class RescueDelegate : CommonTitleBarDelegate() {
    /**
     * Binds by reflection through the generated bind(View) on content's first child, caching the
     * result in viewBindingObj for reuse.
     */
    val viewBinding: RescueActivityBinding by lazy {
        viewBindingObj as RescueActivityBinding? ?: (RescueActivityBinding::class.java
            .getMethod("bind", View::class.java)
            .invoke(null, content.getChildAt(0)) as RescueActivityBinding).apply {
            viewBindingObj = this
        }
    }

    /**
     * Both activities read this adapter when they set up paging, so rv has its layout manager and
     * adapter before the first page arrives.
     */
    val adapter: RescueRecordAdapter by lazy {
        RescueRecordAdapter(activity).also {
            viewBinding.rv.layoutManager = LinearLayoutManager(activity)
            viewBinding.rv.adapter = it
        }
    }

    override fun getContentLayoutId(): Int = R.layout.rescue_activity

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        setTitle(R.string.user_route_help)
    }
}
