/*
 * Adapter for activity banners where each row shows one to five images, laid out by the row's
 * style. A row's style string is parsed into a view type from 1 to 5, which selects the layout in
 * the MultiTypeSupport and the binding class in getViewBindClass. onBindViewHolder casts to that
 * same binding, loads image slot n from detail entry n-1 and wires a click that passes that
 * entry's link URL to checkListener. ItemTypeEnum holds the numbers that all three mappings
 * compare against, so the three must change together.
 */
package com.norronor.app.ui.home.recommend;

import android.content.Context;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;
import com.selneren.app.databinding.ActionBannerFiveItemBinding;
import com.selneren.app.databinding.ActionBannerFourItemBinding;
import com.selneren.app.databinding.ActionBannerOneItemBinding;
import com.selneren.app.databinding.ActionBannerThreeItemBinding;
import com.selneren.app.databinding.ActionBannerTwoItemBinding;
import com.norronor.app.api.responses.FindBannerDetail;
import com.norronor.app.api.responses.FindBannerInfo;
import com.norronor.app.base.util.ImageUtils;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import library.common.framework.ui.adapter.recyclerview.MultiTypeAdapter;
import library.common.framework.ui.adapter.recyclerview.MultiTypeSupport;
import library.common.framework.ui.adapter.recyclerview.ViewHolder;

/**
 * 找一找活动的adapter
 */
@SuppressWarnings({ "ConstantConditions", "WeakerAccess" })
public final class FindActionAdapter extends MultiTypeAdapter<FindBannerInfo> {
    // Kept apart from the base class's mContext, which the binding code uses; this field only
    // backs getContext.
    public final Context context;
    // Receives a banner's link URL on tap; it is read when the image is clicked, so it may be set
    // or replaced after rows are bound, and a null value makes taps do nothing.
    public Function1<? super String, kotlin.Unit> checkListener;

    // The unchecked cast narrows the wildcard type back to String for callers.
    @SuppressWarnings("unchecked")
    public final Function1<String, kotlin.Unit> getCheckListener() {
        return (Function1<String, kotlin.Unit>) checkListener;
    }

    public final void setCheckListener(Function1<? super String, kotlin.Unit> checkListener) {
        this.checkListener = checkListener;
    }

    public final Context getContext() {
        return context;
    }

    public FindActionAdapter(Context context) {
        super(context, new MultiTypeSupport<FindBannerInfo>() {
            @Override
            public int getLayoutId(int viewType) {
                // View types 1 to 5 map to the five banner layouts; any other value falls through
                // to layout id 0.
                if (viewType == ItemTypeEnum.OneItem.getType()) {
                    return R.layout.action_banner_one_item;
                }

                if (viewType == ItemTypeEnum.TwoItem.getType()) {
                    return R.layout.action_banner_two_item;
                }

                if (viewType == ItemTypeEnum.ThreeItem.getType()) {
                    return R.layout.action_banner_three_item;
                }

                if (viewType == ItemTypeEnum.FourItem.getType()) {
                    return R.layout.action_banner_four_item;
                }

                return viewType == ItemTypeEnum.FiveItem.getType() ? R.layout.action_banner_five_item : 0;
            }

            @Override
            public int getItemViewType(FindBannerInfo item, int position) {
                // The style string becomes the view type, e.g. "3" gives 3 and the three-image
                // layout; a null style fails checkNotNull and a non-numeric one throws
                // NumberFormatException.
                String itemType = item.getStyle();
                Intrinsics.checkNotNull(itemType);
                return Integer.parseInt(itemType);
            }

        });
        this.context = context;
    }

