package com.norronor.ota;

/**
 * Answers the meter's administrator challenge. The meter first names the CRC version it checks
 * with, then sends a challenge; the answer is the CRC of the challenge bytes under that version:
 * version 1 is CRC-32 (polynomial 0x04C11DB7, reflected), version 2 is CRC-32C (polynomial
 * 0x1EDC6F41, reflected), both with initial value and final XOR 0xFFFFFFFF.
 */
public class DeviceCertificate {
    private static final int POLY_CRC32 = 0xEDB88320;
    private static final int POLY_CRC32C = 0x82F63B78;

    private int[] table;

    /**
     * Chooses the version the meter named; false for a version this app does not know, in which
     * case no answer can be computed.
     */
    public boolean setCalcCRC_Version(byte version) {
        switch (version) {
            case 1:
                table = makeTable(POLY_CRC32);
                return true;
            case 2:
                table = makeTable(POLY_CRC32C);
                return true;
            default:
                table = null;
                return false;
        }
    }

    /**
     * The CRC of length bytes from start under the chosen version; 0 when none was chosen.
     */
    public int CalcCerCRC(byte[] data, int start, int length) {
        if (table == null) {
            return 0;
        }
        int crc = 0xFFFFFFFF;
        for (int i = start; i < start + length; i++) {
            crc = (crc >>> 8) ^ table[(crc ^ data[i]) & 0xFF];
        }
        return ~crc;
    }

    private static int[] makeTable(int reflectedPoly) {
        int[] result = new int[256];
        for (int n = 0; n < 256; n++) {
            int c = n;
            for (int k = 0; k < 8; k++) {
                c = (c & 1) != 0 ? (c >>> 1) ^ reflectedPoly : c >>> 1;
            }
            result[n] = c;
        }
        return result;
    }
}
