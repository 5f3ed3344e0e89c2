/*
 * Shows service modules in two alternating layouts that expose the same four views: background,
 * Chinese name, English name and icon. The bind step picks these views out of whichever binding
 * matches the row type. It then fills them with one shared code path, so both layouts always get
 * the same data. The English name's color and the Chinese name's visibility follow whether the
 * app's selected language is Chinese.
 */
package com.norronor.app.ui.serve;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;
import com.selneren.app.databinding.ServeModuleEvenLayoutBinding;
import com.selneren.app.databinding.ServeModuleOddLayoutBinding;
import com.norronor.app.api.responses.ServeModuleInfo;
import com.norronor.app.base.util.ImageUtils;
import com.norronor.app.base.util.language.LocalManageUtil;

import library.common.framework.ui.adapter.recyclerview.MultiTypeAdapter;
import library.common.framework.ui.adapter.recyclerview.MultiTypeSupport;
import library.common.framework.ui.adapter.recyclerview.ViewHolder;
import library.common.framework.ui.widget.RoundImageView;

public final class ServeModuleAdapter extends MultiTypeAdapter<ServeModuleInfo> {

  public enum ItemTypeEnum {

    /**
     * Code 0 is used for even positions and code 1 for odd positions.
     */
    EvenItem(0), ODDItem(1);

    public final int type;

    ItemTypeEnum(int type) {
      this.type = type;
    }

    public final int getType() {
      return type;
    }

  }

  public ServeModuleAdapter(Context context) {
    super(context, new MultiTypeSupport<ServeModuleInfo>() {

      // Items alternate between the even and odd layouts by position.
      @Override
      public int getItemViewType(ServeModuleInfo info, int position) {
        return (position % 2 == 0) ? ItemTypeEnum.EvenItem.getType() :
            ItemTypeEnum.ODDItem.getType();
      }

      @Override
      public int getLayoutId(int viewType) {
        // For example, position 3 gives 3 % 2 = 1, which is ODDItem, so the odd layout is used.
        return (ItemTypeEnum.EvenItem.getType() == viewType) ? R.layout.serve_module_even_layout :
            R.layout.serve_module_odd_layout;
      }
    });
  }

  @Override
  public Class<? extends ViewBinding> getViewBindClass(int viewType) {
    // Uses the same test as getLayoutId so each row's binding class matches its layout.
    return (ItemTypeEnum.EvenItem.getType() == viewType) ? ServeModuleEvenLayoutBinding.class :
        ServeModuleOddLayoutBinding.class;
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    ServeModuleInfo serveNoticeInfo = getItem(position);
    // The view type decides which binding class the view binding is cast to below.
    int itemType = getItemViewType(position);
    ViewBinding viewBinding = holder.getViewBinding();
    // Declared once and assigned in either branch, so the filling code below serves both layouts.
    RoundImageView backgroundImage;
    TextView chineseNameText, enNameText;
    ImageView iconImage;
    if (ItemTypeEnum.EvenItem.getType() == itemType) {
      backgroundImage = ((ServeModuleEvenLayoutBinding) viewBinding).ivModuleBg;
      chineseNameText = ((ServeModuleEvenLayoutBinding) viewBinding).tvModuleCn;
      enNameText = ((ServeModuleEvenLayoutBinding) viewBinding).tvModuleEn;
      iconImage = ((ServeModuleEvenLayoutBinding) viewBinding).ivModuleIcon;
    } else {
      backgroundImage = ((ServeModuleOddLayoutBinding) viewBinding).ivModuleBg;
      chineseNameText = ((ServeModuleOddLayoutBinding) viewBinding).tvModuleCn;
      enNameText = ((ServeModuleOddLayoutBinding) viewBinding).tvModuleEn;
      iconImage = ((ServeModuleOddLayoutBinding) viewBinding).ivModuleIcon;
    }
    // A null English name is shown as an empty string.
    enNameText.setText(null == serveNoticeInfo.getNameEn() ? "" : serveNoticeInfo.getNameEn());
    chineseNameText.setText(serveNoticeInfo.getName());
    // The background load passes no fallback drawables. The icon load uses the item's own icon
    // resource for both fallbacks.
    ImageUtils.display(mContext, serveNoticeInfo.getBackgroundPic(), backgroundImage);
    ImageUtils.display(mContext, serveNoticeInfo.getIcon(), iconImage,
        serveNoticeInfo.getIconRes(),
        serveNoticeInfo.getIconRes());
    // The language is read on every bind, so a language change shows up when rows are next
    // rebound.
    boolean isChina = LocalManageUtil.getSelectIsChinaLanguage(mContext);
    // Chinese: the English text gets the shallow theme color and the Chinese name is shown. Any
    // other language: the English text gets the main theme color and the Chinese name is hidden,
    // so English is the only name visible.
    enNameText.setTextColor(ContextCompat.getColor(mContext, isChina?
        com.norronor.amap.R.color.text_color_shallow_two_theme:com.norronor.amap.R.color.text_color_theme));
    chineseNameText.setVisibility(isChina? View.VISIBLE:View.GONE);

  }

}
