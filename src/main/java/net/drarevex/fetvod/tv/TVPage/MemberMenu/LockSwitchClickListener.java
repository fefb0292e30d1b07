/*
 * Flips the stored found-page-play setting when the lock row is clicked, and keeps the owner's
 * lockEnabled and switch in step with it.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu;

import android.view.View;

import net.drarevex.fetvod.tv.util.SettingsPrefs;

class LockSwitchClickListener implements View.OnClickListener {
    final MemberPreviewFragment owner;
    LockSwitchClickListener(MemberPreviewFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The new value inverts the stored preference, not lockEnabled, so the preference stays
        // the source of truth.
        owner.lockEnabled = !SettingsPrefs.isFoundPagePlayShown(owner.getActivity());
        SettingsPrefs.setShowFoundPagePlay(owner.getActivity(), owner.lockEnabled);
        owner.parentChildSwitch.setChecked(owner.lockEnabled);
    }
}
