/*
 * Recommendation page that hosts two child fragments: a rows fragment for the menu aliased
 * "forward", and a RecommendContentFragment that shows the selected poster. onCreateView picks up
 * the main activity's progress dialog and the fragment manager, and it commits the content
 * fragment. onActivityCreated then builds the rows fragment with those values, so the two
 * callbacks must run in that order. Selection reaches setVideoContent, which fills the content
 * panel and swaps the background image. Clicks go through handlePosterClick to a detail, more-list
 * or player activity, and a delayed refresh task can be posted through a handler.
 */
package net.drarevex.fetvod.tv.TVPage.Recommend;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.LeanbackPage.CustomFrameLayout;
import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.LeanbackPage.fragment.MenuFragment;
import net.drarevex.fetvod.tv.LeanbackPage.fragment.RowHostFragment;
import net.drarevex.fetvod.tv.MainActivity;
import net.drarevex.fetvod.tv.Object.ParentMenu;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.DetialActivity;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.Login.MoreActivity;
import net.drarevex.fetvod.tv.TVPlay.FrontPagePlayer;
import net.drarevex.fetvod.tv.TVPlay.TVPlayActivity;
import net.drarevex.fetvod.tv.TVPlay.TVPlayActivityBase;
import net.drarevex.fetvod.tv.Tool.AppConstants;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.AlertProgressDialog;
import net.drarevex.fetvod.tv.menu.MenuListManager;
import net.drarevex.fetvod.tv.util.SessionCache;

public class RecommendFragment extends RowHostFragment {
    String TAG = RecommendFragment.class.getName();
    /**
     * Built in the constructor around this fragment, and posted with a delay by scheduleBroadRun.
     */
    private Runnable refreshRunnable;
    private List<Object> items = new ArrayList<>();

    private MenuAdapter.OnItemKeyListener keyListener = null;

    ImageView backgroundImage;

    ImageView backgroundMask;

    View container;

    View rootView;

    AlertProgressDialog progressDialog;

    FragmentManager fragmentManager;

    public Poster selectedPoster;

    RelativeLayout contentLayout;
    /**
     * Detail panel placed in contentLayout by onCreateView. setVideoContent skips it while it is
     * null, as it is after onDestroyView.
     */
    RecommendContentFragment contentFragment3;

    FrameLayout frameLayout;

    private Drawable defaultDrawable;

    public FrontPagePlayer livePlayer;
    private int imageWidth;
    private int imageHeight;

    private String title;
    private Activity activity;
    private CustomFrameLayout.FocusSearchHandler rowsListener;

    LinkedHashMap<Integer, Fragment> fragmentMap;
    int oldRowsPosition = -1;

    /**
     * Bound to the looper of the thread that constructs the fragment, so the refresh task runs on
     * that thread.
     */
    private Handler handler = new Handler();

    public RecommendFragment() {
        refreshRunnable = new RecommendRefreshTask(this);
    }

