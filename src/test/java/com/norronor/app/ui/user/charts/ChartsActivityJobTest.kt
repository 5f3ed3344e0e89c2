/*
 * A Robolectric test of ChartsActivity, which lists rankings in one container with a TextView row
 * per rider and a label for the user's own rank. The test reads AuthModel's LiveData to learn what
 * the screen should show and waits for the rows to match it. It then switches to the distance
 * ranking and waits for a successful reply and a matching row count.
 */
package com.norronor.app.ui.user.charts

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.norronor.app.AppDroid
import com.norronor.app.model.AuthModel
import com.norronor.testing.BackendJobTest
import com.norronor.testing.signIn
import com.peugeotmotor.app.R
import library.common.framework.logic.ViewModelProviders
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import com.norronor.testing.await

/** Job: the rankings screen shows a row per ranked rider (rank, name, value) and my own rank, by points and by distance. */
@RunWith(RobolectricTestRunner::class)
class ChartsActivityJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        AppDroid.instance.initAfterAgreePrivacy()
    }



    @Test
    fun bothRankingsAreShown() {
        backend.signIn()

        val activity = Robolectric.buildActivity(ChartsActivity::class.java).setup().get()
        // The model comes from the activity's store, so it holds the same LiveData the screen
        // draws from.
        val model = ViewModelProviders.of(activity, AuthModel::class.java)
        val rows = activity.findViewById<ViewGroup>(R.id.llRank)
        // Waits for a non-empty points ranking and keeps its size.
        val byPoints = await { model.rankListLiveData.value?.data?.size?.takeIf { it > 0 } }
        // One TextView row per ranked entry, so the row count must equal the list size.
        await { rows.childCount.takeIf { it == byPoints } }
        val first = model.rankListLiveData.value!!.data!!.first()
        // The first row must read "No. 1 " followed by the nickname, a colon and the value, for
        // example "No. 1 Ann: 120".
        assertEquals("No. 1 ${first.nickName}: ${first.value}", (rows.getChildAt(0) as TextView).text.toString())
        val mine = await { model.rankLiveData.value?.data }
        // Waits until the own-rank label shows the rank and the value in brackets.
        await { activity.findViewById<TextView>(R.id.tvMyRank).text.toString().takeIf { it == "My rank: No. ${mine.rank} (${mine.value})" } }

        // The mileage tab asks for the distance ranking.
        activity.findViewById<View>(R.id.tvMileage).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // takeIf isSuccess ignores any value that is not a successful reply, so only a successful
        // distance result ends the wait.
        val byDistance = await { model.rankListLiveData.value?.takeIf { it.isSuccess }?.data?.size }
        // Waits for the rows to be redrawn to the new list's size.
        await { rows.childCount.takeIf { it == byDistance } }
        assertEquals(byDistance, rows.childCount)
    }
}
