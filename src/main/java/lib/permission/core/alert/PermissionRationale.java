package lib.permission.core.alert;

/**
 * Why a permission is asked for: shown to the user before the system asks.
 */
public final class PermissionRationale {
    public final String title;
    public final String message;

    public PermissionRationale(String title, String message) {
        this.title = title;
        this.message = message;
    }
}
