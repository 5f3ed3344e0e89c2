/*
 * Binds like/praise notification rows. Content and read-state alpha come from the item itself, and
 * the remaining views come from its optional extend payload. The description and cover are shown
 * only when their data is present. The description also needs the message type to map to
 * PraiseTravelsComment. Every view is set on every bind, whether or not there is a payload, so
 * recycled rows never keep a previous item's avatar, text or cover.
 */
package com.norronor.app.ui.message.like;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.selneren.app.databinding.MessageLikeItemBinding;
import com.norronor.amap.R;
import com.norronor.app.api.responses.MessageExtendResponse;
import com.norronor.app.api.responses.MessageMacroCategoryResponse;
import com.norronor.app.base.util.ImageUtils;
import com.norronor.app.model.enums.MessagePushNotifyEnum;

import java.util.Collection;

import library.common.framework.ui.adapter.recyclerview.CommonAdapter;
import library.common.framework.ui.adapter.recyclerview.ViewHolder;

public final class MessageLikeAdapter extends CommonAdapter<MessageMacroCategoryResponse> {

  public MessageLikeAdapter(Context context) {
    super(context, com.peugeotmotor.app.R.layout.message_like_item);
  }

  @Override
  public Class<MessageLikeItemBinding> getViewBindClass(int viewType) {
    return MessageLikeItemBinding.class;
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    // getItem(position) reads the entry from the base adapter's list.
    MessageMacroCategoryResponse messageMacroCategoryResponse = getItem(position);
    MessageLikeItemBinding messageLikeItemBinding = (MessageLikeItemBinding) holder.getViewBinding();
    messageLikeItemBinding.avatarImage.setDrawCircle();
    messageLikeItemBinding.contentText.setText(messageMacroCategoryResponse.getContent());
    // Read rows are slightly faded: readFlag true gives 0.9, false gives full opacity 1.0.
    messageLikeItemBinding.rootLayout.setAlpha(messageMacroCategoryResponse.getReadFlag() ? 0.9f : 1.0f);
    MessageExtendResponse messageExtendResponse = messageMacroCategoryResponse.getDataExtendJson();
    // Without extend data, content and alpha are set, and avatar, name, time, description and
    // cover are reset to their defaults.
    if (null != messageExtendResponse) {
      ImageUtils.display(mContext, messageExtendResponse.getAvatar(),
          messageLikeItemBinding.avatarImage, R.drawable.user_default_avatar, R.drawable.user_default_avatar);
      messageLikeItemBinding.nickNameText.setText(messageExtendResponse.getNickName());
      messageLikeItemBinding.occurrenceTimeText.setText(messageExtendResponse.getOccurrenceTime());
      // Only null and emptiness are checked, so the element type of the picture list does not
      // matter here.
      Collection pictures = messageExtendResponse.getPictures();
      // With at least one picture, the content is passed as the argument of a picture-type format
      // string. With null or empty pictures, the content is shown as is. Example: an empty list
      // shows the plain content.
      messageLikeItemBinding.descriptionText.setText(((pictures == null || pictures.isEmpty()) ? (messageExtendResponse.getContent())
          : (mContext.getString(com.peugeotmotor.app.R.string.message_item_material_type_picture_value,
          messageExtendResponse.getContent()))));
      // TextUtils.isEmpty is true for both null and "", so either hides the cover.
      messageLikeItemBinding.coverImage.setVisibility((TextUtils.isEmpty(messageExtendResponse.getCover()) ?
          View.GONE : View.VISIBLE));
      // The cover load runs even when the view is GONE, with photo_default as both fallbacks.
      ImageUtils.display(mContext, messageExtendResponse.getCover(), messageLikeItemBinding.coverImage,
          R.drawable.photo_default, R.drawable.photo_default);
      // Reads back the text set above, so this must stay after that setText. The description is
      // visible only when the type maps to PraiseTravelsComment and the text is non-empty. Any
      // other type hides it, whatever the text.
      messageLikeItemBinding.descriptionText.setVisibility((MessagePushNotifyEnum.Companion.of(messageMacroCategoryResponse.getType()) !=
          MessagePushNotifyEnum.PraiseTravelsComment || TextUtils.isEmpty(messageLikeItemBinding.descriptionText.getText())) ? View.GONE : View.VISIBLE);
    } else {
      // A null source with the default drawables leaves the avatar on the default image.
      ImageUtils.display(mContext, null,
          messageLikeItemBinding.avatarImage, R.drawable.user_default_avatar, R.drawable.user_default_avatar);
      messageLikeItemBinding.nickNameText.setText(null);
      messageLikeItemBinding.occurrenceTimeText.setText(null);
      messageLikeItemBinding.descriptionText.setText(null);
      messageLikeItemBinding.descriptionText.setVisibility(View.GONE);
      messageLikeItemBinding.coverImage.setVisibility(View.GONE);
      // The cover view is hidden but still reset, so it shows no old image if it becomes visible
      // on a later bind.
      ImageUtils.display(mContext, null, messageLikeItemBinding.coverImage,
          R.drawable.photo_default, R.drawable.photo_default);
    }
  }

}
