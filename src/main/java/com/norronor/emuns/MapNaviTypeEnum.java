/*
 * Names the kinds of map navigation, each constant carrying a string equal to its own name; the
 * nested Companion class is empty and adds nothing.
 */
package com.norronor.emuns;

public enum MapNaviTypeEnum {
    MotorCastNavi("MotorCastNavi"),
    CarCastNavi("CarCastNavi"),
    PreNavi("PreNavi"),
    MirrorProjection("MirrorProjection"),
    NormalNavi("NormalNavi");

    public final String type;

    MapNaviTypeEnum(String type) {
        this.type = type;
    }

    public static final Companion Companion = new Companion();

    public final String getType() {
        return this.type;
    }

    public static final class Companion {
    }
}
