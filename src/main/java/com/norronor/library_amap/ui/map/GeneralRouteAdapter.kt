/*
 * Shows planned routes as (route id, path) pairs and keeps one selected route id. setRoutes
 * replaces the list, preselects the first pair and redraws. Each bound cell takes its colours from
 * whether its id equals selectedRouteId. A tap stores the cell's id, redraws all cells and passes
 * the id to onRouteSelected. Because the selection is held by id rather than by position, it keeps
 * pointing at the same route whichever cell shows it.
 */
package com.norronor.library_amap.ui.map

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.navi.model.AMapNaviPath
import com.norronor.library_amap.R
import java.util.Locale

/**
 * The planned routes, one cell each: label, length and time. Tapping a cell selects it and
 * reports its route id through onRouteSelected.
 */
class GeneralRouteAdapter(val activity: Activity) : RecyclerView.Adapter<GeneralRouteAdapter.ViewHolder>() {

    private var routes: List<Pair<Int, AMapNaviPath>> = emptyList()

    /**
     * -1 stands for no selection, which is what an empty list leaves.
     */
    var selectedRouteId: Int = -1
        private set

    var onRouteSelected: ((Int) -> Unit)? = null

    /** Replaces the routes (route id to path) and selects the first. */
    fun setRoutes(list: List<Pair<Int, AMapNaviPath>>) {
        routes = list
        // For example [(12, a), (13, b)] selects 12, and an empty list gives -1.
        selectedRouteId = list.firstOrNull()?.first ?: -1
        // Every cell is redrawn because each cell's background and text colour depend on the
        // selection.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = routes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(activity).inflate(R.layout.general_route_item, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val (id, path) = routes[position]
        val selected = id == selectedRouteId
        // The label counts from 1 by position, so the first cell is route 1 whatever its id.
        holder.tvTitle.text = activity.getString(R.string.map_general_route_label, position + 1)
        // Length is divided by 1000 and shown to one decimal, with Locale.US keeping a dot
        // separator (12345 gives "12.3"). Time is divided by 60 rounding up, so 61 gives 2, 60
        // gives 1 and 0 gives 0.
        holder.tvDistance.text = activity.getString(
            R.string.map_general_route_info,
            String.format(Locale.US, "%.1f", path.allLength / 1000.0),
            (path.allTime + 59) / 60
        )
        holder.itemView.setBackgroundColor(
            ContextCompat.getColor(activity, if (selected) R.color.map_route_selected else R.color.map_route_normal)
        )
        val textColor = if (selected) Color.WHITE else ContextCompat.getColor(activity, R.color.map_item_text)
        holder.tvTitle.setTextColor(textColor)
        holder.tvDistance.setTextColor(textColor)
        // The selection is updated and the cells are redrawn before the listener runs, so the
        // listener already sees the new selectedRouteId.
        holder.itemView.setOnClickListener {
            selectedRouteId = id
            notifyDataSetChanged()
            onRouteSelected?.invoke(id)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvDistance: TextView = itemView.findViewById(R.id.tvDistance)
    }
}
