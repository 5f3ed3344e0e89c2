/*
 * Binds the ordered route points of a navigation search (start, optional waypoints, end) to
 * editable rows of a RecyclerView. poiItems holds the points: row 0 is the start, the last row is
 * the end, and rows between are numbered waypoints. focusPointIndex records which row should hold
 * focus, so each rebind after notifyDataSetChanged restores it. Focus changes, addEmptyWayPoint
 * and deletes keep that index in step with the list. Each bind attaches a fresh text watcher and
 * an IME search handler that passes the row's text to actionTextListener.
 */
package com.norronor.library_amap.ui.map.search;

import android.content.Context;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.norronor.library_amap.R;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import library.common.framework.ui.widget.ToastHelper;

public final class MapSearchPointAdapter extends RecyclerView.Adapter<MapSearchPointAdapter.ViewHolder> {

    public final Context context;
    /**
     * Adapter position of the row that should take focus on the next bind; -1, set by the
     * constructor, means no row.
     */
    public int focusPointIndex;
    public ArrayList<PoiItem> poiItems;//用于发起导航的集合数据

    public MapSearchPointAdapter(Context context) {
        this.context = context;
        this.focusPointIndex = -1;
    }

    public final Function1<String, Unit> getActionTextListener() {
        // The field is declared with wildcard types, so it is cast back to the exact function
        // type; the cast is unchecked and cannot fail at runtime.
        return (Function1<String, Unit>) this.actionTextListener;
    }

    public final void setActionTextListener(Function1<? super String, Unit> actionTextListener) {
        this.actionTextListener = actionTextListener;
    }

    public final Function2<Integer, String, Unit> getInputTextListener() {
        return (Function2<Integer, String, Unit>) this.inputTextListener;
    }

    public final void setInputTextListener(Function2<? super Integer, ? super String, Unit> inputTextListener) {
        this.inputTextListener = inputTextListener;
    }

    public Function1<? super String, Unit> actionTextListener;

    public Function2<? super Integer, ? super String, Unit> inputTextListener;

    public final int getFocusPointIndex() {
        return this.focusPointIndex;
    }

    public final void setFocusPointIndex(int focusPointIndex) {
        this.focusPointIndex = focusPointIndex;
    }

    /**
     * Returns a new empty list when no data is set; that list is not stored, so adding to it does
     * not change the adapter.
     */
    public final ArrayList<PoiItem> getData() {
        return this.poiItems == null ? new ArrayList<>() : this.poiItems;
    }

    /**
     * Keeps the caller's list itself, so later waypoint adds and deletes change that same list;
     * passing null leaves the adapter with zero rows.
     */
    public final void setData(ArrayList<PoiItem> poiItem) {
        this.poiItems = poiItem;
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.map_search_point_item,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int holderPosition) {
        // item is null only when no list is set, and getItemCount then reports zero rows, so in
        // practice positions here index poiItems.
        PoiItem item = this.poiItems == null ? null : this.poiItems.get(holderPosition);
        // Rows are recycled, so the watcher from the previous bind is removed first; otherwise the
        // setText below would fire it for the old point, and watchers would pile up on the same
        // field.
        Object oldWatcher = viewHolder.getEtTitle().getTag(R.id.etTitle);
        if (oldWatcher instanceof TextWatcher) {
            viewHolder.getEtTitle().removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // The text is set before the new watcher is attached, so filling the field is not seen by
        // it.
        viewHolder.getEtTitle().setText(item == null ? null : item.getTitle());
        // With a single point, row 0 takes the start branch; the end branch needs at least two
        // points.
        if (holderPosition == 0) {
            viewHolder.getTvSort().setText("");
            viewHolder.getTvSort().setCompoundDrawablesWithIntrinsicBounds(R.drawable.map_green_dot_bg, 0, 0, 0);
            viewHolder.getEtTitle().setHint(context.getString(R.string.map_nav_input_start_location_hint));
        } else if (holderPosition == this.poiItems.size() - 1) {
            viewHolder.getTvSort().setText("");
            viewHolder.getTvSort().setCompoundDrawablesWithIntrinsicBounds(R.drawable.map_red_dot_bg, 0,
                    0, 0);
            viewHolder.getEtTitle().setHint(context.getString(R.string.map_nav_input_end_hint));
        } else {
            // Waypoints are labelled by their position, e.g. the second row (position 1) shows
            // "1.".
            viewHolder.getTvSort()
                    .setText(String.valueOf(viewHolder.getAbsoluteAdapterPosition()) + ".");
            viewHolder.getTvSort().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            viewHolder.getEtTitle().setHint(context.getString(R.string.map_nav_input_waypoint_hint));
        }

        // A new watcher is built for each bind with this row's point and position, then stored as
        // a tag under R.id.etTitle so the next bind of this view can find and remove it.
        TextWatcher textWatcher = new MapSearchPointTextWatcher(viewHolder
                        , item, this, holderPosition);
        viewHolder.getEtTitle().addTextChangedListener(textWatcher);
        viewHolder.getEtTitle().setTag(R.id.etTitle, textWatcher);
        viewHolder.getEtTitle()
                .setOnEditorActionListener((textView, actionId, event) -> onEditorAction(this, viewHolder, textView, actionId, event));
        // Restoring focus here is what keeps the cursor on the same point after
        // notifyDataSetChanged rebinds all rows.
        if (this.focusPointIndex == holderPosition) {
            viewHolder.getEtTitle().requestFocus();
        } else {
            viewHolder.getEtTitle().clearFocus();
        }
        viewHolder.getEtTitle()
                .setOnFocusChangeListener((view, hasFocus) -> onTitleFocusChange(this, viewHolder, view, hasFocus));
        viewHolder.getIvDelete().setOnClickListener(view -> onDeleteClick(this, viewHolder, view));
    }

    /**
     * 添加一个空的导航点
     */
    public final void addEmptyWayPoint() {
        // Creates the list on first use, so a waypoint can be added before setData is called.
        if (this.poiItems == null) {
            this.poiItems = new ArrayList<>();
        }

        //每次都默认添加到倒数第二个位置
        if (this.poiItems.size() < 8) {
            // Inserting at size - 1 puts the new point just before the end point, e.g. size 2
            // inserts at index 1 and the end moves to 2. The new row also takes focus.
            // An empty list takes the point at index 0.
            focusPointIndex = Math.max(this.poiItems.size() - 1, 0);
            poiItems.add(focusPointIndex, new PoiItem("", null, "", ""));
            notifyDataSetChanged();
        } else {
            ToastHelper.showToast(context, context.getString(R.string.map_add_way_point_more_count));
        }
    }

    @Override
    public int getItemCount() {
        return this.poiItems == null ? 0 : this.poiItems.size();
    }

    /**
     * Only the IME search action is handled: it passes the row's current text to
     * actionTextListener, if one is set, and returns true to consume the action. Any other action
     * returns false, leaving the default handling.
     */
    private static boolean onEditorAction(MapSearchPointAdapter this_, ViewHolder holder,
                             TextView textView, int actionId, KeyEvent event) {
        boolean ret;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            Function1 actionTextListener = this_.getActionTextListener();
            if (actionTextListener != null) {
                actionTextListener.invoke(holder.getEtTitle().getText().toString());
            }

            ret = true;
        } else {
            ret = false;
        }

        return ret;
    }

