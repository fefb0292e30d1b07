/*
 * Shows the keyboard when the search field gains focus and records this in the activity's
 * hideKeyboardOnBack flag. Losing focus changes nothing, so the flag is never cleared here.
 */
package net.drarevex.fetvod.tv.TVSearch;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchFocusListener
    implements View.OnFocusChangeListener
{
    final TVSearchActivity activity;
    final InputMethodManager inputMethodManager;

    SearchFocusListener(TVSearchActivity searchActivity, InputMethodManager manager)
    {
        activity = searchActivity;
        inputMethodManager = manager;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        if (hasFocus)
        {
            activity.hideKeyboardOnBack = hasFocus;
            inputMethodManager.toggleSoftInput(0, 2);
        }
    }
}
