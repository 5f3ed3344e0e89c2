/*
 * Binds the private-chat screen: a LinearLayout root holding a SmartRefreshLayout around a
 * RecyclerView, plus an input field and a send label. bind resolves the four children by id in
 * that order. It either builds the binding or throws, naming the first id it could not find.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 私信聊天
 */
public final class MessageChatActivityBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final EditText inputEdit;

    @NonNull
    public final TextView sendText;

    public MessageChatActivityBinding(@NonNull LinearLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rv, @NonNull EditText inputEdit, @NonNull TextView sendText) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.rv = rv;
        this.inputEdit = inputEdit;
        this.sendText = sendText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The view passed in must be a LinearLayout, because the return casts it without a check. A
     * root of another type throws ClassCastException, but only after all four lookups have
     * succeeded.
     */
    @NonNull
    public static MessageChatActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            // The list id is read from com.norronor.amap.R, not from the app's R class, so this
            // lookup depends on that class having an id named rv.
            id = com.norronor.amap.R.id.rv;
            RecyclerView rv = (RecyclerView) rootView.findViewById(id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.etInput;
            EditText inputEdit = (EditText) rootView.findViewById(id);
            if (inputEdit == null) {
                break missingId;
            }

            id = R.id.tvSend;
            TextView sendText = (TextView) rootView.findViewById(id);
            if (sendText == null) {
                break missingId;
            }

            // Reached only when refreshLayout, rv, inputEdit and sendText were all found.
            return new MessageChatActivityBinding((LinearLayout) rootView, refreshLayout, rv, inputEdit, sendText);
        }
        // Runs only after a break. id still holds the failed lookup: for example R.id.etInput when
        // refreshLayout and rv were found but the input field was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
