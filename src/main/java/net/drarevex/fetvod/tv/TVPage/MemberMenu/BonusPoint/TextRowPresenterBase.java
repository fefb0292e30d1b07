/*
 * Base class for the present-exchange rows. The constructor clears the rows adapter. Each
 * loadRow(status) call maps a status code to a point range and a row title, then starts one
 * present-list request through UsePresentListHandler, which inserts its row in status order.
 * Subclasses override onResult, which the handler calls with 0 when a range has no presents.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;

public abstract class TextRowPresenterBase {

    String tag = TextRowPresenterBase.class.getName();

    Context context;
    private int pageSize = 15;

    public TextRowPresenterBase(Context context, ArrayObjectAdapter rowsAdapter, int totalItemsCount) {
        this.context = context;
        rowsAdapter.clear();
        // The offset sent is pageSize - 15, so 15 gives 0.
        pageSize = totalItemsCount;
    }

    public void loadRow(ArrayObjectAdapter rowsAdapter, int status) {

        String title = "";
        int min = 0;
        int max = 0;

        // Status 0 to 2 set a closed range, such as 101 to 500 for status 1. Status 3 sets min
        // 1001 and leaves max at 0. Any other status still sends a request, with an empty title
        // and min and max both 0.
        switch (status) {
            case 0: {
                title = "1-100點";
                min = 1;
                max = 100;
                break;
            }
            case 1: {
                title = "101-500點";
                min = 101;
                max = 500;
                break;
            }
            case 2: {
                title = "501-1000點";
                min = 501;
                max = 1000;
                break;
            }
            case 3: {
                title = "1000點以上";
                min = 1001;
                break;
            }
            default:{}
        }
        loadRow(rowsAdapter, status, title, min, max);
    }

    public void onResult(int status, int size){

    }

    private void loadRow(ArrayObjectAdapter rowsAdapter, int status, String title, int min, int max) {
        // Every call makes a new handler, so rows for several statuses can be requested one after
        // another.
        new UsePresentListHandler(this, context, pageSize - 15, 15, min, max, status, title, rowsAdapter);
    }
}
