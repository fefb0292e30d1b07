/*
 * Handles client command lines on the Looper that BoardServer's constructor ran on. The JSON
 * action is read as an integer and dispatched by its decimal value. Volume codes call
 * BoardServer.volumeUp and volumeDown, player codes drive TVPlayActivity's static player, and
 * tvCodeRequestCode starts BoardServer.tvMemberLogin. Any other action, such as connectedCode or
 * pingCode, falls through without effect, and a line that is not valid JSON is only logged.
 */
package net.drarevex.fetvod.tv.Tool.socket;

import android.os.Handler;
import android.os.Message;

import lib.json.JsonException;
import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.TVPlay.TVPlayActivity;
import net.drarevex.fetvod.tv.Tool.Logger;

class MessageHandler extends Handler {
    final BoardServer owner;

    MessageHandler(BoardServer server) {
        owner = server;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String exMessage = (String) msg.obj;

        try {
            ApiResponse json = new ApiResponse(exMessage);
            int exCode = Integer.valueOf(json.a("action").toString());
            Logger.debug(BoardServer.TAG, "exHandler :" + exCode);

            // The labels are the decimal forms of BoardServer's codes: 88 to 91 are the cast codes
            // and only log, 92 is stopPlayerCode, 93 is startPlayerCode, 96 is positionCode, 98
            // and 99 are the volume codes, and 10917 is tvCodeRequestCode.
            switch (exCode) {
                case 88:
                    Logger.debug(BoardServer.TAG, "castDrama:" + json.toString());
                    break;
                case 89:
                    Logger.debug(BoardServer.TAG, "castTrailer");
                    break;
                case 90:
                    Logger.debug(BoardServer.TAG, "castMovie :" + json.toString());
                    break;
                case 91:
                    Logger.debug(BoardServer.TAG, "castLive:" + json.toString());
                    break;
                case 92:
                    Logger.debug(BoardServer.TAG, "connect basePlayer.getM_sdkPlayer():" + TVPlayActivity.getBasePlayer().getSdkPlayer());
                    TVPlayActivity.setPlaying(false);
                    break;
                case 93:
                    Logger.debug(BoardServer.TAG, "connect basePlayer.getM_sdkPlayer():" + TVPlayActivity.getBasePlayer().getSdkPlayer());
                    TVPlayActivity.setPlaying(true);
                    break;
                // Parses the message again to take its tvcode entry. tvMemberLogin ignores the
                // request when the stored scope is already member.
                case 10917:
                    String tvCode = new ApiResponse(exMessage).h("tvcode");
                    owner.tvMemberLogin(tvCode);
                    break;
                case 96:
                    Logger.debug(BoardServer.TAG, "connect basePlayer.getM_sdkPlayer():" + TVPlayActivity.getBasePlayer().getSdkPlayer());
                    // The position passes through Integer, so a value outside the int range fails
                    // to parse before it reaches setPosition.
                    final long Positionduration = Integer.valueOf(json.a("position").toString()).intValue();
                    TVPlayActivity.getBasePlayer().setPosition(Positionduration);
                    Logger.debug(BoardServer.TAG, "connect TV set position = " + Positionduration);
                    break;
                case 98:
                    Logger.debug(BoardServer.TAG, "volumeUP");
                    owner.volumeUp();
                    break;
                case 99:
                    Logger.debug(BoardServer.TAG, "volumeDown");
                    owner.volumeDown();
                    break;
            }
        } catch (JsonException e) {
            Logger.error(BoardServer.TAG, "connect JSONException:" + e);
        }
    }
}
