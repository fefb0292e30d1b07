package net.drarevex.fetvod.tv.Tool;

import android.content.Context;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.api.ServiceAgreeApi;

/**
 * ServiceAgreeApi callback tied to a CustomDialog. Success handling stays entirely with the
 * parent.
 */
class ApiCallback extends ServiceAgreeApi {

    final CustomDialog outerDialog;

    ApiCallback(CustomDialog outerDialog, Context context) {
        super(context);
        this.outerDialog = outerDialog;
    }

    @Override
    protected void onSuccess(ApiResponse res) {
        super.onSuccess(res);
    }
}
