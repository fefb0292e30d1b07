/*
 * Guards the parental-lock settings behind a four-digit PIN: the single switch row stays hidden
 * until a PIN dialog succeeds. onResume calls askPassword while the screen is still locked.
 * askPassword picks NewPasswordDialog when no PIN is stored, or CheckPasswordDialog when one is.
 * Either dialog ends in onUnlocked, which shows the row and syncs it with UserPrefs. Clicking the
 * row goes through LockClickListener to onLockClicked. The field unlocked is shared state read by
 * onResume and LeaveListener, so every path out of the PIN dialog either unlocks the screen or
 * finishes it.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.ParentChildLock;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.AppActivity;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.ParentChildLock.Tool.DefaultListItem;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.ParentChildLock.Tool.ParentChildLockAdapter;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.ParentChildLock.Tool.PasswordDialog;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.DialogHelper;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.util.UserPrefs;

/**
 * Parental-lock settings. The lock PIN is asked first (or, when none is set, a new one is taken);
 * PasswordDialog's "forgot" opens ReSetLockPassWordActivity. Then one switch turns the lock
 * (UserPrefs.isAdultLock) on or off; turning it on opens ParentChildLevelDialog for the lock
 * levels.
 */
public class ParentChildLockActivity extends AppActivity {
    String tag = ParentChildLockActivity.class.getSimpleName();

    ListView settingsList;
    ParentChildLockAdapter adapter;
    ArrayList<DefaultListItem> items = new ArrayList<>();
    /**
     * Set only by onUnlocked; once true, onResume refreshes the switch instead of asking again,
     * and LeaveListener stops finishing the activity.
     */
    boolean unlocked = false;
    /**
     * The last PIN dialog created; askPassword checks it so a resume while it is still up does not
     * stack a second dialog.
     */
    PasswordDialog passwordDialog;
    /** The PIN length PasswordDialog takes. */
    static final int PIN_LENGTH = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = CommonUtils.dpToPx(this, 48);
        content.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(this);
        title.setText(R.string.parent_child_title);
        title.setTextSize(28);
        content.addView(title);

        // The list always holds exactly this one row, which is why refresh and onLockClicked
        // address it as index 0.
        DefaultListItem lockItem = new DefaultListItem();
        lockItem.title = R.string.parent_child_title;
        lockItem.description = R.string.partent_child_description_input;
        lockItem.switchSet = UserPrefs.isAdultLock(this);
        items.add(lockItem);
        adapter = new ParentChildLockAdapter(this, items);
        settingsList = new ListView(this);
        settingsList.setAdapter(adapter);
        settingsList.setOnItemClickListener(new LockClickListener(this));
        content.addView(settingsList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(content);
        // Nothing is shown until the PIN is through.
        settingsList.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume before a successful PIN asks again, so leaving the activity and returning
        // does not skip the check.
        if (!unlocked) {
            askPassword();
        } else {
            refresh();
        }
    }

    void askPassword() {
        if (passwordDialog != null && passwordDialog.isShowing()) {
            return;
        }
        String stored = UserPrefs.getAdultLockPassword(this);
        PasswordDialog dialog;
        // An unset or empty stored PIN means none has been chosen, so the entered code becomes the
        // new PIN instead of being compared.
        if (stored == null || stored.isEmpty()) {
            dialog = new NewPasswordDialog(this);
            dialog.showTitle(getString(R.string.input_new_password));
            dialog.setDescription(getString(R.string.input_old_password_step2_des));
        } else {
            dialog = new CheckPasswordDialog(this);
            dialog.showTitle(getString(R.string.partent_child_title_input));
            dialog.setDescription(getString(R.string.partent_child_description_input));
        }
        dialog.setOnCancelListener(new LeaveListener(this));
        passwordDialog = dialog;
        dialog.show();
    }

    /**
     * Called by both dialogs after they dismiss themselves; it makes the row visible and focusable
     * for the remote, then syncs its switch.
     */
    void onUnlocked() {
        unlocked = true;
        settingsList.setVisibility(View.VISIBLE);
        settingsList.requestFocus();
        refresh();
    }

    void refresh() {
        // Re-reads the stored flag rather than trusting the row, so the switch matches UserPrefs
        // after each resume.
        items.get(0).switchSet = UserPrefs.isAdultLock(this);
        adapter.notifyDataSetChanged();
    }

    void onLockClicked(View row) {
        // The new state is the inverse of the stored flag, not of the row's shown switch. For
        // example, stored false gives locked true, which is saved, shown on the row and opens the
        // level dialog; turning the lock off opens nothing.
        boolean locked = !UserPrefs.isAdultLock(this);
        UserPrefs.setAdultLock(this, locked);
        adapter.setItemChecked(row, 0, locked);
        Logger.debug(tag, "adult lock:" + locked);
        if (locked) {
            new ParentChildLevelDialog(this).show();
        }
    }

    /** The entered PIN must equal the stored one. */
    static class CheckPasswordDialog extends PasswordDialog {
        final ParentChildLockActivity activity;

        CheckPasswordDialog(ParentChildLockActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onCodeComplete(String code) {
            // A null code never matches.
            if (code != null && code.equals(UserPrefs.getAdultLockPassword(activity))) {
                dismiss();
                activity.onUnlocked();
            } else {
                // On a wrong PIN the dialog stays open with its entry and digit views cleared, so
                // the next digits start fresh, and an error notice is shown over it.
                clearEnteredCode();
                clearCodeViews();
                DialogHelper.showWithStyle(activity, null, activity.getString(R.string.password_wrong), true, R.drawable.wrong);
            }
        }
    }

    /** No PIN yet: the entered one (4 digits) becomes the PIN. */
    static class NewPasswordDialog extends PasswordDialog {
        final ParentChildLockActivity activity;

        NewPasswordDialog(ParentChildLockActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onCodeComplete(String code) {
            // Shorter codes are ignored and the dialog stays open; with PIN_LENGTH 4, "12" does
            // nothing while "1234" is saved.
            if (code == null || code.length() < PIN_LENGTH) {
                return;
            }
            // Saved before onUnlocked, so a later visit finds a stored PIN and asks with
            // CheckPasswordDialog.
            UserPrefs.setAdultLockPassword(activity, code);
            dismiss();
            DialogHelper.showWithStyle(activity, null, activity.getString(R.string.password_ok), true, R.drawable.ok);
            activity.onUnlocked();
        }
    }

    /** Leaving the PIN dialog leaves the settings. */
    static class LeaveListener implements DialogInterface.OnCancelListener {
        final ParentChildLockActivity activity;

        LeaveListener(ParentChildLockActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // Before unlocking, backing out of the PIN dialog closes the whole screen so the
            // settings are never reachable without the PIN; after unlocking a cancel is ignored.
            if (!activity.unlocked) {
                activity.finish();
            }
        }
    }

    static class LockClickListener implements AdapterView.OnItemClickListener {
        final ParentChildLockActivity activity;

        LockClickListener(ParentChildLockActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position is not used because the only row is the lock switch.
            activity.onLockClicked(view);
        }
    }
}
