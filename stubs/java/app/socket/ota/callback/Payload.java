/*
 * Stand-in for the meter vendor's OTA socket SDK (app.socket), which no registry serves: how one
 * file's installation fares. Calls arrive on the sending thread.
 */
package app.socket.ota.callback;

public interface Payload {
    void onSuccess();

    /** code: what went wrong, e.g. "timeout", "disconnected" or the meter's own code. */
    void onFail(String code);

    /** progress: percent of the file the meter has taken, 0..100. */
    void onProgress(int progress);
}
