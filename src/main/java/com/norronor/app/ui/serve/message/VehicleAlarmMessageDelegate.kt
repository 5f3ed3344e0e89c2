/*
 * Provides the activity's layout, title, view binding and configured message list. Both properties
 * are lazy. The first access to messageVehicleAdapter also attaches the layout manager, the
 * adapter and a row divider to messageList. The activity reaches it through its page wrapper and
 * click handlers.
 */
package com.norronor.app.ui.serve.message

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.fondesa.recyclerviewdivider.RecyclerViewDivider
import com.peugeotmotor.app.R
import com.selneren.app.databinding.VehicleAlarmMessageActivityBinding
import com.norronor.app.base.framework.CommonTitleBarDelegate

//车辆告警信息
class VehicleAlarmMessageDelegate : CommonTitleBarDelegate() {
    // 复用已绑定的对象，否则通过反射调用 bind 绑定内容视图
    val viewBinding: VehicleAlarmMessageActivityBinding by lazy {
        var binding = viewBindingObj as VehicleAlarmMessageActivityBinding?
        if (binding == null) {
            // The static bind method is called with null as the receiver. It is given the first
            // child of content, which is expected to be the root inflated from getContentLayoutId.
            binding = VehicleAlarmMessageActivityBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, content.getChildAt(0)) as VehicleAlarmMessageActivityBinding
            viewBindingObj = binding
        }
        binding
    }

    val messageVehicleAdapter: VehicleAlarmMessageListAdapter by lazy {
        // Creating the adapter here ties the list setup to its first use, so the RecyclerView is
        // configured once.
        val adapter = VehicleAlarmMessageListAdapter(activity)
        viewBinding.messageList.layoutManager = LinearLayoutManager(activity)
        viewBinding.messageList.adapter = adapter

        val builder = RecyclerViewDivider.with(activity)
        builder.size(resources.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_0_5))
        builder.color(ContextCompat.getColor(activity, com.norronor.amap.R.color.c_e9e9e9))
        // The divider is inset by dp_15 on the start side only and runs to the end edge.
        builder.inset(resources.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_15), 0)
        // No divider is drawn below the final row.
        builder.hideLastDivider()
        builder.build().addTo(viewBinding.messageList)
        adapter
    }

    override fun getContentLayoutId(): Int =
        R.layout.vehicle_alarm_message_activity

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        // The title is set after the base setup, which has by then prepared the title bar.
        setTitle(getString(R.string.serve_vibration_alarm))
    }
}
