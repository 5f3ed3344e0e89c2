package com.norronor.app.ui.user

import android.os.Bundle
import android.view.View
import com.peugeotmotor.app.R
import com.selneren.app.databinding.UserFragmentBinding
import com.norronor.app.api.responses.PersonalCenterInfo
import com.norronor.app.base.common.AppConstants
import com.norronor.app.base.framework.NoTitleBarDelegate
import com.norronor.app.base.util.ImageUtils

/**
 * "我的": the profile header with its counts, the unread message badge, and the entries that
 * UserFragment binds by id.
 */
class UserDelegate : NoTitleBarDelegate() {

    // Reuses the cached binding, otherwise binds the first child of the content view
    val viewBinding: UserFragmentBinding by lazy {
        viewBindingObj as UserFragmentBinding? ?: UserFragmentBinding.bind(content.getChildAt(0)).apply {
            viewBindingObj = this
        }
    }

    override fun getContentLayoutId(): Int = R.layout.user_fragment

    override fun initWidget(bundle: Bundle?) {
        super.initWidget(bundle)
        setPersonInfo(null)
        setUnReadMessageCount(0)
    }

    override fun onShow() {
        super.onShow()
        fitCustomTitle(viewBinding.toolbar)
        setDarkMode(activity)
        // A profile shown before signing out is cleared once the page is back in view.
        if (!AppConstants.isLoggedIn) {
            setPersonInfo(null)
        }
    }

    /**
     * Shows the signed-in user's profile; null shows the signed-out header, which invites to sign
     * in.
     */
    fun setPersonInfo(info: PersonalCenterInfo?) {
        if (info == null) {
            viewBinding.tvName.setText(R.string.user_sign_in_register)
            viewBinding.ivAvatar.setImageResource(com.norronor.amap.R.drawable.user_default_avatar)
            viewBinding.tvAttentionNum.text = "0"
            viewBinding.tvCollectNum.text = "0"
            viewBinding.tvRoadBookNum.text = "0"
            return
        }
        // A user without a nickname is shown by phone number.
        viewBinding.tvName.text = if (info.nickName.isNullOrEmpty()) info.phone else info.nickName
        ImageUtils.display(
            activity,
            info.avatar,
            viewBinding.ivAvatar,
            com.norronor.amap.R.drawable.user_default_avatar,
            com.norronor.amap.R.drawable.user_default_avatar
        )
        viewBinding.tvAttentionNum.text = info.followingCnt.toString()
        viewBinding.tvCollectNum.text = info.collectCnt.toString()
        viewBinding.tvRoadBookNum.text = info.travelsCnt.toString()
    }

    fun setUnReadMessageCount(count: Int) {
        // 150 shows "99+", and 0 or less hides the badge.
        viewBinding.tvMessageNum.text = if (count > 99) "99+" else count.toString()
        viewBinding.tvMessageNum.visibility = if (count > 0) View.VISIBLE else View.GONE
    }
}
