/*
 * Shows one menu's posters as a paged Leanback grid and opens the detail screen for the poster
 * that is clicked. setupFragment stores the menu ids, image type and API path, then picks the
 * column count and card presenter, builds a fresh adapter and asks for the first page. loadData
 * chooses one of four request types from the apiPath string, and each success callback appends
 * that page's posters to the same adapter. The selection listener reads the shared offset,
 * totalCount and the static columnCount to decide when to ask for the next page. setupFragment
 * uses getActivity(), so it needs the fragment to be attached to an activity.
 */
package net.drarevex.fetvod.tv.TVPage.Category.RecommendCatrgory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.leanback.app.VerticalGridFragment;
import androidx.leanback.widget.VerticalGridPresenter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;

import lib.json.JsonArray;
import lib.json.JsonException;
import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.CardView.HorizontalPresenter;
import net.drarevex.fetvod.tv.CardView.VerticalPresenter;
import net.drarevex.fetvod.tv.LeanbackPage.fragment.GridPresenter;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.TVDetial.DetialActivity;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.CategoryMenuLoader;
import net.drarevex.fetvod.tv.api.FcabinetGetApi;
import net.drarevex.fetvod.tv.api.FourKCounterApi;
import net.drarevex.fetvod.tv.api.MenuPageLoader;

public class CategoryMoreFragment extends VerticalGridFragment {
    String TAG = CategoryMoreFragment.class.getName();

    Context context;
    protected Bundle savedArguments;

    int menuId;
    int templateId;
    int imageType;
    String apiPath;

    /**
     * Each request asks for pageSize (30) items starting at offset. totalCount starts equal to
     * pageSize and is overwritten by the "count" field of every successful response, so paging
     * stops once the adapter holds that many posters.
     */
    int pageSize = 30;
    int offset = 0;
    int totalCount = pageSize;

    /**
     * This field is static, so every instance shares it. The value from the most recent
     * setupFragment call is the one used for the grid and for the paging check.
     */
    public static int columnCount = 4;

    androidx.leanback.widget.ArrayObjectAdapter rowsAdapter;

