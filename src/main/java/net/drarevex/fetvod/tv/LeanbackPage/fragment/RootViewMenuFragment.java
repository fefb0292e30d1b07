/*
 * Subclass of MenuFragment whose only change is in onCreateView: it keeps the view built by the
 * parent in rootView, logs the call and returns that same view.
 */
package net.drarevex.fetvod.tv.LeanbackPage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Rows page that keeps the view RowsFragment creates as rootView, so getView() and the padding
 * helpers of MenuFragment work even for a subclass, or a plain instance, that never assigns it.
 * Hosts still reach it as a MenuFragment (listeners, grid view).
 */
public class RootViewMenuFragment extends MenuFragment {
    String logTag2 = RootViewMenuFragment.class.getName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is stored before it is returned, so rootView is already set when the host
        // receives the view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        Logger.debug(logTag2, "onCreateView");
        return rootView;
    }
}
