package com.norronor.app.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs tasks one after another on a single worker thread; after shutdown() the next execute()
 * starts a new worker, so the executor can be used again.
 */
class ReusableSingleExecutor {
    private var executor: ExecutorService? = null

    @Synchronized
    fun execute(task: Runnable) {
        val current = executor?.takeIf { !it.isShutdown } ?: Executors.newSingleThreadExecutor().also { executor = it }
        current.execute(task)
    }

    /** Stops the worker: running tasks are interrupted and queued ones dropped. */
    @Synchronized
    fun shutdown() {
        executor?.shutdownNow()
        executor = null
    }
}
