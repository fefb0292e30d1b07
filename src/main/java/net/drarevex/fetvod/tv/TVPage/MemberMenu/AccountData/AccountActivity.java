/*
 * Shows a member's account line and a row of member packages on a TV screen, using JSON from the
 * launching intent and API callbacks when the extras fail. onCreate hides the three header texts,
 * parses both extras, then calls refreshHeaderFragment to attach a new AccountFragment. The
 * fragment reads memberPackageJson: when it is null it calls fetchMemberPackages, whose callback
 * feeds showPackageList; otherwise it passes the stored JSON to showPackageList directly.
 * MemberPackageCacheCallback instead stores a fetched response in memberPackageJson and rebuilds
 * the fragment, so its list takes that same path.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.AccountData;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import lib.json.JsonArray;
import lib.json.JsonException;
import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.AppActivity;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.memberDialog.MemberInfo;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.memberDialog.MemberPackage;

public class AccountActivity extends AppActivity {
    /**
     * Log tag that the listeners and callbacks in this package also log under, through the
     * activity they hold.
     */
    String TAG5 = AccountActivity.class.getSimpleName();

    /**
     * Read by AccountFragment.onActivityCreated: null makes the fragment request the list,
     * otherwise the fragment passes it to showPackageList. Set from the intent extra or by
     * MemberPackageCacheCallback.
     */
    ApiResponse memberPackageJson;
    public static String EXTRA_MEMBER = "member";
    MemberInfo memberData;
    public static String EXTRA_MEMBER_PACKAGE = "memberPackage";

    TextView accountText;
    TextView payTypeText;
    TextView startDateText;

    AccountFragment rowsFragment;

    FragmentManager fragmentManager;
    public static final int ITEM_TYPE_C = 3;
    public static final int ITEM_ID_K = 3;

    public static final int ITEM_TYPE_D = 2;
    public static final int ITEM_ID_J = 2;

    public static final int ITEM_TYPE_E = 1;
    public static final int ITEM_ID_I = 1;

    public static final int ITEM_TYPE_F = 5;
    public static final int ITEM_ID_M = 5;

    public static final int ITEM_TYPE_G = 4;
    public static final int ITEM_ID_L = 4;

    public static final int ITEM_TYPE_H = 6;
    public static final int ITEM_ID_N = 6;

    public static final int ITEM_ID_O = 7;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getFragmentManager();
        setContentView(R.layout.account_layout);
        accountText = findViewById(R.id.account);
        payTypeText = findViewById(R.id.payTypeTxt);
        startDateText = findViewById(R.id.dateTxt);
        accountText.setVisibility(View.GONE);
        payTypeText.setVisibility(View.GONE);
        startDateText.setVisibility(View.GONE);

        // Only a NullPointerException here triggers the API fetch. String.replace throws one when
        // the account is null. A JsonException failure is only logged and leaves the account line hidden.
        String memberString = getIntent().getStringExtra(EXTRA_MEMBER);
        try {
            ApiResponse j = new ApiResponse(memberString);
            memberData = new MemberInfo(j);
            showAccount(memberData.account);
        } catch (JsonException jE) {
            Logger.error(TAG5, "" + CommonUtils.formatStackTrace(jE));
        } catch (NullPointerException nullPointerException) {
            Logger.error(TAG5, "" + CommonUtils.formatStackTrace(nullPointerException));
            fetchMemberData(this);
        }

        // Only a NullPointerException falls back to fetchCachedPackages. A JsonException failure leaves
        // memberPackageJson null, so the fragment fetches the list itself.
        try {
            String memberPackageString = getIntent().getStringExtra(EXTRA_MEMBER_PACKAGE);
            memberPackageJson = new ApiResponse(memberPackageString);
        } catch (JsonException jE) {
            Logger.error(TAG5, "" + CommonUtils.formatStackTrace(jE));
        } catch (NullPointerException npE) {
            Logger.error(TAG5, "" + CommonUtils.formatStackTrace(npE));
            fetchCachedPackages(this);
        }

        refreshHeaderFragment();
    }

    /**
     * No reference to the callback is kept; its onSuccess passes the response, null or not, to
     * showPackageList.
     */
    protected void fetchMemberPackages() {
        new MemberPackageListCallback(this, this);
    }

    /**
     * Fills the asterisk placeholder in R.string.account and shows the line; called from onCreate
     * and from MemberDataCallback.
     */
    void showAccount(String account) {
        String accountStr = getString(R.string.account).replace("*********", account);
        accountText.setText(accountStr);
        accountText.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE keeps the view's layout space, unlike the GONE set in onCreate, while the text
     * stays unseen; showStartDate works the same way.
     */
    private void showPayType(String payType) {
        String typeText = getString(R.string.using_payType).replace("********", payType);
        payTypeText.setText(typeText);
        payTypeText.setVisibility(View.INVISIBLE);  // pay type hidden
    }

    private void showStartDate(String startDate) {
        String dateText = getString(R.string.type_start_date).replace("********", startDate);
        startDateText.setText(dateText);
        startDateText.setVisibility(View.INVISIBLE);  // start_Date hidden
    }

    /**
     * The one context serves both as the API context and for MemberDataCallback's preferences and
     * string resources.
     */
    private void fetchMemberData(Context ctx) {
        new MemberDataCallback(this, ctx, ctx);
    }

    /**
     * A null response or a missing packageList is logged and leaves the fragment's rows unchanged.
     */
    protected void showPackageList(ApiResponse response) {
        try {
            if (response == null) {
                throw new Exception("response==null.");
            }
            Logger.debug(TAG5, "MemberPackageListGetAPI=" + response);
            JsonArray packageArray = response.o("packageList");
            if (packageArray != null) {
                int count = packageArray.a();
                if (count > 0) {
                    int index = 0;
                    for (index = 0; index < count; index++) {
                        MemberPackage memberPackage = new MemberPackage(packageArray.o(index));
                        // Only the first package fills the pay type and start date texts.
                        if (index == 0) {
                            showPayType(memberPackage.name);
                            showStartDate(memberPackage.dateTime);
                        }
                        Logger.debug(TAG5, "20190425 memberPackage:" + memberPackage.toString());
                        // Positions are 1-based: with three packages the fragment gets 1, 2 and 3.
                        rowsFragment.addMemberPackage(memberPackage, index + 1);
                    }
                } else {
                    rowsFragment.setupEmptyRows();
                }
            } else {
                throw new Exception("contentList==null." + "response has no packageList .");
            }
        } catch (Exception e) {
            Logger.error(TAG5, "" + CommonUtils.formatStackTrace(e));
        }
    }

    /**
     * Its onSuccess stores the response and rebuilds the fragment, so the list reaches
     * showPackageList through the new fragment.
     */
    protected void fetchCachedPackages(Context context) {
        new MemberPackageCacheCallback(this, context);
    }

    /**
     * Each call makes a new AccountFragment and replaces whatever sits in R.id.rowsFragment;
     * commitAllowingStateLoss lets this go through after the activity's state is saved, and an
     * IllegalStateException is only logged.
     */
    final void refreshHeaderFragment() {
        rowsFragment = new AccountFragment();
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.rowsFragment, rowsFragment, "CustomRowsFragment");
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger.error(TAG5, "IllegalStateException refreshHeaderFragment:" + e);
        }
        // Listeners are attached after the commit, which runs later rather than at once.
        // AccountItemClickListener handles selection and AccountItemSelectedListener handles
        // clicks.
        rowsFragment.setOnItemViewSelectedListener(new AccountItemClickListener(this));
        rowsFragment.setOnItemViewClickedListener(new AccountItemSelectedListener(this));
    }
}
