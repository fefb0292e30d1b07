/*
 * Keeps one shared Toast, built on the first call with that call's context. Later calls reuse it
 * with new text instead of making a new Toast each time.
 */
package net.drarevex.fetvod.tv.Tool;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static Toast toast = null;

    private ToastUtil() {
    }

    public static void showToast(Context context, String text) {
        if (toast == null) {
            toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        }
        toast.setText(text);
        toast.show();
    }
}
