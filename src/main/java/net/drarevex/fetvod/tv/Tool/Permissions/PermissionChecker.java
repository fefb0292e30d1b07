/*
 * Answers whether any of a set of runtime permissions still needs to be granted.
 */
package net.drarevex.fetvod.tv.Tool.Permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Checks runtime permissions against the given context. Before Android 6.0 every permission the
 * manifest declares counts as granted.
 */
public class PermissionChecker {
    private final Context context;

    public PermissionChecker(Context context) {
        // Keeps the application context, so the checker holds no reference to the Activity passed
        // in.
        this.context = context.getApplicationContext();
    }

    /**
     * True when at least one of the permissions is not granted yet.
     */
    public boolean anyDenied(String... permissions) {
        // Stops at the first denied permission; with no arguments the loop never runs and the
        // answer is false.
        for (String permission : permissions) {
            if (isDenied(permission)) {
                return true;
            }
        }
        return false;
    }

    private boolean isDenied(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }
}
