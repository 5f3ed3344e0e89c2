package com.norronor.testing

import androidx.fragment.app.FragmentActivity
import com.norronor.app.AppDroid
import com.norronor.app.model.AuthModel
import com.norronor.app.ui.tab.MainTabActivity
import com.norronor.app.ui.user.setting.aboutus.AboutUsActivity
import com.peugeotmotor.backend.Backend
import library.common.framework.logic.ViewModelProviders
import org.robolectric.Robolectric

/** Signs in as the app does, by SMS code, from the given activity (an empty one when none is given). */
fun Backend.signIn(phone: String = "13800000001", activity: FragmentActivity = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()) {
    AppDroid.instance.initAfterAgreePrivacy()
    val auth = ViewModelProviders.of(activity, AuthModel::class.java)
    auth.sendCode(phone)
    await { auth.sendCodeLiveData.value }
    auth.signIn(phone, smsCode(phone))
    await { auth.userInfoLiveData.value?.takeIf { it.isSuccess } }
}

/** Signs in as the app does, by SMS code, from the main tabs. */
fun Backend.signInOnMainTabs(phone: String) = signIn(phone, Robolectric.buildActivity(MainTabActivity::class.java).setup().get())
