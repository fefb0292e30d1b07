/*
 * Fade listener for the leanback PlaybackFragment controls. It keeps
 * TVPlayFragment.isShowingControls in step with the overlay: true once a fade-in finishes, false
 * once a fade-out finishes.
 */
package net.drarevex.fetvod.tv.TVPlay;

import androidx.leanback.app.PlaybackFragment;

import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Follows the control overlay of TVPlayFragment as it fades in and out, so the player screen
 * knows whether the controls are on screen.
 */
class PlaybackFragmentCallback extends PlaybackFragment.OnFadeCompleteListener {
    final TVPlayFragment fragment;

    PlaybackFragmentCallback(TVPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFadeInComplete() {
        super.onFadeInComplete();
        // The flag changes only when a fade completes. During a fade it still holds the previous
        // state.
        fragment.isShowingControls = true;
        Logger.debug(TVPlayFragment.LOG_TAG, "onFadeInComplete controls shown");
    }

    @Override
    public void onFadeOutComplete() {
        super.onFadeOutComplete();
        fragment.isShowingControls = false;
        Logger.debug(TVPlayFragment.LOG_TAG, "onFadeOutComplete controls hidden");
    }
}
