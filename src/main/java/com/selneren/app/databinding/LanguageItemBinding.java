/*
 * Binds a language row with a check icon and a language name under a LinearLayout root. bind looks
 * up ivChecked, then tvLanguage, stores both with the root, and names the first one missing in a
 * NullPointerException.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;

/**
 * 语言
 */
public final class LanguageItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Found under ivChecked.
     */
    @NonNull
    public final ImageView checkedIcon;

    /**
     * Found under tvLanguage.
     */
    @NonNull
    public final TextView language;

    public LanguageItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkedIcon,
            @NonNull TextView language) {
        this.rootView = rootView;
        this.checkedIcon = checkedIcon;
        this.language = language;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LanguageItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivChecked;
            ImageView checkedIcon = (ImageView) rootView.findViewById(id);
            if (checkedIcon == null) {
                break missingId;
            }

            id = R.id.tvLanguage;
            TextView language = (TextView) rootView.findViewById(id);
            if (language == null) {
                break missingId;
            }

            return new LanguageItemBinding((LinearLayout) rootView, checkedIcon, language);
        }
        // Example: a row layout lacking ivChecked stops at the first check, so the message names
        // ivChecked even if tvLanguage is missing too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
