/*
 * Routes clicks in the member menu. A TitledIcon is matched by its title against string resources,
 * and the click then logs out, opens a page, or flips a stored setting and rewrites the tile's
 * title to show the new state. A Poster opens its detail page, or, for a "more" tile, opens
 * MoreActivity with the row's header name. Clicks on null items or on other item types do nothing.
 * The first matching branch wins, so the order of the checks decides which action a title
 * triggers.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.Login;

import android.app.Activity;
import android.content.Intent;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import net.drarevex.fetvod.tv.GoogleIAB.UpdateReceiptActivity;
import net.drarevex.fetvod.tv.LeanbackPage.fragment.MenuFragment;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.Object.TitledIcon;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.DetialActivity;
import net.drarevex.fetvod.tv.TVDetial.DigitalCollectionEST.ESTDetialActivity;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.AccountData.AccountActivity;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.TVBonusPointActivity;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.ParentChildLock.ParentChildLockActivity;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.SeparatorPageActivity;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.ServerSwitchFragment;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.UhdSwitchFragment;
import net.drarevex.fetvod.tv.TVPlay.PlayRequest;
import net.drarevex.fetvod.tv.Tool.AppConstants;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.util.SettingsPrefs;
import net.drarevex.fetvod.tv.util.UserPrefs;

class MemberItemClickedListener implements OnItemViewClickedListener {

    final MemberFragment fragment;

    MemberItemClickedListener(MemberFragment memberFragment) {
        this.fragment = memberFragment;
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder viewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {

        Logger.debug(fragment.tag,"20170804 MemberLoginFragment item = "+item);
        Logger.debug(fragment.tag,"20170804 MemberLoginFragment row = "+row);
        if(item != null) {
            Logger.debug(fragment.tag,"20170804 MemberLoginFragment item!=null ");
            if (item instanceof TitledIcon) { //每個 item點了都會過來這裡, 點登出後會設定click 登出會進來

                TitledIcon titledLogoutIcon = (TitledIcon) item;

                Logger.debug(fragment.tag,"20170804 MemberLoginFragment item = "+titledLogoutIcon.title);

                // The first three titles are compared exactly. The later branches use contains
                // because toggle tiles carry a second line with the current state, such as
                // "label\nON", and an equals check would not match that.
                if(titledLogoutIcon.title.equals(fragment.getResources().getString(R.string.logout))){ //判斷是否是登出, 若會進來

                    fragment.memberLogout(); //開始登出
                }else if(titledLogoutIcon.title.equals(fragment.getResources().getString(R.string.account_data_title))){

                    Intent playerIntent = new Intent(fragment.getActivity(), AccountActivity.class);
                    // Each extra is added only when its data has loaded, so AccountActivity can
                    // receive either one, both, or neither.
                    if (fragment.memberInfo != null) {
                        playerIntent.putExtra(AccountActivity.EXTRA_MEMBER, fragment.memberInfo.toJson());
                    }
                    if (fragment.packageListResponse != null) {
                        playerIntent.putExtra(AccountActivity.EXTRA_MEMBER_PACKAGE, fragment.packageListResponse.toString());
                    }
                    fragment.startActivity(playerIntent);
                }else if(titledLogoutIcon.title.equals(fragment.getResources().getString(R.string.interests_related_title))){


                    Intent playerIntent = new Intent(fragment.getActivity(), SeparatorPageActivity.class);
                    playerIntent.putExtra(SeparatorPageActivity.PAGE_EXTRA, AppConstants.INTERESTS_RELATED_TAG);
                    fragment.startActivity(playerIntent);

                }else if(titledLogoutIcon.title.contains(fragment.getString(R.string.sit_uat_switch))){


                    // SeparatorPageActivity chooses the page to show from PAGE_EXTRA; here the key
                    // is the server switch fragment's name, and the next branch does the same with
                    // the UHD switch.
                    Intent playerIntent = new Intent(fragment.getActivity(), SeparatorPageActivity.class);
                    playerIntent.putExtra(SeparatorPageActivity.PAGE_EXTRA, ServerSwitchFragment.serverSwitchName);
                    fragment.startActivity(playerIntent);

                }else if(titledLogoutIcon.title.contains(fragment.getString(R.string.UHD_Video_Test))){


                    Intent playerIntent = new Intent(fragment.getActivity(), SeparatorPageActivity.class);
                    playerIntent.putExtra(SeparatorPageActivity.PAGE_EXTRA, UhdSwitchFragment.uhdSwitchName);
                    fragment.startActivity(playerIntent);

                }else if(titledLogoutIcon.title.contains(fragment.getString(R.string.parent_child_title))){

                    Activity activity = fragment.getActivity();

                    Intent playerIntent = new Intent(activity, ParentChildLockActivity.class);
                    fragment.startActivity(playerIntent);

                }else if(titledLogoutIcon.title.contains(fragment.getString(R.string.is_White_switch))){

                    Activity activity = fragment.getActivity();

                    // Flips the stored flag, then reads it back, so the label shows what was
                    // actually saved: true shows "DRM2", false shows "DRM1".
                    UserPrefs.saveBoolean(activity,"isWidevine",!UserPrefs.isWidevine(activity));

                    String drmValue = UserPrefs.isWidevine(activity) ? "DRM2" : "DRM1";

                    // The label stays on the first line and the state goes on the second, for
                    // example label + "\nDRM2". This is why the contains check still matches this
                    // tile on the next click.
                    titledLogoutIcon.title = activity.getString(R.string.is_White_switch) + "\n" + drmValue;
                    // Assumes the content fragment is the MenuFragment grid; notifying its adapter
                    // redraws the tile with the new title.
                    MenuFragment menuFragment = (MenuFragment) fragment.contentFragment;
                    menuFragment.getGridView().getAdapter().notifyDataSetChanged();

                }else if(titledLogoutIcon.title.contains(fragment.getString(R.string.is_Player_Debug))){

                    Activity activity = fragment.getActivity();

                    UserPrefs.setPlayerDebug(activity,!UserPrefs.isPlayerDebug(activity));

                    String string_off = activity.getString(R.string.off);
                    String drmValue = UserPrefs.isPlayerDebug(activity) ? activity.getString(R.string.on) : string_off;

                    titledLogoutIcon.title = activity.getString(R.string.is_Player_Debug) + "\n" + drmValue;
                    MenuFragment menuFragment = (MenuFragment) fragment.contentFragment;
                    menuFragment.getGridView().getAdapter().notifyDataSetChanged();

                }else if(titledLogoutIcon.title.contains(fragment.getString(R.string.is_Engineer_Mode))){

                    // Unlike the other toggles, this branch only turns engineer mode off and
                    // leaves the tile's title unchanged.
                    SettingsPrefs.setEngineerMode(fragment.getActivity(),false);

                    MenuFragment menuFragment = (MenuFragment) fragment.contentFragment;
                    menuFragment.getGridView().getAdapter().notifyDataSetChanged();

                }else if(titledLogoutIcon.title.contains(fragment.getString(R.string.account_point_title))){

                    Intent intent = new Intent(fragment.getActivity(), TVBonusPointActivity.class);
                    fragment.startActivity(intent);

                }else if(titledLogoutIcon.title.contains(fragment.getString(R.string.update_receipt))){

                    // The update receipt tile and the cancel case tile both open
                    // UpdateReceiptActivity.
                    Intent intent = new Intent(fragment.getActivity(), UpdateReceiptActivity.class);
                    fragment.startActivity(intent);

                }else if(titledLogoutIcon.title.contains(fragment.getString(R.string.cancel_case))){

                    Intent intent = new Intent(fragment.getActivity(), UpdateReceiptActivity.class);
                    fragment.startActivity(intent);

                }else if(titledLogoutIcon.title.contains(fragment.getString(R.string.apiv2_path))){

                    Activity activity = fragment.getActivity();

                    // Same toggle pattern as above: true shows "[apiv22]" on the second line,
                    // false shows "[apiv2]".
                    UserPrefs.setApiV2Path(activity,!UserPrefs.isApiV2Path(activity));

                    String drmValue = UserPrefs.isApiV2Path(activity) ? "apiv22" : "apiv2";

                    titledLogoutIcon.title = activity.getString(R.string.apiv2_path) + "\n[" + drmValue + "]";
                    MenuFragment menuFragment = (MenuFragment) fragment.contentFragment;
                    menuFragment.getGridView().getAdapter().notifyDataSetChanged();

                }else if(titledLogoutIcon.title.contains(fragment.getString(R.string.buy_case))){

                    Activity activity = fragment.getActivity();



                    // A fresh Poster supplies the ids and types for the play request, so the
                    // request is built from the poster's default field values rather than from a
                    // selected item.
                    Poster poster = new Poster();

                    PlayRequest playRequest = new PlayRequest(poster.toVideoContent(),poster.streamingId,poster.streamingType,poster.contentType,poster.contentId,false, -1, 0, 21);

                    // The callback is not stored. The listener passes itself so that
                    // PurchaseCallback can reach the fragment's log tag, and it passes the
                    // activity twice: once as the billing context and once as the context for the
                    // result dialog.
                    new PurchaseCallback(this,fragment.getActivity(),poster,playRequest,true,activity);


                }else if(titledLogoutIcon.title.contains(fragment.getString(R.string.mutile_view))){

                    // Each of the following setting toggles uses the same steps: read the flag,
                    // store its negation, read it again for the label, set the title to the label
                    // plus "\n" plus the on or off string, and refresh the grid.
                    boolean bValue = SettingsPrefs.isShowMutileView(fragment.getActivity());

                    SettingsPrefs.setShowMutileView(fragment.getActivity(),!bValue);

                    String title_mutile_view = fragment.getActivity().getString(R.string.mutile_view);
                    String string_off = fragment.getActivity().getString(R.string.off);

                    titledLogoutIcon.title = title_mutile_view + "\n" + (SettingsPrefs.isShowMutileView(fragment.getActivity()) ? fragment.getActivity().getString(R.string.on) : string_off);
                    MenuFragment menuFragment = (MenuFragment) fragment.contentFragment;
                    menuFragment.getGridView().getAdapter().notifyDataSetChanged();

                }else if(titledLogoutIcon.title.contains(fragment.getString(R.string.chapter))){

                    boolean bValue = SettingsPrefs.isShowChapter(fragment.getActivity());

                    SettingsPrefs.setShowChapter(fragment.getActivity(),!bValue);

                    String title_mutile_view = fragment.getActivity().getString(R.string.chapter);
                    String string_off = fragment.getActivity().getString(R.string.off);

                    titledLogoutIcon.title = title_mutile_view + "\n" + (SettingsPrefs.isShowChapter(fragment.getActivity()) ? fragment.getActivity().getString(R.string.on) : string_off);
                    MenuFragment menuFragment = (MenuFragment) fragment.contentFragment;
                    menuFragment.getGridView().getAdapter().notifyDataSetChanged();

                }else if(titledLogoutIcon.title.contains(fragment.getString(R.string.frondPagePlay))){

                    // Opens the member preview page through SeparatorPageActivity.
                    Intent playerIntent = new Intent(fragment.getActivity(), SeparatorPageActivity.class);
                    playerIntent.putExtra(SeparatorPageActivity.PAGE_EXTRA, AppConstants.MEMBER_PREVIEW_TAG);
                    fragment.startActivity(playerIntent);

                }else if(titledLogoutIcon.title.contains(fragment.getString(R.string.havePlayDrama))){

                    boolean bValue = SettingsPrefs.isShowHavePlayDrama(fragment.getActivity());

                    SettingsPrefs.setShowHavePlayDrama(fragment.getActivity(),!bValue);

                    String title_mutile_view = fragment.getActivity().getString(R.string.havePlayDrama);
                    String string_off = fragment.getActivity().getString(R.string.off);

                    titledLogoutIcon.title = title_mutile_view + "\n" + (SettingsPrefs.isShowHavePlayDrama(fragment.getActivity()) ? fragment.getActivity().getString(R.string.on) : string_off);
                    MenuFragment menuFragment = (MenuFragment) fragment.contentFragment;
                    menuFragment.getGridView().getAdapter().notifyDataSetChanged();

                }else if(titledLogoutIcon.title.contains(fragment.getString(R.string.chat_title))){

                    boolean bValue = SettingsPrefs.isShowChatBtn(fragment.getActivity());

                    SettingsPrefs.setShowChatBtn(fragment.getActivity(),!bValue);

                    String title_mutile_view = fragment.getActivity().getString(R.string.chat_title);
                    String string_off = fragment.getActivity().getString(R.string.off);

                    titledLogoutIcon.title = title_mutile_view + "\n" + (SettingsPrefs.isShowChatBtn(fragment.getActivity()) ? fragment.getActivity().getString(R.string.on) : string_off);
                    MenuFragment menuFragment = (MenuFragment) fragment.contentFragment;
                    menuFragment.getGridView().getAdapter().notifyDataSetChanged();

                }else if(titledLogoutIcon.title.contains(fragment.getString(R.string.live_switch_title))){

                    boolean bValue = SettingsPrefs.isUseLiveSwitch(fragment.getActivity());

                    SettingsPrefs.setUseLiveSwitch(fragment.getActivity(),!bValue);

                    String title_mutile_view = fragment.getActivity().getString(R.string.live_switch_title);
                    String string_off = fragment.getActivity().getString(R.string.off);

                    titledLogoutIcon.title = title_mutile_view + "\n" + (SettingsPrefs.isUseLiveSwitch(fragment.getActivity()) ? fragment.getActivity().getString(R.string.on) : string_off);
                    MenuFragment menuFragment = (MenuFragment) fragment.contentFragment;
                    menuFragment.getGridView().getAdapter().notifyDataSetChanged();

                }else if(titledLogoutIcon.title.contains(fragment.getString(R.string.separation_introduction))){

                    boolean bValue = SettingsPrefs.isSeparationIntroduction(fragment.getActivity());

                    SettingsPrefs.setSeparationIntroduction(fragment.getActivity(),!bValue);

                    String title_mutile_view = fragment.getActivity().getString(R.string.separation_introduction);
                    String string_off = fragment.getActivity().getString(R.string.off);

                    titledLogoutIcon.title = title_mutile_view + "\n" + (SettingsPrefs.isSeparationIntroduction(fragment.getActivity()) ? fragment.getActivity().getString(R.string.on) : string_off);
                    MenuFragment menuFragment = (MenuFragment) fragment.contentFragment;
                    menuFragment.getGridView().getAdapter().notifyDataSetChanged();

                }

            } else if (item instanceof Poster) {

                Poster poster = (Poster) item;

                Logger.debug(fragment.tag,"20170804 MemberLoginFragment poster = "+poster.toString());
                // Posters with status tag 4 are ignored.
                if (poster.statusTag == 4) {
                    return;
                }

                // This value is only logged; the choice of detail page below depends on the row
                // header, not on this flag.
                boolean isEST = poster.isEST == 1;

                Logger.debug(fragment.tag, " Detial is EST :" + isEST);

                // A more value of 0 opens a detail page and 1 opens MoreActivity; any other value
                // is ignored.
                if (poster.more == 0) {

                    // Assumes posters appear only in ListRows, whose header name identifies the
                    // section.
                    ListRow rowDate = (ListRow) row;

                    String pageTitle = rowDate.getHeaderItem().getName();

                    // Posters in the digital collection row go to the EST detail page and all
                    // others go to the standard one; both receive the poster as JSON under
                    // posterExtraKey.
                    if (pageTitle.equals(fragment.getString(R.string.digitalCollection_title))) {

                        Intent intent = new Intent(fragment.getActivity(), ESTDetialActivity.class);
                        intent.putExtra(DetialActivity.posterExtraKey, poster.toJson());
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        fragment.getActivity().startActivity(intent);

                    } else {

                        Intent intent = new Intent(fragment.getActivity(), DetialActivity.class);
                        intent.putExtra(DetialActivity.posterExtraKey, poster.toJson());
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        fragment.getActivity().startActivity(intent);

                    }
                } else if (poster.more == 1) {

                    ListRow rowDate = (ListRow) row;
                    String pageTitle = rowDate.getHeaderItem().getName();

                    Logger.debug(fragment.tag,"MemberLoginFragment More Page title:" + pageTitle);

                    // MoreActivity chooses its page type by matching this title against the
                    // history, collection, booking and digital collection strings.
                    Intent intent = new Intent(fragment.getActivity(), MoreActivity.class);
                    intent.putExtra("title", pageTitle);
                    fragment.startActivity(intent);

                }



            }
        }


    }
}
