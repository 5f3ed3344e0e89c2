/*
 * Holds typed references to the views of one swipeable row and builds them from a view that has
 * already been inflated. The static bind looks up thirteen children by id in a fixed order, casts
 * the root to SwipeItemLayout and passes everything to the constructor. getRoot then hands back
 * that same root. No inflation happens here, so callers must inflate the layout first and then
 * call bind on its root.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;
import com.norronor.app.base.widget.SwipeItemLayout;

public final class DriverTrackItemBinding implements ViewBinding {
    /**
     * The swipe container the binding was built from; getRoot returns it unchanged.
     */
    @NonNull
    public final SwipeItemLayout rootView;

    @NonNull
    public final LinearLayout clDetail;

    @NonNull
    public final TextView tvAveSpeed;

    @NonNull
    public final TextView tvAveSpeedUnit;

    @NonNull
    public final TextView tvDriverFastSpeed;

    @NonNull
    public final TextView tvDriverFastSpeedUnit;

    @NonNull
    public final TextView tvDriverTime;

    @NonNull
    public final TextView tvDriverTimeUnit;

    @NonNull
    public final TextView tvEnd;

    @NonNull
    public final TextView tvOil;

    @NonNull
    public final TextView tvOilUnit;

    @NonNull
    public final TextView tvStart;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final LinearLayout vDelete;

    public DriverTrackItemBinding(@NonNull SwipeItemLayout rootView, @NonNull LinearLayout clDetail,
            @NonNull TextView tvAveSpeed, @NonNull TextView tvAveSpeedUnit,
            @NonNull TextView tvDriverFastSpeed, @NonNull TextView tvDriverFastSpeedUnit,
            @NonNull TextView tvDriverTime, @NonNull TextView tvDriverTimeUnit,
            @NonNull TextView tvEnd, @NonNull TextView tvOil, @NonNull TextView tvOilUnit,
            @NonNull TextView tvStart, @NonNull TextView tvTime, @NonNull LinearLayout vDelete) {
        this.rootView = rootView;
        this.clDetail = clDetail;
        this.tvAveSpeed = tvAveSpeed;
        this.tvAveSpeedUnit = tvAveSpeedUnit;
        this.tvDriverFastSpeed = tvDriverFastSpeed;
        this.tvDriverFastSpeedUnit = tvDriverFastSpeedUnit;
        this.tvDriverTime = tvDriverTime;
        this.tvDriverTimeUnit = tvDriverTimeUnit;
        this.tvEnd = tvEnd;
        this.tvOil = tvOil;
        this.tvOilUnit = tvOilUnit;
        this.tvStart = tvStart;
        this.tvTime = tvTime;
        this.vDelete = vDelete;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DriverTrackItemBinding bind(@NonNull View rootView) {
        // id always holds the id of the most recent lookup, so when the labelled block is left
        // early it names the first view that was not found.
        int id;
        // Each lookup that returns null breaks out of this block to the shared error path below.
        // The return inside the block runs only when all thirteen lookups succeed.
        missingId: {
            id = R.id.clDetail;
            // findViewById searches the root itself and its descendants, so a child id can match
            // at any depth. A view of a different class under the same id makes the cast throw
            // ClassCastException instead of taking the missing-view path.
            LinearLayout clDetail = (LinearLayout) rootView.findViewById(id);
            if (clDetail == null) {
                break missingId;
            }

            id = R.id.tvAveSpeed;
            TextView tvAveSpeed = (TextView) rootView.findViewById(id);
            if (tvAveSpeed == null) {
                break missingId;
            }

            id = R.id.tvAveSpeedUnit;
            TextView tvAveSpeedUnit = (TextView) rootView.findViewById(id);
            if (tvAveSpeedUnit == null) {
                break missingId;
            }

            id = R.id.tvDriverFastSpeed;
            TextView tvDriverFastSpeed = (TextView) rootView.findViewById(id);
            if (tvDriverFastSpeed == null) {
                break missingId;
            }

            id = R.id.tvDriverFastSpeedUnit;
            TextView tvDriverFastSpeedUnit = (TextView) rootView.findViewById(id);
            if (tvDriverFastSpeedUnit == null) {
                break missingId;
            }

            id = R.id.tvDriverTime;
            TextView tvDriverTime = (TextView) rootView.findViewById(id);
            if (tvDriverTime == null) {
                break missingId;
            }

            id = R.id.tvDriverTimeUnit;
            TextView tvDriverTimeUnit = (TextView) rootView.findViewById(id);
            if (tvDriverTimeUnit == null) {
                break missingId;
            }

            id = R.id.tvEnd;
            TextView tvEnd = (TextView) rootView.findViewById(id);
            if (tvEnd == null) {
                break missingId;
            }

            id = R.id.tvOil;
            TextView tvOil = (TextView) rootView.findViewById(id);
            if (tvOil == null) {
                break missingId;
            }

            id = R.id.tvOilUnit;
            TextView tvOilUnit = (TextView) rootView.findViewById(id);
            if (tvOilUnit == null) {
                break missingId;
            }

            id = R.id.tvStart;
            TextView tvStart = (TextView) rootView.findViewById(id);
            if (tvStart == null) {
                break missingId;
            }

            // Unlike every other id here, tvTime is resolved through com.norronor.amap.R. The lookup
            // succeeds only if that constant equals the id the layout uses.
            id = com.norronor.amap.R.id.tvTime;
            TextView tvTime = (TextView) rootView.findViewById(id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.vDelete;
            LinearLayout vDelete = (LinearLayout) rootView.findViewById(id);
            if (vDelete == null) {
                break missingId;
            }

            // The root is cast, not looked up, so a root that is not a SwipeItemLayout throws
            // ClassCastException here, after every child was found.
            return new DriverTrackItemBinding((SwipeItemLayout) rootView, clDetail, tvAveSpeed,
                    tvAveSpeedUnit, tvDriverFastSpeed, tvDriverFastSpeedUnit, tvDriverTime,
                    tvDriverTimeUnit, tvEnd, tvOil, tvOilUnit, tvStart, tvTime, vDelete);
        }
        // Reached only through a break. getResourceName turns the id into a name of the form
        // package:id/entry, and throws Resources.NotFoundException if the id is unknown to these
        // resources. For example, if the first ten lookups succeed and tvStart is absent, id still
        // holds the tvStart constant and the message ends with its name.
        String missingId = rootView.getResources().getResourceName(id);
        // An absent view is reported as NullPointerException, so a caller that catches only other
        // exception types will not see it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
