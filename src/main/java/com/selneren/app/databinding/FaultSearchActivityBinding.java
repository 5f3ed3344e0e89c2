/*
 * Binds a screen with a LottieAnimationView and a RecyclerView under a LinearLayout root. bind
 * checks lottieAnimationView before rv, so if both are missing only lottieAnimationView is
 * reported.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.peugeotmotor.app.R;

public final class FaultSearchActivityBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LottieAnimationView lottieAnimationView;

    @NonNull
    public final RecyclerView rv;

    public FaultSearchActivityBinding(@NonNull LinearLayout rootView,
            @NonNull LottieAnimationView lottieAnimationView, @NonNull RecyclerView rv) {
        this.rootView = rootView;
        this.lottieAnimationView = lottieAnimationView;
        this.rv = rv;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FaultSearchActivityBinding bind(@NonNull View rootView) {
        // id keeps whatever constant the failed step used, and the error message is built from
        // that number alone.
        int id;
        missingId: {
            id = R.id.lottieAnimationView;
            LottieAnimationView lottieAnimationView = (LottieAnimationView) rootView.findViewById(id);
            if (lottieAnimationView == null) {
                break missingId;
            }

            // rv comes from com.norronor.amap.R, not the imported R, so it must match the id the
            // layout declares.
            id = com.norronor.amap.R.id.rv;
            RecyclerView rv = (RecyclerView) rootView.findViewById(id);
            if (rv == null) {
                break missingId;
            }

            // The root is cast only after both children are found, so a root of the wrong type
            // fails here with ClassCastException.
            return new FaultSearchActivityBinding((LinearLayout) rootView, lottieAnimationView, rv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
