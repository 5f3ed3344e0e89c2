package com.norronor.testing

import android.app.Activity
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.norronor.app.base.common.AppConstants
import com.norronor.app.util.FastClickHelper
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Before each test, clears what the test before left behind in this JVM: the screens it left open
 * (they stay subscribed to the app-wide EventBus and LiveData, and would react to this test's
 * events and answers), and the click throttle's readings (taken on a clock that restarts with each
 * test). Robolectric finds it through META-INF/services.
 */
class ClearPreviousTest : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        closeScreens()
        // Last: closing a screen may use the throttle.
        (FastClickHelper::class.java.getDeclaredField("lastPassTimes").apply { isAccessible = true }
            .get(null) as MutableMap<*, *>).clear()
    }

    private fun closeScreens() {
        val monitor = try { ActivityLifecycleMonitorRegistry.getInstance() } catch (e: IllegalStateException) { return }
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        fun close(stage: Stage, step: (Activity) -> Unit) = monitor.getActivitiesInStage(stage).toList().forEach {
            runCatching { step(it) }
        }
        // Closing the main tabs ends the process unless told otherwise.
        val exitProcess = AppConstants.isNeedExitProcess
        AppConstants.isNeedExitProcess = false
        close(Stage.RESUMED) { instrumentation.callActivityOnPause(it) }
        for (stage in listOf(Stage.STARTED, Stage.PAUSED, Stage.RESUMED)) close(stage) { instrumentation.callActivityOnStop(it) }
        for (stage in listOf(Stage.CREATED, Stage.STOPPED, Stage.STARTED, Stage.PAUSED, Stage.RESUMED)) close(stage) {
            instrumentation.callActivityOnDestroy(it)
        }
        AppConstants.isNeedExitProcess = exitProcess
    }
}
