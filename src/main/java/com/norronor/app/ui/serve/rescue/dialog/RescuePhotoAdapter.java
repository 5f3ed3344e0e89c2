/*
 * Drives a photo grid of EasyPhotos Photo items, where a null entry stands for an add cell. The
 * MultiTypeSupport passed to super maps null to the PhotoAdd type and any other photo to
 * PhotoItem. getLayoutId and getViewBindClass then turn those type numbers into matching layouts
 * and bindings. Deleting a photo removes it from the shared data source, and addEmptyData puts the
 * placeholder back while fewer than six entries remain.
 */
package com.norronor.app.ui.serve.rescue.dialog;

import android.content.Context;

import androidx.viewbinding.ViewBinding;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.peugeotmotor.app.R;
import com.selneren.app.databinding.PhotoAddItemLayoutBinding;
import com.selneren.app.databinding.PhotoItemLayoutBinding;
import com.norronor.app.base.util.ImageUtils;
import com.norronor.app.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import library.common.framework.ui.adapter.recyclerview.MultiTypeAdapter;
import library.common.framework.ui.adapter.recyclerview.MultiTypeSupport;
import library.common.framework.ui.adapter.recyclerview.ViewHolder;

public final class RescuePhotoAdapter extends MultiTypeAdapter<Photo> {
    /**
     * These numbers are the view types that RecyclerView receives. PhotoItem's value must stay in
     * step with the checks in getLayoutId, getViewBindClass and onBindViewHolder, which treat
     * every other number as the add cell.
     */
    public static enum ItemTypeEnum {

        PhotoItem(0),
        PhotoAdd(1);

        public final int type;

        ItemTypeEnum(final int type) {
            this.type = type;
        }

        public final int getType() {
            return this.type;
        }
    }

    public RescuePhotoAdapter(Context context) {
        super(context, (new MultiTypeSupport<Photo>() {
            @Override
            public int getItemViewType(Photo photo, int position) {
                ItemTypeEnum itemType;
                // A null entry stands for the "add photo" cell
                if (photo == null) {
                    itemType = ItemTypeEnum.PhotoAdd;
                } else {
                    itemType = ItemTypeEnum.PhotoItem;
                }

                return itemType.getType();
            }

            @Override
            public int getLayoutId(int itemType) {
                int layoutId;
                if (ItemTypeEnum.PhotoItem.getType() == itemType) {
                    layoutId = R.layout.photo_item_layout;
                } else {
                    layoutId = R.layout.photo_add_item_layout;
                }

                return layoutId;
            }
        }));
    }

    // Appends the null "add photo" placeholder when the list is empty or has room and lacks one
    private final void addEmptyData(List<? extends Photo> dataSource) {
        // Examples: an empty list becomes [null], five photos become five photos plus null, and
        // six photos get nothing. A list already ending in null is left alone because lastOrNull
        // returns null. The cast requires the source to be an ArrayList.
        if (dataSource.isEmpty() ||
                dataSource.size() < 6 &&
                CollectionsKt.lastOrNull(dataSource) != null) {
            ((ArrayList) dataSource).add(null);
        }

    }


    @Override
    public Class<? extends ViewBinding> getViewBindClass(int viewType) {
        return ItemTypeEnum.PhotoItem.getType() == viewType ? PhotoItemLayoutBinding.class :
                PhotoAddItemLayoutBinding.class;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Photo item = getItem(position);
        if (getItemViewType(position) == ItemTypeEnum.PhotoItem.getType()) {
            PhotoItemLayoutBinding viewBinding =
                    (PhotoItemLayoutBinding) holder.getViewBinding();
            // The lambda captures this bind's item, so the removal targets the photo shown in this
            // row. notifyDataSetChanged then rebinds the whole grid, including the placeholder
            // that may have just been added.
            viewBinding.deleteButton.setOnClickListener((view) -> {
                     this.remove(item);
                     List<Photo> dataSource = this.getDataSource();
                     this.addEmptyData(dataSource);
                     this.notifyDataSetChanged();
            });
            // The PhotoItem type is chosen only for non-null photos, so this Kotlin null check
            // does not throw on this branch.
            Intrinsics.checkNotNull(item);
            // A missing file ends the bind early. The delete button set above still works, but no
            // image is loaded and ivIcon clicks are not registered.
            if (!FileUtils.fileExists(item.path)) {
                return;
            }

            ImageUtils.displayLocal(this.mContext, new File(item.path),
                    viewBinding.photoImage);
            holder.addOnClickListener(com.norronor.amap.R.id.ivIcon);
        } else {
            holder.addOnClickListener(R.id.ivAdd);
        }

    }
}
