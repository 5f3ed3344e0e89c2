/*
 * Draws the vehicle-add screen under a title bar and fills it from the VehicleVinInfo stored in
 * the launching intent under "vehicle". initWidget sets the title and, when the extra is present,
 * passes it to setVehicleInfo. That method loads the cover picture and copies the vehicle fields
 * into the screen's text views and inputs.
 */
package com.norronor.app.ui.serve.vehicle.add

import android.content.Intent
import android.view.View

import com.selneren.app.databinding.VehicleAddActivityBinding
import com.norronor.app.api.responses.VehicleVinInfo
import com.norronor.app.base.framework.CommonTitleBarDelegate
import com.norronor.app.base.util.ImageUtils
import com.norronor.app.base.util.StringUtil

import com.peugeotmotor.app.R

class VehicleAddDelegate : CommonTitleBarDelegate() {
    // Reuse the binding cached on the delegate, else bind the content view reflectively and cache it
    val viewBinding by lazy {
        viewBindingObj as VehicleAddActivityBinding?
            ?: (VehicleAddActivityBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, content.getChildAt(0)) as VehicleAddActivityBinding)
                .also { viewBindingObj = it }
    }

    private fun setVehicleInfo(info: VehicleVinInfo) {
        ImageUtils.display(activity, info.picture, viewBinding.coverImage, com.norronor.amap.R.drawable.photo_default, com.norronor.amap.R.drawable.photo_default)
        // Equipment code is the only field assigned as is; every other field goes through
        // StringUtil.emptyOrDefault first.
        viewBinding.carEquCodeText.text = info.equipmentCode
        viewBinding.carBrandText.text = StringUtil.emptyOrDefault(info.vehicleBrand)
        viewBinding.carModelText.text = StringUtil.emptyOrDefault(info.vehicleModel)
        viewBinding.vehicleCodeText.text = StringUtil.emptyOrDefault(info.vehicleCode)
        viewBinding.carVinInput.setText(StringUtil.emptyOrDefault(info.vinCode))
        viewBinding.carCodeInput.setText(StringUtil.emptyOrDefault(info.dbId))
        viewBinding.carEnginNoInput.setText(StringUtil.emptyOrDefault(info.engineNumber))
    }

    override fun getContentLayoutId() = R.layout.vehicle_add_activity

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        setTitle(R.string.serve_car_add)
        // When the extra is missing, this skips setVehicleInfo and leaves the fields as the layout
        // defines them, so setVehicleInfo only ever gets a non-null info.
        intent.getParcelableExtra<VehicleVinInfo>("vehicle")?.let(::setVehicleInfo)
    }
}