    @Override
    public Class<? extends ViewBinding> getViewBindClass(int viewType) {
        // Defaults to the one-image binding, so an unrecognised view type still gets a binding
        // class even though getLayoutId returns 0 for it.
        Class<? extends ViewBinding> bindingClass = ActionBannerOneItemBinding.class;
        if (viewType == ItemTypeEnum.OneItem.getType()) {
            bindingClass = ActionBannerOneItemBinding.class;
        } else {
            if (viewType == ItemTypeEnum.TwoItem.getType()) {
                bindingClass = ActionBannerTwoItemBinding.class;
            } else {
                if (viewType == ItemTypeEnum.ThreeItem.getType()) {
                    bindingClass = ActionBannerThreeItemBinding.class;
                } else {
                    if (viewType == ItemTypeEnum.FourItem.getType()) {
                        bindingClass = ActionBannerFourItemBinding.class;
                    } else {
                        if (viewType == ItemTypeEnum.FiveItem.getType()) {
                            bindingClass = ActionBannerFiveItemBinding.class;
                        }
                    }
                }
            }
        }

        return bindingClass;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FindBannerInfo item = this.getItem(position);
        ImageView img1 = null;
        ImageView img2 = null;
        ImageView img3 = null;
        ImageView img4 = null;
        ImageView img5 = null;
        // The view type decides which binding to cast to; it must agree with getViewBindClass, or
        // the cast throws ClassCastException.
        int itemViewType = this.getItemViewType(position);
        // Each branch assigns the binding's fields to numbered image slots, and the slot number,
        // not the field name, decides which detail entry an image shows; slots left null are
        // skipped below, so a type-2 row fills only slots 1 and 2.
        if (itemViewType == ItemTypeEnum.OneItem.getType()) {
            ActionBannerOneItemBinding viewBinding = (ActionBannerOneItemBinding) holder.getViewBinding();
            img1 = viewBinding.b;
        } else {
            if (itemViewType == ItemTypeEnum.TwoItem.getType()) {
                ActionBannerTwoItemBinding viewBinding = (ActionBannerTwoItemBinding) holder.getViewBinding();
                img1 = viewBinding.b;
                img2 = viewBinding.c;
            } else {
                if (itemViewType == ItemTypeEnum.ThreeItem.getType()) {
                    ActionBannerThreeItemBinding viewBinding = (ActionBannerThreeItemBinding) holder.getViewBinding();
                    img1 = viewBinding.b;
                    img3 = viewBinding.c;
                    img2 = viewBinding.d;
                } else {
                    if (itemViewType == ItemTypeEnum.FourItem.getType()) {
                        ActionBannerFourItemBinding viewBinding = (ActionBannerFourItemBinding) holder.getViewBinding();
                        img1 = viewBinding.c;
                        img3 = viewBinding.d;
                        img2 = viewBinding.e;
                        img4 = viewBinding.b;
                    } else {
                        if (itemViewType == ItemTypeEnum.FiveItem.getType()) {
                            ActionBannerFiveItemBinding viewBinding = (ActionBannerFiveItemBinding) holder.getViewBinding();
                            img1 = viewBinding.d;
                            img3 = viewBinding.e;
                            img2 = viewBinding.f;
                            img4 = viewBinding.c;
                            img5 = viewBinding.b;
                        }
                    }
                }
            }
        }

        // Slot n shows detail entry n-1, so a row of type N needs at least N details; e.g. type 4
        // reads indexes 0 to 3, and a shorter list throws IndexOutOfBoundsException.
        String url;
        // The picture loads now from the list checked above, while the click handler reads the
        // item's detail list again when tapped.
        if (img1 != null) {
            Context context = this.mContext;
            final List detailList = item.getDetailList();
            Intrinsics.checkNotNull(detailList);
            url = ((FindBannerDetail) detailList.get(0)).getPic();
            ImageUtils.display(context, url, img1);
            // The listener is looked up at tap time, not at bind time, so later setCheckListener
            // calls take effect on rows that are already bound.
            img1.setOnClickListener((v)->{
                Function1 listener = this.checkListener;
                if (listener != null) {
                    FindBannerDetail detail = (FindBannerDetail) item.getDetailList().get(0);
                    listener.invoke(detail.getLinkUrl());
                }
            });
        }

        // Same pattern as slot 1, using detail entry 1.
        if (img2 != null) {
            Context context = this.mContext;
            final List detailList = item.getDetailList();
            Intrinsics.checkNotNull(detailList);
            url = ((FindBannerDetail) detailList.get(1)).getPic();
            ImageUtils.display(context, url, img2);
            img2.setOnClickListener((v)-> {
                Function1 listener = this.checkListener;
                if (listener != null) {
                    FindBannerDetail detail = (FindBannerDetail) item.getDetailList().get(1);
                    listener.invoke(detail.getLinkUrl());
                }
            });
        }

        // Slot 3 reads entry 2 and is filled only by types 3, 4 and 5.
        if (img3 != null) {
            Context context = this.mContext;
            final List detailList = item.getDetailList();
            Intrinsics.checkNotNull(detailList);
            url = ((FindBannerDetail) detailList.get(2)).getPic();
            ImageUtils.display(context, url, img3);
            img3.setOnClickListener((v)-> {
                Function1 listener = this.checkListener;
                if (listener != null) {
                    FindBannerDetail detail = (FindBannerDetail) item.getDetailList().get(2);
                    listener.invoke(detail.getLinkUrl());
                }
            });
        }

        // Slot 4 reads entry 3 and is filled only by types 4 and 5.
        if (img4 != null) {
            Context context = this.mContext;
            final List detailList = item.getDetailList();
            Intrinsics.checkNotNull(detailList);
            url = ((FindBannerDetail) detailList.get(3)).getPic();
            ImageUtils.display(context, url, img4);
            img4.setOnClickListener((v)->{
                Function1<? super String, ?> listener = this.checkListener;
                if (listener != null) {
                    listener.invoke(((FindBannerDetail) item.getDetailList().get(3)).getLinkUrl());
                }
            });
        }

        // Slot 5 reads entry 4 and exists only in the five-image type.
        if (img5 != null) {
            Context context =this.mContext;
            final List detailList = item.getDetailList();
            Intrinsics.checkNotNull(detailList);
            url = ((FindBannerDetail) detailList.get(4)).getPic();
            ImageUtils.display(context, url,img5);
            img5.setOnClickListener((v)->{
                Function1 listener = this.checkListener;
                if (listener != null) {
                    FindBannerDetail detail = (FindBannerDetail) item.getDetailList().get(4);
                    listener.invoke(detail.getLinkUrl());
                }
            });
        }
    }

    // Type numbers equal the parsed style values, so adding a layout means a new constant plus
    // matching branches in getLayoutId, getViewBindClass and onBindViewHolder.
    public static enum ItemTypeEnum {
        OneItem(1),
        TwoItem(2),
        ThreeItem(3),
        FourItem(4),
        FiveItem(5);


        private ItemTypeEnum(int type) {
            this.type = type;
        }

        public final int getType() {
            return this.type;
        }

        public final int type;
    }
}
