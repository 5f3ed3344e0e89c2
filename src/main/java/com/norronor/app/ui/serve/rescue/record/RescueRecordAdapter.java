/*
 * Lists rescue requests from RescueResponse items. Each row shows the submit time, a state
 * description colored by whether the state is Pass, and the fault description. When images exist,
 * the row also shows a thumbnail of the first image with a photo count.
 */
package com.norronor.app.ui.serve.rescue.record;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.peugeotmotor.app.R;
import com.selneren.app.databinding.RescueRecordItemBinding;
import com.norronor.app.api.responses.PhotoImage;
import com.norronor.app.api.responses.RescueResponse;
import com.norronor.app.base.util.ImageUtils;
import com.norronor.app.base.util.StringUtil;
import com.norronor.app.model.enums.RescueStateEnum;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import library.common.framework.ui.adapter.recyclerview.CommonAdapter;
import library.common.framework.ui.adapter.recyclerview.ViewHolder;

public final class RescueRecordAdapter extends CommonAdapter<RescueResponse> {


    public RescueRecordAdapter(Context context) {
        super(context, R.layout.rescue_record_item);
    }

    @Override
    public Class<RescueRecordItemBinding> getViewBindClass(int viewType) {
        return RescueRecordItemBinding.class;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RescueResponse item = getItem(position);
        RescueRecordItemBinding viewBinding =
                (RescueRecordItemBinding) holder.getViewBinding();
        viewBinding.submitTimeText.setText(item.getSubmitTime());
        // getDescByState turns the raw state code into display text in one call.
        viewBinding.stateText.setText(RescueStateEnum.Companion.getDescByState(item.getState()));
        int colorRes = Intrinsics.areEqual(item.getState(), RescueStateEnum.Pass.getState()) ? com.norronor.amap.R.color.text_color_shallow_theme : com.norronor.amap.R.color.text_color_high_light_theme;
        viewBinding.stateText.setTextColor(ContextCompat.getColor(mContext, colorRes));
        viewBinding.faultText.setText(StringUtil.emptyOrDefault(item.getFaultDescription()));
        // The XOR with true cancels the outer negation, so this is true when images is null or an
        // empty list.
        boolean isEmpty = item.getImages() == null ||
                !(item.getImages().isEmpty() ^ true);
        if (isEmpty) {
            // 8 is View.GONE, so rows without images collapse the thumbnail and the count instead
            // of leaving blank space.
            viewBinding.photoView.setVisibility(8);
            viewBinding.countText.setVisibility(8);
        } else {
            TextView countText = viewBinding.countText;
            StringBuilder sb = new StringBuilder();
            List<PhotoImage> images = item.getImages();
            // The text is the list size followed by one suffix character, so three images give 3
            // and that character.
            sb.append(images == null ? 0 : images.size()).append('图');
            countText.setText(sb.toString());
            ImageUtils.display(mContext, item.getImages().get(0).getUrl(),
                    viewBinding.photoView);
            // 0 is View.VISIBLE. Both views are shown again on every bind because an earlier
            // imageless item in this recycled row may have hidden them.
            viewBinding.photoView.setVisibility(0);
            viewBinding.countText.setVisibility(0);
        }
    }
}
