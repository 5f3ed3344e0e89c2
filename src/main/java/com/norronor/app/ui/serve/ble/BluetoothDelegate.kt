/*
 * Builds a Bluetooth device selection dialog without a title bar. initWidget finds the refresh
 * icon, close icon, list and empty-state views in the dialog layout. The lazily built adapter then
 * attaches itself to that list with a vertical layout and thin dividers.
 */
package com.norronor.app.ui.serve.ble

import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fondesa.recyclerviewdivider.RecyclerViewDivider
import com.peugeotmotor.app.R
import com.norronor.app.base.framework.NoTitleBarDelegate
import com.norronor.app.widget.RotationImageView

class BluetoothDelegate: NoTitleBarDelegate() {

    var ivRefresh: RotationImageView? = null
    var ivClose: ImageView? = null
    var recycler: RecyclerView? = null
    var llEmpty: LinearLayout? = null

    /**
     * This is created on first read and sets up the list, so it must not be read before initWidget
     * has filled recycler, or the non-null assertions throw.
     */
    val bluetoothAdapter: BluetoothAdapter by lazy {
        BluetoothAdapter(activity).apply {
            recycler!!.layoutManager = LinearLayoutManager(activity)
            recycler!!.adapter = this
            // The divider is half a dp of the given color, and none is drawn after the final row.
            RecyclerViewDivider.with(activity).size(
                    resources.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_0_5)
            ).color(
                    ContextCompat.getColor(activity, com.norronor.amap.R.color.c_e9e9e9)
            ).hideLastDivider().build().addTo(recycler!!)
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.dialog_blue_tooth_select
    }

    override fun initWidget() {
        super.initWidget()

        ivRefresh = get(R.id.ivRefresh)
        ivClose = get(R.id.ivClose)
        recycler = get(com.norronor.amap.R.id.rv)
        llEmpty = get(R.id.llEmpty)
    }
}
