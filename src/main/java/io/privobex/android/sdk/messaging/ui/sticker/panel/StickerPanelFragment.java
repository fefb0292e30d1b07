/*
 * Shows sticker groups as tabbed grid pages in a dialog and forwards the chosen sticker key to its
 * listener. The caller must set the sticker groups, a StickerAdapter and a listener before the
 * view is created, because onCreateView reads them once to build one tab per group. The dialog
 * itself is the grids' click listener, so a reused grid reports here and the dialog closes after
 * each choice. The shown tab is restored from StickerPreferences at creation and saved back when
 * the view is destroyed, so StickerPreferences.init must have run.
 */
package io.privobex.android.sdk.messaging.ui.sticker.panel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import io.privobex.android.sdk.messaging.MessageAttachment;
import io.privobex.android.sdk.messaging.ui.R;
import io.privobex.android.sdk.messaging.ui.sticker.panel.preference.StickerPreferences;

import java.util.List;

/**
 * Dialog with one tab per sticker group; choosing a sticker sends its key through the listener
 * and closes the panel. It opens on the group shown last time.
 */
public class StickerPanelFragment extends DialogFragment implements StickerAdapter.OnStickerClickListener {

    /**
     * Groups and adapter are read only in onCreateView, so changes after that take effect the next
     * time the dialog view is made.
     */
    private List<MessageAttachment> stickers;
    private StickerAdapter stickerAdapter;
    private StickerPanelListener listener;
    private StickerPicPager pager;

    public interface StickerPanelListener {
        void onStickerSent(String sticker);
    }

    public void setStickers(List<MessageAttachment> stickers) {
        this.stickers = stickers;
    }

    public void setStickerAdapter(StickerAdapter stickerAdapter) {
        this.stickerAdapter = stickerAdapter;
    }

    public void setListener(StickerPanelListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Built with the inflater's context, so the pager gets the dialog's theme.
        pager = new StickerPicPager(inflater.getContext());
        // Groups are shown as far as both the list and the adapter know them.
        int count = stickers == null || stickerAdapter == null ? 0
                : Math.min(stickers.size(), stickerAdapter.getCount());
        for (int i = 0; i < count; i++) {
            // Passing this makes every grid, new or cached, report clicks to this dialog.
            View page = stickerAdapter.getPage(inflater.getContext(), i, this);
            pager.loadTabIcon(stickers.get(i).key, android.R.drawable.ic_menu_gallery, page);
        }
        // The stored index may belong to a longer group list; with 2 groups a stored 3 is skipped
        // and the pager stays on the first tab.
        int lastTab = StickerPreferences.getLastTab();
        if (lastTab < count) {
            pager.selectTab(lastTab);
        }
        return pager;
    }

    @Override
    public void onDestroyView() {
        // Saved whenever the view goes, whether by a sticker choice, back press or outside tap, so
        // the next panel opens on this group.
        StickerPreferences.setLastTab(pager.getCurrentPosition());
        super.onDestroyView();
    }

    @Override
    public void onStickerClick(String stickerKey) {
        if (listener != null) {
            listener.onStickerSent(stickerKey);
        }
        // Closes even without a listener, so a choice always ends the panel.
        dismiss();
    }
}
