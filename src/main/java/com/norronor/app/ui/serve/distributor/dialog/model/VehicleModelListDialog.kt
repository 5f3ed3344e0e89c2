/*
 * Shows a bottom sheet of the vehicle models offered by one dealer, loaded through CarModel's
 * test-drive list. show() stores the dealer id, type and current choice before the fragment is
 * shown. onCreate then marks that choice, observes the result, shows the loading view and sends
 * the request. A tap on a row moves the mark, reports the row's id and name to the check listener
 * and dismisses the sheet.
 */
package com.norronor.app.ui.serve.distributor.dialog.model

import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.norronor.app.base.framework.BaseDialog
import com.norronor.app.model.CarModel
import com.norronor.app.model.enums.DistributorTypeEnum
import library.common.framework.logic.ViewModelProviders
import library.common.framework.ui.adapter.recyclerview.SimpleRecyclerClickListener

/**
 * The vehicle models a dealer takes bookings for; a tap chooses one (id, name) and closes.
 */
class VehicleModelListDialog : BaseDialog<VehicleModelListDelegate>() {

    companion object {
        fun show(
            activity: FragmentActivity,
            distributorId: String,
            distributorType: DistributorTypeEnum,
            selectedId: String?
        ): VehicleModelListDialog {
            // The fields are set before show(), so they are in place when onCreate reads them.
            val dialog = VehicleModelListDialog()
            dialog.distributorId = distributorId
            dialog.distributorType = distributorType
            dialog.selectedId = selectedId
            dialog.show(activity.supportFragmentManager, "VehicleModelListDialog")
            return dialog
        }
    }

    private var distributorId: String = ""
    private var distributorType: DistributorTypeEnum = DistributorTypeEnum.Maintenance
    private var selectedId: String? = null
    private var checkListener: ((String, String) -> Unit)? = null

    private val carModel by lazy { ViewModelProviders.of(this, CarModel::class.java) }

    /**
     * Returns the dialog so the call can be chained after show(). The listener receives the id and
     * the name of the tapped model, in that order.
     */
    fun setCheckListener(listener: (String, String) -> Unit): VehicleModelListDialog {
        checkListener = listener
        return this
    }

    override fun getDelegateClass(): Class<VehicleModelListDelegate> = VehicleModelListDelegate::class.java

    override fun isNeedAnim() = true

    override fun onCreate() {
        super.onCreate()
        setPercent(1f, 0f, Gravity.BOTTOM)
        // Reading adapter here attaches it to the list before any data arrives, so the earlier
        // choice is marked as soon as the rows load.
        viewDelegate.adapter.selectedId = selectedId
        // The loading view is hidden on success and on failure. A failure shows the server message
        // as a toast and leaves the list as it was.
        observe(carModel.testDriveModelListLiveData) {
            viewDelegate.hideLoadView()
            if (it.isSuccess) {
                viewDelegate.adapter.setDataSource(it.data)
            } else {
                viewDelegate.showToast(it.msg)
            }
        }
        viewDelegate.viewBinding.rv.addOnItemTouchListener(object : SimpleRecyclerClickListener() {
            override fun onItemClick(view: View, position: Int) {
                val item = viewDelegate.adapter.getItem(position)
                // The mark moves and the listener runs before dismissAllowingStateLoss, which may
                // run even after the state has been saved.
                viewDelegate.adapter.selectedId = item.id
                checkListener?.invoke(item.id, item.name)
                dismissAllowingStateLoss()
            }
        })
        viewDelegate.setOnClickListener({ dismissAllowingStateLoss() }, com.norronor.amap.R.id.tvCancel)
        // The observer is already in place, so the loading view goes up and then the request for
        // this dealer's models starts.
        viewDelegate.showLoadView()
        carModel.testDriveList(distributorId)
    }
}
