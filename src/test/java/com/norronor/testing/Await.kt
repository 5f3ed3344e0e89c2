package com.norronor.testing

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** Runs the main looper, letting network threads answer, until read gives a value; fails after the given rounds. */
fun <T> await(rounds: Int = 400, read: () -> T?): T {
    repeat(rounds) {
        shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS)
        read()?.let { return it }
        Thread.sleep(10)
    }
    throw AssertionError("no answer")
}
