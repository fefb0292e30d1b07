/*
 * Remembers findViewById results by view id in a SparseArray, so repeated lookups of the same id
 * skip searching the view tree.
 */
package net.drarevex.fetvod.tv.Tool;

import android.util.SparseArray;
import android.view.View;

public class ViewCache {

    private final SparseArray<View> views = new SparseArray<>();

    public ViewCache() {
    }

    /**
     * After the first successful lookup for an id, the view argument is ignored, so one cache
     * should serve one root view. A null result is stored but looks like a miss, so it is searched
     * again next time. The cast is unchecked: asking for the wrong type throws ClassCastException
     * at the caller's assignment.
     */
    public <ViewType extends View> ViewType findView(View view, int id) {
        View cachedView = this.views.get(id, null);
        if(cachedView == null) {
            cachedView = view.findViewById(id);
            this.views.put(id, cachedView);
        }

        return (ViewType) cachedView;
    }
}
