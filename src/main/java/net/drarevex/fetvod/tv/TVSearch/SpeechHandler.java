/*
 * Runs speech actions on the handler's thread in response to messages. Code 1 starts recognition
 * in the activity's search bar, code 2 launches the system speech recognizer, and other codes are
 * ignored.
 */
package net.drarevex.fetvod.tv.TVSearch;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import androidx.leanback.widget.SearchEditText;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

class SpeechHandler
    extends Handler
{
    final TVSearchActivity activity;

    SpeechHandler(TVSearchActivity searchActivity)
    {
        // The no-argument Handler constructor binds to the looper of the creating thread, so that
        // thread must have one.
        super();
        activity = searchActivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        int what = message.what;
        if (what == 1)
        {
            activity.searchBar.startRecognition();
            return;
        }
        if (what == 2) {
            try
            {
                Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
                intent.putExtra("android.speech.extra.PARTIAL_RESULTS", true);
                // The result comes back to the activity's onActivityResult with request code 111.
                activity.startActivityForResult(intent, 111);
                return;
            }
            catch (ActivityNotFoundException e)
            {
                Logger.error(TVSearchActivity.CLASS_NAME, "" + CommonUtils.formatStackTrace(e));
                // no speech recognizer available: fall back to the text field
                View view = activity.searchFragmentView;
                if (view != null)
                {
                    // Looks up leanback's search text editor inside the fragment view. When the
                    // view or the editor is missing, nothing else happens.
                    EditText editText = (SearchEditText)view.findViewById(R.id.lb_search_text_editor);
                    if (editText != null)
                    {
                        editText.requestFocus();
                        return;
                    }
                }
            }
        }
    }
}
