package com.norronor.library_amap.ui.map

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.norronor.library_amap.R
import com.norronor.library_amap.model.bean.PointBean
import library.common.framework.ui.widget.ToastHelper

/**
 * The start (type 0) and end (type 1) rows of the cast-navigation screen. A row's place is typed
 * as "latitude,longitude"; confirming it replaces the row's point and reports it through
 * onPointChanged.
 */
class GeneralPointAdapter(val activity: Activity) : RecyclerView.Adapter<GeneralPointAdapter.ViewHolder>() {

    private var dataSource: List<PointBean> = emptyList()

    /** Called with the row whose point the user changed. */
    var onPointChanged: ((PointBean) -> Unit)? = null

    fun setDataSource(list: List<PointBean>) {
        dataSource = list
    }

    fun getDataSource(): List<PointBean> = dataSource

    override fun getItemCount(): Int = dataSource.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(activity).inflate(R.layout.map_search_point_item, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = dataSource[position]
        val isStart = bean.type == 0
        holder.tvSort.setCompoundDrawablesWithIntrinsicBounds(
            if (isStart) R.drawable.map_green_dot_bg else R.drawable.map_red_dot_bg, 0, 0, 0
        )
        holder.etTitle.hint = activity.getString(
            if (isStart) R.string.map_nav_input_start_location_hint else R.string.map_nav_input_end_hint
        )
        holder.etTitle.setText(bean.poi?.title)
        // The start and the end always stay, so neither row can be deleted here.
        holder.ivDelete.visibility = View.GONE
        holder.etTitle.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                confirm(holder, bean)
                true
            } else false
        }
    }

    /** Takes the typed place for the row; an unreadable one keeps the old point. */
    private fun confirm(holder: ViewHolder, bean: PointBean) {
        val text = holder.etTitle.text.toString().trim()
        if (text == bean.poi?.title && bean.poi?.latLonPoint != null) {
            onPointChanged?.invoke(bean)
            return
        }
        val point = parsePoint(text)
        if (point == null) {
            ToastHelper.showToast(activity, activity.getString(R.string.map_general_point_invalid))
            return
        }
        bean.poi = PoiItem(null, point, text, null)
        onPointChanged?.invoke(bean)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvSort: TextView = itemView.findViewById(R.id.tvSort)
        val etTitle: EditText = itemView.findViewById(R.id.etTitle)
        val ivDelete: ImageView = itemView.findViewById(R.id.ivDelete)
    }

    companion object {
        /** "latitude,longitude" to a point, or null when it is not one. */
        fun parsePoint(text: String): LatLonPoint? {
            val parts = text.split(",", "，").map { it.trim() }
            if (parts.size != 2) return null
            val lat = parts[0].toDoubleOrNull() ?: return null
            val lng = parts[1].toDoubleOrNull() ?: return null
            if (lat < -90 || lat > 90 || lng < -180 || lng > 180) return null
            return LatLonPoint(lat, lng)
        }
    }
}