    /**
     * Removing the pending callback before posting debounces the refresh. Calls made less than 500
     * ms apart collapse into one run, 500 ms after the last call.
     */
    final void scheduleBroadRun() {
        Logger.debug(TAG, "onResume broadRun()");
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 500);
    }


    private void replaceRowsFragment() {
        // progressDialog and fragmentManager are assigned in onCreateView, so this method must run
        // after it.
        progressDialog.show();

        contentFragment = new RecommendRowsFragment();

        Bundle bundle = new Bundle();
        ArrayList<String> templateList = MenuListManager.getAliasList();
        // Fallback used when no alias equals "forward". For example, aliases [home, forward,
        // drama] give 1, while a list without "forward" keeps 3.
        int forwardPosition = 3;

        try {
            for (int i = 0; i < templateList.size(); i++) {
                if (templateList.get(i).equals("forward")) {
                    forwardPosition = i;
                    break;
                }
            }
        } catch (IndexOutOfBoundsException e) {
            // keep the default menu position
        }

        try {
            Logger.debug(TAG, "20190905 replaceRowsFragment getMenuListParentMenu");
            // A null main activity or menu entry throws NullPointerException, which is caught
            // below. In that case the rows fragment is neither given arguments nor committed.
            ParentMenu parentMenu = AppController.getInstance().getMainActivity().getMenuAt(forwardPosition);
            bundle.putString("hearder", parentMenu.name);
            // Arguments passed to the rows fragment: the menu name under "hearder", a template of
            // -1, and the parent menu's isLeaf and menuId.
            bundle.putInt("template", -1);
            bundle.putInt("isLeaf", parentMenu.isLeaf);
            bundle.putInt("menuId", parentMenu.menuId);

            contentFragment.setArguments(bundle);

            // commitAllowingStateLoss lets the replace go through even after the activity has
            // saved its state. The commit is queued rather than run at once, so the selection and
            // click listeners set after this block are attached before the fragment starts.
            try {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction
                        .replace(R.id.rowsFragment, contentFragment, "CustomRowsFragment");
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                Logger.error(TAG, "IllegalStateException refreshHeaderFragment:" + e);
            }

            ((MenuFragment) contentFragment).setItemSelectedListener(new RecommendSelectionListener(this));
            ((MenuFragment) contentFragment).setItemClickListener(new RecommendClickListener(this));
        } catch (NullPointerException e) {
            Logger.error(TAG, "20190905 replaceRowsFragment Exception:" + CommonUtils.formatStackTrace(e));
        }

    }

    /**
     * All paddings are 0, so this clears any padding the view had. Unlike updatePadding, it relies
     * on getView() being non-null, which holds once onCreateView has returned a view.
     */
    private void applyPadding() {
        getView().setPadding(CommonUtils.dpToPx(getActivity(), 0),
                CommonUtils.dpToPx(getActivity(), 0),
                CommonUtils.dpToPx(getActivity(), 0),
                0);
    }

    /**
     * Applies the same zero padding, but a missing view is caught and logged instead of crashing.
     */
    public void updatePadding() {
        try {
            getView().setPadding(CommonUtils.dpToPx(getActivity(), 0),
                    CommonUtils.dpToPx(getActivity(), 0),
                    CommonUtils.dpToPx(getActivity(), 0),
                    0);
        } catch (NullPointerException e) {
            Logger.error(TAG, "" + CommonUtils.formatStackTrace(e));
        }


    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Padding comes first, then the rows fragment, which depends on state set in onCreateView.
        applyPadding();
        replaceRowsFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assumes the host is MainActivity; any other activity fails here with ClassCastException.
        this.progressDialog = ((MainActivity) getActivity()).getProgressDialog();
        this.fragmentManager = getFragmentManager();

        // TV devices get the 720p layout, and the same check later picks the background image
        // size.
        if (AppController.getInstance().isTvDevice()) {
            rootView = inflater.inflate(R.layout.recomment_fragment_layout_720p, container, false);
        } else {
            rootView = inflater.inflate(R.layout.recomment_fragment_layout, container, false);
        }

        this.container = container;
        rootView.setBackground(getResources().getDrawable(R.drawable.bg_dark));
        this.contentLayout = rootView.findViewById(R.id.contentLayout);

        {
            // The detail panel is committed with state loss allowed and added to the back stack.
            // If this fails, the error is logged and contentFragment3 stays set but not attached.
            this.contentFragment3 = new RecommendContentFragment();

            try {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction
                        .replace(R.id.contentLayout, contentFragment3, "RecommendContentLayout");
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                Logger.error(TAG, "IllegalStateException refreshHeaderFragment:" + CommonUtils.formatStackTrace(e));
            }
        }

        backgroundImage = rootView.findViewById(R.id.backgroundImage);
        backgroundMask = rootView.findViewById(R.id.backgroundImageMask);
        backgroundMask.setVisibility(View.VISIBLE);
        defaultDrawable = getResources().getDrawable(R.drawable.img_default_horizonal);

        // Background image size in pixels, taken from dimension resources for the device type.
        // loadBackground recomputes it on every call.
        if (AppController.getInstance().isTvDevice()) {
            imageWidth = (int) getResources().getDimension(R.dimen.background_image_width_720);
            imageHeight = (int) getResources().getDimension(R.dimen.background_image_hight_720);
        } else {
            imageWidth = (int) getResources().getDimension(R.dimen.background_image_width);
            imageHeight = (int) getResources().getDimension(R.dimen.background_image_hight);
        }

        this.livePlayer = rootView.findViewById(R.id.LivePlayerLayout);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Drops references to views, the progress dialog and the detail panel, so the destroyed
        // view hierarchy is not held while the fragment object lives on.
        super.onDestroyView();

        Logger.error(TAG, "onDestroyView()");
        progressDialog = null;
        contentFragment3 = null;

        backgroundImage = null;
        backgroundMask = null;
        progressDialog = null;
        backgroundImage = null;
        livePlayer = null;

        items = null;
        container = null;
        rootView = null;
        defaultDrawable = null;
    }


    /**
     * Null and non-Poster items are ignored. For a normal poster (more != 1), the detail panel is
     * cleared and refilled and the background is loaded: event-channel posters use largeImageUrl,
     * others use themeImageUrl. The root background is reset to bg_dark for every poster, more
     * entries included.
     */
    final void setVideoContent(Object item) {
        if (item != null) {
            if (item instanceof Poster) {
                Logger.debug(TAG, "setVideoContent = " + item);

                if (item instanceof Poster) {
                    Poster poster = (Poster) item;

                    if (contentFragment3 != null && poster.more != 1) {
                        contentFragment3.clearTags();
                        contentFragment3.setPoster(poster);

                        if (poster.eventChannel) {
                            loadBackground(poster.eventChannel, poster.largeImageUrl);
                        }else {
                            loadBackground(poster.eventChannel, poster.themeImageUrl);
                        }
                    }

                    rootView.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_dark));

                }
            }
        }
    }

    /**
     * Routes a click by poster kind. A more entry whose englishName matches the history title
     * opens MoreActivity, and other more entries open RecommendMoreActivity with the poster as
     * JSON. Ordinary posters open DetialActivity, except in the debug-mode case below, which
     * starts the player directly.
     */
    void handlePosterClick(Object item) {
        if (item != null) {
            if ((item instanceof Poster)) {
                Poster poster = (Poster) item;

                if (poster.more == 1) {
                    if (poster.englishName.equals(getString(R.string.history_title))) {
                        Intent intent = new Intent(getActivity(), MoreActivity.class);
                        intent.putExtra("title", getString(R.string.history_title));
                        startActivity(intent);
                    } else {
                        Logger.debug(TAG, "clickToDetial = " + item + "poster=" + poster.toJson());
                        Intent intent = new Intent(getActivity(), RecommendMoreActivity.class);
                        intent.putExtra(DetialActivity.posterExtraKey, poster.toJson());
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        getActivity().startActivity(intent);
                    }
                } else {
                    // debug mode: this poster id opens the player directly with a fixed stream
                    if (AppController.isDebugMode() && poster.streamingId == 20200226) {
                        Activity activity = getActivity();
                        Intent intent = new Intent(activity, TVPlayActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra(TVPlayActivityBase.KEY_PLAY_TYPE, 2);
                        intent.putExtra(TVPlayActivityBase.KEY_IS_PREVIEW, false);

                        // Session values are written before the player activity starts: the
                        // poster's video content, an empty poster and a fixed stream description.
                        SessionCache.saveVideoContent(activity, poster.toVideoContent().toJsonWithTag(TAG));
                        SessionCache.savePoster(activity, "");
                        intent.putExtra(TVPlayActivityBase.KEY_POSITION, 0);
                        intent.putExtra(TVPlayActivityBase.KEY_EPISODE, 0);
                        // Fixed JSON stream description built around
                        // AppConstants.DEFAULT_MANIFEST_URL, with start time 0, empty subtitle and
                        // track lists, and no previous or next episode.
                        String cachedG = "{\"rule\":1,\"streaming\":\"" + AppConstants.DEFAULT_MANIFEST_URL + "\",\"startTime\":0,\"haveSubtitle\":true,\"subtitleList\":[],\"enableAirPlay\":false,\"enableChromecast\":false,\"haveLastEpisode\":false,\"lastCid\":0,\"lastSid\":0,\"lastEpisodeName\":\"\",\"haveNextEpisode\":false,\"nextCid\":0,\"nextSid\":0,\"nextEpisodeName\":\"\",\"trackList\":[]}";

                        Logger.debug(TAG, "openContent StreamResponse 4k: " + cachedG);
                        SessionCache.saveStreamResult(activity, cachedG);
                        activity.startActivity(intent);
                    } else {
                        Logger.debug(TAG, "clickToDetial = " + item + "poster=" + poster.toJson());
                        Intent intent = new Intent(getActivity(), DetialActivity.class);
                        intent.putExtra(DetialActivity.posterExtraKey, poster.toJson());
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        getActivity().startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * liveFlag picks the loader: loadImage3 for event-channel posters and loadImage2 otherwise,
     * both given default_bg. A null or empty URL skips loading and shows default_bg directly. In
     * every case both the image and the mask are made visible.
     */
    protected void loadBackground(boolean liveFlag, String imageUrl) {

        // backgroundImage is nulled in onDestroyView, so it is looked up again from rootView here.
        if (backgroundImage == null) {
            backgroundImage = rootView.findViewById(R.id.backgroundImage);
        }

        if (AppController.getInstance().isTvDevice()) {
            imageWidth = (int) getResources().getDimension(R.dimen.background_image_width_720);
            imageHeight = (int) getResources().getDimension(R.dimen.background_image_hight_720);
        } else {
            imageWidth = (int) getResources().getDimension(R.dimen.background_image_width);
            imageHeight = (int) getResources().getDimension(R.dimen.background_image_hight);
        }

        // TextUtils.isEmpty is true for both null and a zero-length URL.
        if (!TextUtils.isEmpty(imageUrl)) {
            backgroundImage.setVisibility(View.VISIBLE);
            backgroundMask.setVisibility(View.VISIBLE);



            if (liveFlag) {
                CommonUtils.loadImage3(getActivity(), imageUrl, imageWidth, imageHeight, backgroundImage,
                        getResources().getDrawable(R.drawable.default_bg));
            } else {
                CommonUtils.loadImage2(getActivity(), imageUrl, imageWidth, imageHeight, backgroundImage,
                        getResources().getDrawable(R.drawable.default_bg));
            }
        } else {
            backgroundImage.setVisibility(View.VISIBLE);
            backgroundMask.setVisibility(View.VISIBLE);
            backgroundImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.default_bg));
        }
    }

    /**
     * Forwards a row item's key event to the listener set through setRowKeyListener. If none is
     * registered, the key is ignored here.
     */
    public void dispatchRowKey(View view, int keyCode, KeyEvent event, int position) {
        if (this.keyListener != null) {
            this.keyListener.onItemKey(view, keyCode, event, position);
        }
    }

    public void setRowKeyListener(MenuAdapter.OnItemKeyListener listener) {
        this.keyListener = listener;
    }

    /**
     * Only logs the key and oldRowsPosition, then defers to the RowHostFragment handling and
     * returns its result.
     */
    @Override
    public boolean handleKey(int keyCode, KeyEvent event) {
        Logger.debug(TAG, "onKeyDown:" + keyCode + " event:" + event.getAction() + " oldRowsPosition:" + oldRowsPosition);


        return super.handleKey(keyCode, event);
    }
}
