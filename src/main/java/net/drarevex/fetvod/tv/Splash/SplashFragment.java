/*
 * Leanback onboarding fragment used as a one-page splash: it shows the logo on a blue background
 * and, after a fixed delay, opens MainActivity and finishes the hosting activity. onCreateView
 * schedules a SplashLaunchTask on a handler, onDestroyView cancels it, and the task calls
 * onFinishFragment, which does the launch.
 */
package net.drarevex.fetvod.tv.Splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.leanback.app.OnboardingFragment;

import net.drarevex.fetvod.tv.MainActivity;
import net.drarevex.fetvod.tv.R;

public class SplashFragment extends OnboardingFragment {

    /**
     * Milliseconds before SplashLaunchTask calls onFinishFragment(), so the splash shows for 5 seconds.
     */
    private final long splashDelay = 5000;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment, and the launch runs on that thread.
     */
    private final Handler splashHandler = new Handler();

    @Nullable
    @Override
    protected View onCreateBackgroundView(LayoutInflater inflater, ViewGroup container) {
        // Null here and from the content and foreground hooks below means the fragment adds no
        // custom view to that area.
        return null;
    }

    @Nullable
    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Nullable
    @Override
    protected View onCreateForegroundView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            // opaque blue
            view.setBackgroundColor(-16776961);
        }

        this.setLogoResourceId(R.mipmap.logo);
        // Dropping earlier posts first means a view recreated before the delay ends restarts the
        // countdown instead of queuing a second launch.
        this.splashHandler.removeCallbacksAndMessages(null);
        this.splashHandler.postDelayed(new SplashLaunchTask(this), this.splashDelay);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending launch so the task cannot start MainActivity after the view is gone.
        this.splashHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    protected void onFinishFragment() {
        Intent intent = new Intent(this.getActivity(), MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
        intent.setFlags(603979776);
        // FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(268435456);
        this.getActivity().startActivity(intent);
        // Finishing after the start removes the splash from the back stack, so Back from
        // MainActivity does not return to it.
        this.getActivity().finish();
    }

    @Override
    protected int getPageCount() {
        return 1;
    }

    @Override
    protected String getPageDescription(int page) {
        return null;
    }

    @Override
    protected String getPageTitle(int page) {
        return null;
    }
}
