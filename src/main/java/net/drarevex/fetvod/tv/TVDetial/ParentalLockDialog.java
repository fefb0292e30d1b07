/*
 * Password dialog for the parental lock before playback: on a correct code it resumes play through
 * DetailFragment, either for the whole content or for one episode, and closes; on a wrong code it
 * shows an error and clears the input for another try. The flags and poster are stored only to be
 * handed back to the play call.
 */
package net.drarevex.fetvod.tv.TVDetial;

import android.content.Context;

import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.ParentChildLock.Tool.PasswordDialog;
import net.drarevex.fetvod.tv.Tool.DialogHelper;

class ParentalLockDialog extends PasswordDialog {
    final DetailFragment owner;
    final String expectedPassword;
    final int actionCode;
    final boolean firstFlag;
    final boolean secondFlag;
    final Poster poster;
    final Context lockContext;

    ParentalLockDialog(DetailFragment owner, Context context, String expectedPassword, int actionCode, boolean firstFlag,
                       boolean secondFlag, Poster poster, Context lockContext) {
        super(context);
        this.owner = owner;
        this.expectedPassword = expectedPassword;
        this.actionCode = actionCode;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.poster = poster;
        this.lockContext = lockContext;
    }

    @Override
    public void onCodeComplete(String code) {
        String message;
        // Exact, case-sensitive string comparison against the expected password.
        if (this.expectedPassword.equals(code)) {
            // actionCode -1 plays the whole content; any other value plays that episode together
            // with the poster.
            if (this.actionCode == -1) {
                this.owner.playContentOrPrompt(this.firstFlag, this.secondFlag);
            } else {
                this.owner.playDrama(this.firstFlag, this.secondFlag,
                        this.actionCode, this.poster);
            }

            this.dismiss();
        } else {
            // The dialog stays open: the error is shown with lockContext, then both the code views
            // and the entered code are cleared so the next attempt starts empty.
            message = this.lockContext.getResources().getString(R.string.password_wrong);
            DialogHelper.showWithStyle(this.lockContext, null, message, true, R.drawable.wrong);
            this.clearCodeViews();
            this.clearEnteredCode();
        }
    }
}
