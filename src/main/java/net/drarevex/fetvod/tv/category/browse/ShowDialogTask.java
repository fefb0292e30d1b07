/*
 * Runnable that loads the styles for the fragment's rowsPosition and alias as they stand when it
 * runs, not as they stood when it was posted.
 */
package net.drarevex.fetvod.tv.category.browse;

/**
 * Posted by TabFocusListener 500 ms after a new tab gains focus. It loads the styles of the tab
 * that holds the focus when it runs; loadStyle ignores the tab already shown.
 */
class ShowDialogTask implements Runnable {
    final CategoryTabFragment fragment;

    ShowDialogTask(CategoryTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadStyle(fragment.rowsPosition, fragment.alias);
    }
}
