package net.drarevex.fetvod.tv.TVPlay.program;

import android.view.KeyEvent;
import android.view.View;

/**
 * Attached to each program item. Returning true consumes the key, and false lets normal focus
 * handling run.
 */
class ProgramKeyListener implements View.OnKeyListener {
    final ProgramAdapter adapter;

    ProgramKeyListener(ProgramAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Consume DPAD_UP on the first program so focus does not leave the list
        return (int)v.getTag() == 0 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP;
    }
}
