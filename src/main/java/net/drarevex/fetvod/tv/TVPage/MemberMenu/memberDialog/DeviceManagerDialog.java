/*
 * Runs the device-limit part of a login. The constructor stores the login session.
 * showDeviceManager signs the member out and loads the devices through DeviceListLoader, and
 * showDevices lists them. A pick sends a DeviceReleaseRequest, whose answer either stores the
 * session again (onDeviceReleased) or shows the error and the same list again (onReleaseFailed).
 * Every path ends in sendResult, which calls the subclass's onResult at most once. dialog holds
 * whichever list or message is on screen, and lastTitle holds the heading reused when the list is
 * shown again.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.memberDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import lib.json.ApiResponse;
import lib.json.JsonArray;
import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.MainActivity;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.CustomDialog;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.util.UserPrefs;

/**
 * Base of the login result listeners. Building one stores the session a login answer carries
 * (accessToken as "Bearer ..." token, scope, fetToken, uid), the same fields TokenResponseHandler
 * stores for a token answer. For a device-limit answer (3001) the caller then opens the device
 * manager: the member's devices from device/list, one of which the user releases with
 * device/cancel. Until that succeeds the member stays signed out (scope "default", no FET token);
 * once it has, the session of the 3001 answer is stored again and onResult(false) follows.
 * onResult(true) means the user left the device manager without releasing a device.
 */
public abstract class DeviceManagerDialog {

    String tag = DeviceManagerDialog.class.getSimpleName();

    protected final Context context;
    /** The login answer this listener was built with; null when the login gave none. */
    protected final ApiResponse loginResponse;
    protected final boolean isPurchase;

    /**
     * The list or message dialog now on screen; sendResult dismisses it, and DeviceClickListener
     * clears it once a pick has closed the list.
     */
    AlertDialog dialog;
    /** Set once onResult has run, so a dismissal after a result does not report again. */
    boolean resultSent = false;

    public DeviceManagerDialog(Context context, ApiResponse response, boolean isPurchase) {
        this.context = context;
        this.loginResponse = response;
        this.isPurchase = isPurchase;
        // The session is stored at once, even for a device-limit answer; showDeviceManager then
        // overrides the scope and the FET token.
        saveLogin(response);
    }

    /**
     * @param cancelled true when the device manager was closed without releasing a device; false
     *                  when the login stands (a device was released).
     */
    public abstract void onResult(boolean cancelled);

    /**
     * Stores the session fields present in a login answer; fields the answer lacks keep their
     * stored value.
     */
    static void saveLogin(ApiResponse response) {
        if (response == null) {
            return;
        }
        Context app = AppController.getInstance();
        String accessToken = response.optString("accessToken");
        // For example, accessToken "abc" is saved as "Bearer abc"; an empty or absent one leaves
        // the stored token as it was.
        if (!accessToken.isEmpty()) {
            UserPrefs.saveString(app, "token", "Bearer " + accessToken);
        }
        String scope = response.optString("scope");
        if (!scope.isEmpty()) {
            UserPrefs.saveString(app, "scope", scope);
        }
        // Unlike the other fields, this one is saved whenever the key exists, so an explicit empty
        // fetToken clears the stored one.
        if (response.has("fetToken")) {
            UserPrefs.saveString(app, "FET_token", response.optString("fetToken"));
        }
        String uid = response.optString("uid");
        if (!uid.isEmpty()) {
            UserPrefs.setMemberId(app, uid);
        }
    }

    /**
     * Opens the device manager for a device-limit answer. message is the server's text for the
     * limit; the resource text over_device_count stands in when it is empty.
     */
    public void showDeviceManager(Context context, ApiResponse response, String message) {
        Logger.debug(tag, "showDeviceManager message:" + message + " response:" + response);
        // Signed out until a device has been released.
        UserPrefs.saveString(AppController.getInstance(), "scope", UserPrefs.DEFAULT_SCOPE);
        UserPrefs.saveString(AppController.getInstance(), "FET_token", "");
        // A null or empty message gives the over_device_count text as the heading.
        String title = (message == null || message.isEmpty())
                ? context.getString(R.string.over_device_count) : message;
        // The loader's answer arrives in onDeviceList, which calls showDevices; nothing is shown
        // until then.
        new DeviceListLoader(this, context, title);
    }

    /** The device/list answer: the list of devices, or an empty list when it has none. */
    static List<ApiResponse> readDevices(ApiResponse response) {
        // Never returns null, so showDevices can test isEmpty; entries that are not objects are
        // dropped.
        List<ApiResponse> devices = new ArrayList<>();
        if (response == null) {
            return devices;
        }
        JsonArray array = response.optJsonArray("deviceList");
        if (array == null) {
            return devices;
        }
        for (int i = 0; i < array.length(); i++) {
            ApiResponse device = array.optJSONObject(i);
            if (device != null) {
                devices.add(device);
            }
        }
        return devices;
    }

    /** The text a device is listed with: its name, else its model, else its id. */
    static String deviceLabel(ApiResponse device) {
        // A device with an empty deviceName, model "X1" and a lastLoginDateTime gives "X1", a
        // newline and that time; with no time the label is just "X1".
        String name = device.optString("deviceName");
        if (name.isEmpty()) {
            name = device.optString("model");
        }
        if (name.isEmpty()) {
            name = device.optString("deviceId");
        }
        String lastLogin = device.optString("lastLoginDateTime");
        return lastLogin.isEmpty() ? name : name + "\n" + lastLogin;
    }

