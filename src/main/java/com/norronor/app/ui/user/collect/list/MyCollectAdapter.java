/*
 * Binds each ActionItemResponse to a row by setting its title on e and loading its cover into c
 * through ImageUtils, and keeps checkedList in step with the checked state of b. The field action
 * decides the mode: b is visible only while it equals Edit. setAction switches modes and redraws
 * every row, and checkAll fills or clears the whole selection. Every change to the selection,
 * whether from a tap on one row or from checkAll, ends in notifyCheckedChanged, which calls
 * checkListener if one is set. Callers read the selection through getCheckedList, which hands out
 * the live list.
 */
package com.norronor.app.ui.user.collect.list;

import android.content.Context;
import android.view.View;

import com.peugeotmotor.app.R;
import com.selneren.app.databinding.MyCollectActionItemLayoutBinding;
import com.norronor.app.api.responses.ActionItemResponse;
import com.norronor.app.base.util.ImageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import library.common.framework.ui.adapter.recyclerview.CommonAdapter;
import library.common.framework.ui.adapter.recyclerview.ViewHolder;

/**
 * 我的收藏数据
 */
public final class MyCollectAdapter extends CommonAdapter<ActionItemResponse> {
    public final Context context;
    /**
     * Items are found and removed with List.contains and List.remove, so matching follows
     * ActionItemResponse equality; after single taps the order is the order in which items were
     * checked.
     */
    public final List<ActionItemResponse> checkedList = new ArrayList<>();//选中的数据
    public Function0<Unit> checkListener;//选中回调
    /**
     * Starting as Complete keeps b hidden on every row until setAction is given Edit.
     */
    public MyActionCollectDelegate.CollectState action = MyActionCollectDelegate.CollectState.Complete.INSTANCE;//当前状态

    public MyCollectAdapter(Context context) {
        super(context, R.layout.my_collect_action_item_layout);
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }

    public final List<ActionItemResponse> getCheckedList() {
        return checkedList;
    }

    public final Function0<Unit> getCheckListener() {
        return checkListener;
    }

    public final void setCheckListener(Function0<Unit> checkListener) {
        this.checkListener = checkListener;
    }

    public final void setAction(MyActionCollectDelegate.CollectState action) {
        this.action = action;
        // Rebinds every row, so each b picks up its new visibility at once.
        notifyDataSetChanged();
    }

    @Override
    public Class<MyCollectActionItemLayoutBinding> getViewBindClass(int viewType) {
        return MyCollectActionItemLayoutBinding.class;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ActionItemResponse item = getItem(position);
        MyCollectActionItemLayoutBinding binding = (MyCollectActionItemLayoutBinding) holder.getViewBinding();
        binding.e.setText(item.getTitle());
        ImageUtils.display(context, item.getCover(), binding.c);
        binding.b.setVisibility(Objects.equals(action, MyActionCollectDelegate.CollectState.Edit.INSTANCE) ? View.VISIBLE : View.GONE);
        // The listener is cleared first because a recycled view still holds the listener bound for
        // its previous item, and setChecked would otherwise fire it and add or remove that old
        // item.
        binding.b.setOnCheckedChangeListener(null);
        // The checked state comes from checkedList rather than from the view, so a reused view
        // shows the selection of the item now bound to it.
        binding.b.setChecked(checkedList.contains(item));
        binding.b.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                checkedList.add(item);
            } else {
                checkedList.remove(item);
            }
            // position is the value captured when this row was bound.
            notifyItemChanged(position);
            notifyCheckedChanged();
        });
        holder.addOnClickListener(R.id.llRoot);
    }

    public final void checkAll(boolean check) {
        // Clearing first makes checkAll(true) replace the selection rather than append to it, so
        // no item is listed twice; checkAll(false) leaves the list empty.
        checkedList.clear();
        if (check) {
            List<ActionItemResponse> dataSource = getDataSource();
            // A null data source is treated as empty, so checkAll(true) on an adapter with no data
            // still leaves checkedList empty.
            if (dataSource == null) dataSource = Collections.emptyList();
            checkedList.addAll(dataSource);
        }
        notifyDataSetChanged();
        notifyCheckedChanged();
    }

    private void notifyCheckedChanged() {
        // The field is read once into a local, so the null check and the call act on the same
        // listener.
        Function0<Unit> checkListenerTemp = checkListener;
        if (checkListenerTemp != null)
            checkListenerTemp.invoke();
    }
}
