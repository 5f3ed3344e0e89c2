/*
 * Pairs each payment method with a numeric code and a string type, and offers no lookup from
 * either value back to a constant.
 */
package com.norronor.app.model.enums;

public enum PayTypeEnum {
    Wx(1,"wechat-pay"), Alipay(2,"ali-pay");

    public final int code;
    public final String type;
    PayTypeEnum(int code, String type) {
        this.code = code;
        this.type = type;
    }

    public final int getCode() {
        return code;
    }

    public final String getType() {
        return type;
    }

}
