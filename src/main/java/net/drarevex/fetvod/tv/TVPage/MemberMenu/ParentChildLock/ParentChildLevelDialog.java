/*
 * Dialog that lists the parental lock levels as switches. The constructor loads the stored levels,
 * builds a title and a list view around a ParentChildLockAdapter, and routes clicks through
 * LevelClickListener to toggle. loadLevels and saveLevels convert between the level list and the
 * JSON string kept in UserPrefs. toggle writes the whole list back after every change.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.ParentChildLock;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import lib.json.ApiResponse;
import lib.json.JsonArray;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.ParentChildLock.Tool.DefaultListItem;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.ParentChildLock.Tool.ParentChildLockAdapter;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.util.UserPrefs;

/**
 * The lock levels, each with its switch. Level i adds to the content locked by the levels before
 * it (DetailFragment.canWatchAdultContent): 0 adult content, 1 rating R, 2 PG-15, 3 PG-12, 4 PG; the
 * highest level switched on is the one in force (UserPrefs.getParentChildLockLevel). TITLES and
 * DESCRIPTIONS are string resources by level (0: none); ApiConfigurator seeds the stored list from
 * them. A click flips the level's switch and stores the list at once.
 */
public class ParentChildLevelDialog extends Dialog {
    String tag = ParentChildLevelDialog.class.getSimpleName();

    /**
     * The array index is the level number, and loadLevels pairs stored entries with these titles
     * by position, so the order must not change.
     */
    public static final int[] TITLES = {
            R.string.eighteen_already,
            R.string.movie_Limit,
            R.string.Auxiliary_15,
            R.string.Auxiliary_12,
            R.string.Protection
    };

    public static final int[] DESCRIPTIONS = {0, 0, 0, 0, 0};

    /**
     * The same list is passed to the adapter and saved by toggle.
     */
    final ArrayList<DefaultListItem> levels;
    final ParentChildLockAdapter adapter;

    public ParentChildLevelDialog(Context context) {
        super(context, R.style.CustomAlertDialog);
        levels = loadLevels(context);
        adapter = new ParentChildLockAdapter(context, levels);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // 24 dp of padding on all sides, converted to pixels for this device.
        int padding = CommonUtils.dpToPx(context, 24);
        content.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setText(R.string.parent_child_title);
        title.setTextSize(24);
        content.addView(title);
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        // The rows themselves take focus rather than their child views, so D-pad OK reaches the
        // item click listener.
        list.setItemsCanFocus(false);
        list.setOnItemClickListener(new LevelClickListener(this));
        // The list is 600 dp wide and as tall as its content.
        content.addView(list, new LinearLayout.LayoutParams(CommonUtils.dpToPx(context, 600), LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(content);
        list.requestFocus();
    }

    /**
     * The stored levels, titles and descriptions taken from TITLES / DESCRIPTIONS by position (the
     * stored resource numbers belong to the build that stored them); the defaults, all off, when
     * nothing readable is stored.
     */
    static ArrayList<DefaultListItem> loadLevels(Context context) {
        ArrayList<DefaultListItem> items = new ArrayList<>();
        JsonArray stored = null;
        try {
            // If the stored string cannot be read, stored stays null and every level loads as off.
            stored = new JsonArray(UserPrefs.getParentChildLock(context));
        } catch (RuntimeException e) {
            Logger.error("ParentChildLevelDialog", "stored levels unreadable:" + e);
        }
        for (int i = 0; i < TITLES.length; i++) {
            DefaultListItem item = new DefaultListItem();
            item.title = TITLES[i];
            item.description = DESCRIPTIONS[i];
            // Example: a stored array of three entries sets levels 0 to 2 from their switchSet
            // values, and levels 3 and 4 load as off. Stored entries beyond the fifth are ignored.
            ApiResponse level = stored == null ? null : stored.optJSONObject(i);
            item.switchSet = level != null && level.optBoolean("switchSet");
            items.add(item);
        }
        return items;
    }

    static void saveLevels(Context context, ArrayList<DefaultListItem> items) {
        JsonArray array = new JsonArray();
        for (DefaultListItem item : items) {
            array.put(item.toJson());
        }
        UserPrefs.setParentChildLock(context, array.toString());
    }

    void toggle(View row, int position) {
        // The new state is the opposite of the level's current switchSet. The adapter applies it
        // to the row, then the whole list is saved at once.
        boolean on = !levels.get(position).switchSet;
        adapter.setItemChecked(row, position, on);
        saveLevels(getContext(), levels);
        Logger.debug(tag, "level " + position + " switchSet:" + on + " ratingLock:" + UserPrefs.getParentChildLockLevel(getContext()));
    }

    /**
     * Static, so it holds only the dialog reference it is given rather than an implicit outer
     * instance.
     */
    static class LevelClickListener implements AdapterView.OnItemClickListener {
        final ParentChildLevelDialog dialog;

        LevelClickListener(ParentChildLevelDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            dialog.toggle(view, position);
        }
    }
}
