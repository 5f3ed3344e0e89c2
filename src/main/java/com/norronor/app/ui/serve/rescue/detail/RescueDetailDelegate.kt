/*
 * Renders one rescue request. setRescue writes the submit time, the state text and the fault text,
 * then hands the photos to a grid. The grid's adapter is attached to rv on first use, and the
 * binding is made once and cached in viewBindingObj.
 */
package com.norronor.app.ui.serve.rescue.detail

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.norronor.app.api.responses.RescueResponse
import com.norronor.app.base.framework.CommonTitleBarDelegate
import com.norronor.app.base.util.StringUtil
import com.norronor.app.model.enums.RescueStateEnum
import com.peugeotmotor.app.R
import com.selneren.app.databinding.RescueDetailActivityBinding

/** One rescue request: when it was sent, its state, the fault and its photos. */
class RescueDetailDelegate : CommonTitleBarDelegate() {
    val viewBinding: RescueDetailActivityBinding by lazy {
        viewBindingObj as RescueDetailActivityBinding? ?: (RescueDetailActivityBinding::class.java
            .getMethod("bind", View::class.java)
            .invoke(null, content.getChildAt(0)) as RescueDetailActivityBinding).apply {
            viewBindingObj = this
        }
    }

    val adapter: RescueDetailAdapter by lazy {
        RescueDetailAdapter(activity).also {
            // Lays the photos out three to a row.
            viewBinding.rv.layoutManager = GridLayoutManager(activity, 3)
            viewBinding.rv.adapter = it
        }
    }

    override fun getContentLayoutId(): Int = R.layout.rescue_detail_activity

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        setTitle(R.string.user_route_help)
    }

    fun setRescue(rescue: RescueResponse) {
        viewBinding.submitTimeText.text = rescue.submitTime
        // The state is shown as the description RescueStateEnum maps it to, not as the raw value.
        viewBinding.stateText.text = RescueStateEnum.getDescByState(rescue.state)
        // Passes through StringUtil.emptyOrDefault rather than being set raw.
        viewBinding.faultText.text = StringUtil.emptyOrDefault(rescue.faultDescription)
        // Touching adapter here attaches the grid on the first call. Each call assigns a new
        // dataSource with this request's images.
        adapter.dataSource = rescue.images
    }
}
