/*
 * Reacts to a click on a schedule program by opening its link in MainActivity and reporting the
 * play. Only link types 10, 12, 13, 14 and 15 with a non-empty URL lead anywhere; then the player
 * is released and the same intent is also given to the main activity's handleSearchIntent. Other
 * types are only logged.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.Intent;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.MainActivity;
import net.drarevex.fetvod.tv.Object.Program;
import net.drarevex.fetvod.tv.TVPlay.program.ProgramAdapter;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

class ScheduleClickListener implements ProgramAdapter.OnProgramClickListener {
    final TVPlayActivity activity;

    ScheduleClickListener(TVPlayActivity TVP) {
        activity = TVP;
    }
    @Override
    public void onProgramClick(View v, int index, Program program) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        try {
            // parse reads only as much text as the pattern needs, so the appended ":00" is
            // ignored; a start time of 21:30 gives para1 "21". A ParseException skips the whole
            // click.
            Date date = simpleDateFormat.parse(program.getStartDate() + " " + program.getStartTime() + ":00");
            String para1= new SimpleDateFormat("HH").format(date);
            Logger.debug(activity.TAG, "20210415 para1:" + para1);
            int linkType=program.getLinkType();
            String linkUrl=program.getLinkUrl();

            Logger.debug(activity.TAG, "20210507 linkType:"+linkType+" linkUrl:"+linkUrl);
            // The type is compared as its decimal string, which for an int gives the same result
            // as comparing the numbers.
            if("15".equals(linkType+"") || "13".equals(linkType+"") || "14".equals(linkType+"") || "12".equals(linkType+"") || "10".equals(linkType+"")){
                if(linkType != -1 && !linkUrl.equals("")) {
                    Intent intent = new Intent(activity.context, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("linkType", linkType+"");
                    intent.putExtra("linkValue", linkUrl);
                    intent.putExtra("SpeechRecognition", false);
                    // The intent is started, and after the player is released it is also passed to
                    // handleSearchIntent, so MainActivity gets it both ways.
                    activity.startActivity(intent);

                    activity.releasePlayer();
                    AppController.getInstance().getMainActivity().handleSearchIntent(intent);

                    // Only non-event channels are reported, and only when a GoogleServiceHelper
                    // exists; it receives the next poster's Chinese name, the program name, the
                    // start hour and a fixed source label.
                    if(!activity.nextPoster.eventChannel) {
                        if (AppController.getInstance().getGoogleServiceHelper() != null) {
                            AppController.getInstance().getGoogleServiceHelper().playLiveChannel(activity.nextPoster.chineseName, program.getProgramName(), para1, "點擊節目表");
                        }
                    }
                }
            }
            else{
                Logger.debug(activity.TAG, "20210507 不是預計中的linkType(15,14,13,12,10):"+linkType+" LinkValue:"+linkUrl);
            }
        } catch (ParseException e) {
            Logger.error(activity.TAG, "20210415 " + CommonUtils.formatStackTrace(e));
        }
    }
}
