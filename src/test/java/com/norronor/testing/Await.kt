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

/** Runs the main looper until check holds; fails with "never: what" after 300 rounds. */
fun await(what: String, check: () -> Boolean) {
    try {
        await(300) { check().takeIf { it } }
    } catch (e: AssertionError) {
        throw AssertionError("never: $what")
    }
}
