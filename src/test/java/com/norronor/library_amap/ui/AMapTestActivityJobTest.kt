package com.norronor.library_amap.ui

import com.norronor.app.AppDroid
import com.norronor.library_amap.utils.SM2Utils
import com.norronor.testing.BackendJobTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/**
 * Job: the map test screen runs its SM2 self-test: it prints a fresh key pair and the sample text
 * encrypted with the public key, which the private key decrypts back; decrypting with the
 * placeholder key fails and is only reported.
 */
@RunWith(RobolectricTestRunner::class)
class AMapTestActivityJobTest : BackendJobTest() {
    private val originalOut = System.out
    private val printed = ByteArrayOutputStream()

    @Before
    fun setUp() {
        AppDroid.instance.initAfterAgreePrivacy()
        System.setOut(PrintStream(printed, true, "UTF-8"))
    }

    @After
    fun tearDown() {
        System.setOut(originalOut)
    }

    @Test
    fun selfTestEncryptsWithTheFreshKeyAndReportsTheFailedDecryption() {
        Robolectric.buildActivity(AMapTestActivity::class.java).setup()
        val lines = printed.toString("UTF-8").lines()
        fun value(label: String) = lines.single { it.startsWith("---->$label：") }.substringAfter("：")
        val publicKey = value("SM2公钥")
        assertTrue(publicKey.matches(Regex("04[0-9a-f]{128}")))
        val cipher = value("加密结果")
        // C1 (65 bytes) + C3 (32) + C2 (the text's UTF-8 bytes), as hex.
        val text = "=========待加密数据========="
        assertEquals((65 + 32 + text.toByteArray().size) * 2, cipher.length)
        assertEquals(text, SM2Utils.decrypt1(value("SM2私钥"), cipher))
        assertFalse(lines.any { it.startsWith("---->解密结果") })
    }
}
