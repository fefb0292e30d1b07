/*
 * Shows the splash screen by inflating splash_layout in onCreate; it overrides nothing else in the
 * activity lifecycle.
 */
package net.drarevex.fetvod.tv.Splash;

import android.app.Activity;
import android.os.Bundle;

import net.drarevex.fetvod.tv.R;

public class SplashActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);
    }
}
