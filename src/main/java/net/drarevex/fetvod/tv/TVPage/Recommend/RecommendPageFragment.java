/*
 * Shows one full content list as a vertical grid of posters. setupFragment stores the list's
 * contentId, apiPath and fridayId, sizes the grid and picks the card presenter, then calls
 * loadContent. loadContent creates the request object that matches apiPath and passes it this
 * fragment. showRecommendList appends the posters from a response to the single rowsAdapter and
 * binds that adapter to the grid. The row loaders put apiPath strings such as "comingSoon/list"
 * and "cabinet/memberlist" as the url on their More cards.
 */
package net.drarevex.fetvod.tv.TVPage.Recommend;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.leanback.app.VerticalGridFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;

import lib.json.JsonArray;
import lib.json.JsonException;
import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.CardView.VerticalPresenter;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.util.UserPrefs;

public class RecommendPageFragment extends VerticalGridFragment {
    String tag = RecommendPageFragment.class.getName();
    /**
     * Page size sent to every list API. pageOffset starts at 0 and setupFragment resets it to 0.
     */
    int pageSize = 24;
    int pageOffset = 0;
    int pageLimit = pageSize;//预设一页拿24个
    ArrayObjectAdapter rowsAdapter;
    Context context;
    /**
     * Static, so every instance shares it and the most recent setupFragment call sets it. It stays
     * 4 until the first call.
     */
    public static int cardsPerRow = 4;
    int contentId;
    String apiPath, fridayId;
    protected Bundle args;

    /**
     * Supplies the click listener installed in onCreate: a RecommendItemClickListener bound to
     * this fragment.
     */
    private OnItemViewClickedListener createPresenterSelector() {
        return new RecommendItemClickListener(this);
    }

    /**
     * Supplies the selection listener installed in onCreate: a RecommendScrollListener bound to
     * this fragment.
     */
    private OnItemViewSelectedListener createItemPresenter() {
        return new RecommendScrollListener(this);
    }


