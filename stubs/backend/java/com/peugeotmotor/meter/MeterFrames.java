/*
 * The meter's frame layout, as the app's CommunicationService writes and reads it (part of the
 * meter stand-in): FE FE FE FE | instruction | length hi | length lo | (hi + lo) & FF | data |
 * (sum of the bytes from the instruction to the data's end) & FF. A file block (instruction 0x1D)
 * counts its length in 32-byte units and has no trailing sum.
 */
package com.peugeotmotor.meter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MeterFrames {
    private MeterFrames() {
    }

    public static final class Frame {
        public final int ins;
        public final byte[] data;

        Frame(int ins, byte[] data) {
            this.ins = ins;
            this.data = data;
        }
    }

    public static byte[] frame(int ins, byte[] data) {
        byte[] f = new byte[9 + data.length];
        f[0] = f[1] = f[2] = f[3] = (byte) 0xFE;
        f[4] = (byte) ins;
        f[5] = (byte) (data.length >> 8);
        f[6] = (byte) data.length;
        f[7] = (byte) ((f[5] & 0xFF) + (f[6] & 0xFF));
        System.arraycopy(data, 0, f, 8, data.length);
        int sum = 0;
        for (int i = 4; i < f.length - 1; i++) sum += f[i] & 0xFF;
        f[f.length - 1] = (byte) sum;
        return f;
    }

    /** Collects bytes as they come and gives out each whole, well-formed frame; skips the rest. */
    public static final class Reader {
        private byte[] buf = new byte[0];

        public List<Frame> feed(byte[] bytes, int n) {
            byte[] joined = Arrays.copyOf(buf, buf.length + n);
            System.arraycopy(bytes, 0, joined, buf.length, n);
            buf = joined;
            List<Frame> out = new ArrayList<>();
            int i = 0;
            while (buf.length - i >= 9) {
                if ((buf[i] & buf[i + 1] & buf[i + 2] & buf[i + 3]) != (byte) 0xFE || buf[i + 4] == (byte) 0xFE
                        || (((buf[i + 5] & 0xFF) + (buf[i + 6] & 0xFF)) & 0xFF) != (buf[i + 7] & 0xFF)) {
                    i++;
                    continue;
                }
                int ins = buf[i + 4] & 0xFF;
                int len = (buf[i + 5] & 0xFF) << 8 | (buf[i + 6] & 0xFF);
                boolean block = ins == 0x1D;
                int dataLength = block ? len * 32 : len;
                int total = 8 + dataLength + (block ? 0 : 1);
                if (buf.length - i < total) break;
                if (!block) {
                    int sum = 0;
                    for (int k = i + 4; k < i + total - 1; k++) sum += buf[k] & 0xFF;
                    if ((byte) sum != buf[i + total - 1]) {
                        i++;
                        continue;
                    }
                }
                out.add(new Frame(ins, Arrays.copyOfRange(buf, i + 8, i + 8 + dataLength)));
                i += total;
            }
            buf = Arrays.copyOfRange(buf, i, buf.length);
            return out;
        }
    }
}
