/*
 * Stand-in for the meter vendor's OTA socket SDK (app.socket), which no registry serves: the ids of
 * the messages it shows. Its texts live in the app's resources (all R classes share ids).
 */
package app.socket;

public final class MessageIds {
    /** "Please check the connection to the meter". */
    public static final int please_check_connection_status = com.peugeotmotor.app.R.string.please_check_connection_status;

    private MessageIds() {
    }
}
