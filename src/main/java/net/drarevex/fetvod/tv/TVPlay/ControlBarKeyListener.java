/*
 * Key listener for the player's control bar. On key-down it either forwards left and right to the
 * activity or asks the UI thread to show the control bar, and it returns false so the key keeps
 * propagating, unless a forwarded key's result says otherwise.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.view.KeyEvent;
import android.view.View;

import net.drarevex.fetvod.tv.Tool.Logger;

class ControlBarKeyListener implements View.OnKeyListener {
    final TVPlayFragment page;
    ControlBarKeyListener(TVPlayFragment tpFrag) {
        page = tpFrag;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        Logger.debug(TVPlayFragment.LOG_TAG, "Control bar is show!!");

        Logger.debug(TVPlayFragment.LOG_TAG, "20210316 onKeyDown keyCode:" + keyCode+" KeyEvent:"+event);
        if(event.getAction() == KeyEvent.ACTION_DOWN)
        {
            // When playType is 4 and the controls are hidden, left and right go to
            // TVPlayActivity.onKeyDown, and its result is returned.
            if (page.playType == 4) {
                Logger.error(TVPlayFragment.LOG_TAG, "20210316 onKeyDown isShowControlBar: return:");
                if (!page.isControlsShowing()) {
                    if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        return ((TVPlayActivity) page.getActivity()).onKeyDown(keyCode, event);
                    }
                }
            }
            // 調整音量時不切換顯示播放狀態列
            if(keyCode!=KeyEvent.KEYCODE_VOLUME_DOWN&&keyCode!=KeyEvent.KEYCODE_VOLUME_UP)
                page.getPlayActivity().runOnUiThread(new ControlBarShowTask(this));
        }

        return false;
    }
}
