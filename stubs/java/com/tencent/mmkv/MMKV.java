/*
 * Stand-in for MMKV (served, but its native library cannot load here): the app only initializes
 * it; this keeps the root folder it would store into.
 */
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

public final class MMKV {
    private static String rootDir;

    private MMKV() {
    }

    /** Initializes the store under the app's files folder and gives that folder. */
    public static String initialize(Context context) {
        rootDir = new File(context.getFilesDir(), "mmkv").getAbsolutePath();
        return rootDir;
    }
}
