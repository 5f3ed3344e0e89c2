package com.norronor.library_amap.utils

import java.nio.ByteBuffer

/**
 * Facts about H.264 encoder output.
 */
object H264Utils {
    /**
     * The NAL unit type of the first unit in the buffer (after its 00 00 01 or 00 00 00 01 start
     * code): 5 for an IDR frame, 7 for SPS, 1 for other slices; -1 when no start code is found.
     * The buffer's position is not moved.
     */
    fun isFrameType(buffer: ByteBuffer): Int {
        val start = buffer.position()
        val end = buffer.limit()
        var i = start
        while (i + 3 < end) {
            if (buffer.get(i).toInt() == 0 && buffer.get(i + 1).toInt() == 0) {
                if (buffer.get(i + 2).toInt() == 1) return buffer.get(i + 3).toInt() and 0x1f
                if (buffer.get(i + 2).toInt() == 0 && i + 4 < end && buffer.get(i + 3).toInt() == 1) {
                    return buffer.get(i + 4).toInt() and 0x1f
                }
            }
            i++
        }
        return -1
    }
}
