/*
 * Shows one lock toggle row whose switch mirrors the stored found-page-play setting. On creation
 * it focuses the row, reads the preference into lockEnabled and checks the switch to match. Clicks
 * go to LockSwitchClickListener, which updates lockEnabled, the preference and the switch
 * together.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.ParentChildLock.Tool.ParentChildSwitch;
import net.drarevex.fetvod.tv.util.SettingsPrefs;

public class MemberPreviewFragment extends Fragment {
    String logTag = MemberPreviewFragment.class.getSimpleName();

    View rootView;
    RelativeLayout toggleLayout;

    ParentChildSwitch parentChildSwitch;
    /**
     * Package-visible so LockSwitchClickListener can write it; after onCreateView or a click it
     * equals the stored preference.
     */
    boolean lockEnabled = false;

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                      Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.member_preview_layout, container, false);
        toggleLayout = rootView.findViewById(R.id.btn);
        // Focusing the row lets D-pad navigation start on the toggle.
        toggleLayout.requestFocus();
        lockEnabled = SettingsPrefs.isFoundPagePlayShown(getActivity());
        parentChildSwitch = (ParentChildSwitch) rootView.findViewById(R.id.switchBtn);
        parentChildSwitch.setChecked(lockEnabled);
        toggleLayout.setOnClickListener(new LockSwitchClickListener(this));
        return rootView;
    }

}
