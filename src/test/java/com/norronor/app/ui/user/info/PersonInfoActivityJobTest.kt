package com.norronor.app.ui.user.info

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.norronor.app.AppDroid
import com.norronor.app.base.common.AppConstants
import com.norronor.app.model.AuthModel
import com.norronor.app.model.PersonCenterModel
import com.norronor.app.ui.user.setting.aboutus.AboutUsActivity
import com.peugeotmotor.app.R
import com.peugeotmotor.backend.Backend
import library.common.framework.logic.ViewModelProviders
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import com.norronor.testing.await

/** Job: edit the profile's nickname through the edit dialog; the server keeps it. */
@RunWith(RobolectricTestRunner::class)
class PersonInfoActivityJobTest {
    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = Backend.start(0).pointApp()
        AppDroid.instance.initAfterAgreePrivacy()
    }

    @After
    fun tearDown() {
        AppConstants.isLoggedIn = false
        backend.stop()
    }


    @Test
    fun aNewNicknameIsSaved() {
        val auth = ViewModelProviders.of(Robolectric.buildActivity(AboutUsActivity::class.java).setup().get(), AuthModel::class.java)
        val phone = "13800000001"
        auth.sendCode(phone)
        await { auth.sendCodeLiveData.value }
        auth.signIn(phone, backend.smsCode(phone))
        await { auth.userInfoLiveData.value?.takeIf { it.isSuccess } }

        val activity = Robolectric.buildActivity(PersonInfoActivity::class.java).setup().get()
        val model = ViewModelProviders.of(activity, PersonCenterModel::class.java)
        await { activity.viewDelegate.nickName?.takeIf { it == "Lin Feng" } }
        activity.findViewById<View>(R.id.llUserName).performClick()
        val dialog = await { activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull() }
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS)
        val window = dialog.dialog!!
        assertEquals("Lin Feng", window.findViewById<EditText>(R.id.etEditContent).text.toString())
        window.findViewById<EditText>(R.id.etEditContent).setText("Lin the Rider")
        window.findViewById<View>(com.norronor.amap.R.id.tvConfirm).performClick()
        await { model.updatePersonInfoLiveData.value?.takeIf { it.isSuccess } }

        model.personInfo()
        await { model.personInfoLiveData.value?.data?.nickName?.takeIf { it == "Lin the Rider" } }
    }
}
