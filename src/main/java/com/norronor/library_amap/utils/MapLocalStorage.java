package com.norronor.library_amap.utils;

import android.content.Context;

import library.common.App;

/**
 * The map module's own settings, kept in the "map_local_storage" preferences file.
 */
public final class MapLocalStorage {
    private static final String FILE = "map_local_storage";

    private MapLocalStorage() {
    }

    /** The stored flag, false when it was never set. */
    public static boolean getBoolean(String key) {
        return App.getInstance().getApplicationContext()
                .getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean(key, false);
    }
}
