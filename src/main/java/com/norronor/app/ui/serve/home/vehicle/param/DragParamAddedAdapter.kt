package com.norronor.app.ui.serve.home.vehicle.param

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norronor.app.api.responses.VehicleParamInfo
import com.norronor.app.model.enums.ServeParamEnum
import com.selneren.app.databinding.ServeVehicleParamLayoutBinding

/**
 * The pinned parameters, in the order they show on the dashboard; a tap unpins one (the dialog
 * decides), a long press starts a drag. The list given to setData is shown as it is, so the
 * dialog's changes to it show on its notify calls.
 */
class DragParamAddedAdapter(private val context: Context) :
    RecyclerView.Adapter<DragParamAddedAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
        fun onItemLongClick(holder: ViewHolder)
    }

    class ViewHolder(val viewBinding: ServeVehicleParamLayoutBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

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
        bindParam(holder.viewBinding, data[position])
        holder.itemView.setOnClickListener {
            val current = holder.bindingAdapterPosition
            if (current != RecyclerView.NO_POSITION) onItemClickListener?.onItemClick(current)
        }
        holder.itemView.setOnLongClickListener {
            onItemClickListener?.onItemLongClick(holder)
            false
        }
    }

    companion object {
        /** Name, live value ("--" until one arrives), unit and icon of one parameter. */
        fun bindParam(viewBinding: ServeVehicleParamLayoutBinding, item: VehicleParamInfo) {
            viewBinding.tvName.text = item.name
            viewBinding.tvValue.text = if (item.valueShow.isNullOrBlank()) "--" else item.valueShow
            viewBinding.tvUnit.text = item.unit ?: ""
            viewBinding.ivIcon.setImageResource(ServeParamEnum.of(item.icon).icon)
        }
    }
}
