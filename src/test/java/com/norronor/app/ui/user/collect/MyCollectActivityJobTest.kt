/*
 * Robolectric tests of MyCollectActivity, whose MyCollectActionFragment lists the collected
 * activities through MyActionCollectDelegate. The shared helper signs in and opens the screen once
 * one item is listed. The title bar button moves the delegate's collectState from Complete to
 * Edit. In Edit the tests select all and confirm, or tick a single row, and check the adapter and
 * the checked list.
 */
package com.norronor.app.ui.user.collect

import android.os.Looper
import android.view.View
import com.norronor.app.AppDroid
import com.norronor.app.ui.user.collect.list.MyActionCollectDelegate
import com.norronor.app.ui.user.collect.list.MyCollectActionFragment
import com.norronor.testing.BackendJobTest
import com.peugeotmotor.app.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import com.norronor.testing.await
import org.junit.Assert.assertNull
import com.norronor.testing.tapRow
import com.norronor.testing.signIn

/** Job: my collection lists the collected activities; manage, select all and done un-collects them. */
@RunWith(RobolectricTestRunner::class)
class MyCollectActivityJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        AppDroid.instance.initAfterAgreePrivacy()
    }



    @Test
    fun collectedActivitiesAreUncollectedInABatch() {
        // Each test gets a fresh screen and delegate from the helper, already showing one
        // collected activity.
        val (activity, delegate) = openWithOneCollected()
        assertEquals(MyActionCollectDelegate.CollectState.Complete, delegate.collectState)

        // The title bar's right button switches the list into manage mode.
        activity.findViewById<View>(R.id.titleBarRight).performClick()
        assertEquals(MyActionCollectDelegate.CollectState.Edit, delegate.collectState)
        delegate.viewBinding.cbAll.performClick()
        // Selecting all and then confirming with done un-collects every listed item.
        delegate.viewBinding.btnDone.performClick()
        // The state turns Empty once the removal has gone through and the list holds nothing.
        await { delegate.collectState.takeIf { it == MyActionCollectDelegate.CollectState.Empty } }
        assertEquals(0, delegate.myCollectAdapter.itemCount)
    }

    @Test
    fun inManageModeATapOnARowsBoxTicksIt() {
        val (activity, delegate) = openWithOneCollected()
        activity.findViewById<View>(R.id.titleBarRight).performClick()
        // Taps the check box inside the first row, not the row itself.
        tapRow(delegate.viewBinding.rv, 0, R.id.cbCollect)
        // The tick is recorded in the adapter's checkedList.
        assertEquals(1, delegate.myCollectAdapter.checkedList.size)
        // No screen opened, so in manage mode the tap only ticked the box.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /** Signs in and opens My collection, once its one collected activity is listed. */
    private fun openWithOneCollected(): Pair<MyCollectActivity, MyActionCollectDelegate> {
        backend.signIn()
        val activity = Robolectric.buildActivity(MyCollectActivity::class.java).setup().get()
        // The fragment is attached after the activity's setup, so the lookup is awaited.
        val fragment = await { activity.supportFragmentManager.fragments.filterIsInstance<MyCollectActionFragment>().firstOrNull() }
        // getViewDelegate() may return null; !! fails the test at this point if it does.
        val delegate = fragment.getViewDelegate()!!
        // Waits for exactly one listed item, which both tests expect to start from.
        await { delegate.myCollectAdapter.itemCount.takeIf { it == 1 } }
        return activity to delegate
    }
}
