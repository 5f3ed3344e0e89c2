/*
 * Runs one permission request against the foreground activity that PermissionManager tracks, and
 * ends in the callback's onPermissionsAccess or in onPermissionsDismiss with the denied
 * permissions. request() checks the grants first. If they are missing, it denies at once when
 * there is no FragmentActivity, asks straight away when there is no rationale, or shows the
 * rationale dialog, whose OK asks and whose Cancel denies. Asking adds a viewless AskFragment that
 * makes the system request and hands the answer to onResult; the fragment then removes itself.
 */
package lib.permission.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import lib.permission.core.alert.PermissionRationale;

/**
 * Asks for permissions in the foreground activity: granted ones go straight to the callback,
 * otherwise the rationale, if any, is shown first and then the system asks.
 */
public final class PermissionRequest {
    public static final int DEFAULT_REQUEST_CODE = 0x10;

    public String[] permissions = new String[0];
    public PermissionRationale rationale;
    public PermissionCallback callback;
    public int requestCode = DEFAULT_REQUEST_CODE;

    public void request() {
        // Permissions that are already granted, or an empty array, go to the callback without any
        // dialog.
        if (PermissionManager.get().hasPermissions(permissions)) {
            if (callback != null) {
                callback.onPermissionsAccess(requestCode);
            }
            return;
        }
        Activity activity = PermissionManager.get().getCurrentActivity();
        // With no fragment host (a null activity included) nothing can be asked, so the
        // permissions still missing are reported as denied.
        if (!(activity instanceof FragmentActivity)) {
            deny(deniedOf(permissions));
            return;
        }
        if (rationale == null) {
            ask((FragmentActivity) activity);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(rationale.title)
                .setMessage(rationale.message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> ask((FragmentActivity) activity))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> deny(deniedOf(permissions)))
                .show();
    }

    private void ask(FragmentActivity activity) {
        AskFragment fragment = new AskFragment();
        fragment.request = this;
        // The commit has to be immediate so that the fragment is attached by the time
        // requestPermissions is called on it.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "PermissionRequest").commitNowAllowingStateLoss();
        fragment.requestPermissions(permissions, requestCode);
    }

    void onResult(String[] asked, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < asked.length; i++) {
            // A result that is missing for a permission counts as denied: asking for [A, B] and
            // getting only [GRANTED] denies B, and an empty results array denies both.
            if (i >= grantResults.length || grantResults[i] != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                denied.add(asked[i]);
            }
        }
        if (denied.isEmpty()) {
            if (callback != null) {
                callback.onPermissionsAccess(requestCode);
            }
        } else {
            deny(denied);
        }
    }

    private void deny(List<String> denied) {
        if (callback != null) {
            callback.onPermissionsDismiss(requestCode, denied);
        }
    }

    /**
     * Rebuilds the denied list from the current grants, so permissions that are already granted
     * are left out.
     */
    private List<String> deniedOf(String[] asked) {
        List<String> denied = new ArrayList<>();
        for (String permission : asked) {
            if (!PermissionManager.get().hasPermissions(permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /** A fragment without views that receives the system's answer. */
    public static final class AskFragment extends Fragment {
        PermissionRequest request;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment that the fragment manager restores comes back without its request, so it
            // removes itself instead of staying around.
            if (request == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (request != null) {
                request.onResult(permissions, grantResults);
            }
            // Removed after every answer, whether or not a request was set.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
