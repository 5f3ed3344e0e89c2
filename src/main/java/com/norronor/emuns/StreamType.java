/*
 * Names the two stream formats by a string tag and resolves a tag back to its format.
 */
package com.norronor.emuns;

import java.util.Objects;

public enum StreamType {
    Image("image"), H264("h.264");

    public final String type;

    StreamType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public static StreamType of(String typeName) {
        for (StreamType type : StreamType.values()) {
            if (Objects.equals(type.type, typeName)) {
                return type;
            }
        }
        // An unknown or null tag defaults to Image.
        return Image;
    }
}
