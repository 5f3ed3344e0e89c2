package com.norronor.library_amap.utils

import java.security.MessageDigest

/**
 * Digests for request signatures.
 */
object DigestUtils {
    /** The MD5 of the text's UTF-8 bytes, as 32 lowercase hex digits. */
    @JvmStatic
    fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
