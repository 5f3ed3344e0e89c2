/*
 * Binds the report screen: a RecyclerView, a content EditText and a submit TextView under a
 * LinearLayout root. It offers bind only, so callers must inflate the layout themselves and pass
 * its root. bind returns a full binding or throws naming the first missing view.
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

/**
 * 举报
 */
public final class NoteReportActivityBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final EditText contentEdit;

    @NonNull
    public final TextView submitText;

    public NoteReportActivityBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rv, @NonNull EditText contentEdit, @NonNull TextView submitText) {
        this.rootView = rootView;
        this.rv = rv;
        this.contentEdit = contentEdit;
        this.submitText = submitText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static NoteReportActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The RecyclerView's id comes from a different R class than the other two ids, so the
            // layout must use that class's rv id or this lookup returns null.
            id = com.norronor.amap.R.id.rv;
            RecyclerView rv = (RecyclerView) rootView.findViewById(id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.etContent;
            EditText contentEdit = (EditText) rootView.findViewById(id);
            if (contentEdit == null) {
                break missingId;
            }

            id = R.id.tvSubmit;
            TextView submitText = (TextView) rootView.findViewById(id);
            if (submitText == null) {
                break missingId;
            }

            // getRoot returns the root typed as View, so callers that need a LinearLayout use the
            // field.
            return new NoteReportActivityBinding((LinearLayout) rootView, rv, contentEdit, submitText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
