/*
 * Runs a one-shot runtime permission request for a calling activity. start packs the permission
 * names into the Intent. onResume checks them and either finishes at once or shows the system
 * dialog, and onRequestPermissionsResult turns the user's answer into one of two result codes.
 * requireCheck ties the two callbacks together, so the dialog is requested only once per activity
 * instance.
 */
package net.drarevex.fetvod.tv.Tool.Permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import net.drarevex.fetvod.tv.AppActivity;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Asks for the runtime permissions the app needs and answers the starting activity with
 * PERMISSIONS_GRANTED (0) or PERMISSIONS_DENIED (1); MainActivity restarts its startup on the first
 * and closes on the second. It has no screen of its own: the system permission dialog is all the
 * user sees.
 */
public class PermissionsActivity extends AppActivity {
    static final String TAG = PermissionsActivity.class.getSimpleName();
    public static final int PERMISSIONS_GRANTED = 0;
    public static final int PERMISSIONS_DENIED = 1;
    /**
     * Compared only against itself in onRequestPermissionsResult, so results for any other request
     * code are ignored.
     */
    static final int PERMISSION_REQUEST_CODE = 0;
    static final String EXTRA_PERMISSIONS = "net.drarevex.fetvod.tv.permission.extra_permission";

    /**
     * Checked at every startup and before the forced update: the update APK is downloaded to and
     * installed from shared storage.
     */
    public static String[] pendingPermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private PermissionChecker checker;
    /**
     * False while the system dialog is up, so onResume does not ask a second time.
     */
    private boolean requireCheck;

    /**
     * The caller gets PERMISSIONS_GRANTED or PERMISSIONS_DENIED in onActivityResult under its own
     * requestCode.
     */
    public static void start(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started without the extra, the activity fails at once instead of asking for nothing.
        if (getIntent() == null || !getIntent().hasExtra(EXTRA_PERMISSIONS)) {
            throw new RuntimeException("PermissionsActivity needs to be started with PermissionsActivity.start");
        }
        checker = new PermissionChecker(this);
        requireCheck = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!requireCheck) {
            return;
        }
        String[] permissions = getPermissions();
        // Before M the request API does not exist, so the else branch finishes as granted whatever
        // the check reports.
        if (checker.anyDenied(permissions) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Cleared first because the system dialog pauses this activity, and onResume runs
            // again when the dialog closes.
            requireCheck = false;
            requestPermissions(permissions, PERMISSION_REQUEST_CODE);
        } else {
            finishWith(PERMISSIONS_GRANTED);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        // An empty result, which the system gives for a cancelled request, counts as denied;
        // results of [0, -1] also give false.
        boolean allGranted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        Logger.debug(TAG, "onRequestPermissionsResult allGranted:" + allGranted);
        finishWith(allGranted ? PERMISSIONS_GRANTED : PERMISSIONS_DENIED);
    }

    private String[] getPermissions() {
        return getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
    }

    private void finishWith(int result) {
        // No data Intent is sent, only the result code.
        setResult(result);
        finish();
    }
}
