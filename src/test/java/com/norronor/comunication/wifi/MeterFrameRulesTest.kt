/*
 * Checks the byte-level rules under the meter jobs. Reply frames are fed into
 * CommunicationService's receive method in chosen chunks, through reflection. The service copies a
 * reply's data into a buffer handed to it beforehand and sets its ack flag and length, and an
 * error frame sets lastError. Record bytes are turned into a JSON object of codes and values by
 * Dictionaries. DeviceCertificate computes its CRC according to a selectable version.
 */
package com.norronor.comunication.wifi

import com.norronor.Dictionaries
import com.norronor.ota.DeviceCertificate
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The rules the meter jobs rest on: reading the link's frames, the meter's records, and the administrator answer. */
@RunWith(RobolectricTestRunner::class)
class MeterFrameRulesTest {
    /**
     * Layout built here: four 0xFE bytes, the instruction at 4, a zero at 5, the data length at
     * both 6 and 7, data from 8, and a last byte that is the low 8 bits of the sum of bytes 4 up
     * to it. For frame(0x34, 73): 0x34 + 0 + 1 + 1 + 73 = 127, so the frame is 10 bytes ending in
     * 0x7F.
     */
    private fun frame(ins: Int, vararg data: Int): ByteArray {
        val f = ByteArray(9 + data.size)
        for (i in 0..3) f[i] = 0xFE.toByte()
        f[4] = ins.toByte()
        f[6] = data.size.toByte()
        f[7] = data.size.toByte()
        data.forEachIndexed { i, d -> f[8 + i] = d.toByte() }
        f[f.size - 1] = (4 until f.size - 1).sumOf { f[it].toInt() and 0xFF }.toByte()
        return f
    }

    @Test
    fun repliesAreTakenOnlyFromWholeWellFormedFrames() {
        val service = Robolectric.buildService(CommunicationService::class.java).create().get()
        // Reached by reflection with access forced, so the test can feed exact chunks and lengths
        // without a socket.
        val receive = CommunicationService::class.java.getDeclaredMethod("handleRecvData", ByteArray::class.java, Int::class.java).apply { isAccessible = true }
        val buffer = ByteArray(64)
        // The service writes a reply's data into this shared array, which is read back below.
        service.setRet_buffer(buffer)

        // Noise, a frame whose checksum is wrong, then a reply split over two reads.
        val bad = frame(0x32, 9, 9).also { it[it.size - 1] = 0 }
        val good = frame(0x32, 0xFC, 1, 1, 7)
        val stream = byteArrayOf(1, 0xFE.toByte(), 2) + bad + good
        // All but the last three bytes, which are the good frame's final 1, 7 and checksum; the
        // reply must not count until they arrive.
        receive.invoke(service, stream.copyOfRange(0, stream.size - 3), stream.size - 3)
        assertFalse(service.ackReceived)
        receive.invoke(service, stream.copyOfRange(stream.size - 3, stream.size), 3)
        assertTrue(service.ackReceived)
        // Only the four data bytes are reported, not the header or checksum.
        assertEquals(4, service.retLength)
        assertEquals(listOf(0xFC, 1, 1, 7), buffer.take(4).map { it.toInt() and 0xFF })

        // An error reply names its code; a wrong length check is not a frame at all.
        val wrongLength = frame(0x34, 73).also { it[7] = 5 }
        receive.invoke(service, wrongLength, wrongLength.size)
        // The two length bytes disagree, so the frame is dropped and lastError is left untouched.
        assertEquals(CommunicationService.Err_NoError, service.lastError)
        // 10 is the whole frame size for one data byte; instruction 0x34 carries the error code 73
        // as its data.
        receive.invoke(service, frame(0x34, 73), 10)
        assertEquals(73, service.lastError)
        // An error reply is not an acknowledgement, even though the earlier reply had set the
        // flag.
        assertFalse(service.ackReceived)
    }

    @Test
    fun recordsBecomeCodesAndParameters() {
        // Speed 42, voltage 131 (0.1 V), then a record cut short.
        val reply = byteArrayOf(0x02, 0x02, 1, 42, 0x06, 1, 131.toByte(), 0x0A, 4, 0, 0)
        val json = JSONObject(Dictionaries.parseRealData(reply, reply.size))
        assertEquals("42", json.getString("d_02"))
        assertEquals("13.1", json.getString("voltage"))
        // The 0x0A record declares 4 value bytes while only 2 remain, so it gives no key.
        assertFalse(json.has("d_0A"))
        assertFalse(json.has("dashboard"))
        assertEquals("ON", Dictionaries.getFormatValueByCode("d_1B", "2"))
        // An empty value formats as "--" rather than failing.
        assertEquals("--", Dictionaries.getFormatValueByCode("voltage", ""))
    }

    @Test
    fun theAdministratorAnswerFollowsTheMetersCrcVersion() {
        val text = "123456789".toByteArray()
        val certificate = DeviceCertificate()
        // Each supported version is accepted, and the two give different CRCs for the same nine
        // bytes.
        assertTrue(certificate.setCalcCRC_Version(1))
        assertEquals(0xCBF43926.toInt(), certificate.CalcCerCRC(text, 0, text.size))
        assertTrue(certificate.setCalcCRC_Version(2))
        assertEquals(0xE3069283.toInt(), certificate.CalcCerCRC(text, 0, text.size))
        // An unknown version is refused, and the CRC then comes out as 0.
        assertFalse(certificate.setCalcCRC_Version(3))
        assertEquals(0, certificate.CalcCerCRC(text, 0, text.size))
    }
}
