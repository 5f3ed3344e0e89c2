/*
 * Stateless static helpers that pack ints and longs into byte arrays and read them back in either
 * byte order, sum and hex-format bytes, hash data to an MD5 hex string, walk id-length-payload
 * records, zero-pad version numbers, and read text from a stream or an HTTP GET. GetMD5 builds on
 * the hex formatter and getWebText on convertStreamToString. Callers must pass arrays that hold
 * start_addr plus numOfByte entries, or indexing throws ArrayIndexOutOfBoundsException.
 */
package com.norronor.lcomponent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class BaseFun {
    /**
     * These are the format codes for the four-argument GetHexStringFromBytes: 1 adds a leading
     * "0x", and 2 puts a space after each byte.
     */
    public static final int hexFormat_0xabcdef = 1;
    public static final int hexFormat_ab_cd_ef_withSpace = 2;

    public BaseFun() {
    }

    public static void IntToByte_BigEnd(int int_num, byte[] byte_array, int start_addr, int numOfByte) {
        // The lowest byte is written last: IntToByte_BigEnd(0x1234, a, 0, 2) sets a[1]=0x34 and
        // then a[0]=0x12, and any bytes above numOfByte are dropped.
        int offset = numOfByte - 1;

        for(int i = 0; i < numOfByte; ++i) {
            byte_array[start_addr + offset - i] = (byte)(int_num & 255);
            int_num >>>= 8;
        }

    }

    public static void LongToByte_SmallEnd(long long_num, byte[] byte_array, int start_addr, int numOfByte) {
        for(int i = 0; i < numOfByte; ++i) {
            byte_array[start_addr + i] = (byte)((int)(255L & long_num));
            long_num >>>= 8;
        }

    }

    /**
     * The lowest byte goes first, so 0x1234 with numOfByte 2 gives a[0]=0x34 and a[1]=0x12.
     */
    public static void IntToByte_SmallEnd(int int_num, byte[] byte_array, int start_addr, int numOfByte) {
        for(int i = 0; i < numOfByte; ++i) {
            byte_array[start_addr + i] = (byte)(int_num & 255);
            int_num >>>= 8;
        }

    }

    public static int ByteToInt_BigEnd(byte[] byte_array, int start_addr, int numOfByte) {
        int int_num = 0;

        // Each byte is masked with 255 so that it adds 0 to 255, which makes {0x01, 0xFF} give
        // 511; with numOfByte 4 a set top bit makes the result negative.
        for(int i = 0; i < numOfByte; ++i) {
            int_num <<= 8;
            int_num += byte_array[start_addr + i] & 255;
        }

        return int_num;
    }

    public static long ByteToLong_SmallEnd(byte[] byte_array, int start_addr, int numOfByte) {
        long long_num = 0L;
        int offset = numOfByte - 1;

        // Bytes are read from the last one backwards, so the byte at start_addr ends up least
        // significant and {0x34, 0x12} gives 0x1234.
        for(int i = 0; i < numOfByte; ++i) {
            long_num <<= 8;
            long_num += (long)(byte_array[start_addr + offset - i] & 255);
        }

        return long_num;
    }

    public static int ByteToInt_SmallEnd(byte[] byte_array, int start_addr, int numOfByte) {
        int int_num = 0;
        int offset = numOfByte - 1;

        for(int i = 0; i < numOfByte; ++i) {
            int_num <<= 8;
            int_num += byte_array[start_addr + offset - i] & 255;
        }

        return int_num;
    }

    public static int GetCheckSum(byte[] byte_array) {
        int sum = 0;

        // The sum is a plain unsigned byte sum in an int that is not wrapped to 8 or 16 bits, so
        // {0xFF, 0x01} gives 256.
        for(int i = 0; i < byte_array.length; ++i) {
            sum += byte_array[i] & 255;
        }

        return sum;
    }

    public static String GetHexStringFromBytes(byte[] buffer) {
        StringBuilder valString = new StringBuilder();

        String bStr;
        // Every byte is followed by a space, the last one included, so {0x0A, 0xFF} gives "0a ff
        // ".
        for(int i = 0; i < buffer.length; ++i) {
            bStr = Integer.toHexString(buffer[i] & 255);
            if (bStr.length() < 2) {
                bStr = "0" + bStr;
            }

            valString.append(bStr).append(" ");
        }

        return valString.toString();
    }

    public static String GetHexStringFromBytes(byte[] buffer, int len) {
        StringBuilder valString = new StringBuilder();
        // A frame longer than 300 bytes gets a fixed notice instead of hex; otherwise the bytes
        // are space-separated with no trailing space.
        if (len > 300) {
            valString.append("帧长度超过300字节，这里不显示");
            return valString.toString();
        } else {
            for(int i = 0; i < len; ++i) {
                if (valString.length() > 0) {
                    valString.append(" ");
                }

                String bStr = Integer.toHexString(buffer[i] & 255);
                if (bStr.length() < 2) {
                    bStr = "0" + bStr;
                }

                valString.append(bStr);
            }

            return valString.toString();
        }
    }

    public static String GetHexStringFromBytes(byte[] buffer, int start_addr, int len) {
        return GetHexStringFromBytes(buffer, start_addr, len, 1);
    }

    public static String GetHexStringFromBytes(byte[] buffer, int start_addr, int len, int format) {
        StringBuilder valString = new StringBuilder();
        // For {0x0A, 0xFF}, format 1 yields "0x0aff" and format 2 yields "0a ff ", while any other
        // format gives the bare digits.
        if (format == 1) {
            valString.append("0x");
        }

        for(int i = 0; i < len; ++i) {
            String bStr = Integer.toHexString(buffer[start_addr + i] & 255);
            if (bStr.length() < 2) {
                bStr = "0" + bStr;
            }

            valString.append(bStr);
            if (format == 2) {
                valString.append(" ");
            }
        }

        return valString.toString();
    }

    public static final String GetMD5(byte[] data) {
        StringBuilder hashString = new StringBuilder();

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data);
            byte[] hash = digest.digest();
            // This calls the three-argument overload, which applies format 1, so the result is
            // "0x" plus 32 lowercase hex digits; if MD5 is unavailable the result is empty.
            hashString.append(GetHexStringFromBytes(hash, 0, hash.length));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return hashString.toString();
    }

    public static int GetStartAddr_FromVerData(int targetID, byte[] inputData, int inputLen) {
        if (inputLen <= 0) {
            return -1;
        } else {
            // Scanning starts at index 1, so byte 0 is never read as an id.
            int addr = 1;
            int limit = Math.min(inputLen, inputData.length);

            // Each entry: id byte, length byte, then payload
            while(addr < limit) {
                if ((inputData[addr] & 255) == targetID) {
                    return addr + 2;
                }

                if (addr + 1 >= limit) {
                    break;
                }

                // The step skips the id byte, the length byte and the payload: for {x, 1, 2, a, b,
                // 5, 1, c} with target 5, addr goes from 1 to 5, the id matches, and the method
                // returns 7, where the payload starts.
                addr += (inputData[addr + 1] & 255) + 2;
            }

            return -1;
        }
    }

    public static String GetVerString(int version) {
        String value = "";
        // Pads to four digits, so 7 gives "0007" and 42 gives "0042"; values of 1000 and above are
        // not padded.
        if (version < 10) {
            value = "0".concat("0").concat("0").concat(String.valueOf(version));
        } else if (version < 100) {
            value = "0".concat("0").concat(String.valueOf(version));
        } else if (version < 1000) {
            value = "0".concat(String.valueOf(version));
        } else {
            value = String.valueOf(version);
        }

        return value;
    }

    public static String GetVerString(byte[] inputData, int startAddr) {
        // The two bytes at startAddr form a big-endian unsigned value from 0 to 65535, so {0x01,
        // 0x02} is 258 and is formatted as "0258".
        int version = (inputData[startAddr] & 255) * 256 + (inputData[startAddr + 1] & 255);

        String value;
        if (version < 10) {
            value = "0".concat("0").concat("0").concat(String.valueOf(version));
        } else if (version < 100) {
            value = "0".concat("0").concat(String.valueOf(version));
        } else if (version < 1000) {
            value = "0".concat(String.valueOf(version));
        } else {
            value = String.valueOf(version);
        }

        return value;
    }

    public static String convertStreamToString(InputStream is) {
        // Decodes with the platform default charset and appends a newline after every line, the
        // last included, and the stream is closed in finally even if reading fails.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        try {
            String line;
            while((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return sb.toString();
    }

    public static String getWebText(String address) {
        URL url = null;

        try {
            url = new URL(address);
            // The connect timeout is 5000 ms; a status other than 200 returns an empty string,
            // while a bad URL or an I/O failure returns null, so callers must handle both.
            HttpURLConnection urlConn = (HttpURLConnection)url.openConnection();
            urlConn.setConnectTimeout(5000);
            urlConn.setRequestMethod("GET");
            return urlConn.getResponseCode() == 200 ? convertStreamToString(urlConn.getInputStream()) : "";
        } catch (ProtocolException e) {
            e.printStackTrace();
            return null;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toStringHex(String s) {
        // Parses hex pairs into bytes and decodes them as UTF-8, so "4869" gives "Hi"; an odd
        // trailing character is ignored, and a pair that fails to parse leaves its byte at 0.
        byte[] baKeyword = new byte[s.length() / 2];

        for(int i = 0; i < baKeyword.length; ++i) {
            try {
                baKeyword[i] = (byte)(255 & Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            s = new String(baKeyword, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return s;
    }
}
