/*
 * Shows each VehicleParamInfo through the bindParam shared with DragParamAddedAdapter. Items with
 * top set are marked selected and drawn at 40% opacity. A click reaches the listener, with the
 * row's current adapter position, only for an item without top set. A long press always reports
 * the holder and returns false.
 */
package com.norronor.app.ui.serve.home.vehicle.param

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norronor.app.api.responses.VehicleParamInfo
import com.selneren.app.databinding.ServeVehicleParamLayoutBinding

/**
 * Every parameter of the vehicle; a tap pins one (the dialog decides). Pinned ones are dimmed.
 * The list given to setData is shown as it is.
 */
class DragParamAllAdapter(private val context: Context) :
    RecyclerView.Adapter<DragParamAllAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
        fun onItemLongClick(holder: ViewHolder)
    }

    class ViewHolder(val viewBinding: ServeVehicleParamLayoutBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    /**
     * This is the caller's own list, not a copy, so onItemClick positions index into that same
     * list.
     */
    private var data: List<VehicleParamInfo> = emptyList()
    private var onItemClickListener: OnItemClickListener? = null

    fun setData(data: List<VehicleParamInfo>) {
        this.data = data
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ServeVehicleParamLayoutBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        DragParamAddedAdapter.bindParam(holder.viewBinding, item)
        // Selection and opacity are set on every bind in both directions, because a recycled row
        // keeps the look of the item it showed before.
        holder.itemView.isSelected = item.top
        holder.itemView.alpha = if (item.top) 0.4f else 1f
        holder.itemView.setOnClickListener {
            // The position is read when the click happens, not captured at bind time, so a row
            // that has moved reports where it is now. NO_POSITION, given while the row is being
            // removed, is skipped.
            val current = holder.bindingAdapterPosition
            // A pinned parameter is pinned once only.
            if (current != RecyclerView.NO_POSITION && !data[current].top) {
                onItemClickListener?.onItemClick(current)
            }
        }
        holder.itemView.setOnLongClickListener {
            onItemClickListener?.onItemLongClick(holder)
            // Returning false leaves the long press unconsumed.
            false
        }
    }
}
