/*
 * Inflates oopnothing_layout into its container without attaching it, and has no state or logic
 * beyond a debug log.
 */
package net.drarevex.fetvod.tv.category.browse2;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Shown in place of the content rows when a category search returns no content.
 */
public class OopsNothingFragment extends Fragment {
    String tag = OopsNothingFragment.class.getName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug(tag, "onCreateView nothing to show");
        // Passing false lets the fragment manager attach the returned view itself.
        return inflater.inflate(R.layout.oopnothing_layout, container, false);
    }
}
