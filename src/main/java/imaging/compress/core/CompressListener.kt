package imaging.compress.core

import java.io.File

/** Callbacks of one compression run, on the main thread. */
interface CompressListener {
    fun onStart()

    fun onSuccess(file: File?)

    fun onError(e: Throwable?)
}
