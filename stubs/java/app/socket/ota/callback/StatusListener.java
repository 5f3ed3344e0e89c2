/*
 * Stand-in for the meter vendor's OTA socket SDK (app.socket), which no registry serves: how the
 * link to the meter fares. Calls arrive on the main thread.
 */
package app.socket.ota.callback;

public interface StatusListener {
    void onConnected();

    void onDisconnected();
}
