/*
 * Fragment for the find screen whose view work lives in FindDelegate. It adds only a login-gated
 * jump to search and an alpha pass-through for the search control, and new instances come from the
 * Kotlin-style Companion.
 */
package com.norronor.app.ui.find;

import androidx.fragment.app.FragmentActivity;

import com.norronor.app.base.framework.BaseFragment;
import com.norronor.app.ui.home.search.HomeSearchActivity;
import com.norronor.app.util.ActivityHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 找一找界面
 */
public final class FindFragment extends BaseFragment<FindDelegate> {
    public static final Companion Companion = new Companion(null);

    @Override
    public Class<FindDelegate> getDelegateClass() {
        return FindDelegate.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setListeners();
    }

    private void setListeners() {
        // Clicking ivSearch opens HomeSearchActivity only when startActivityByLoggedIn returns
        // true for the host activity; otherwise this handler does nothing more.
        viewDelegate.setOnClickListener((view) -> {
            ActivityHelper helper = ActivityHelper.INSTANCE;
            FragmentActivity activity = FindFragment.this.requireActivity();
            if (helper.startActivityByLoggedIn(activity)) {
                HomeSearchActivity.Companion companion = HomeSearchActivity.Companion;
                FragmentActivity currentActivity = FindFragment.this.requireActivity();
                companion.start(currentActivity);
            }
        }, com.peugeotmotor.app.R.id.ivSearch);
    }

    /**
     * Forwards the alpha unchanged to the delegate, e.g. 0.5f for half transparent.
     */
    public final void setSearchAlpha(float alpha) {
        viewDelegate.setSearchAlpha(alpha);
    }

    /** Kotlin callers reach newInstance through this, as the nested class hides the Companion field. */
    public static FindFragment newInstance() {
        return Companion.newInstance();
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * This marker overload lets the static Companion field be created with null, matching the
         * Kotlin companion shape.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final FindFragment newInstance() {
            return new FindFragment();
        }

    }
}
