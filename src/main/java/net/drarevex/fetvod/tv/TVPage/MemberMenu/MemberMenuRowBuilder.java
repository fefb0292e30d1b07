/*
 * Builds one leanback ListRow of TitledIcon tiles from the login scope, the install source and the
 * stored settings, and inserts it into the caller's rows adapter from within the constructor.
 * Tiles go into the tiles adapter in display order through addTile and addSwitch, and the row
 * wraps that adapter at the end. The bonus-points tile is kept in a field, so updateAccountPoint
 * can later rewrite its title and refresh only that tile.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.CardView.CommonFunctionsPresenter;
import net.drarevex.fetvod.tv.Object.TitledIcon;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.memberDialog.MemberInfo;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.util.SettingsPrefs;
import net.drarevex.fetvod.tv.util.UserPrefs;

/**
 * Builds the member menu's common-functions row and puts it into rowsAdapter at once: at rowIndex,
 * or at the end when rowIndex is negative (the logged-out menu passes -1 after its login row).
 * A member (scope "member") gets account, bonus points, parental lock, interests and, when the app
 * came from Google Play, buy / restore / cancel a plan; everyone gets interests and the display
 * switches. Switch tiles read "title\nstate", the form MemberItemClickedListener and
 * ItemClickListener rewrite on a click. In engineer mode the test tiles follow.
 */
public class MemberMenuRowBuilder {
    String tag = MemberMenuRowBuilder.class.getSimpleName();

    final Context context;
    final HeaderItem header;
    final ArrayObjectAdapter rowsAdapter;
    final ArrayObjectAdapter tiles;
    /** The bonus-points tile; null in the logged-out menu. */
    TitledIcon pointTile;

