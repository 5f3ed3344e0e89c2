package com.norronor.testing

import android.app.Activity
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.norronor.app.base.common.AppConstants
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Before each test, closes the screens that the test before left open: they stay subscribed to the
 * app-wide EventBus and LiveData, and would react to this test's events and answers.
 * Robolectric finds it through META-INF/services.
 */
class ClosePreviousScreens : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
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
