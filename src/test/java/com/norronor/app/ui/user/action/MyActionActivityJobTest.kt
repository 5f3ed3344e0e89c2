package com.norronor.app.ui.user.action

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.norronor.app.AppDroid
import com.norronor.app.model.AuthModel
import com.norronor.app.model.enums.ActionTabEnum
import com.norronor.testing.BackendJobTest
import com.peugeotmotor.app.R
import library.common.framework.logic.ViewModelProviders
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import com.norronor.testing.await

/** Job: My activities lists the joined activities, and the collected ones on the second tab. */
@RunWith(RobolectricTestRunner::class)
class MyActionActivityJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        AppDroid.instance.initAfterAgreePrivacy()
    }



    private fun signIn(phone: String) {
        val model = ViewModelProviders.of(object : ViewModelStoreOwner {
            override val viewModelStore = ViewModelStore()
        }, AuthModel::class.java)
        model.sendCode(phone)
        await { model.sendCodeLiveData.value }
        model.signIn(phone, backend.smsCode(phone))
        await { model.userInfoLiveData.value?.takeIf { it.isSuccess } }
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun joinedAndCollectedActivitiesAreListed() {
        signIn("13800000001")
        val intent = Intent(RuntimeEnvironment.getApplication(), MyActionActivity::class.java)
            .putExtra("state", ActionTabEnum.MyJoinAction)
        val activity = Robolectric.buildActivity(MyActionActivity::class.java, intent).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.vp)
        fun page(i: Int) = (pager.adapter as androidx.fragment.app.FragmentPagerAdapter).getItem(i).view
        val joined = await { page(0)?.findViewById<RecyclerView>(R.id.rv)?.takeIf { it.adapter?.itemCount == 2 && it.childCount == 2 } }
        assertEquals(setOf("Night city tour", "Winter track day"),
            texts(joined).filter { it == "Night city tour" || it == "Winter track day" }.toSet())

        pager.currentItem = 1
        val collected = await { page(1)?.findViewById<RecyclerView>(R.id.rv)?.takeIf { it.adapter?.itemCount == 1 && it.childCount == 1 } }
        assertEquals(listOf("Spring coast ride"), texts(collected).filter { it == "Spring coast ride" })
    }
}
