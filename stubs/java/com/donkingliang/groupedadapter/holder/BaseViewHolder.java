/*
 * Stand-in for GroupedRecyclerViewAdapter's view holder (com.donkingliang groupedadapter, served
 * by no registry here): a RecyclerView holder with a cache of its views by id, kept in the field
 * the app reads under its short name a.
 */
package com.donkingliang.groupedadapter.holder;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    /** Views of this row by id, filled as they are looked up. */
    public final SparseArray<View> a = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
