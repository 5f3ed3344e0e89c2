/*
 * Chooses the second language row and saves it. The choice must be stored in SPUtil, the
 * accept-language value must be stored for server requests, the application's locale must become
 * Chinese, and MainTabActivity must be started. The test then opens SettingActivity to see the new
 * locale in its texts. The default Locale is captured when the test instance is made and restored
 * after the test, since saving changes it.
 */
package com.norronor.app.ui.user.setting.language

import android.view.View
import android.widget.TextView
import com.norronor.app.ui.user.setting.SettingActivity
import com.norronor.app.base.util.language.SPUtil
import com.norronor.app.ui.tab.MainTabActivity
import com.norronor.library_amap.common.OpenSdkConstants
import com.norronor.testing.tapRow
import com.norronor.util.YMSharedPreferenceManager
import com.peugeotmotor.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job: choosing a language stores it, sets the app's locale and the language the server is asked for; the texts follow it. */
@RunWith(RobolectricTestRunner::class)
class LanguageActivityJobTest {
    private val locale = java.util.Locale.getDefault()

    @After
    fun tearDown() = java.util.Locale.setDefault(locale)

    @Test
    fun chineseIsStoredAndAppliedOnSave() {
        val activity = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        tapRow(activity.findViewById(R.id.rv), 1)
        // The tap alone moves the adapter's selection; nothing is stored until the title bar's
        // right button is pressed.
        assertEquals(1, activity.viewDelegate.getLanguageAdapter().selectIndex)

        activity.findViewById<View>(R.id.titleBarRight).performClick()
        assertEquals(1, SPUtil.getInstance(activity).selectLanguage)
        // The value is read with an empty default, so a save that never wrote it fails here
        // instead of throwing.
        assertEquals("zh-CN", YMSharedPreferenceManager.getInstance().getString(OpenSdkConstants.KEY_ACCEPT_LANGUAGE, ""))
        assertEquals("zh", RuntimeEnvironment.getApplication().resources.configuration.locales[0].language)
        // Saving restarts the app's main tabs rather than just finishing, so later screens are
        // built under the new locale.
        assertEquals(MainTabActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        // The screens opened afterwards speak Chinese.
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertEquals("多语言", setting.findViewById<TextView>(R.id.llMoreLanguage).text.toString())
        assertEquals("设置", setting.findViewById<TextView>(R.id.titleBarTitle).text.toString())
    }
}
