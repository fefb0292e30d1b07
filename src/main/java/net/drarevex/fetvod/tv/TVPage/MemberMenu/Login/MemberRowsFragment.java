/*
 * Builds the member menu's leanback rows on every resume. A functions row is handed to
 * MemberMenuRowBuilder with the adapter and index 0. Four list rows start with a shared no-record
 * card, and a logout row follows, each at a fixed index. A CollectionListLoader is then created
 * for the history row and starts the chain of loaders that end by calling appendLogoutRow.
 * appendLogoutRow checks the last row's header name so the logout row is not added twice, and
 * setMemberInfo passes account data on to the builder once it exists.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.Login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.CardView.CommonFunctionsPresenter;
import net.drarevex.fetvod.tv.CardView.TextCardGridPresenter;
import net.drarevex.fetvod.tv.LeanbackPage.LeanbackMainActivity;
import net.drarevex.fetvod.tv.LeanbackPage.fragment.MenuFragment;
import net.drarevex.fetvod.tv.Object.TitledIcon;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.MemberMenuRowBuilder;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.memberDialog.MemberInfo;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public class MemberRowsFragment extends MenuFragment {
    String tag = MemberRowsFragment.class.getName();

    /**
     * Headers are created in loadRows6 and read by the loader chain to label the rows it fills.
     */
    HeaderItem functionsRow;
    HeaderItem historyRow;
    HeaderItem collectionRow;
    HeaderItem bookingRow;
    HeaderItem digitalCollectionRow;
    HeaderItem logoutRow;
    /**
     * Row positions in rowsAdapter; they equal the HeaderItem ids and the indexes the loaders pass
     * (1 for history, 2 collection, 3 booking, 4 digital collection).
     */
    private final int functionsIndex = 0;
    private final int historyIndex = 1;
    private final int collectionIndex = 2;
    private final int bookingIndex = 3;
    private final int digitalCollectionIndex =4;
    private final int logoutIndex=5;
    /**
     * Starts at 3 and is raised to 4 in loadRows6 on non-TV devices; every loader in the chain
     * receives it.
     */
    int lastRowIndex = 3;
    MemberMenuRowBuilder menuPresenter;
    MemberInfo memberInfo;

    private void loadRows6() {
        Logger.debug(tag, "loadRows() " + title);
        // Array order matches the index constants, so headersOfFunctions[historyIndex] is the
        // history title.
        String[] headersOfFunctions = new String[]{
                getString(R.string.common_functions_title),
                getString(R.string.history_title),
                getString(R.string.collection_list),
                getString(R.string.booking_list),
                getString(R.string.digitalCollection_title),
                getString(R.string.logout)
        };

        functionsRow = new HeaderItem(0, headersOfFunctions[functionsIndex]);
        historyRow = new HeaderItem(1, headersOfFunctions[historyIndex]);
        collectionRow = new HeaderItem(2, headersOfFunctions[collectionIndex]);
        bookingRow = new HeaderItem(3, headersOfFunctions[bookingIndex]);
        digitalCollectionRow = new HeaderItem(4, headersOfFunctions[digitalCollectionIndex]);
        logoutRow = new HeaderItem(5, headersOfFunctions[logoutIndex]);


        // A new adapter is built on each call, so rows from an earlier resume are thrown away.
        rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        menuPresenter = new MemberMenuRowBuilder(getActivity(), functionsRow, rowsAdapter, functionsIndex, memberInfo);
        if (!AppController.getInstance().isTvDevice()) {
            lastRowIndex = 4;
        }

        TextCardGridPresenter textCardGridPresenter = new TextCardGridPresenter(getActivity());
        // shared "no record" placeholder for the list rows
        ArrayObjectAdapter adapter_3 = new ArrayObjectAdapter(textCardGridPresenter);
        adapter_3.add(getResources().getString(R.string.no_record));
        ListRow headerItem2 = new ListRow(historyRow, adapter_3);
        // ArrayObjectAdapter inserts into a list, so adding at index 1 needs at least one row
        // already present, which leaves index 0 to the functions row.
        rowsAdapter.add(historyIndex, headerItem2);


        // The same adapter_3 backs all four list rows, so any change to it shows in each of them.
        ListRow headerItem3 = new ListRow(collectionRow,adapter_3);
        rowsAdapter.add(collectionIndex, headerItem3);



        ListRow headerItem4 = new ListRow(bookingRow,adapter_3);
        rowsAdapter.add(bookingIndex, headerItem4);

        ListRow headerItem5 = new ListRow(digitalCollectionRow,adapter_3);
        rowsAdapter.add(digitalCollectionIndex, headerItem5);

        String[] logout = new String[]{getActivity().getResources().getString(R.string.logout)};
        int[] logoutImages = new int[]{R.drawable.logout};
        // The loop reads title, icon and background by the same index, so the three arrays must
        // keep equal lengths.
        int bgColors1[] = {android.R.color.transparent};
        ArrayObjectAdapter cardPresenter5 = new ArrayObjectAdapter(new CommonFunctionsPresenter(getActivity()));

        for (int i = 0; i < logout.length; i++) {
            TitledIcon item = new TitledIcon();
            item.title = logout[i];
            item.icon = logoutImages[i];
            item.iconBg = bgColors1[i];
            cardPresenter5.add(item);
        }
        ListRow headerItem6 = new ListRow(logoutRow,cardPresenter5);
        rowsAdapter.add(logoutIndex, headerItem6);

        int index = 1;
        Logger.debug(tag, "20190612 觀看紀錄 pos:" + index);
        // The loader is not kept in a field; it holds this fragment itself and drives the next
        // rows from its onPageAdvanced.
        synchronized (rowsAdapter) {
            CollectionListLoader recommendRow = new CollectionListLoader(this, getActivity(), rowsAdapter, lastRowIndex, 1, historyRow, true);
        }
        // The adapter is handed to the fragment only after every fixed row is in place.
        setRowsAdapter(rowsAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        applyPadding();
        Logger.debug(tag, "20181212 CustomRowsFragment focus UPDATE_PAGE:" + LeanbackMainActivity.headerVisible);
        // headerVisible is a static flag; clearing it after requesting focus means only the first
        // rows fragment created after it was set takes focus.
        if (LeanbackMainActivity.headerVisible) {
            Logger.debug(tag, "UPDATE_PAGE：" + LeanbackMainActivity.headerVisible);
            getView().requestFocus();
            LeanbackMainActivity.headerVisible = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        Logger.debug(tag, "oncreateView");
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding here also restarts the loader chain each time the fragment resumes.
        loadRows6();
        Logger.debug(tag, "UPDATE_PAGE：" + LeanbackMainActivity.headerVisible);

    }

    public void backgroundColor(){
        // Marks every row as changed so the presenters rebind them; with 6 rows the range is (0,
        // 6).
        int start = rowsAdapter.size();
        rowsAdapter.notifyArrayItemRangeChanged(0, start);
    }

    protected void setMemberInfo(MemberInfo memberInfo) {
        this.memberInfo = memberInfo;
        // menuPresenter is only created in loadRows6, so info set before the first resume stays in
        // memberInfo and reaches the builder when the rows are built.
        if(menuPresenter!=null) {
            menuPresenter.updateAccountPoint(memberInfo);
        }
    }

    void appendLogoutRow(HeaderItem logoutRow){
        try{
            // check whether we have added again.
            int total = rowsAdapter.size();
            // An empty adapter makes get(-1) throw, and a last row that is not a ListRow fails the
            // cast; both end in the catch below.
            ListRow lastRow = (ListRow) rowsAdapter.get(total - 1);
            // Duplicates are found by the last row's header text, not by identity, so while the
            // logout row from loadRows6 is still last, this returns early.
            if (lastRow != null && lastRow.getHeaderItem().getName().equals(getString(R.string.logout))) {
                Logger.error(tag, "NextGet 20190422 重複顯示登出按鍵！！");
                return; // row added already.
            }
            ArrayObjectAdapter cardPresenter5 = new ArrayObjectAdapter(new CommonFunctionsPresenter(getActivity()));

            String[] logout = new String[]{getActivity().getResources().getString(R.string.logout)};
            int[] logoutImages = new int[]{R.drawable.logout};
            int bgColors1[] = {android.R.color.transparent};
            for (int i = 0; i < logout.length; i++) {
                TitledIcon item = new TitledIcon();
                item.title = logout[i];
                item.icon = logoutImages[i];
                item.iconBg = bgColors1[i];
                cardPresenter5.add(item);
            }
             ListRow headerItem5 = new ListRow(logoutRow,cardPresenter5);
            // Appended at the end of the adapter rather than at logoutIndex.
            rowsAdapter.add(headerItem5);
        }catch (Exception e) {
            Logger.error(tag, "" + CommonUtils.formatStackTrace(e));
        }
    }
}
