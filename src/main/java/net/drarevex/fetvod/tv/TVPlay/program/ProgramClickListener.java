/*
 * Handles a click on a program item: it reads the data index from the view tag, takes that Program
 * from the adapter's list, logs it, and passes view, index and program to the adapter's
 * OnProgramClickListener if one is set.
 */
package net.drarevex.fetvod.tv.TVPlay.program;

import android.view.View;

import net.drarevex.fetvod.tv.Object.Program;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

class ProgramClickListener implements View.OnClickListener {
    final ProgramAdapter adapter;

    ProgramClickListener(ProgramAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag already holds the data index, so no spacer offset is needed here.
        int position = (int) v.getTag();
        Program program = adapter.programs.get(position);
        try {
            Logger.debug(adapter.logTag, "[" + position + "]" + program);
        }
        catch (Exception e) {
            Logger.error(adapter.logTag, CommonUtils.formatStackTrace(e));
        }

        if (adapter.clickListener != null) {
            adapter.clickListener.onProgramClick(v, position, program);
        }
    }
}
