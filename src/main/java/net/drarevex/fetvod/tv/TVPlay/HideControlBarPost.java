/*
 * May run off the UI thread, so it hands a HideControlBarTask to the play activity's runOnUiThread
 * to make the control-bar change on the UI thread.
 */
package net.drarevex.fetvod.tv.TVPlay;

class HideControlBarPost implements Runnable {
    final TVPlayFragment fragment;

    HideControlBarPost(TVPlayFragment tVPlayFragment) {
        this.fragment = tVPlayFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            this.fragment.getPlayActivity().runOnUiThread(new HideControlBarTask(this));
        } catch (NullPointerException ignored) {
            // the activity may already be gone
        }
    }
}
