/*
 * Reads the four extras and adds a SearchFragment as the whole content view. It then forces the
 * fragment transaction through and gives the fragment its title and a progress dialog before
 * starting the keyword load. The dialog belongs to this activity and is dismissed in onDestroy.
 */
package net.drarevex.fetvod.tv.TVSearch;

import android.os.Bundle;

import net.drarevex.fetvod.tv.AppActivity;
import net.drarevex.fetvod.tv.Tool.AlertProgressDialog;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * All results of one search row ("more" card): a paged grid (SearchFragment) of the keyword's
 * results of one content type. Extras: title, type (content type), keyword, categoryType.
 */
public class SearchMoreActivity extends AppActivity {
    String tag = SearchMoreActivity.class.getSimpleName();
    SearchFragment searchFragment;
    AlertProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        // type defaults to 1 and categoryType defaults to -1 when the caller leaves them out.
        int contentType = getIntent().getIntExtra("type", 1);
        String keyword = getIntent().getStringExtra("keyword");
        int categoryType = getIntent().getIntExtra("categoryType", -1);
        Logger.debug(tag, "title:" + title + " type:" + contentType + " keyword:" + keyword + " categoryType:" + categoryType);

        searchFragment = new SearchFragment();
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, searchFragment, "SearchFragment")
                .commit();
        // The grid presenter must be set before the fragment builds its view, so the fragment is
        // brought up to created here and loaded before onStart.
        getFragmentManager().executePendingTransactions();
        searchFragment.setTitle(title);
        progressDialog = new AlertProgressDialog(this);
        searchFragment.setProgressDialog(progressDialog);
        // Must come after setTitle and setProgressDialog, so the fragment already has its dialog
        // when the load starts.
        searchFragment.loadSearch(contentType, keyword, categoryType);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, so the dialog is not left attached to a window that is
        // going away.
        progressDialog.dismiss();
        super.onDestroy();
    }
}
