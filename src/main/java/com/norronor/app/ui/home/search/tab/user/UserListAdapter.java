/*
 * Binds user search results to list rows. Each row gets a circular avatar with a default avatar
 * drawable, the nickname with the search keyword highlighted, a verification icon, the joined
 * vehicle list, a sex icon, the distance in kilometres and the follow state. Views with no data
 * are cleared or hidden on each bind, so a recycled row does not keep the previous user's
 * vehicles, sex icon or verification icon. Clicks on the follow area are registered on the holder
 * for each row.
 */
package com.norronor.app.ui.home.search.tab.user;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.peugeotmotor.app.R;
import com.selneren.app.databinding.UserListItemBinding;
import com.norronor.app.api.responses.CustomerResponse;
import com.norronor.app.base.util.ImageUtils;
import com.norronor.app.base.util.StringUtil;
import com.norronor.app.model.enums.FollowStateEnum;
import com.norronor.app.model.enums.SexTypeEnum;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import library.common.framework.ui.adapter.recyclerview.CommonAdapter;
import library.common.framework.ui.adapter.recyclerview.ViewHolder;

public final class UserListAdapter extends CommonAdapter<CustomerResponse> {

    /**
     * Highlighted in nicknames; empty until setSearchKeyword changes it.
     */
    public String searchKeyword = "";

    public Function0<Unit> checkListener;

    public UserListAdapter(Context context) {
        super(context, R.layout.user_list_item);
    }

    // Distance text in kilometres, with the number coloured
    private final SpannableStringBuilder getSpannableBuilder(double distance) {
        // The raw distance is divided by 1000 and given one decimal place, so 12345.0 becomes
        // "12.3" and 1500.0 becomes "1.5".
        String infoDistance = String.format("%.1f", distance / 1000);

        String distanceStr = this.mContext.getString(R.string.user_person_distance, infoDistance);

        // Finds the formatted number inside the full resource string so that only the number is
        // coloured; with "12.3" the span runs from its first occurrence to start + 4.
        int start = distanceStr.indexOf(infoDistance);

        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(distanceStr);

        // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the number does not take
        // the colour.
        spanBuilder.setSpan(
                new ForegroundColorSpan(
                        ContextCompat.getColor(
                                this.mContext,
                                com.norronor.amap.R.color.text_color_shallow_two_theme)), start, start + infoDistance.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanBuilder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CustomerResponse data = getItem(position);
        UserListItemBinding viewBinding = (UserListItemBinding) holder.getViewBinding();

        viewBinding.avatarImage.setDrawCircle();

        ImageUtils.display(this.mContext, data.getAvatar(), viewBinding.avatarImage, com.norronor.amap.R.drawable.user_default_avatar, com.norronor.amap.R.drawable.user_default_avatar);

        viewBinding.nickNameText.setText(
                StringUtil.getRegxColoredString(
                        data.getNickName(),
                        this.searchKeyword,
                        ContextCompat.getColor(
                                this.mContext,
                                com.norronor.amap.R.color.text_color_shallow_high_light_theme)));

        // When getRealAuth is false the icon is GONE, so it takes no space in the layout.
        viewBinding.authIcon.setVisibility(
                data.getRealAuth() ? View.VISIBLE : View.GONE);

        // Vehicles are joined with commas, so ["A", "B"] gives "A,B". When the list is null the
        // text is cleared.
        List<String> vehicles = data.getVelchiles();

        if (vehicles != null) {

            String vehicleStr = StringUtil.joinToString(vehicles, ",");

            viewBinding.vehicleText.setText(vehicleStr);
        } else {
            viewBinding.vehicleText.setText("");
        }

        // Stays null when the sex is unknown, so the icon gets cleared below
        Unit sexApplied = null;

        // A null result from of means the sex is not recognised, which leads to the clearing
        // branch below.
        SexTypeEnum type = SexTypeEnum.Companion.of(data.getSex());

        if (type != null) {
            // Any recognised sex other than Woman shows the man icon.
            viewBinding.sexIcon.setImageResource(
                    type == SexTypeEnum.Woman ?
                            R.drawable.ic_general_woman :
                            R.drawable.ic_general_man);

            sexApplied = Unit.INSTANCE;
        }

        if (sexApplied == null) {
            // Resource id 0 removes the drawable, so a recycled row does not show the previous
            // user's icon.
            viewBinding.sexIcon.setImageResource(0);
        }

        viewBinding.distanceText.setText(getSpannableBuilder(data.getDistance()));

        // The button and the text both take the selected state from this flag. A followed user
        // shows the followed string and hides the unfollow icon; otherwise the unfollow string and
        // the icon are shown.
        boolean flag = FollowStateEnum.Companion.isFollowedByState(data.getFollowState());

        viewBinding.followButton.setSelected(flag);

        viewBinding.followText.setSelected(flag);

        viewBinding.followText.setText(
                this.mContext.getString(flag ?
                        R.string.user_person_followed :
                        R.string.user_person_unfollow));

        viewBinding.unfollowIcon.setVisibility(
                flag ? View.GONE : View.VISIBLE);

        // Only the follow area id is registered for clicks here; no follow action is run inside
        // this adapter.
        holder.addOnClickListener(R.id.llAttention);
    }

    public final String getSearchKeyword() {
        return this.searchKeyword;
    }

    @Override
    public Class<UserListItemBinding> getViewBindClass(int position) {
        return UserListItemBinding.class;
    }

    public final Function0<Unit> getCheckListener() {
        return this.checkListener;
    }

    public final void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public final void setCheckListener(Function0<Unit> checkListener) {
        this.checkListener = checkListener;
    }
}
