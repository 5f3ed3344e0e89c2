package com.norronor.testing

import com.norronor.app.base.common.AppConstants
import com.peugeotmotor.backend.Backend
import org.junit.After
import org.junit.Before

/** Base of the job tests against the replacement backend: started before each test (before the test's own set-up), stopped after it. */
abstract class BackendJobTest {
    protected lateinit var backend: Backend

    @Before
    fun startBackend() {
        backend = Backend.start(0).pointApp()
    }

    @After
    fun stopBackend() {
        AppConstants.isLoggedIn = false
        backend.stop()
    }
}
