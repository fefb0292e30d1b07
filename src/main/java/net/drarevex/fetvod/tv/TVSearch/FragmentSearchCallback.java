/*
 * Answers a leanback speech request by handing it to the host activity's onSearchRequested instead
 * of starting recognition itself.
 */
package net.drarevex.fetvod.tv.TVSearch;

import android.content.ActivityNotFoundException;

import androidx.leanback.widget.SpeechRecognitionCallback;

import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

class FragmentSearchCallback
    implements SpeechRecognitionCallback
{
    final TVSearchFragment fragment;

    FragmentSearchCallback(TVSearchFragment searchFragment)
    {
        fragment = searchFragment;
    }

    @Override
    public void recognizeSpeech()
    {
        // The cast requires the fragment to be attached to a TVSearchActivity. A wrong host or a
        // detached fragment ends in the generic catch and is only logged.
        try
        {
            ((TVSearchActivity)fragment.getActivity()).onSearchRequested();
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
