package com.norronor.app.base.framework;

import java.io.Serializable;

/**
 * The envelope of every answer of the app's backend: code "0" is success, msg tells what happened,
 * data holds the payload.
 */
public class InfoResult<T> implements Serializable {

    public static final String SUCCESS_CODE = "0";

    public String code;

    public String msg;

    public T data;

    public InfoResult() {
    }

    public InfoResult(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return SUCCESS_CODE.equals(code);
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
