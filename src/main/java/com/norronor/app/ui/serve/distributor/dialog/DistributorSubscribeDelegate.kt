/*
 * Supplies the subscribe dialog's layout and fills its views: fixed labels and hints come from
 * string resources, and name, address and distance come from the given distributor. The binding is
 * created on first access to viewBinding, so setData only works once the content view has been
 * inflated.
 */
package com.norronor.app.ui.serve.distributor.dialog

import android.view.View

import com.peugeotmotor.app.R
import com.selneren.app.databinding.DistributorSubscribeDialogBinding
import com.norronor.app.api.responses.DistributorResponse
import com.norronor.app.base.framework.NoTitleBarDelegate
import com.norronor.app.model.enums.DistributorTypeEnum

class DistributorSubscribeDelegate: NoTitleBarDelegate() {

    // Reuses the binding held by the delegate, otherwise binds the inflated root view
    val viewBinding: DistributorSubscribeDialogBinding by lazy {
        // A nullable cast lets an empty holder fall through to binding below, while a holder of
        // any other binding type throws.
        var binding = viewBindingObj as DistributorSubscribeDialogBinding?
        if (binding == null) {
            // The generated static bind(View) is called reflectively, with a null receiver, on the
            // first child of the content container.
            binding = DistributorSubscribeDialogBinding::class.java
                .getMethod("bind", View::class.java)
                .invoke(null, content.getChildAt(0)) as DistributorSubscribeDialogBinding
            // Caching it keeps the delegate and later viewBinding reads on one binding object.
            viewBindingObj = binding
        }
        binding
    }

    override fun getContentLayoutId(): Int = R.layout.distributor_subscribe_dialog

    fun setData(distributorTypeEnum: DistributorTypeEnum, distributorInfo: DistributorResponse) {

        val modelTitle = getString(R.string.maintenance_maintenance_vehicle_model_colon)
        val modelHint = getString(R.string.maintenance_maintenance_vehicle_model_select)
        val timeTitle = getString(R.string.maintenance_maintenance_time_colon)
        val timeHint = getString(R.string.maintenance_maintenance_time_select)

        viewBinding.f.text = modelTitle
        viewBinding.g.hint = modelHint
        viewBinding.k.text = timeTitle
        viewBinding.l.hint = timeHint

        viewBinding.j.text = distributorInfo.distributorName
        viewBinding.d.text = distributorInfo.address
        // Distance is taken as metres and shown in kilometres to one decimal, so 3480.0 becomes
        // "3.5 km" and a null distance becomes "0.0 km"; the default locale decides the decimal
        // separator.
        viewBinding.i.text = String.format("%.1f km", (distributorInfo.distance?:0.0)/1000)

    }
}
