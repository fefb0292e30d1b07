/*
 * Shows one member page in a bare FrameLayout. The page is chosen by name from the PAGE_EXTRA
 * string, and the intent extras are copied into the fragment's arguments. On recreation the
 * fragment manager's instance, found by that same name used as its tag, replaces the fresh one.
 * pageFragment is kept so onKeyDown can send the remote's digit, Del and Clear keys to the TV-code
 * page before default handling.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu;

import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import net.drarevex.fetvod.tv.AppActivity;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.LogOut.QrCodeLoginFragment;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.LogOut.TvCodeLoginFragment;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.LogOut.WebLoginFragment;
import net.drarevex.fetvod.tv.Tool.AppConstants;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Hosts one member page, chosen by the PAGE_EXTRA extra: "TvCodeLogin" (TV code keypad),
 * "QrCode" (QR login), "OpenService" (web / phone login), InterestsRelated, MemberPreview,
 * ServerSwitch and UHDSwitch. The intent's extras become the page fragment's arguments, and the
 * pages also read them from getActivity().getIntent(). An unknown page closes the activity.
 */
public class SeparatorPageActivity extends AppActivity {

    public static final String PAGE_EXTRA = "page";

    String tag = SeparatorPageActivity.class.getSimpleName();
    /**
     * Kept for onKeyDown; after recreation it points at the restored instance when one is found.
     */
    Fragment pageFragment;
    int containerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // A generated id gives the fragment transaction and the manager's restore a container to
        // attach to, without a layout file.
        containerId = View.generateViewId();
        container.setId(containerId);
        setContentView(container);

        String page = getIntent().getStringExtra(PAGE_EXTRA);
        Logger.debug(tag, "page:" + page);
        // createPage runs even on recreation: it both rejects unknown names and supplies the
        // fragment used when no restored one exists.
        pageFragment = createPage(page);
        if (pageFragment == null) {
            Logger.error(tag, "unknown page:" + page);
            finish();
            return;
        }
        // A recreated activity gets its page back from the fragment manager.
        if (savedInstanceState == null) {
            // The arguments are a copy of the extras, or an empty bundle, so pages never get null
            // arguments. The page name doubles as the fragment tag that findFragmentByTag uses
            // below.
            pageFragment.setArguments(getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras()));
            getFragmentManager().beginTransaction().replace(containerId, pageFragment, page).commit();
        } else {
            // If no restored fragment carries the tag, pageFragment stays the fresh, unattached
            // instance from createPage.
            Fragment restored = getFragmentManager().findFragmentByTag(page);
            if (restored != null) {
                pageFragment = restored;
            }
        }
    }

    /**
     * Names are matched exactly and case-sensitively; null or any other name gives null, which
     * onCreate treats as unknown.
     */
    static Fragment createPage(String page) {
        if (page == null) {
            return null;
        }
        if (page.equals("TvCodeLogin")) {
            return new TvCodeLoginFragment();
        } else if (page.equals("QrCode")) {
            return new QrCodeLoginFragment();
        } else if (page.equals("OpenService")) {
            return new WebLoginFragment();
        } else if (page.equals(AppConstants.INTERESTS_RELATED_TAG)) {
            return new InterestsRelateFragment();
        } else if (page.equals(AppConstants.MEMBER_PREVIEW_TAG)) {
            return new MemberPreviewFragment();
        } else if (page.equals(ServerSwitchFragment.serverSwitchName)) {
            return new ServerSwitchFragment();
        } else if (page.equals(UhdSwitchFragment.uhdSwitchName)) {
            return new UhdSwitchFragment();
        }
        return null;
    }

    /**
     * On the TV-code page the remote's number keys, Del and Clear type into the code.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (pageFragment instanceof TvCodeLoginFragment) {
            TvCodeLoginFragment tvCodePage = (TvCodeLoginFragment) pageFragment;
            // For example, KEYCODE_7 is a code key, but it is consumed only when the page's
            // callback returns true. Otherwise it falls through to default handling, as every
            // other key does.
            boolean codeKey = (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9)
                    || keyCode == KeyEvent.KEYCODE_DEL || keyCode == KeyEvent.KEYCODE_CLEAR;
            if (codeKey && tvCodePage.callback != null && tvCodePage.callback.onKeyPressed(keyCode)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
