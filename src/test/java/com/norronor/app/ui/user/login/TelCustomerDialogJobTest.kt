/*
 * Checks the customer-service dialog without a backend: it is shown on an About-us screen that
 * only serves as a host, its view tree is searched for the number, and its call button must start
 * a dial intent. The call permission is granted first, so the dialog never has to ask for it.
 */
package com.norronor.app.ui.user.login

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.norronor.app.ui.user.setting.aboutus.AboutUsActivity
import com.peugeotmotor.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job: the customer-service dialog shows the number and calls it once the call permission is given. */
@RunWith(RobolectricTestRunner::class)
class TelCustomerDialogJobTest {

    @Test
    fun callsTheShownNumber() {
        val activity = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        shadowOf(activity.application).grantPermissions(Manifest.permission.CALL_PHONE)
        TelCustomerDialog.show(activity.supportFragmentManager, "4008001234", "Customer service")
        // show commits the fragment asynchronously, and idle runs that commit so findFragmentByTag
        // can find it.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("TelCustomerDialog") as TelCustomerDialog
        val root = dialog.dialog!!.window!!.decorView
        assertTrue(viewTexts(root).contains("4008001234"))

        root.findViewById<View>(R.id.btnTel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The call intent is read after idle, so a start posted by the click has already run.
        val call = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:4008001234", call.dataString)
    }

    /**
     * Gathers the text of every TextView depth-first, so a single contains call checks them all.
     */
    private fun viewTexts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { viewTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
