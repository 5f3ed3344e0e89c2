/*
 * Stand-in for the Luban image compressor (top.zibin.luban, served by no registry here): the
 * callbacks of one compression run, all on the main thread.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    /** Called once per input file with the compressed copy (or the file itself when small). */
    void onSuccess(File file);

    void onError(Throwable e);
}
