package com.norronor.app.util;

import com.norronor.Dictionaries;
import com.norronor.lcomponent.BaseFun;

import org.json.JSONObject;

/**
 * 书写根据字典去规划硬件设备数据类
 */
public class DictionariesUtils {
    //打印对象
    public static final String TAG = "DictionariesUtils";

    /**
     * 解析坚创硬件数据
     */
    public static JSONObject parseJianChuangDeviceInfo(byte[] bytes, int len) {
        //查看十六进制
        BaseFun.GetHexStringFromBytes(bytes,len);

        //实例化一个对象
        JSONObject jsonObject = new JSONObject();
        // Starts at 1, so byte 0 is never read as part of a record.
        int i = 1;
        try {
            while (i < len) {
                // 获取Key字段
                int key = bytes[i++] & 0xff;

                // 获取KeyValue长度字段
                int keyValueLen = BaseFun.ByteToInt_SmallEnd(bytes, i, 1);
                //i增加一位
                i++;


                // 获取当前slot completed
                byte[] slot = new byte[keyValueLen];
                // A length that runs past the end of the array throws here, which ends parsing
                // with a partial result.
                System.arraycopy(bytes, i, slot, 0, keyValueLen);
                //i+keyValueLen
                i = i + keyValueLen;

                String value;

                //坚创驾驶模块读取解析
                if (Dictionaries.GetHexStringFromByte(key).equals("d_03")) {
                    StringBuilder obdValue = new StringBuilder();
                    // Bytes are read two at a time as x.y; for example 1, 5, 2, 0 becomes
                    // "1.5,2.0". An odd length throws on the last pair.
                    for (int j = 0; j < keyValueLen; j += 2) {
                        int x = slot[j] & 0xFF;
                        int y = slot[j + 1] & 0xFF;
                        if (obdValue.length() > 0) {
                            obdValue.append(",");
                        }
                        obdValue.append(x + "." + y);
                    }
                    value = obdValue.toString();
                } else {
                    int keyValue = BaseFun.ByteToInt_BigEnd(slot, 0, keyValueLen);
                    value = String.valueOf(keyValue);
                }

                // A key that appears twice keeps only its last value, because put replaces the
                // earlier entry.
                jsonObject.put(Dictionaries.GetHexStringFromByte(key), value);


            }
            String parseLog = "parse data is " + jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


}
