/*
 * Shows the user's vehicle list and handles adding, editing and deleting vehicles from it.
 * onCreate wires the click handlers and LiveData observers, then requests the list. Results from
 * CarModel and CommonModel come back through those observers, which update the delegate's adapter,
 * load views, progress and toasts. Adding and editing both start a QR scan under one request code.
 * The scanned code is confirmed in a dialog and looked up with queryVinVehicle, and a successful
 * lookup opens VehicleAddActivity. An item's popup records currentPosition, which the delete
 * dialog later reads to pick the vehicle.
 */
package com.norronor.app.ui.user.car

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.peugeotmotor.app.R
import com.norronor.app.api.responses.VehicleInfo
import com.norronor.app.base.dialog.ConfirmDialog
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.base.model.CommonModel
import com.norronor.app.base.webview.WebViewActivity
import com.norronor.app.model.CarModel
import com.norronor.app.model.enums.ScanTypeEnum
import com.norronor.app.model.observable.VehicleAddLiveData
import com.norronor.app.model.observable.VehicleDeleteLiveData
import com.norronor.app.ui.serve.scan.QrCodeActivity
import com.norronor.app.ui.serve.vehicle.add.VehicleAddActivity
import library.common.framework.logic.ViewModelProviders
import library.common.framework.ui.adapter.recyclerview.SimpleRecyclerClickListener

