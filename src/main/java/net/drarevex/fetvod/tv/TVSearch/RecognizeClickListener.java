/*
 * Toggles voice input from a click. A recognition already running in the activity's search bar is
 * stopped; otherwise message code 2 is sent to the activity's handler, the code SpeechHandler uses
 * to launch the system speech recognizer.
 */
package net.drarevex.fetvod.tv.TVSearch;

import android.os.Message;
import android.view.View;

import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

class RecognizeClickListener
    implements View.OnClickListener
{
    final TVSearchActivity activity;

    RecognizeClickListener(TVSearchActivity searchActivity)
    {
        activity = searchActivity;
    }

    @Override
    public void onClick(View view)
    {
        try
        {
            // Both branches read isRecognizing again only for the log, so the logged value is the
            // state before this click acts.
            if (activity.searchBar.isRecognizing())
            {
                StringBuilder log = new StringBuilder();
                log.append("mSearchBar.isRecognizing() stopRecognition:");
                log.append(activity.searchBar.isRecognizing());
                Logger.debug(TVSearchActivity.CLASS_NAME, log.toString());
                activity.searchBar.stopRecognition();
            }
            else
            {
                StringBuilder log = new StringBuilder();
                log.append("mSearchBar.isRecognizing() startRecognition:");
                log.append(activity.searchBar.isRecognizing());
                Logger.debug(TVSearchActivity.CLASS_NAME, log.toString());
                // Sent rather than run directly so the launch happens on the handler's thread. Any
                // exception while building or sending the message is only logged.
                Message message = new Message();
                message.what = 2;
                activity.handler.sendMessage(message);
            }
        }
        catch (Exception e)
        {
            StringBuilder log = new StringBuilder();
            log.append("");
            log.append(CommonUtils.formatStackTrace(e));
            Logger.error(TVSearchActivity.CLASS_NAME, log.toString());
        }
    }
}
