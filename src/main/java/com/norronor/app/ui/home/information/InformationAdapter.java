/*
 * RecyclerView adapter for information items. Each row is bound through InformationItemBinding
 * with a title, publisher, time, optional plain-text content and a cover image.
 */
package com.norronor.app.ui.home.information;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.peugeotmotor.app.R;
import com.selneren.app.databinding.InformationItemBinding;
import com.norronor.app.api.responses.InformationResponse;
import com.norronor.app.base.util.ImageUtils;
import com.norronor.app.base.util.ViewExtKt;

import library.common.framework.ui.adapter.recyclerview.CommonAdapter;
import library.common.framework.ui.adapter.recyclerview.ViewHolder;

/**
 * Describe:资讯的adapter
 */
public final class InformationAdapter extends CommonAdapter<InformationResponse> {

    public InformationAdapter(Context context) {
        super(context, R.layout.information_item);
    }

    @Override
    public Class<InformationItemBinding> getViewBindClass(int viewType) {
        return InformationItemBinding.class;
    }

    /**
     * Needs API 24 because the two-argument Html.fromHtml with FROM_HTML_MODE_COMPACT exists only
     * from that level.
     */
    @Override
    @RequiresApi(24)
    public void onBindViewHolder(ViewHolder holder, int position) {
        InformationResponse item = this.getItem(position);
        InformationItemBinding viewBinding = (InformationItemBinding) holder.getViewBinding();
        viewBinding.title.setText(item.getTitle());
        viewBinding.userName.setText(item.getPublishUser());
        viewBinding.time.setText(item.getPublishTime());
        // Visibility is set in both branches because holders are reused; empty or null content
        // hides the view that a previous row may have left visible.
        if (!TextUtils.isEmpty(item.getContent())) {
            TextView contentView = ((InformationItemBinding) holder.getViewBinding()).content;
            ViewExtKt.visible(contentView);
            // toString drops the styled spans, so HTML such as <b>Hi</b> appears as the plain text
            // Hi.
            viewBinding.content.setText(Html.fromHtml(item.getContent(), Html.FROM_HTML_MODE_COMPACT).toString());
        } else {
            TextView contentView = ((InformationItemBinding) holder.getViewBinding()).content;
            ViewExtKt.gone(contentView);
        }
        // The cover loads through ImageUtils with the adapter's context on every bind.
        ImageUtils.display(this.mContext, item.getCover(), viewBinding.cover);
    }
}
