/*
 * Displays system notice rows through a multi-type adapter. The view-type support returns TextItem
 * for every item and position. The layout choice and the binding-class choice both map DetailItem
 * to the detail layout and everything else to the text layout. Binding reads the row's type, casts
 * the binding to match, and fills time, title and content only for text rows. The title depends on
 * whether the macro category is one of the two tip-off states.
 */
package com.norronor.app.ui.message.notify;

import android.content.Context;

import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;
import com.selneren.app.databinding.MessageNotifyDetailItemBinding;
import com.selneren.app.databinding.MessageNotifyTextItemBinding;
import com.norronor.app.api.responses.MessageMacroCategoryResponse;
import com.norronor.app.model.enums.MessageNotifyEnum;

import kotlin.jvm.internal.Intrinsics;

import library.common.framework.ui.adapter.recyclerview.MultiTypeAdapter;
import library.common.framework.ui.adapter.recyclerview.MultiTypeSupport;
import library.common.framework.ui.adapter.recyclerview.ViewHolder;

public final class MessageNotifyAdapter extends MultiTypeAdapter<MessageMacroCategoryResponse> {

  /**
   * Integer view-type codes. The layout lookup, the binding lookup and the bind step all compare
   * against these values.
   */
  public enum ItemTypeEnum {

    TextItem(0), DetailItem(1);

    public final int type;

    ItemTypeEnum(int type){
      this.type = type;
    }

    public final int getType() {
      return type;
    }

  }

  public MessageNotifyAdapter(Context context) {
    super(context, new MultiTypeSupport<MessageMacroCategoryResponse>() {

      @Override
      public int getItemViewType(MessageMacroCategoryResponse item, int position) {

        // Ignores both the item and the position, so every row gets type 0.
        return ItemTypeEnum.TextItem.getType();
      }

      @Override
      public int getLayoutId(int viewType) {
        // Only viewType 1 picks the detail layout. For example, 0 or any other value falls back to
        // the text layout.
        return ItemTypeEnum.DetailItem.getType() == viewType ?
            R.layout.message_notify_detail_item:R.layout.message_notify_text_item;
      }

    });
  }

  @Override
  public Class<? extends ViewBinding> getViewBindClass(int viewType) {
    // Uses the same test as getLayoutId so the binding class matches the layout inflated for that
    // type.
    Class<? extends ViewBinding> clazz = ItemTypeEnum.DetailItem.getType() == viewType ?
        MessageNotifyDetailItemBinding.class:MessageNotifyTextItemBinding.class;
    return clazz;
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    MessageMacroCategoryResponse messageMacroCategoryResponse = getItem(position);
    // The row's type decides which binding class the view binding is cast to below.
    int itemType = getItemViewType(position);
    ViewBinding viewBinding = holder.getViewBinding();
    if (ItemTypeEnum.DetailItem.getType() == itemType) {
      // Detail items bind no content.
    } else {
      // The cast holds because getViewBindClass returns the text binding for every non-detail
      // type.
      MessageNotifyTextItemBinding messageNotifyTextItemBinding =
          (MessageNotifyTextItemBinding) viewBinding;
      messageNotifyTextItemBinding.createTimeText.setText(messageMacroCategoryResponse.getCreateTime());
      // Intrinsics.areEqual is a null-tolerant equals. A macro category equal to either tip-off
      // state gets the report-handled title, and any other value gets the system-notice title.
      messageNotifyTextItemBinding.titleText.setText(
          (Intrinsics.areEqual(messageMacroCategoryResponse.getMacroCategory(), MessageNotifyEnum.MessageTravelsTipOff.getState()) ||
              Intrinsics.areEqual(messageMacroCategoryResponse.getMacroCategory(), MessageNotifyEnum.MessagePersonTipOff.getState()))?
              mContext.getString(R.string.message_report_deal):mContext.getString(R.string.message_system_notify));
      messageNotifyTextItemBinding.contentText.setText(messageMacroCategoryResponse.getContent());
    }
  }

}