    public MemberMenuRowBuilder(Context context, HeaderItem header, ArrayObjectAdapter rowsAdapter, int rowIndex, MemberInfo memberInfo) {
        this.context = context;
        this.header = header;
        this.rowsAdapter = rowsAdapter;
        // Tile adapter for this row. Every tile is added to it before the row is created at the
        // end of the constructor.
        this.tiles = new ArrayObjectAdapter(new CommonFunctionsPresenter(context));

        // Example: a logged-out user with engineer mode off and chat disabled gets seven tiles:
        // interests, mutile_view, chapter, frondPagePlay, havePlayDrama, live switch and
        // separation.
        boolean isMember = UserPrefs.getScope(context).equals("member");
        Logger.debug(tag, "build common functions isMember:" + isMember + " rowIndex:" + rowIndex);
        if (isMember) {
            addTile(context.getString(R.string.account_data_title), R.drawable.menu_member, R.drawable.circle_btn_green);
            // Kept so updateAccountPoint can find and change this tile; with a null memberInfo the
            // tile shows only the title.
            pointTile = addTile(pointTitle(memberInfo), R.drawable.purse, R.drawable.circle_btn_pink);
            addTile(context.getString(R.string.parent_child_title), R.drawable.tvlock, R.drawable.circle_btn_green_blue);
        }
        addTile(context.getString(R.string.interests_related_title), R.drawable.info, R.drawable.circle_btn_blue);
        // The three plan tiles need both a member and a Google Play install.
        if (isMember && AppController.getInstance().isInstalledFromGooglePlay(context)) {
            addTile(context.getString(R.string.buy_case), R.drawable.purchase, R.drawable.circle_btn_pink);
            addTile(context.getString(R.string.update_receipt), R.drawable.tick, R.drawable.circle_btn_green);
            addTile(context.getString(R.string.cancel_case), R.drawable.notice, R.drawable.circle_btn_gray);
        }
        addSwitch(R.string.mutile_view, SettingsPrefs.isShowMutileView(context), R.drawable.monitor);
        addSwitch(R.string.chapter, SettingsPrefs.isShowChapter(context), R.drawable.bar_chart);
        addTile(context.getString(R.string.frondPagePlay), R.drawable.play, R.drawable.circle_btn_blue);
        addSwitch(R.string.havePlayDrama, SettingsPrefs.isShowHavePlayDrama(context), R.drawable.cinema);
        if (SettingsPrefs.isChatRoomEnabled(context)) {
            addSwitch(R.string.chat_title, SettingsPrefs.isShowChatBtn(context), R.drawable.bell);
        }
        addSwitch(R.string.live_switch_title, SettingsPrefs.isUseLiveSwitch(context), R.drawable.tv);
        addSwitch(R.string.separation_introduction, SettingsPrefs.isSeparationIntroduction(context), R.drawable.laptop);

        if (SettingsPrefs.isEngineerMode(context)) {
            addTile(context.getString(R.string.sit_uat_switch), R.drawable.laptop, R.drawable.circle_btn_gray);
            addTile(context.getString(R.string.UHD_Video_Test), R.drawable.hmd, R.drawable.circle_btn_gray);
            // Shows DRM2 when UserPrefs reports Widevine, otherwise DRM1.
            addTile(context.getString(R.string.is_White_switch) + "\n" + (UserPrefs.isWidevine(context) ? "DRM2" : "DRM1"),
                    R.drawable.tablet, R.drawable.circle_btn_gray);
            addSwitch(R.string.is_Player_Debug, UserPrefs.isPlayerDebug(context), R.drawable.phone);
            // The apiv2 switch is only handled in the member menu, and only matters in debug builds.
            if (isMember && AppController.isDebugMode()) {
                // The current path appears in brackets, as apiv22 or apiv2.
                addTile(context.getString(R.string.apiv2_path) + "\n[" + (UserPrefs.isApiV2Path(context) ? "apiv22" : "apiv2") + "]",
                        R.drawable.monitor, R.drawable.circle_btn_gray);
            }
            addTile(context.getString(R.string.is_Engineer_Mode), R.drawable.notice, R.drawable.circle_btn_gray);
        }

        ListRow row = new ListRow(header, tiles);
        // Out-of-range indexes append instead of inserting. With two rows, rowIndex 5 or -1 adds
        // the row at the end, while rowIndex 1 places it second and shifts the old second row
        // down.
        if (rowIndex < 0 || rowIndex > rowsAdapter.size()) {
            rowsAdapter.add(row);
        } else {
            rowsAdapter.add(rowIndex, row);
        }
    }

    /**
     * Tiles are added in call order, which sets each tile's place in the row. The tile is returned
     * so callers can keep a reference to it.
     */
    private TitledIcon addTile(String title, int icon, int iconBg) {
        TitledIcon tile = new TitledIcon();
        tile.title = title;
        tile.icon = icon;
        tile.iconBg = iconBg;
        tiles.add(tile);
        return tile;
    }

    private void addSwitch(int titleRes, boolean on, int icon) {
        // Example: a chapter switch that is on reads the chapter string, a line break, then the on
        // string.
        addTile(context.getString(titleRes) + "\n" + context.getString(on ? R.string.on : R.string.off), icon, R.drawable.circle_btn_blue);
    }

    /** "Bonus points", with the member's points on a second line once they are known. */
    private String pointTitle(MemberInfo memberInfo) {
        String title = context.getString(R.string.account_point_title);
        if (memberInfo == null) {
            return title;
        }
        // Example: 120 points gives the points title, a line break, then 120.
        return title + "\n" + memberInfo.bonusPoint;
    }

    /** Shows the points of a newly loaded member on the bonus-points tile. */
    public void updateAccountPoint(MemberInfo memberInfo) {
        if (pointTile == null) {
            return;
        }
        pointTile.title = pointTitle(memberInfo);
        // The same tile object is reused; replacing it at its own position makes the adapter
        // redraw it with the new title.
        int position = tiles.indexOf(pointTile);
        if (position >= 0) {
            tiles.replace(position, pointTile);
        }
    }
}