    private OnItemViewClickedListener createItemClickListener() {
        return new OnItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
                // The cast holds because addPostersFromJson only ever adds Poster objects to the
                // adapter.
                Poster poster = (Poster) item;

                Intent intent = new Intent(getActivity(), DetialActivity.class);
                intent.putExtra(DetialActivity.posterExtraKey, poster.toJson());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(intent);
            }
        };
    }
    private OnItemViewSelectedListener createItemSelectedListener() {
        return new OnItemViewSelectedListener() {
            @Override
            public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                          RowPresenter.ViewHolder rowViewHolder, Row row) {
                if (item instanceof Poster) {
                    // Worked example: with 6 columns, 30 posters loaded, offset 0 and a server
                    // count of 100, selecting index 24 or higher passes all three tests (30-6=24
                    // <= pos, 30 >= 0, 30 < 100). offset then becomes 30 and loadData requests
                    // items 30 to 59.
                    int pos = rowsAdapter.indexOf(item);
                    int count = rowsAdapter.size();
                    Logger.debug(TAG, "position:" + pos + "/" + count + " offset:" + offset  + " count:" + totalCount );
                    // Load the next page (after the pageSize items asked for) once the selection reaches the last row
                    if ( ( count - columnCount ) <= pos   &&  count >= offset  && count < totalCount) {
                        offset = offset + pageSize;
                        loadData();
                    }
                }
             }
        };
    }

    /**
     * The request objects are created and never kept, so all response handling lives in the
     * overridden callbacks. Every success branch replaces totalCount and appends the page, and
     * every error branch only logs. An apiPath that matches none of the four strings sends no
     * request.
     */
    final void loadData() {

        Logger.debug(TAG, "CategoryMoreGetAPI getData menuId:" + menuId + " templateId:" + templateId + " offset:" + offset);

        if( apiPath.equals("fcabinet/get") ) {

            new FcabinetGetApi(getActivity(), menuId, templateId, offset, pageSize) {
                @Override
                protected void onSuccess(ApiResponse result) {
                    super.onSuccess(result);

                    totalCount = result.n("count");
                    Logger.debug(TAG, "API_PATH_FCABINET_GET count:" + totalCount );

                    addPostersFromJson(result);
                }

                @Override
                protected void onErrorMessage(String message) {
                    super.onErrorMessage(message);

                    Logger.debug(TAG, "FCabinetGetAPI onError:" + message);
                }
            };

        } else if (apiPath.equals("fsysMenu/get ")) {

            new MenuPageLoader(getActivity(), menuId, templateId, offset, pageSize) {
                @Override
                protected void onResponse(ApiResponse result) {
                    super.onResponse(result);

                    totalCount = result.n("count");
                    Logger.debug(TAG, "API_PATH_FSYSMENU_GET count:" + totalCount );

                    addPostersFromJson(result);
                }
                @Override
                protected void onError(String message) {
                    super.onError(message);
                    Logger.debug(TAG, "FSysMenuGetAPI onError:" + message);
                }

            };

        }
        else if (apiPath.equals("categoryMenu/get")) {

            new CategoryMenuLoader(getActivity(), menuId, templateId, offset, pageSize) {
                @Override
                protected void onResponse(ApiResponse result) {
                    totalCount = result.n("count");
                    Logger.debug(TAG, "API_PATH_CATEGORYMENU_GET count:" + totalCount );

                    addPostersFromJson(result);
                }

                @Override
                protected void onError(String message) {
                    Logger.debug(TAG, "CategoryMenuGetAPI onError:" + message);
                }
            };

        }
        else if (apiPath.equals("4kCounter/get")) {

            // Unlike the other three loaders, this one takes no templateId.
            new FourKCounterApi(getActivity(), menuId, offset, pageSize, true) {
                @Override
                protected void onSuccess(ApiResponse result) {

                    totalCount = result.n("count");
                    Logger.debug(TAG, "UHDCounterGetApi count:" + totalCount );

                    addPostersFromJson(result);
                }

                @Override
                protected void onError(String message) {
                    Logger.debug(TAG, "UHDCounterGetApi onError:" + message);
                }
            };

        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Padding is set here rather than in onCreate because getView() only returns the root view
        // once onCreateView has run.
        applyContentPadding();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.debug(TAG, "onCreate MoreFragment");

        super.onCreate(savedInstanceState);

        setOnItemViewClickedListener(createItemClickListener());
        setOnItemViewSelectedListener(createItemSelectedListener());

        context = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    protected void applyContentPadding() {

        // The negative left and right padding of 20dp widens the content past the fragment's
        // edges. The grid view itself gets its own positive padding in setupFragment.
        getView().setPadding(CommonUtils.dpToPx(getActivity(), -20), CommonUtils.dpToPx(getActivity(), 0), CommonUtils.dpToPx(getActivity(), -20), 0);

    }

    public void setupFragment(int menuId, int imageType, int templateId, String apiPath) {


        // Paging restarts from the first item because a new, empty adapter is created below.
        offset =0;

        this.menuId = menuId;
        this.templateId = templateId;
        this.imageType = imageType;
        this.apiPath = apiPath;

         Logger.debug(TAG, "setupFragment menuId:" + menuId + " templateId:" + templateId + " imageType:" + imageType + " apiPath:" + apiPath);

        // imageType 1 gives 5+2=7 columns; any other value gives 4+2=6. Both branches add 2
        // whether or not the device is a TV.
        if( imageType == 1) {

            columnCount = 5;
            if (AppController.getInstance().isTvDevice())
                columnCount += 2;
            else
                columnCount += 2;

        } else {

            columnCount = 4;

            if (AppController.getInstance().isTvDevice())
                columnCount += 2;
            else
                columnCount += 2;

        }


        setGridPresenter(new GridPresenter(getActivity(), columnCount) {

            @Override
            protected void initializeGridViewHolder(VerticalGridPresenter.ViewHolder vh) {
                super.initializeGridViewHolder(vh);

             // The grid view gets 20dp padding on three sides and 50dp at the bottom, with 12dp
             // between columns and 14dp between rows, all converted to pixels for the current
             // screen.
             int paddingLeft = CommonUtils.dpToPx(getActivity(), 20);
                int paddingTop =  CommonUtils.dpToPx(getActivity(), 20);
                int paddingRight =  CommonUtils.dpToPx(getActivity(), 20);
                int paddingBottom =  CommonUtils.dpToPx(getActivity(), 50);
                vh.getGridView().setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                int horizontal = CommonUtils.dpToPx(getActivity(), 12);
                int spacefactor = CommonUtils.dpToPx(getActivity(), 14);

               vh.getGridView().setHorizontalSpacing(horizontal);
               vh.getGridView().setVerticalSpacing(spacefactor);

            }
        });

        Presenter horizontalPresenter = new HorizontalPresenter(getActivity());
        // imageType 1 uses vertical cards and every other type uses horizontal cards, matching the
        // column counts chosen above.
        Presenter gridPresenterSelector = imageType == 1 ? new VerticalPresenter(getActivity()) : horizontalPresenter;

        // The adapter is created here but is only attached to the grid in addPostersFromJson,
        // after the first page arrives.
        rowsAdapter = new androidx.leanback.widget.ArrayObjectAdapter(gridPresenterSelector);

        loadData();

    }

    /**
     * Reads the "contentList" array and wraps each element in a Poster appended to rowsAdapter, so
     * pages accumulate in request order. Any exception is logged and swallowed. If it happens
     * partway through, posters added before it stay in the adapter, but setAdapter is skipped for
     * that page.
     */
    private void addPostersFromJson(ApiResponse result) {

        try {

            JsonArray postersJsonArray = result.o("contentList");

            // A response without "contentList" is turned into an exception, so it ends up in the
            // catch below and adds nothing.
            if (postersJsonArray == null) {
                throw new JsonException("Json Object is null.");
            }

            int count = postersJsonArray.a();

            for ( int i = 0; i < count; i++) {

                Poster poster = new Poster(postersJsonArray.o(i));

                rowsAdapter.add(poster);
            }

            // The adapter is set again after every page. Because it is the same instance each
            // time, the grid keeps the earlier pages and shows the new ones.
            setAdapter(rowsAdapter);

        } catch(Exception e) {
            Logger.error(TAG, "" + CommonUtils.formatStackTrace(e));
        }

    }

}
