package com.norronor.library_amap.model.enums;

/**
 * @description map model：配置依赖的key
 */
public enum MapModelKeyEnum {
    /**
     * 高德：sdk key
     */
    MapGaodeKey("gd_amap"),
    /**
     * google map： google sdk key
     */
    MapGoogleKey("google_map");

    /**
     * Callers work with this text, not the constant name. Renaming a constant keeps its key
     * unchanged.
     */
    public final String key;

    private MapModelKeyEnum(String key) {
        this.key = key;
    }

    public final String getKey() {
        return this.key;
    }
}
