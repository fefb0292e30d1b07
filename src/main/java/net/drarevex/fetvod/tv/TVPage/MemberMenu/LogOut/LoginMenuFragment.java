/*
 * Leanback menu page whose first row holds login option cards built by createLoginOptions. The
 * same rows adapter and a second header are handed to MemberMenuRowBuilder for the common
 * functions. onCreateView clears the static LeanbackMainActivity.headerVisible flag.
 * onActivityCreated installs the rows and moves focus into the page only while that flag is set.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.LogOut;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ObjectAdapter;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.CardView.BlockCardPresenter;
import net.drarevex.fetvod.tv.LeanbackPage.LeanbackMainActivity;
import net.drarevex.fetvod.tv.LeanbackPage.fragment.MenuFragment;
import net.drarevex.fetvod.tv.Object.TitledIcon;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.MemberMenuRowBuilder;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.memberDialog.MemberInfo;
import net.drarevex.fetvod.tv.Tool.Logger;

public class LoginMenuFragment extends MenuFragment {
    String logTag3 = LoginMenuFragment.class.getName();
    /**
     * Header ids of the two rows built in loadRows5: the login-way row and the common-functions
     * row.
     */
    private static final int ROW_ID_LOGIN_WAY = 0;
    private static final int ROW_ID_COMMON_FUNCTIONS = 1;
    boolean initialized = true;


    /**
     * Builds the login option cards. The icon and background arrays are read at the same index as
     * titleObject. Only indices below titleObject.length are read, so their fourth entries are
     * never used. Without the open permission index 0 is skipped and two cards result: TV code and
     * QR login.
     */
    public static ArrayObjectAdapter createLoginOptions(String logTag, Context context) {
        String[] titleObject = {context.getString(R.string.opening_service_title), context.getString(R.string.tv_code_title), context.getString(R.string.QR_login)};
        int[] iconObject = {R.drawable.tv_box, R.drawable.tvlock, R.drawable.qr_code,R.drawable.tv_box};
        int[] iconBgObject = {R.drawable.circle_btn_pink, R.drawable.circle_btn_green, R.drawable.circle_btn_green_blue,R.drawable.circle_btn_pink};
        int[] bgObject = {R.drawable.gradient_pink, R.drawable.gradient_green, R.drawable.gradient_green_blue,R.drawable.gradient_pink};

        BlockCardPresenter blockCardPresenter = new BlockCardPresenter(context);
        ArrayObjectAdapter mRowsAdapter;
        mRowsAdapter = new ArrayObjectAdapter(blockCardPresenter);

        // With the permission, i runs 0, 1, 2 and yields three cards in title order: opening
        // service with tv_box on pink, TV code with tvlock on green, and QR login with qr_code on
        // green-blue.
        Logger.debug( logTag,"20210208 oper service OpenPermission:" + AppController.getInstance().hasOpenPermission());
        // the first option (opening service) only on a box with the operator's open permission
        for (int i = AppController.getInstance().hasOpenPermission() ? 0 : 1; i < titleObject.length; i++) {
            TitledIcon titledIcon = new TitledIcon();
            titledIcon.title = titleObject[i];
            titledIcon.icon = iconObject[i];
            titledIcon.iconBg = iconBgObject[i];
            titledIcon.bgColor = bgObject[i];
            mRowsAdapter.add(titledIcon);
        }
        return mRowsAdapter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // loadRows5 creates a new inherited rowsAdapter on each call, so every activity creation
        // installs a fresh set of rows.
        setRowsAdapter(loadRows5());
        applyPadding();
        Logger.debug(logTag3,"20181212 CustomRowsFragment focus UPDATE_PAGE:" + LeanbackMainActivity.headerVisible);

        // Focus moves into this page only while the shared flag is set. Clearing it straight after
        // means later reads see false until something sets it again.
        if (LeanbackMainActivity.headerVisible) {
            Logger.debug( logTag3,"UPDATE_PAGE：" + LeanbackMainActivity.headerVisible);
            getView().requestFocus();
            LeanbackMainActivity.headerVisible = false;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The flag is cleared on each view creation; onActivityCreated, which the fragment
        // lifecycle runs after this, is where it is read.
        LeanbackMainActivity.headerVisible = false;
        Logger.debug( logTag3,"oncreateView");
        return rootView;
    }


    /**
     * Adds the login-way row with the option cards under header id 0. It then hands the shared
     * rowsAdapter and the header with id 1 to MemberMenuRowBuilder, whose instance is not kept, so
     * any row it adds comes after the login row. It returns the inherited rowsAdapter field, which
     * it also reassigns.
     */
    private ArrayObjectAdapter loadRows5() {
        Logger.debug( logTag3,"loadRows() " + title);
        String[] rows = {
                getString(R.string.chose_login_way_title),
                getString(R.string.common_functions_title)
        };

        rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());

        HeaderItem headerItemChoseWayTitle = new HeaderItem(ROW_ID_LOGIN_WAY, rows[0].toString());
        HeaderItem headerItemCommonFunc = new HeaderItem(ROW_ID_COMMON_FUNCTIONS, rows[1].toString());

        ArrayObjectAdapter mRowsAdapter = createLoginOptions(logTag3, getActivity());
        ListRow row = new ListRow(headerItemChoseWayTitle, mRowsAdapter);
        rowsAdapter.add(row);

        new MemberMenuRowBuilder(getActivity(), headerItemCommonFunc, rowsAdapter, -1, new MemberInfo());
        return rowsAdapter;
    }

    @Override
    public void onResume() {
        // Only logs the flag; it neither rebuilds the rows nor moves focus.
        super.onResume();
        Logger.debug(logTag3, "UPDATE_PAGE：" + LeanbackMainActivity.headerVisible);

    }
}
