/*
 * Answers a leanback speech request by starting the fragment's own speech intent for a result, so
 * the recognized text returns to the fragment's onActivityResult under speechRequestCode.
 */
package net.drarevex.fetvod.tv.TVSearch;

import android.content.ActivityNotFoundException;

import androidx.leanback.widget.SpeechRecognitionCallback;

import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

class FragmentSpeechCallback
    implements SpeechRecognitionCallback
{
    final TVSearchFragment fragment;

    FragmentSpeechCallback(TVSearchFragment searchFragment)
    {
        fragment = searchFragment;
    }

    @Override
    public void recognizeSpeech()
    {
        try
        {
            // Focus moves to the text field before the recognizer opens. When no app handles the
            // intent, only a log line is written and focus stays on the field.
            fragment.searchEditText.requestFocus();
            fragment.startActivityForResult(fragment.createSpeechIntent(), fragment.speechRequestCode);
            return;
        }
        catch (ActivityNotFoundException e)
        {
            Logger.error(fragment.tag, "20190531 TVSearchFragment ActivityNotFoundException SpeechRecognitionCallback :" + e);
            return;
        }
        catch (Exception e)
        {
            Logger.error(fragment.tag, "20190531 " + CommonUtils.formatStackTrace(e));
        }
    }
}