    /**
     * Only gaining focus is recorded; losing it leaves the index unchanged, so the next bind still
     * restores focus to that row.
     */
    private static void onTitleFocusChange(MapSearchPointAdapter this_, ViewHolder holder, View view, boolean hasFocus) {
        if (hasFocus) {
            this_.setFocusPointIndex(holder.getAbsoluteAdapterPosition());
        }
    }

    /**
     * Start and end must remain, so deleting is refused with a toast when two or fewer points
     * exist. The focus index follows the removal: deleting the focused row clears it to -1, and a
     * focused row after the deleted one moves up by one, e.g. focus 3 with row 1 deleted becomes
     * 2.
     */
    private static void onDeleteClick(MapSearchPointAdapter this_, ViewHolder holder, View view) {
        if (this_.poiItems.size() > 2) {
            if (this_.getFocusPointIndex() == holder.getAbsoluteAdapterPosition()) {
                this_.setFocusPointIndex(-1);
            } else if (this_.getFocusPointIndex() > holder.getAbsoluteAdapterPosition()) {
                this_.setFocusPointIndex(this_.getFocusPointIndex() - 1);
            }

            this_.poiItems.remove(holder.getAbsoluteAdapterPosition());
            this_.notifyDataSetChanged();
        } else {
            ToastHelper.showToast(this_.context, this_.context.getString(R.string.map_save_start_and_end_point));
        }

    }

    /**
     * Looks up the row's four child views once, when the row is inflated, so each bind reuses them
     * without searching the view tree.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvSort;
        public EditText etTitle;
        public ImageView ivDelete;
        public LinearLayout llContent;

        public final TextView getTvSort() {
            return this.tvSort;
        }

        public final void setTvSort(TextView tvSort) {
            this.tvSort = tvSort;
        }

        public final EditText getEtTitle() {
            return this.etTitle;
        }

        public final void setEtTitle(EditText etTitle) {
            this.etTitle = etTitle;
        }

        public final ImageView getIvDelete() {
            return this.ivDelete;
        }

        public final void setIvDelete(ImageView ivDelete) {
            this.ivDelete = ivDelete;
        }

        public final LinearLayout getLlContent() {
            return this.llContent;
        }

        public final void setLlContent(LinearLayout llContent) {
            this.llContent = llContent;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            View view = itemView.findViewById(R.id.tvSort);
            this.tvSort = (TextView) view;
            view = itemView.findViewById(R.id.etTitle);
            this.etTitle = (EditText) view;
            view = itemView.findViewById(R.id.ivDelete);
            this.ivDelete = (ImageView) view;
            view = itemView.findViewById(R.id.llContent);
            this.llContent = (LinearLayout) view;
        }
    }
}
