package imaging.compress.core

import android.content.Context
import java.io.File
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * Compresses pictures before upload: files above leastCompressSize KB are scaled down and written
 * as JPEG into targetDir, smaller ones pass through; the work is done by Luban.
 */
object ImageCompressor {
    class Builder(private val context: Context) {
        val paths: MutableList<String> = ArrayList()
        var leastCompressSize: Int = 100
        var targetDir: String? = null
        var compressListener: CompressListener? = null

        fun launch() {
            val listener = compressListener
            Luban.with(context).apply {
                paths.forEach { load(it) }
                ignoreBy(leastCompressSize)
                setTargetDir(targetDir)
                setCompressListener(object : OnCompressListener {
                    override fun onStart() {
                        listener?.onStart()
                    }

                    override fun onSuccess(file: File) {
                        listener?.onSuccess(file)
                    }

                    override fun onError(e: Throwable) {
                        listener?.onError(e)
                    }
                })
            }.launch()
        }
    }
}
