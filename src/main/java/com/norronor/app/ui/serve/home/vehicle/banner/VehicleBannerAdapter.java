/*
 * Backs the vehicle banner carousel. Each page is a full-size ImageView created in onCreateHolder
 * and filled in onBindView from a VehicleBannerBean picture, with a default vehicle drawable as
 * fallback. A tap on a page forwards the bean and the view's context to
 * VehicleBannerFacade.Companion.onBannerClicked. The adapter starts with null data; its list is
 * supplied later through the banner.
 */
package com.norronor.app.ui.serve.home.vehicle.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.peugeotmotor.app.R;
import com.youth.banner.adapter.BannerAdapter;
import com.norronor.app.base.util.ImageUtils;
import com.norronor.app.model.bean.VehicleBannerBean;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class VehicleBannerAdapter extends BannerAdapter<VehicleBannerBean, RecyclerView.ViewHolder> {
    public VehicleBannerAdapter(Context context) {
        // The context is only null-checked, not stored; image loading later takes its context from
        // the ImageView.
        super((List<VehicleBannerBean>) null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, VehicleBannerBean data, int position, int size) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(data, "data");
        // Only an ImageViewHolder is filled; any other holder type is left untouched.
        if (holder instanceof ImageViewHolder) {
            // A null or empty picture URL shows icon_vehicle_default instead of loading an image.
            if (!TextUtils.isEmpty(data.getPicture())) {
                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                ImageUtils.display(imageViewHolder.getImageView().getContext(), data.getPicture(), imageViewHolder.getImageView());
            } else {
                ((ImageViewHolder) holder).getImageView().setImageResource(R.drawable.icon_vehicle_default);
            }
            ((ImageViewHolder) holder).getImageView().setOnClickListener(view -> {
                VehicleBannerFacade.Companion companion = VehicleBannerFacade.Companion;
                Context context = ((ImageViewHolder) holder).getImageView().getContext();
                Intrinsics.checkNotNullExpressionValue(context, "holder.imageView.context");
                companion.onBannerClicked(data, context);
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ImageView imageView = new ImageView(parent.getContext());
        // -1 by -1 means MATCH_PARENT in both directions, so each image fills its page.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return new ImageViewHolder(imageView);
    }

    /**
     * Holds the page's ImageView, which is also the holder's root view as passed to super.
     */
    public static final class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageViewHolder(ImageView imageView) {
            super(imageView);
            Intrinsics.checkNotNullParameter(imageView, "imageView");
            this.imageView = imageView;
        }

        public final ImageView getImageView() {
            return this.imageView;
        }

        public final void setImageView(ImageView imageView) {
            Intrinsics.checkNotNullParameter(imageView, "<set-?>");
            this.imageView = imageView;
        }
    }
}
