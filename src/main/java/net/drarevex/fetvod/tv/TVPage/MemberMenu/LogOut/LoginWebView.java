/*
 * Shows an OAuth authorization page in a WebView and turns its redirect into a member login.
 * initViews builds the authorize URL and calls loadAuthUrl, which makes a fresh PKCE verifier and
 * SHA-256 challenge and appends the challenge before loading. When a page URL begins with the
 * login result URL, handleAuthRedirect pulls the code from the query, saves it, then reloads the
 * page, passes the code to loginMember, or clears the web cache. loginMember picks
 * TokenLoginCallback or startLoginFlow by the stored token, and startLoginFlow hands token, code
 * and current verifier to MemberLoginHandler.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.LogOut;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import java.security.SecureRandom;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.AuthUrls;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.CustomDialog;
import net.drarevex.fetvod.tv.util.UserPrefs;

public class LoginWebView extends RelativeLayout {

    public final String tag = LoginWebView.class.getSimpleName();
    /**
     * When non-null, initViews adds it to the authorize URL as "boxmobile"; only the
     * three-argument constructor sets it.
     */
    String boxMobile = null;
    /**
     * Passed to loginMember as its second argument once a code arrives.
     */
    boolean isPurchase = false;
    WebView webView;
    /**
     * Built once in initViews without a code_challenge, so each reload through loadAuthUrl gets a
     * fresh challenge appended.
     */
    String authUrl;
    TextView urlTitle;

    Context context;

    /*PKCE*/

    private String codeVerifier = null;
    /**
     * Both are replaced on every loadAuthUrl call; startLoginFlow sends the verifier current at
     * that moment, so it matches the challenge of the latest page load.
     */
    private String codeChallenge = null;


    public LoginWebView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * boxMobile and isPurchase are set before initViews because initViews reads boxMobile while
     * building the URL.
     */
    public LoginWebView(Context context, String boxMobile,boolean isPurchase) {
        super(context);
        this.context = context;
        this.boxMobile = boxMobile;
        this.isPurchase = isPurchase;
        initViews();
    }

    public LoginWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }


    /**
     * Generates a new verifier and challenge on each call and appends the challenge only when the
     * URI has none; fullUri is a local string, so authUrl itself is left without it.
     */
    private void loadAuthUrl(String fullUri){
        /*PKCE Verifier and Challenge*/
        codeVerifier = generateCodeVerifier();
        codeChallenge = computeCodeChallenge(codeVerifier);

        if(!fullUri.contains("code_challenge")) {
            fullUri += "&code_challenge=" + codeChallenge;
        }

        Logger.debug(tag,"code verifier generated");
        Logger.debug(tag, "code challenge = " + codeChallenge);
        Logger.debug(tag, "full uri = " + fullUri);

        webView.loadUrl(fullUri);
    }

    private class LoginWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {

            Logger.debug(tag, "onPageFinished : " + url);
            // Hides the progress bar and shows the finished URL; any URL containing "failure" also
            // raises the code error dialog.
            progressBar.setVisibility(GONE);
            urlTitle.setText(url);
            if (url.contains("failure")) {
                new CustomDialog(context, context.getString(R.string.code_error_title), context.getString(R.string.code_error), true, R.drawable.wrong).show();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, @NonNull SslErrorHandler handler, SslError error) {
            Logger.debug(tag, "onReceivedError = " + error);
            super.onReceivedSslError(view, handler, error);
            // The load is cancelled on any SSL error, so the page does not open.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.debug(tag, "shouldOverrideUrlLoading : " + url);
            urlTitle.setText(url);

            // Only URLs that begin with the login result URL reach handleAuthRedirect; false is
            // returned on every path, so the WebView still loads the URL itself.
            if (url.indexOf(AuthUrls.getLoginResultUrl()) == 0) {

                if (url.contains(AuthUrls.getLoginResultUrl())) {
                    handleAuthRedirect(url);

                    return false;
                }
            }

            return false;
        }
    }

    WebChromeClient getWebChromeClient() {
        return new ProgressChromeClient();
    }

    WebViewClient getWebViewClient() {
        return new LoginWebViewClient();
    }

    /**
     * Chooses the "drarevex" value from the active network type. It appends "boxmobile" only when a
     * box mobile number was given, loads the page, and shows the two helper buttons only on old
     * platform versions.
     */
    public void initViews() {
        RelativeLayout.inflate(getContext(), R.layout.fragment_user_webview_main, this);

        // drarevex=1 on Wi-Fi, otherwise 2
        ConnectivityManager conMgr  = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo i = conMgr.getActiveNetworkInfo();
        // With no active network the type is -1, which also yields "2".
        int getType = i != null ? i.getType() : -1;
        String drarevexType = "2";
        if(getType==1){
            drarevexType = "1";
        }else{
            drarevexType = "2";
        }

        authUrl = AuthUrls.getAuthorizeUrl() +
                "response_type=" + AuthUrls.getResponseType() +
                "&client_id=" + AuthUrls.getAppId() +
                "&redirect_uri=" + AuthUrls.getLoginResultUrl() +
                "&fb=1" +
                "&drarevex=" + drarevexType +
                "&isAIC=1";

        // Rebuilds the whole URL rather than appending, giving the same parameters plus boxmobile.
        if(boxMobile != null){
            authUrl = AuthUrls.getAuthorizeUrl() +
                    "response_type=" + AuthUrls.getResponseType() +
                    "&client_id=" + AuthUrls.getAppId() +
                    "&redirect_uri=" + AuthUrls.getLoginResultUrl() +
                    "&fb=1" +
                    "&drarevex=" + drarevexType +
                    "&isAIC=1"+
                    "&boxmobile=" + boxMobile;
        }
        Logger.debug(tag, "NUMBER_LOGIN authUrl : " + authUrl);

        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(getWebViewClient());
        webView.setWebChromeClient(getWebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        /* 清除本地緩存. */
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(getWebViewClient());
        webView.setWebChromeClient(getWebChromeClient());

        // Loads with a fresh PKCE pair; urlTitle below is then set to authUrl, which lacks the
        // appended challenge.
        loadAuthUrl(authUrl);

        // The listener only logs and returns false, so touches still reach the WebView.
        webView.setOnTouchListener(new WebViewTouchListener(this));

        urlTitle = findViewById(R.id.urlTitle);
        urlTitle.setText(authUrl);

        boolean isLollipop = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            isLollipop = true;
        }

        boolean isOverLollipop = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isOverLollipop = true;
        }

        // SDK M or later implies LOLLIPOP or later, so this branch runs only below LOLLIPOP.
        if (isOverLollipop == false & isLollipop == false) {
            Button NumberLoginText01 = findViewById(R.id.button1);
            Button PasswordLoginText02 = findViewById(R.id.button2);

            //leftとrightのbuttonのフォーカスを合わせる。
            NumberLoginText01.setNextFocusLeftId(PasswordLoginText02.getId());
            PasswordLoginText02.setNextFocusRightId(NumberLoginText01.getId());

            NumberLoginText01.setText("輸入手機號碼");
            NumberLoginText01.requestFocus();
            NumberLoginText01.setOnClickListener(new PhoneFieldTapListener(this));

            PasswordLoginText02.setText("輸入密碼");
            PasswordLoginText02.requestFocus();
            PasswordLoginText02.setOnClickListener(new WebViewTouchAltListener(this));

            webView.setNextFocusLeftId(PasswordLoginText02.getId());
            PasswordLoginText02.setNextFocusLeftId(NumberLoginText01.getId());

        } else {
            Button NumberLoginText01 = findViewById(R.id.button1);
            NumberLoginText01.setVisibility(GONE);
            Button PasswordLoginText02 = findViewById(R.id.button2);
            PasswordLoginText02.setVisibility(GONE);
        }

        // Looked up after the first load has been started; both web clients use this field.
        progressBar = findViewById(R.id.progressBar);
    }



    private void loginMember(String code,boolean isBandottOpen) {

        Logger.debug(tag,"memberLogin isBandottOpen:"+isBandottOpen);
        // A null or empty code shows the error dialog and stops here.
        if (TextUtils.isEmpty(code)) {
            new CustomDialog(context, context.getString(R.string.code_error_title), context.getString(R.string.code_error), true, R.drawable.wrong).show();
            return;
        }

        // Drops the first seven characters of the stored token; a token containing "00000000" goes
        // to TokenLoginCallback with the code, any other goes straight to startLoginFlow.
        String token = UserPrefs.getToken(AppController.getInstance()).substring(7);
        if (token == null || token.contains("00000000")) {
            //TVBox tokenを取得する。
            new TokenLoginCallback(this, getContext(),code, isBandottOpen);
        } else {
            startLoginFlow(token,code, isBandottOpen);
        }
    }


    /**
     * 32 random bytes encode as 43 URL-safe Base64 characters once padding and line breaks are
     * dropped.
     */
    private String generateCodeVerifier() {
        SecureRandom secureRandom = new SecureRandom();
        byte[] code = new byte[32];
        secureRandom.nextBytes(code);
        return android.util.Base64.encodeToString(code, android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP | android.util.Base64.NO_PADDING);
    }

    /**
     * Hashes the ASCII bytes of the verifier with SHA-256; the 32-byte digest is encoded the same
     * way as the verifier, giving 43 characters. On any exception it logs and returns an empty
     * string.
     */
    private String computeCodeChallenge(String codeVerifier) {
        try {
            byte[] bytes = codeVerifier.getBytes("US-ASCII");
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");

            messageDigest.update(bytes, 0, bytes.length);
            byte[] digest = messageDigest.digest();

            return android.util.Base64.encodeToString(
                    digest,
                    android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP | android.util.Base64.NO_PADDING
            );

        } catch (Exception e) {
            Logger.error(tag, "JSONException = " + e.toString());

        }

        return "";
    }


    final void startLoginFlow(String token,String authCode,boolean isBandottOpen) {
        // Passes codeVerifier as it stands now, so it must come from the same loadAuthUrl call
        // whose challenge led to authCode.
        new MemberLoginHandler(this, context, token, authCode, isBandottOpen, codeVerifier);
    }


    /**
     * Reached only for URLs that begin with the login result URL; the code is saved under
     * "authorizationCode" before any branch, so the saved value is replaced even when the redirect
     * carries an error.
     */
    private void handleAuthRedirect(String url){
        // ?code=になる場合もある。
        int start = url.indexOf("code=") + 5;

        // ?state=もらう場合もある。
        int stop = url.substring(start).indexOf("&") + start;
        // Example: if "code=" begins at index 40, start is 45; for a tail "ab12&state=s" the first
        // "&" is 4 characters in, so stop is 49 and the code is "ab12". With no "&", indexOf gives
        // -1, stop becomes start - 1, and this check moves it to the end of the URL.
        if (stop < start) {
            stop = url.length();
        }

        Logger.debug(tag,"getCode start:" + start + ", stop:" + stop);

        String authCode = url.substring(start, stop);
        Logger.debug(tag,"getCode ExecutorDelivery getCode :" + authCode);

        // Trims a trailing "#_=_" fragment, so "ab12#_=_" becomes "ab12".
        if(authCode.contains("#_=_")){
            authCode = authCode.substring(0, authCode.indexOf("#_=_"));
        }
        UserPrefs.saveString(AppController.getInstance(), "authorizationCode", authCode);

        // This error reloads authUrl, which makes a new verifier and challenge; a plain code goes
        // to loginMember with isPurchase, and any other redirect clears the cache and cookies.
        if (url.contains("error=custom_account_registered")) {
            if (!authUrl.isEmpty() && authUrl != null) {
                Logger.debug(tag,"getCode authUrl.is no Empty():"+authUrl);

                //再載入一次，用來做重覆登入。
                loadAuthUrl(authUrl);
            }
            else {
                Logger.debug(tag,"getCode authUrl.isEmpty()");
                clearWebCache();
            }

        } else if (url.contains("code=")) {
            Logger.debug(tag,"getCode memberLogin:");
            loginMember(authCode,isPurchase);
        } else {

            Logger.error(tag,"getCode Login Error!");
            clearWebCache();
        }

    }

    /**
     * Does nothing before the WebView is found; otherwise clears its cache, disk files included,
     * and removes every cookie from the shared CookieManager.
     */
    public void clearWebCache() {

        if (webView != null) {
            Logger.debug(tag, "webView.clearCache ");
            webView.clearCache(true);
            CookieManager.getInstance().removeAllCookie();
        }
    }

    private ProgressBar progressBar;

    private class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // The bar shows while loading and hides once progress reaches 100.
            if (newProgress >= 100) {
                progressBar.setVisibility(GONE);
            } else {
                progressBar.setVisibility(VISIBLE);
            }
        }

    }

}