    // Calls the API that matches apiPath
    final void loadContent() {
        // An apiPath that matches none of the branches starts no request. A null apiPath throws
        // NullPointerException on the first equals, which is logged below.
        Logger.error(tag, "apiPath:" + apiPath);
        try {
            if (apiPath.equals("cabinet/memberlist")) {     //Cabinet
                new CabinetGetApi(this, context, contentId, 0, pageOffset, pageSize);
            } else if (apiPath.equals("comingSoon/list")) {//Coming Soon
                new ComingSoonListGetApi(this, context, pageOffset, pageSize, true, false);
            } else if (apiPath.equals("korean/list")) {//Korean
                new KoreanListGetApi(this, context, pageOffset, pageSize, true);
            } else if (apiPath.equals("new/get")) {     //New Arrival
                new NewGetApi(this, context, 1, 1, pageOffset, pageSize, true);
            } else if (apiPath.equals("userRecommend/list")) {//PersonalRecommend
                // This branch reads the uid from UserPrefs at call time and does not use the
                // fridayId field.
                String fridayID = UserPrefs.getUid(AppController.getInstance().getMainActivity());
                Logger.error(tag, "apiPath:" + apiPath + " fridayId:" + fridayID);
                new PersonalRecommendGetApi(this, context, pageOffset, pageSize, fridayID);
            } else if (apiPath.equals("recommend/get")) {   //Recommend
                new RecommendGetApi(this, context, 1, 1, pageOffset, pageSize, true);
            } else if (apiPath.equals("4kCounter/get")) {   //UHD
                new UhdCounterGetApi(this, context, 0, pageOffset, pageSize, true);
            }
        } catch (NullPointerException e) {
            Logger.error(tag, "apiPath:" + apiPath + " onError:" + CommonUtils.formatStackTrace(e));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Padding is applied here because getView() returns the view only after onCreateView has
        // run.
        applyPadding();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.debug(tag, "onCreate MoreFragment");
        super.onCreate(savedInstanceState);
        setOnItemViewClickedListener(createPresenterSelector());//itemclicklistener
        setOnItemViewSelectedListener(createItemPresenter());//itemonScrlistenser.
        // context is taken from the attached activity here as well as in setupFragment.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        return view;
    }


    protected void applyPadding() {
        // Negative left and right padding of 20dp widens the grid past the view's edges; top and
        // bottom stay 0.
        getView().setPadding(CommonUtils.dpToPx(getActivity(), -20), CommonUtils.dpToPx(getActivity(), 0), CommonUtils.dpToPx(getActivity(), -20), 0);
    }

    protected void setupFragment(int contentId, int tagType, String apiPath, String fridayId) {
        // The hosts call this once the fragment is attached but before onCreate, so the context
        // for the requests is taken here.
        context = getActivity();
        pageOffset = 0;
        this.contentId = contentId;
        this.apiPath = apiPath;
        this.fridayId = fridayId;
        Logger.debug(tag, "setupFragment contentId:" + contentId + " apiPath:" + apiPath + " fridayId:" + fridayId);
        // Column count starts at 4, or 5 when tagType is 1. Both branches below add 2, so the grid
        // gets 6 columns, or 7 for tagType 1 (5 + 2).
        int rowCard = 4; //四列寬度
        if (tagType == 1) rowCard = 5;
        if (!AppController.getInstance().isTvDevice()) {
            rowCard += 2;
        } else {
            rowCard += 2;
        }
        cardsPerRow = rowCard;
        setGridPresenter(new RecommendGridPresenter(this, getActivity(), cardsPerRow));

        // Uses RecommendCardView cards by default; tagType 1 swaps in VerticalPresenter cards.
        Presenter rowPresenter = new RecommendCardView(this, getActivity());
        if (tagType == 1) {//直版
            rowPresenter = new VerticalPresenter(getActivity());
        }
        // A new adapter on each call, so a second setupFragment starts an empty list instead of
        // adding to the earlier one.
        rowsAdapter = new ArrayObjectAdapter(rowPresenter);
        // Runs last, so rowsAdapter and the fields loadContent reads are set before any request is
        // created.
        loadContent();
    }

    //set data
    void showRecommendList(ApiResponse response) {
        // Keys are checked in a fixed order: userRecommendList, then cabinetList, and contentList
        // otherwise. Posters are appended to whatever rowsAdapter already holds, so each call adds
        // another page after the earlier ones.
        Logger.debug(tag, "setData:" + response);
        try {
            if (response.i("userRecommendList")) {    //Recommend
                JsonArray userRecommendList = response.o("userRecommendList");
                Poster poster;
                // A missing list throws JsonException, which is caught below: it is logged and nothing is
                // added.
                if (userRecommendList == null) throw new JsonException("Json Object is null.");
                // a() gives the loop count. An empty list adds nothing but still binds the
                // adapter.
                int len = userRecommendList.a();
                for (int i = 0; i < len; i++) {
                    poster = new Poster(userRecommendList.o(i));
                    rowsAdapter.add(poster);
                }
                setAdapter(rowsAdapter);
            } else if (response.i("cabinetList")) {//Cabinet
                JsonArray cabinetList = response.o("cabinetList");
                Poster poster;
                if (cabinetList == null) throw new JsonException("Json Object is null.");
                int len = cabinetList.a();
                for (int i = 0; i < len; i++) {
                    poster = new Poster(cabinetList.o(i));
                    rowsAdapter.add(poster);
                }
                setAdapter(rowsAdapter);
            } else {  //other
                // A response with neither key above is read from contentList. If contentList is
                // missing too, the JsonException is logged below.
                JsonArray json = response.o("contentList");
                Poster poster;
                if (json == null) throw new JsonException("Json Object is null.");
                int len = json.a();
                for (int i = 0; i < len; i++) {
                    poster = new Poster(json.o(i));
                    rowsAdapter.add(poster);
                }
                setAdapter(rowsAdapter);
            }
        } catch (Exception e) {
            // Failures are only logged. Posters added before the failure stay in rowsAdapter, but
            // setAdapter(rowsAdapter) is skipped.
            Logger.error(tag, "" + CommonUtils.formatStackTrace(e));
        }
    }

}
