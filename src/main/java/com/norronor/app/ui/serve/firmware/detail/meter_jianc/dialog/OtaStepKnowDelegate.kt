/*
 * Shows a list of step strings in a vertical RecyclerView inside a delegate with no title bar. The
 * view binding is found lazily. The adapter's lazy initializer also attaches the layout manager,
 * the adapter and a spacing divider to the list, so the first setData call sets up the list and
 * then fills it.
 */
package com.norronor.app.ui.serve.firmware.detail.meter_jianc.dialog

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.fondesa.recyclerviewdivider.RecyclerViewDivider
import com.peugeotmotor.app.R
import com.selneren.app.databinding.OtaStepKnowDialogBinding
import com.norronor.app.base.framework.NoTitleBarDelegate
import com.norronor.app.ui.serve.firmware.detail.meter_jianc.FirmwareJianChuangUpdateStepAdapter

class OtaStepKnowDelegate : NoTitleBarDelegate() {
    // Reuses the cached binding, otherwise binds the first child of the content view
    val viewBinding: OtaStepKnowDialogBinding by lazy {
        var binding = viewBindingObj as OtaStepKnowDialogBinding?
        if (binding == null) {
            binding = OtaStepKnowDialogBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, content.getChildAt(0)) as OtaStepKnowDialogBinding
            viewBindingObj = binding
        }
        binding
    }


     /**
      * On first access this attaches the adapter to rv, with 10dp of blank space between rows and
      * none after the last row; later accesses reuse the same adapter.
      */
     val updateStepAdapter by lazy {
        FirmwareJianChuangUpdateStepAdapter(activity).also {
            viewBinding.rv.layoutManager=LinearLayoutManager(activity)
            viewBinding.rv.adapter=it

            val builder = RecyclerViewDivider.with(activity)
            builder.size(resources.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_10))
            builder.asSpace()
            builder.hideLastDivider()
            builder.build().addTo(viewBinding.rv)
        }
    }

    override fun getContentLayoutId() = R.layout.ota_step_know_dialog

    /**
     * Replaces the whole data source and then redraws every row, not just the ones that changed.
     */
    fun setData(list:List<String>){
        updateStepAdapter.setDataSource(list)
        updateStepAdapter.notifyDataSetChanged()
    }


}
