package net.drarevex.fetvod.tv;

import android.app.Activity;

/**
 * Base of every activity of the app except the splash screen. The pages build on the framework
 * Activity and its android.app.Fragment manager, as the leanback fragments they host need.
 */
public class AppActivity extends Activity {
}
