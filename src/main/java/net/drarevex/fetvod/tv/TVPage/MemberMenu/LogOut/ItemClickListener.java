/*
 * Handles clicks on the member menu grid by matching the clicked TitledIcon's title against
 * localized string resources, then either opening a page or flipping a stored setting. Page
 * entries start SeparatorPageActivity with a PAGE_EXTRA key, and the service entries also pass an
 * isNumber flag; the QR entry goes through LogoutFragment.startNoOpLogin instead. Toggle entries
 * read a boolean from UserPrefs or SettingsPrefs, save its negation, rewrite the tile title with
 * the new state on a second line, and ask the content fragment's grid adapter to redraw. Every
 * branch reads the owning LogoutFragment's activity, strings and contentFragment, so clicks are
 * handled correctly only while that fragment is attached.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.LogOut;

import android.content.Context;
import android.content.Intent;

import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import net.drarevex.fetvod.tv.LeanbackPage.fragment.MenuFragment;
import net.drarevex.fetvod.tv.Object.TitledIcon;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.SeparatorPageActivity;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.ServerSwitchFragment;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.UhdSwitchFragment;
import net.drarevex.fetvod.tv.Tool.AppConstants;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.util.SettingsPrefs;
import net.drarevex.fetvod.tv.util.UserPrefs;

class ItemClickListener implements OnItemViewClickedListener {
    /**
     * Owning fragment, used for getString, getActivity, startActivity, its log tag and the
     * contentFragment whose grid is redrawn after a toggle.
     */
    final LogoutFragment fragment;

    ItemClickListener(LogoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        Logger.debug(this.fragment.logTag2, "20170804 MemberLogoutFragment item = " + item);
        Logger.debug(this.fragment.logTag2, "20170804 MemberLogoutFragment row = " + row);
        // A null item, or any item that is not a TitledIcon, falls through every check, so clicks
        // on other row content do nothing.
        if(item != null) {
            Logger.debug(this.fragment.logTag2, "20170804 MemberLogoutFragment item = " + item);
            if(item instanceof TitledIcon) {
                TitledIcon block = (TitledIcon)item;
                Logger.debug(this.fragment.logTag2, "pageName:" + block.title);
                // Each check uses contains on the current title, and the first matching branch
                // wins. Because toggles append a newline and a state word to the title, contains
                // still recognizes a tile after it has been toggled. If one resource string is
                // contained in another tile's title, the earlier branch takes that click, so
                // reordering branches can change routing.
                if(block.title.contains(this.fragment.getString(R.string.tv_code_title))) {
                    Intent intent = new Intent(this.fragment.getActivity(), SeparatorPageActivity.class);
                    // Page branches differ only in the PAGE_EXTRA value that SeparatorPageActivity
                    // receives; this one passes the literal "TvCodeLogin".
                    intent.putExtra(SeparatorPageActivity.PAGE_EXTRA, "TvCodeLogin");
                    this.fragment.startActivity(intent);
                } else if(block.title.contains(this.fragment.getString(R.string.interests_related_title))) {
                    Intent intent = new Intent(this.fragment.getActivity(), SeparatorPageActivity.class);
                    intent.putExtra(SeparatorPageActivity.PAGE_EXTRA, AppConstants.INTERESTS_RELATED_TAG);
                    this.fragment.startActivity(intent);
                }else if(block.title.contains(this.fragment.getString(R.string.QR_login))) {
                    // No page is opened here; startNoOpLogin only constructs a NoOpLoginCallback
                    // with isPlay set to false.
                    LogoutFragment.startNoOpLogin(this.fragment.getActivity(), false);
                } else if(block.title.contains(this.fragment.getString(R.string.phone_longin))) {
                    Intent intent = new Intent(this.fragment.getActivity(), SeparatorPageActivity.class);
                    intent.putExtra(SeparatorPageActivity.PAGE_EXTRA, "OpenService");
                    // Phone login and the opening service entry open the same "OpenService" page.
                    // They differ only in isNumber, which is false here and true in the opening
                    // service branch.
                    intent.putExtra("isNumber", false);
                    this.fragment.startActivity(intent);
                } else if(block.title.contains(this.fragment.getString(R.string.sit_uat_switch))) {
                    Intent serverSwitch = new Intent(this.fragment.getActivity(), SeparatorPageActivity.class);
                    // The server and UHD switch entries use those fragments' static name constants
                    // as the page key, so the key stays in step with the constants.
                    serverSwitch.putExtra(SeparatorPageActivity.PAGE_EXTRA, ServerSwitchFragment.serverSwitchName);
                    this.fragment.startActivity(serverSwitch);
                } else if(block.title.contains(this.fragment.getString(R.string.UHD_Video_Test))) {
                    Intent serverSwitch = new Intent(this.fragment.getActivity(), SeparatorPageActivity.class);
                    serverSwitch.putExtra(SeparatorPageActivity.PAGE_EXTRA, UhdSwitchFragment.uhdSwitchName);
                    this.fragment.startActivity(serverSwitch);
                } else if(block.title.contains(this.fragment.getString(R.string.opening_service_title))) {
                    Logger.debug(this.fragment.logTag2, "block.title:" + block.title);
                    new WebLoginFragment();
                    Intent openService = new Intent(this.fragment.getActivity(), SeparatorPageActivity.class);
                    openService.putExtra(SeparatorPageActivity.PAGE_EXTRA, "OpenService");
                    // isNumber true is what separates this entry from the phone login entry that
                    // opens the same page.
                    openService.putExtra("isNumber", true);
                    this.fragment.startActivity(openService);
                } else if(block.title.contains(this.fragment.getString(R.string.is_White_switch))) {
                    Context context = this.fragment.getActivity();
                    // Flips isWidevine by reading it and saving the negation, then reads it again
                    // to build the label. For example, a stored false becomes true, and the tile
                    // then shows its title with "DRM2" on the next line.
                    UserPrefs.saveBoolean(context, "isWidevine", !UserPrefs.isWidevine(context));
                    String off = UserPrefs.isWidevine(context) ? "DRM2" : "DRM1";
                    // block.title is changed in place on the object the adapter already holds, so
                    // the notifyDataSetChanged call that follows is enough to show the new label.
                    block.title = context.getString(R.string.is_White_switch) + "\n" + off;
                    ((MenuFragment)this.fragment.contentFragment).getGridView().getAdapter().notifyDataSetChanged();
                } else if (block.title.contains(this.fragment.getString(R.string.is_Player_Debug))) {
                    Context context = this.fragment.getActivity();
                    // Same read, negate and save pattern, but the label uses the localized on and
                    // off words instead of DRM labels.
                    UserPrefs.setPlayerDebug(context, !UserPrefs.isPlayerDebug(context));
                    String off = context.getString(R.string.off);
                    String on = context.getString(R.string.on);
                    // off is reused to hold whichever word matches the state just saved.
                    off = UserPrefs.isPlayerDebug(context) ? on : off;
                    block.title = context.getString(R.string.is_Player_Debug) + "\n" + off;
                    ((MenuFragment)this.fragment.contentFragment).getGridView().getAdapter().notifyDataSetChanged();

                } else if(block.title.contains(this.fragment.getString(R.string.is_Engineer_Mode))) {
                    // This entry always writes false rather than toggling the stored value.
                    SettingsPrefs.setEngineerMode(this.fragment.getActivity(),false);
                    ((MenuFragment)this.fragment.contentFragment).getGridView().getAdapter().notifyDataSetChanged();
                } else if (block.title.contains(this.fragment.getString(R.string.mutile_view))) {
                    // Read, negate, save, then read again for the label, so the tile shows what
                    // SettingsPrefs returns after the write. The chapter, played drama, chat, live
                    // switch and separation introduction branches below repeat this exact pattern
                    // with their own getters and setters.
                    boolean isShow = SettingsPrefs.isShowMutileView(this.fragment.getActivity());
                    SettingsPrefs.setShowMutileView(this.fragment.getActivity(),!isShow);
                    block.title = this.fragment.getActivity().getString(R.string.mutile_view) + "\n" + (SettingsPrefs.isShowMutileView(this.fragment.getActivity())?this.fragment.getActivity().getString(R.string.on):this.fragment.getActivity().getString(R.string.off));
                    ((MenuFragment)this.fragment.contentFragment).getGridView().getAdapter().notifyDataSetChanged();
                } else if (block.title.contains(this.fragment.getString(R.string.chapter))) {
                    boolean isShow = SettingsPrefs.isShowChapter(this.fragment.getActivity());
                    SettingsPrefs.setShowChapter(this.fragment.getActivity(),!isShow);
                    block.title = this.fragment.getActivity().getString(R.string.chapter) + "\n" + (SettingsPrefs.isShowChapter(this.fragment.getActivity())?this.fragment.getActivity().getString(R.string.on):this.fragment.getActivity().getString(R.string.off));
                    ((MenuFragment)this.fragment.contentFragment).getGridView().getAdapter().notifyDataSetChanged();
                } else if(block.title.contains(this.fragment.getString(R.string.frondPagePlay))){
                    Intent intent = new Intent(this.fragment.getActivity(), SeparatorPageActivity.class);
                    // Like the interests entry, this opens a page keyed by an AppConstants tag
                    // rather than a literal.
                    intent.putExtra(SeparatorPageActivity.PAGE_EXTRA, AppConstants.MEMBER_PREVIEW_TAG);
                    this.fragment.startActivity(intent);
                } else if (block.title.contains(this.fragment.getString(R.string.havePlayDrama))){
                    boolean isShow = SettingsPrefs.isShowHavePlayDrama(this.fragment.getActivity());
                    SettingsPrefs.setShowHavePlayDrama(this.fragment.getActivity(),!isShow);
                    block.title = this.fragment.getActivity().getString(R.string.havePlayDrama) + "\n" + (SettingsPrefs.isShowHavePlayDrama(this.fragment.getActivity())?this.fragment.getActivity().getString(R.string.on):this.fragment.getActivity().getString(R.string.off));
                    ((MenuFragment)this.fragment.contentFragment).getGridView().getAdapter().notifyDataSetChanged();
                } else if (block.title.contains(this.fragment.getString(R.string.chat_title))){
                    boolean isShow = SettingsPrefs.isShowChatBtn(this.fragment.getActivity());
                    SettingsPrefs.setShowChatBtn(this.fragment.getActivity(),!isShow);
                    block.title = this.fragment.getActivity().getString(R.string.chat_title) + "\n" + (SettingsPrefs.isShowChatBtn(this.fragment.getActivity())?this.fragment.getActivity().getString(R.string.on):this.fragment.getActivity().getString(R.string.off));
                    ((MenuFragment)this.fragment.contentFragment).getGridView().getAdapter().notifyDataSetChanged();
                } else if (block.title.contains(this.fragment.getString(R.string.live_switch_title))){
                    boolean isShow = SettingsPrefs.isUseLiveSwitch(this.fragment.getActivity());
                    SettingsPrefs.setUseLiveSwitch(this.fragment.getActivity(),!isShow);
                    block.title = this.fragment.getActivity().getString(R.string.live_switch_title) + "\n" + (SettingsPrefs.isUseLiveSwitch(this.fragment.getActivity())?this.fragment.getActivity().getString(R.string.on):this.fragment.getActivity().getString(R.string.off));
                    ((MenuFragment)this.fragment.contentFragment).getGridView().getAdapter().notifyDataSetChanged();
                } else if (block.title.contains(this.fragment.getString(R.string.separation_introduction))){
                    boolean isShow = SettingsPrefs.isSeparationIntroduction(this.fragment.getActivity());
                    SettingsPrefs.setSeparationIntroduction(this.fragment.getActivity(),!isShow);
                    // This is the last branch. A TitledIcon whose title matches none of the
                    // resources changes nothing.
                    block.title = this.fragment.getActivity().getString(R.string.separation_introduction) + "\n" + (SettingsPrefs.isSeparationIntroduction(this.fragment.getActivity())?this.fragment.getActivity().getString(R.string.on):this.fragment.getActivity().getString(R.string.off));
                    ((MenuFragment)this.fragment.contentFragment).getGridView().getAdapter().notifyDataSetChanged();
                }
            }
        }
    }
}
