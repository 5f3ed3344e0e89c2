/*
 * Shows the photos attached to a rescue detail, one row per PhotoImage. Each row's URL is loaded
 * into its photoView through ImageUtils.display.
 */
package com.norronor.app.ui.serve.rescue.detail;

import android.content.Context;

import com.peugeotmotor.app.R;
import com.selneren.app.databinding.RescueDetailPhotoItemBinding;
import com.norronor.app.api.responses.PhotoImage;
import com.norronor.app.base.util.ImageUtils;

import library.common.framework.ui.adapter.recyclerview.CommonAdapter;
import library.common.framework.ui.adapter.recyclerview.ViewHolder;

public final class RescueDetailAdapter extends CommonAdapter<PhotoImage> {

    public final Context context;

    public RescueDetailAdapter(Context context) {
        super(context, R.layout.rescue_detail_photo_item);
        // Stores the constructor argument. Binding itself loads images with the inherited
        // mContext.
        this.context = context;
    }

    @Override
    public Class<RescueDetailPhotoItemBinding> getViewBindClass(int viewType) {
        return RescueDetailPhotoItemBinding.class;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PhotoImage item = getItem(position);
        RescueDetailPhotoItemBinding viewBinding =
                (RescueDetailPhotoItemBinding) holder.getViewBinding();
        // Each bind starts a fresh load for this item's URL, so a recycled photoView is pointed at
        // the new item's image.
        ImageUtils.display(mContext, item.getUrl(),
                viewBinding.photoView);
    }
}
