/*
 * Generic Serializable result wrapper with a String code and message, a primitive success flag, an
 * optional enable flag, a raw payload string and typed data; getters and setters expose each
 * field.
 */
package com.norronor.library_amap.model.bean;

import java.io.Serializable;

public class SdkInfoResult<T> implements Serializable {

    public static final String ERROR_CODE_CLIENT_INNER = "-1";

    public static final String SUCCESS_CODE = "0";

    public SdkInfoResult() {
    }

    /**
     * Sets only code and msg; success stays false, and enable, payload and data stay null.
     */
    public SdkInfoResult(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String code;
    public String msg;
    public boolean success;
    /**
     * Boxed, so null can mean the value was never set, unlike success, which defaults to false.
     */
    public Boolean enable;
    public String payload;
    public T data;

    public String getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public Boolean getEnable() {
        return enable;
    }

    public String getMsg() {
        return msg;
    }

    public String getPayload() {
        return payload;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        // Quotes the string fields but not data, which is printed through its own toString.
        return "SdkInfoResult{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", success=" + success +
                ", enable=" + enable +
                ", payload='" + payload + '\'' +
                ", data=" + data +
                '}';
    }
}
