/*
 * Binds the vehicle-check screen: a LinearLayout root holding an animation view, a list and two
 * text views. bind looks up the four children in order, stops at the first that is absent and
 * throws a NullPointerException that names its resource; otherwise it casts the root and builds
 * the binding, and getRoot returns that root.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.peugeotmotor.app.R;

public final class VehicleCheckActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LottieAnimationView lottieAnimation;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView checkStateText;

  @NonNull
  public final TextView goDistributorText;

  public VehicleCheckActivityBinding(@NonNull LinearLayout rootLayout,
      @NonNull LottieAnimationView lottieAnimation, @NonNull RecyclerView recyclerView,
      @NonNull TextView checkStateText, @NonNull TextView goDistributorText) {
    this.rootLayout = rootLayout;
    this.lottieAnimation = lottieAnimation;
    this.recyclerView = recyclerView;
    this.checkStateText = checkStateText;
    this.goDistributorText = goDistributorText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static VehicleCheckActivityBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block leaves id set to the first missing view.
    missingId: {
      // Checked first, so when several views are missing the error names this one.
      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimation = rootView.findViewById(id);
      if (lottieAnimation == null) {
        break missingId;
      }

      // The list ID comes from com.norronor.amap.R, not the imported R. findViewById matches only the
      // integer value, so the layout must use that same ID.
      id = com.norronor.amap.R.id.rv;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvCheckState;
      TextView checkStateText = rootView.findViewById(id);
      if (checkStateText == null) {
        break missingId;
      }

      id = R.id.tvGoDistributor;
      TextView goDistributorText = rootView.findViewById(id);
      if (goDistributorText == null) {
        break missingId;
      }

      // The root cast comes last, so a root of the wrong type shows up as ClassCastException only
      // once all four children were found.
      return new VehicleCheckActivityBinding((LinearLayout) rootView, lottieAnimation, recyclerView,
          checkStateText, goDistributorText);
    }
    // Reached only by a break; id then holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
