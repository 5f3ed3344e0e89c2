/*
 * Binds a report-reason row whose root is itself the TextView. bind makes no lookup and stores the
 * same cast view in both rootView and reasonText; a root that is not a TextView throws
 * ClassCastException.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 举报原因一行；根即原因文字
 */
public final class NoteReportItemBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    @NonNull
    public final TextView reasonText;

    public NoteReportItemBinding(@NonNull TextView rootView, @NonNull TextView reasonText) {
        this.rootView = rootView;
        this.reasonText = reasonText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static NoteReportItemBinding bind(@NonNull View rootView) {
        return new NoteReportItemBinding((TextView) rootView, (TextView) rootView);
    }
}
