/*
 * Fragment that builds the purchase login page. onCreateView inflates the layout and reads the
 * purchase and number-login flags from the activity's intent. For number login it looks up a box
 * token, then puts a PurchaseLoginWebView into settingLayout. The web view receives this fragment,
 * so it can use the fragment's handler and finishTask.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.LogOut;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.box.BoxTool;
import net.drarevex.fetvod.tv.Tool.box.bandott.LoginCrypto;
import net.drarevex.fetvod.tv.Tool.box.hatv.HaTVManager;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Hosts a PurchaseLoginWebView in settingLayout. The web view uses this fragment's handler and
 * finishTask to schedule closing.
 */
public class WebLoginFragment extends Fragment {
    String tag = WebLoginFragment.class.getSimpleName();
    View rootView;
    /**
     * Created along with the fragment, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    Handler handler = new Handler();
    Context context;

    /**
     * A single instance, so removeCallbacks in PurchaseLoginWebView matches the task it posted
     * earlier.
     */
    final Runnable finishTask = new FinishActivityTask(this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        String token = "";
        // Inflated without attaching; the framework attaches the returned view to the container.
        rootView = inflater.inflate(R.layout.tvcode_login, container, false);
        // Set before the token lookup, which needs it for box type 1.
        context=getActivity();
        // Needs the launching intent to carry extras. A missing "purchase" or "isNumber" reads as
        // false.
        final boolean purchase = getActivity().getIntent().getExtras().getBoolean("purchase");
        boolean isNumber = getActivity().getIntent().getExtras().getBoolean("isNumber");
        // A token is looked up only for number login. Box types other than 1 and 3 leave it empty.
        if (isNumber) {
            // Example: box type 1 takes entry 3 of the login info array, box type 3 asks
            // HaTVManager, and box type 2 keeps the empty token.
            int boxType = BoxTool.getBoxType();

            switch (boxType)
            {
                case 1:
                    token = LoginCrypto.getLoginInfo(context)[3];
                    break;
                case 3:
                    token = HaTVManager.getHaToken();
                    break;
            }
        }

        // Logs only whether a token was found, never the token itself.
        Logger.debug(tag, BoxTool.getBoxType() + " OPEN_PURCHASE number:" + (TextUtils.isEmpty(token) ? "" : "****"));
        // purchaseLogin is always true here. purchase comes from the intent.
        LoginWebView loginWebView=new PurchaseLoginWebView(this, getActivity(), token, true, purchase);

        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.settingLayout);
        // Cleared first so the layout holds only this web view.
        linearLayout.removeAllViews();
        linearLayout.addView(loginWebView);

        return rootView;
    }
}