    /** A window to show the manager on: the given activity, else the current one. */
    static Context dialogContext(Context context) {
        // A finishing activity cannot host a dialog, so the app's current activity is tried. If
        // there is none, the given context is used, and a failed show lands in showDevices' catch.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            return context;
        }
        Activity current = AppController.getInstance().getCurrentActivity();
        return current != null ? current : context;
    }

    void showDevices(Context context, String title, final List<ApiResponse> devices) {
        Context host = dialogContext(context);
        try {
            if (devices.isEmpty()) {
                // Nothing to release: the limit message alone, and the login stays signed out.
                dialog = new AlertDialog.Builder(host)
                        .setTitle(title)
                        .setPositiveButton(android.R.string.ok, new CloseListener(this))
                        .create();
            } else {
                // labels[i] comes from devices.get(i), so the item index the click listener
                // receives picks the same device.
                String[] labels = new String[devices.size()];
                for (int i = 0; i < labels.length; i++) {
                    labels[i] = deviceLabel(devices.get(i));
                }
                dialog = new AlertDialog.Builder(host)
                        .setTitle(title)
                        .setItems(labels, new DeviceClickListener(this, host, devices))
                        .setNegativeButton(android.R.string.cancel, new CloseListener(this))
                        .create();
            }
            // Back, or any other cancel of the dialog, reports cancelled.
            dialog.setOnCancelListener(new CancelListener(this));
            dialog.show();
        } catch (RuntimeException e) {
            // No window to show it on (e.g. the login page has closed): counts as left unchanged.
            Logger.error(tag, "" + CommonUtils.formatStackTrace(e));
            sendResult(true);
        }
    }

    void releaseDevice(Context host, String deviceId, List<ApiResponse> devices, String title) {
        Logger.debug(tag, "device/cancel deviceId:" + deviceId);
        // The request's answer calls onDeviceReleased or onReleaseFailed; devices and title travel
        // with it so a failure can show the same list again.
        new DeviceReleaseRequest(this, host, deviceId, devices, title);
    }

    /**
     * device/cancel succeeded: the session of the device-limit answer applies now, and the member or
     * purchase page reloads on return as after any login.
     */
    void onDeviceReleased() {
        // Re-applies the session the device-limit answer carried, undoing the sign-out done by
        // showDeviceManager.
        saveLogin(loginResponse);
        AppController.getInstance().updateLoginStatus();
        MainActivity main = AppController.getInstance().getMainActivity();
        // Only the member and purchase header pages reload; other pages keep their content.
        if (main != null && (main.getHeaderPageId().equals("member") || main.getHeaderPageId().equals("purchase"))) {
            main.requestPageUpdate("again");
        }
        sendResult(false);
    }

    void onReleaseFailed(Context host, int errorCode, String message, List<ApiResponse> devices, String title) {
        Logger.debug(tag, "device/cancel onError:" + errorCode + " " + message);
        try {
            // The error notice is best-effort; if it cannot be shown, the list is still shown
            // again.
            new CustomDialog(host, host.getString(R.string.code_error_title),
                    (message == null ? "" : message) + "\n(" + errorCode + ")", true, R.drawable.wrong).show();
        } catch (RuntimeException e) {
            Logger.error(tag, "" + CommonUtils.formatStackTrace(e));
        }
        // The list again, so the user can try another device or leave.
        showDevices(host, title, devices);
    }

    void sendResult(boolean cancelled) {
        // Only the first result counts. For example, a Cancel click followed by a cancel callback
        // reports onResult(true) once.
        if (resultSent) {
            return;
        }
        resultSent = true;
        // The dialog is closed before onResult, so the subclass never runs with the list still up.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException e) {
                Logger.error(tag, "" + CommonUtils.formatStackTrace(e));
            }
        }
        onResult(cancelled);
    }

    /** The Cancel / OK button: left without releasing a device. */
    static class CloseListener implements DialogInterface.OnClickListener {
        final DeviceManagerDialog owner;

        CloseListener(DeviceManagerDialog owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            owner.sendResult(true);
        }
    }

    /** Back on the device list: left without releasing a device. */
    static class CancelListener implements DialogInterface.OnCancelListener {
        final DeviceManagerDialog owner;

        CancelListener(DeviceManagerDialog owner) {
            this.owner = owner;
        }

        @Override
        public void onCancel(DialogInterface dialogInterface) {
            owner.sendResult(true);
        }
    }

    /** A device picked from the list is released with device/cancel. */
    static class DeviceClickListener implements DialogInterface.OnClickListener {
        final DeviceManagerDialog owner;
        final Context host;
        final List<ApiResponse> devices;

        DeviceClickListener(DeviceManagerDialog owner, Context host, List<ApiResponse> devices) {
            this.owner = owner;
            this.host = host;
            this.devices = devices;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            // which is the label index, and it matches the order of devices.
            ApiResponse device = devices.get(which);
            // Picking an item closes the list without a cancel; the request's answer decides.
            owner.dialog = null;
            owner.releaseDevice(host, device.optString("deviceId"), devices, owner.lastTitle);
        }
    }

    /**
     * Heading of the current device list; DeviceListLoader sets it, and it is reused when the list
     * is shown again after a failed release.
     */
    String lastTitle = "";
}
