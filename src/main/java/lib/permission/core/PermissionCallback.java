package lib.permission.core;

import java.util.List;

/**
 * Told whether a PermissionRequest's permissions were all granted or some were denied.
 */
public abstract class PermissionCallback {
    private PermissionRequest request;

    public void setEasyPermission(PermissionRequest request) {
        this.request = request;
    }

    public PermissionRequest getEasyPermission() {
        return request;
    }

    public void onPermissionsAccess(int requestCode) {
    }

    public void onPermissionsDismiss(int requestCode, List<String> permissions) {
    }
}
