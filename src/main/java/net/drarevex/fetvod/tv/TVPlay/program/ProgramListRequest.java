/*
 * Loads the schedule for one content id through ProgramLoader and hands it to its ProgramDialog. A
 * non-null body has its dayList stored on the dialog, then loadProgramList builds the list and
 * saveLastCheckTime records the load, while a null body is logged as a JsonException. When loading
 * completes, the dialog is dismissed.
 */
package net.drarevex.fetvod.tv.TVPlay.program;

import android.content.Context;

import lib.json.JsonException;
import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.ProgramLoader;

class ProgramListRequest extends ProgramLoader {
    final ProgramDialog dialog;

    ProgramListRequest(ProgramDialog dialog, Context context, int contentId) {
        super(context, contentId);
        this.dialog = dialog;
    }

    @Override
    protected void onResponse(ApiResponse body) {
        Logger.debug(dialog.logTag, "20210408 live response:" + body);
        dialog.onUpdate();

        try {
            if (body != null) {
                // dayList has to be set before loadProgramList runs, because that method reads it.
                dialog.dayList = body.e("dayList");
                dialog.loadProgramList();
                dialog.saveLastCheckTime();
                return;
            }

            JsonException exception = new JsonException("Response is null.");
            throw exception;
        }
        catch (JsonException e) {
            Logger.error(dialog.logTag, "ProgramListAPI :" + CommonUtils.formatStackTrace(e));
        }

    }

    @Override
    public void onComplete() {
        super.onComplete();
        dialog.onUpdate();
        dialog.dismiss();
    }
}
