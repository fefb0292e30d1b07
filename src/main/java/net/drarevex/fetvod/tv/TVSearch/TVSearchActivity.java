/*
 * Adds the search fragment in onCreate and wires it up in onStart, the first point at which the
 * fragment's view exists: the speech orb click, the text field's focus listener and the launch
 * keyword. Voice input goes out through SpeechHandler (message 2). It comes back through
 * onActivityResult, which hands the recognizer's Intent to the fragment as a submitted query.
 * hideKeyboardOnBack decides whether Back only closes the keyboard or leaves the screen.
 */
package net.drarevex.fetvod.tv.TVSearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.leanback.widget.SearchBar;

import net.drarevex.fetvod.tv.AppActivity;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Hosts the search screen (TVSearchFragment). Opened from the menu's search orb and from deep
 * links / voice with the extra "KeyWord", which is searched at once. Voice input runs the system
 * recognizer (RECOGNIZE_SPEECH, request code 111) through SpeechHandler.
 */
public class TVSearchActivity extends AppActivity {
    public static final String CLASS_NAME = TVSearchActivity.class.getSimpleName();
    static final int SPEECH_REQUEST_CODE = 111;
    public static final String EXTRA_KEYWORD = "KeyWord";
    TVSearchFragment searchFragment;
    View searchFragmentView;
    SearchBar searchBar;
    Handler handler = new SpeechHandler(this);
    /** Set once the text field took focus and raised the keyboard; Back then closes the keyboard. */
    boolean hideKeyboardOnBack = false;
    /**
     * Guards onStart, which runs again after every return to the screen. Without it the listeners
     * would be attached again and the launch keyword searched again.
     */
    private boolean viewsBound = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchFragment = new TVSearchFragment();
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, searchFragment, "TVSearchFragment")
                .commit();
    }

    /**
     * The fragment's views exist from onStart on; they are wired once and the launch keyword is
     * searched then.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // If the fragment's view is not ready yet, nothing is bound and a later onStart tries
        // again.
        if (viewsBound || searchFragment.getView() == null) {
            return;
        }
        viewsBound = true;
        searchFragmentView = searchFragment.getView();
        searchBar = (SearchBar) searchFragmentView.findViewById(R.id.lb_search_bar);
        View speechOrb = searchFragmentView.findViewById(R.id.lb_search_bar_speech_orb);
        // The orb and the text field are each wired only when they are found.
        if (speechOrb != null) {
            speechOrb.setOnClickListener(new RecognizeClickListener(this));
        }
        if (searchFragment.searchEditText != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            searchFragment.searchEditText.setOnFocusChangeListener(new SearchFocusListener(this, manager));
        }
        String keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        Logger.debug(CLASS_NAME, "onStart KeyWord:" + keyword);
        if (!TextUtils.isEmpty(keyword)) {
            searchFragment.setSearchQuery(keyword, true);
        }
    }

    /**
     * The search key and the fragment's speech callback both start voice input.
     */
    @Override
    public boolean onSearchRequested() {
        // Always reports the request as handled after posting message 2.
        handler.sendEmptyMessage(2);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from this activity's recognizer request, with data, becomes a
        // query. Cancelling leaves the bar as it was.
        if (requestCode == SPEECH_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            searchFragment.setSearchQuery(data, true);
        }
    }

    @Override
    public void onBackPressed() {
        // The first Back after the keyboard came up only hides the keyboard and clears the flag.
        // The next Back leaves the activity.
        if (hideKeyboardOnBack && getCurrentFocus() != null) {
            hideKeyboardOnBack = false;
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            return;
        }
        super.onBackPressed();
    }
}
