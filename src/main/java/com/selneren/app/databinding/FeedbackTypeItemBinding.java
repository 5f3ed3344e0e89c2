/*
 * Binds a layout whose LinearLayout root holds one required TextView, tvName. bind finds it,
 * throws a NullPointerException with its resource name if it is absent, and otherwise casts the
 * root and builds the binding.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.norronor.amap.R;

public final class FeedbackTypeItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvName;

    public FeedbackTypeItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedbackTypeItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This fully qualified R is the same class as the import, so the constant equals what
            // the short form R.id.tvName would give.
            id = com.norronor.amap.R.id.tvName;
            TextView tvName = (TextView) rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            return new FeedbackTypeItemBinding((LinearLayout) rootView, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
