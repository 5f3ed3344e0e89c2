/*
 * Integer command codes for messages exchanged with the device: top-level codes first, then
 * sub-codes grouped under the top-level code they belong to. Sub-code values repeat between
 * groups, for example 0x01 is defined under 1D, A0, D0, D1 and D3, so a sub-code is only
 * meaningful when paired with its top-level code.
 */
package com.norronor.common;

public class CommandKeys {
    public static final int CMD_00 = 0x00;
    public static final int CMD_01 = 0x01;
    public static final int CMD_02 = 0x02;
    public static final int CMD_04 = 0x04;
    public static final int CMD_05 = 0x05;
    public static final int CMD_06 = 0x06;
    public static final int CMD_09 = 0x09;
    public static final int CMD_0A = 0x0A;
    public static final int CMD_1B = 0x1B;
    public static final int CMD_1C = 0x1C;
    public static final int CMD_1D = 0x1D;
    public static final int CMD_32 = 0x32;
    public static final int CMD_33 = 0x33;
    public static final int CMD_34 = 0x34;
    /**
     * Codes from 0xA0 upward are above 127, so they fit an unsigned byte but not a signed Java
     * byte: cast to byte, 0xA0 becomes -96, so a received byte must be masked with 0xFF before it
     * compares equal to these ints.
     */
    public static final int CMD_A0 = 0xA0;
    public static final int CMD_A1 = 0xA1;
    public static final int CMD_A2 = 0xA2;
    public static final int CMD_A3 = 0xA3;
    public static final int CMD_A4 = 0xA4;
    public static final int CMD_A5 = 0xA5;
    public static final int CMD_A6 = 0xA6;
    public static final int CMD_A7 = 0xA7;
    public static final int CMD_A8 = 0xA8;
    public static final int CMD_B0 = 0xB0;
    public static final int CMD_D0 = 0xD0;
    public static final int CMD_D1 = 0xD1;
    public static final int CMD_D2 = 0xD2;
    public static final int CMD_D3 = 0xD3;
    public static final int CMD_FC = 0xFC;
    public static final int CMD_FD = 0xFD;

    // 1D
    public static final int CMD_1D_00 = 0x00;
    public static final int CMD_1D_01 = 0x01;
    public static final int CMD_1D_02 = 0x02;

    // A0
    public static final int CMD_A0_00 = 0x00;
    public static final int CMD_A0_01 = 0x01;
    public static final int CMD_A0_02 = 0x02;
    public static final int CMD_A0_03 = 0x03;
    public static final int CMD_A0_05 = 0x05;
    public static final int CMD_A0_06 = 0x06;
    public static final int CMD_A0_07 = 0x07;

    // D0
    public static final int CMD_D0_01 = 0x01;
    public static final int CMD_D0_02 = 0x02;

    // D1
    public static final int CMD_D1_01 = 0x01;
    public static final int CMD_D1_02 = 0x02;

    // D3
    public static final int CMD_D3_01 = 0x01;
    public static final int CMD_D3_02 = 0x02;

}