class CarListActivity : BaseActivity<CarListDelegate>(),
    CommonPopupWindow.ViewInterface {
    /**
     * Created on first use; it carries the list, VIN lookup and delete requests and publishes
     * their results.
     */
    private val carModel: CarModel by lazy {
        ViewModelProviders.of(
            this,
            CarModel::class.java
        )
    }
    /**
     * Created on first use; here it only fetches the agreement text property.
     */
    private val commonModel: CommonModel by lazy {
        ViewModelProviders.of(
            this,
            CommonModel::class.java
        )
    }

    /**
     * Request code shared by the add button, the empty-view button and the popup's Edit entry, so
     * onActivityResult handles all three scans the same way.
     */
    private val SCAN_EQUIPMEND_CODE_REQUEST = 1
    /**
     * Holds the last popup built in setListListener so that getChildView's handlers can dismiss
     * it.
     */
    private var mPopDownWindow: CommonPopupWindow? = null
    /**
     * Adapter position of the item whose popup was last opened; it is -1 until a child click
     * happens, and showDeleteDialog reads it.
     */
    private var currentPosition = -1

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, CarListActivity::class.java))
        }
    }

    override fun getDelegateClass(): Class<CarListDelegate> {
        return CarListDelegate::class.java
    }

    /**
     * Listeners and observers are registered before query(true), so the first list result reaches
     * observeVehicleListLiveData. The full-screen load view is shown only for this initial load.
     */
    override fun onCreate() {
        super.onCreate()
        setListeners()
        setListListener()
        setCarAddListener()
        observeVehicleListLiveData()
        observeVehicleUpdateLiveData()
        observePropertyLiveData()
        observeQueryVinVehicleLiveData()
        query(true)
    }

    private fun setListListener() {
        viewDelegate.viewBinding.rv.addOnItemTouchListener(object :
            SimpleRecyclerClickListener() {
            override fun onItemChildClick(view: View, position: Int) {
                super.onItemChildClick(view, position)
                // Recorded here because the popup's Delete action runs later and needs to know
                // which item it belongs to.
                currentPosition = position

                // Build the item's drop-down menu and show it next to the clicked view
                val params = PopupController.PopupParams(this@CarListActivity)
                params.view = null
                params.layoutResId = R.layout.car_list_popup_layout
                params.width = WindowManager.LayoutParams.WRAP_CONTENT
                params.height = WindowManager.LayoutParams.WRAP_CONTENT
                params.isShowAnim = true
                params.animationStyle = R.style.AnimDown
                val popup = CommonPopupWindow(params.context)
                val controller = popup.controller
                val contentView = params.view
                // Since params.view was set to null above, the layoutResId branch is the one
                // taken, and a zero layout id there is rejected.
                if (contentView != null) {
                    controller.view = contentView
                    controller.layoutResId = 0
                    controller.setUpView()
                } else {
                    val layoutResId = params.layoutResId
                    if (layoutResId == 0) {
                        throw IllegalArgumentException("PopupView's contentView is null")
                    }
                    controller.view = null
                    controller.layoutResId = layoutResId
                    controller.setUpView()
                }
                var height = WindowManager.LayoutParams.WRAP_CONTENT
                // Both sizes are WRAP_CONTENT, which is non-zero, so the sizes from params are
                // applied; a zero in either falls back to wrap content for both.
                if (params.width != 0 && params.height != 0) {
                    controller.popupWindow.width = params.width
                    height = params.height
                } else {
                    controller.popupWindow.width = WindowManager.LayoutParams.WRAP_CONTENT
                }
                controller.popupWindow.height = height
                val outsideTouchable = params.outsideTouchable
                // Transparent background; outside touch and focus both follow outsideTouchable.
                controller.popupWindow.setBackgroundDrawable(ColorDrawable(0))
                controller.popupWindow.isOutsideTouchable = outsideTouchable
                controller.popupWindow.isFocusable = outsideTouchable
                if (params.isShowAnim) {
                    controller.popupWindow.animationStyle = params.animationStyle
                }
                // getChildView wires the Edit and Delete entries on the inflated view before the
                // popup is shown.
                val popupView = popup.controller.popupView
                if (popupView != null) {
                    this@CarListActivity.getChildView(popupView, params.layoutResId, popup)
                }
                // Measuring with UNSPECIFIED specs lets the content report its natural size before
                // showAsDropDown positions it.
                val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                popupView?.measure(widthSpec, heightSpec)
                mPopDownWindow = popup

                mPopDownWindow?.let {
                    // The x offset is 45 minus (popup width minus half the anchor's measured
                    // width). For example, a 300 px popup over a 60 px anchor gives -(300 - 30) +
                    // 45 = -225, which pulls the popup to the left of the anchor.
                    it.showAsDropDown(
                        view,
                        -(it.width - view.measuredWidth / 2) + 45,
                        0
                    )
                }
            }
        })
    }

    private fun setListeners() {
        viewDelegate.setOnClickListener(
            { v ->
                if (viewDelegate.agreeChecked) {
                    QrCodeActivity.start(
                        this,
                        SCAN_EQUIPMEND_CODE_REQUEST,
                        ScanTypeEnum.ScanVehicleConfig
                    )
                } else {
                    viewDelegate.showToast(getString(R.string.user_car_add_agree_tips))
                }
            },
            R.id.btnAddCar)
        viewDelegate.setOnClickListener({
            // The progress stays up until observePropertyLiveData receives the property result.
            viewDelegate.showProgress(null)
            commonModel.getProperty("add-vehicle-agreement")
        }, R.id.tvService)
    }

    private fun setCarAddListener() {
        // Invoked from the empty view's add button; this path starts the scan without reading
        // agreeChecked.
        viewDelegate.checkListener = {
            QrCodeActivity.start(
                this,
                SCAN_EQUIPMEND_CODE_REQUEST,
                ScanTypeEnum.ScanVehicleConfig
            )
        }
    }

    private fun observeVehicleListLiveData() {
        observe(carModel.vehicleListLiveData) {
            viewDelegate.hideLoadView()
            // Null, missing or empty records all show the empty view. A failure only shows a
            // toast, leaving the adapter unchanged and the load view hidden.
            if (it.isSuccess) {
                if (it.data?.records?.isNullOrEmpty() == false) {
                    viewDelegate.carAdapter.dataSource = it.data?.records
                    viewDelegate.carAdapter.notifyDataSetChanged()
                    viewDelegate.hideLoadView()
                } else {
                    viewDelegate.showLoadEmpty()
                }
            } else {
                viewDelegate.showToast(it.msg)
            }
        }
    }

    private fun observeVehicleUpdateLiveData() {
        // Adding or deleting a vehicle reloads the list without the full-screen load view.
        observe(VehicleAddLiveData) { query(false) }
        observe(VehicleDeleteLiveData) { query(false) }
    }

    private fun observePropertyLiveData() {
        observe(commonModel.propertyLiveData) {
            viewDelegate.hideProgress()
            if (it.isSuccess) {
                // A null property value opens the page with an empty string as its content.
                WebViewActivity.startRichData(this, getString(R.string.user_car_add_agree2), it.data?.propertyValue?:"")
            } else {
                viewDelegate.showToast(it.msg)
            }
        }
    }

    private fun observeQueryVinVehicleLiveData() {
        observe(carModel.queryVinVehicleLiveData) {
            viewDelegate.hideProgress()
            if (it.isSuccess) {
                // A success with null data only hides the progress.
                it.data?.let { data ->
                    VehicleAddActivity.start(this, data)
                }
            } else {
                viewDelegate.showToast(it.msg)
            }
        }
    }

    private fun query(showLoading: Boolean) {
        if (showLoading) {
            viewDelegate.showLoadView()
        }

        carModel.vehicleMoreList()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            SCAN_EQUIPMEND_CODE_REQUEST -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Only an OK result that carries a code extra leads to the confirm dialog;
                    // cancelled scans and missing codes are ignored.
                    data?.getStringExtra("code")?.let {
                        showConfirmAddVehicle(it)
                    }
                }
            }
        }
    }

    private fun showConfirmAddVehicle(code: String) {
        ConfirmDialog.show(this)
            .setMessage(getString(R.string.serve_vehicle_add_tips, code))
            .setCanceledOnTouchOutside(true)
            .setListener(object : ConfirmDialog.DialogListener {
                override fun onConfirm(dialog: DialogFragment) {
                    dialog.dismissAllowingStateLoss()
                    // The dialog is dismissed before the progress shows for the VIN lookup, whose
                    // result arrives in observeQueryVinVehicleLiveData.
                    queryVehicle(code)
                }

                override fun onCancel(dialog: DialogFragment) {
                    dialog.dismissAllowingStateLoss()
                }

            })
    }

    fun queryVehicle(code: String) {
        viewDelegate.showProgress(null)
        carModel.queryVinVehicle(code)
    }

    private fun showDeleteDialog() {
        ConfirmDialog.show(this)
            .setMessage(getString(R.string.user_car_confirm_delete_vehicle))
            .setCancelText(getString(com.norronor.amap.R.string.common_cancel))
            .setConfirmText(getString(R.string.common_confirm))
            .setListener(object : ConfirmDialog.DialogListener {
                override fun onConfirm(dialog: DialogFragment) {
                    // The item at currentPosition is looked up at confirm time, cast to
                    // VehicleInfo, and its id is passed to vehicleDelete; no progress is shown for
                    // this call here.
                    dialog.dismissAllowingStateLoss()

                    (viewDelegate.carAdapter.getItem(
                        currentPosition
                    ) as VehicleInfo).let {
                        carModel.vehicleDelete(it.id)
                    }
                }

                override fun onCancel(dialog: DialogFragment) {
                    dialog.dismissAllowingStateLoss()
                }
            })
    }

    /**
     * Called while the popup is built. Both entries dismiss the popup: Edit does so after starting
     * a scan under the shared request code, and Delete does so before opening the confirmation.
     */
    override fun getChildView(view: View, layoutResId: Int, pop: PopupWindow) {
        view.findViewById<TextView>(R.id.tvEdit)
            .setOnClickListener {
                QrCodeActivity.start(
                    this,
                    SCAN_EQUIPMEND_CODE_REQUEST,
                    ScanTypeEnum.ScanVehicleConfig
                )
                mPopDownWindow?.dismiss()
            }
        view.findViewById<TextView>(R.id.tvDelete)
            .setOnClickListener {
                mPopDownWindow?.dismiss()
                showDeleteDialog()
            }
    }
}
