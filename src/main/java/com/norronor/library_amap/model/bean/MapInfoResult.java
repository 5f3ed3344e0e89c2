/*
 * Generic result wrapper carrying an int errcode, a message, a detail text and a typed data
 * payload; it is Serializable, so T must also be serializable for the whole object to serialize.
 */
package com.norronor.library_amap.model.bean;

import java.io.Serializable;

/**
 * @description 与接口的通用格式一致
 */
public class MapInfoResult<T> implements Serializable {

    public static final int ERROR_CODE_CLIENT_INNER = -1;

    public static final String SUCCESS_CODE = "0";

    public MapInfoResult() {
    }

    /**
     * Leaves data and errdetail null, which suits results that carry only a code and a message.
     */
    public MapInfoResult(int code, String msg) {
        this.errcode = code;
        this.errmsg = msg;
    }

    /**
     * Leaves errmsg and errdetail null, so toString prints them as null.
     */
    public MapInfoResult(int code, T data) {
        this.errcode = code;
        this.data = data;
    }

    public int errcode;

    public String errmsg;

    public String errdetail;

    public T data;


    public T getData() {
        return data;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getErrdetail() {
        return errdetail;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public void setErrdetail(String errdetail) {
        this.errdetail = errdetail;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    @Override
    public String toString() {
        // String concatenation prints null fields as the text null rather than throwing.
        return "MapInfoResult{" +
                "errcode=" + errcode +
                ", errmsg='" + errmsg + '\'' +
                ", errdetail='" + errdetail + '\'' +
                ", data=" + data +
                '}';
    }
}
