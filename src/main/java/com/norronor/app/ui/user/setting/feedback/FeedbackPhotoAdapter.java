/*
 * Shows feedback attachments as photo tiles. An entry whose path points at an existing file is
 * drawn from disk with a delete button and, for video types, a play icon; any other entry is drawn
 * as an add placeholder. Tapping delete removes that entry from the data source and then invokes
 * checkListener, so the owner can react to the changed list. getFeedbackPhoto returns only entries
 * with a non-empty path, which leaves out placeholders that have no path.
 */
package com.norronor.app.ui.user.setting.feedback;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.peugeotmotor.app.R;
import com.selneren.app.databinding.FeedbackPhotoItemBinding;
import com.norronor.app.base.util.ImageUtils;
import com.norronor.app.base.util.ViewExtKt;
import com.norronor.app.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import library.common.framework.ui.adapter.recyclerview.CommonAdapter;
import library.common.framework.ui.adapter.recyclerview.ViewHolder;

/**
 * 描述: 意见反馈 - 图片list Adapter
 */
public final class FeedbackPhotoAdapter extends CommonAdapter<Photo> {

    public FeedbackPhotoAdapter(Context context) {
        super(context, R.layout.feedback_photo_item);
    }



    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        final Photo item = getItem(i);
        FeedbackPhotoItemBinding viewBinding = (FeedbackPhotoItemBinding) holder.getViewBinding();
        // Whether the file exists on disk, not just whether the path is non-empty, decides between
        // a real tile and the add placeholder.
        boolean fileExists = FileUtils.fileExists(item.path);
        if(fileExists) {
            ImageUtils.displayLocal(this.mContext,new File(item.path),viewBinding.ivCover);
            ImageView deleteImage = viewBinding.ivDelete;
            ViewExtKt.visible(deleteImage);
            ImageView videoPlayImage = viewBinding.ivVideoPlay;
            // The type check is a case-sensitive substring match, so any type containing "video"
            // gets the play icon.
            String type = item.type;

            // the play icon is shown only for video entries
            videoPlayImage.setVisibility(type != null && StringsKt.contains(type, "video", false) ? View.VISIBLE : View.GONE);

        }else{
            // Placeholder tiles hide both overlays, so they cannot be deleted or mistaken for a
            // video.
            viewBinding.ivCover.setImageResource(R.drawable.icon_photo_add);
            ImageView deleteImage = viewBinding.ivDelete;
            ViewExtKt.gone(deleteImage);
            ImageView videoPlayImage = viewBinding.ivVideoPlay;
            ViewExtKt.gone(videoPlayImage);

        }


        // The listener captures the position i from bind time. Position 0 goes through the
        // adapter's own remove(item). Any other position removes the item from the data source
        // directly and then notifies the removal and the shifted range.
        viewBinding.ivDelete.setOnClickListener(view -> {
            int currentPosition = i;
            if(currentPosition == 0){
                this.remove(item);
            }else{
                this.getDataSource().remove(item);
                this.notifyItemRemoved(i);
                // Every tile after the removed one is rebound so that its delete listener captures
                // its new position; for example, removing index 1 of 4 leaves 3 items and rebinds
                // positions 1 and 2.
                this.notifyItemRangeChanged(currentPosition, this.getDataSource().size() - currentPosition);
            }
            // This runs after either removal path, so the owner always sees the list after the
            // removal.
            Function0<Unit>  checkListener = this.checkListener;
            if(checkListener != null) {
                checkListener.invoke();
            }
        });

    }

    public Function0<Unit>  checkListener;

    public final Function0<Unit> getCheckListener() {
        return checkListener;
    }

    public final void setCheckListener(Function0<Unit>  checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Builds a new list, so callers can change the result without touching the adapter's data
     * source.
     */
    public final List<Photo> getFeedbackPhoto() {
        List<Photo> list = new ArrayList<>();
        for (Photo photo : this.getDataSource()) {
            if (!TextUtils.isEmpty(photo.path)) {
                list.add(photo);
            }
        }
        return list;
    }

    @Override
    public Class<FeedbackPhotoItemBinding> getViewBindClass(int position) {
        return FeedbackPhotoItemBinding.class;
    }
}
