package com.norronor;

import com.norronor.lcomponent.BaseFun;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The meter's data dictionary. Device-info (first byte 0xFC) and real-data (first byte 0x02)
 * replies carry, from byte 1 on, records of a 1-byte key, a 1-byte length and that many value
 * bytes (big-endian). Keys become codes "d_" plus two upper-case hex digits (0x1B is "d_1B"), the
 * codes the vehicle parameters are keyed by.
 */
public class Dictionaries {

    /**
     * Code shown for a switch-like value: 0 off, anything else on.
     */
    private static final String[] OFF_ON = {"OFF", "ON"};

    /**
     * Codes whose raw number stands for a named state, by value.
     */
    private static final Map<String, String[]> STATE_NAMES = new HashMap<>();

    static {
        // 英制/公制
        STATE_NAMES.put("d_01", new String[]{"Metric", "Imperial"});
        // 点火闭合/断开
        STATE_NAMES.put("d_14", OFF_ON);
        // TCS
        STATE_NAMES.put("d_1B", OFF_ON);
    }

    /**
     * The code of a record key: 3 gives "d_03", 0x1B gives "d_1B".
     */
    public static String GetHexStringFromByte(int key) {
        return String.format("d_%02X", key & 0xFF);
    }

    /**
     * Real-data keys that carry a vehicle parameter, by key: the parameter's code (ServeParamEnum)
     * and the power of ten the raw value is divided by (key 6, voltage in 0.1 V: 126 is "12.6").
     */
    private static final Map<String, Object[]> PARAMS = new HashMap<>();

    static {
        PARAMS.put("d_05", new Object[]{"oil", 0});
        PARAMS.put("d_06", new Object[]{"voltage", 1});
        PARAMS.put("d_07", new Object[]{"water_tp", 0});
        PARAMS.put("d_08", new Object[]{"temperature", 0});
        PARAMS.put("d_0A", new Object[]{"dashboard", 0});
        PARAMS.put("d_0B", new Object[]{"bysy", 0});
        PARAMS.put("d_0C", new Object[]{"oil_avg", 1});
        PARAMS.put("d_0D", new Object[]{"battery", 0});
    }

    /**
     * Parses a real-data reply into a JSON text keyed by code, each value a decimal string: every
     * record under its "d_XX" code (speed "d_02", rpm "d_03", ...), and the records that carry a
     * vehicle parameter also under the parameter's code, scaled ("voltage": "12.6").
     */
    public static String parseRealData(byte[] buffer, int length) {
        JSONObject records = parseRecords(buffer, length);
        try {
            for (Map.Entry<String, Object[]> param : PARAMS.entrySet()) {
                String raw = records.optString(param.getKey(), "");
                if (!raw.isEmpty() && raw.matches("\\d+")) {
                    records.put((String) param.getValue()[0],
                            new java.math.BigDecimal(raw).movePointLeft((Integer) param.getValue()[1]).toPlainString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return records.toString();
    }

    /**
     * Parses a device-info reply: model number "d_01", hardware version "d_02", firmware version
     * "d_04", device id "d_07", ..., each value a decimal string.
     */
    public static JSONObject parseDeviceInfo(byte[] buffer, int length) {
        return parseRecords(buffer, length);
    }

    /**
     * The text shown for a parameter's raw value: a named state for the codes that have them,
     * otherwise the value itself; "--" when there is none.
     */
    public static String getFormatValueByCode(String code, String value) {
        if (value == null || value.trim().isEmpty() || "null".equals(value)) {
            return "--";
        }
        String[] names = code == null ? null : STATE_NAMES.get(code);
        if (names != null) {
            try {
                int state = Integer.parseInt(value.trim());
                if (names == OFF_ON) {
                    return state == 0 ? OFF_ON[0] : OFF_ON[1];
                }
                if (state >= 0 && state < names.length) {
                    return names[state];
                }
            } catch (NumberFormatException e) {
                return value;
            }
        }
        return value;
    }

    /**
     * Records from byte 1 up to length; a record running past the end stops the parse, keeping
     * the ones before it. A later record with the same key replaces the earlier one.
     */
    private static JSONObject parseRecords(byte[] buffer, int length) {
        JSONObject jsonObject = new JSONObject();
        if (buffer == null) {
            return jsonObject;
        }
        int end = Math.min(length, buffer.length);
        int i = 1;
        try {
            while (i + 1 < end) {
                int key = buffer[i] & 0xFF;
                int valueLength = buffer[i + 1] & 0xFF;
                int start = i + 2;
                if (start + valueLength > end) {
                    break;
                }
                jsonObject.put(GetHexStringFromByte(key), valueOf(buffer, start, valueLength));
                i = start + valueLength;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Up to 8 bytes as an unsigned big-endian decimal; longer values as hex text.
     */
    private static String valueOf(byte[] buffer, int start, int valueLength) {
        if (valueLength == 0) {
            return "";
        }
        if (valueLength > 8) {
            return BaseFun.GetHexStringFromBytes(buffer, start, valueLength);
        }
        long value = 0;
        for (int k = 0; k < valueLength; k++) {
            value = (value << 8) | (buffer[start + k] & 0xFF);
        }
        return Long.toUnsignedString(value);
    }
}
