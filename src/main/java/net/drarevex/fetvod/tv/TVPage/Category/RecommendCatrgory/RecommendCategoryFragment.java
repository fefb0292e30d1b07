/*
 * Builds a category page in which a rows fragment of posters sits beside a content panel, with a
 * background image behind them. onCreateView inflates a TV or non-TV layout and reads the alias,
 * pos, CategoryType and is18Plus arguments. It then places a RecommendContentFragment in
 * contentLayout and, through replaceRowsFragment, a RecommendCategoryRowsFragment that gets
 * selection and click listener objects built around this fragment. setVideoContent updates the
 * background and content panel for a selected item, either directly or through
 * VideoContentLoadTask when the poster lacks data. onItemClicked sends each kind of item to its
 * own activity. For adult categories a RatingDialog is placed over the rows and the player is
 * stopped.
 */
package net.drarevex.fetvod.tv.TVPage.Category.RecommendCatrgory;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.LeanbackPage.fragment.MenuFragment;
import net.drarevex.fetvod.tv.LeanbackPage.fragment.RatingDialog;
import net.drarevex.fetvod.tv.LeanbackPage.fragment.RowHostFragment;
import net.drarevex.fetvod.tv.MainActivity;
import net.drarevex.fetvod.tv.Object.FilterCatrgoryPoster;
import net.drarevex.fetvod.tv.Object.ParentMenu;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.DetialActivity;
import net.drarevex.fetvod.tv.TVPage.Category.NewFilterCategory.NewCategoryActivity;
import net.drarevex.fetvod.tv.TVPage.Category.otherCategory.OtherMoreActivity;
import net.drarevex.fetvod.tv.TVPage.Recommend.RecommendContentFragment;
import net.drarevex.fetvod.tv.TVPlay.FrontPagePlayer;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.AlertProgressDialog;

public class RecommendCategoryFragment extends RowHostFragment {


    String TAG = RecommendCategoryFragment.class.getName();
    AlertProgressDialog progressDialog;


    FragmentManager fragmentManager;

    View rootView;
    View containerView;

    RelativeLayout contentLayout;
    RecommendContentFragment recommendFragment;
    ImageView backgroundImage;
    ImageView backgroundImageMask;

    /**
     * These four fields come from the fragment arguments in onCreateView. categoryType is also
     * passed on as the menu id and chooses the titles and target screens in onItemClicked.
     */
    String alias = "";
    int categoryType = 0;
    int selectedIndex = -1;
    int position = 0;
    public boolean adultContent = false;
    int rowIndex =0;

    private Drawable defaultDrawable;

    private int backgroundWidth;
    private int backgroundHeight;

    public Poster selectedPoster;
    public FrontPagePlayer player;


    /**
     * A Handler built with no arguments binds to the Looper of the thread that constructs the
     * fragment, so refreshTask runs on that thread.
     */
    private Handler handler = new Handler();

    /**
     * Only postRefresh schedules this runnable, and the runnable holds a reference to this
     * fragment.
     */
    private Runnable refreshTask = new PosterRunnable(this);

    /**
     * Shows the shared progress dialog, then builds the rows fragment from the main activity's
     * menu at index position. Its arguments are the menu name under "hearder", template -1, the
     * menu's isLeaf flag and categoryType as menuId. The transaction is added to the back stack
     * and committed with commitAllowingStateLoss, so it still commits after the activity has saved
     * its state. The listeners are attached right after the commit, and the contentFragment field
     * keeps the instance.
     */
    private void replaceRowsFragment() {
        progressDialog.show();
        contentFragment = new RecommendCategoryRowsFragment();
        Bundle args = new Bundle();
        try {
            ParentMenu menu = AppController.getInstance().getMainActivity().getMenuAt(position);
            Logger.debug(TAG, "20191219 replaceRowsFragment getMenuListParentMenu["+position+"] menuId:" + menu.toString());

        args.putString("hearder", menu.name );
        args.putInt("template", -1);
        args.putInt("isLeaf",  menu.isLeaf );
        args.putInt("menuId", categoryType );
        contentFragment.setArguments(args);
        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.rowsFragment, contentFragment, "CustomRowsFragment");
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException ex) {
            Logger.error(TAG, "IllegalStateException refreshHeaderFragment:" + ex);
        }
            ((MenuFragment) contentFragment).setItemSelectedListener(new RecommendSelectedListener(this));
            ((MenuFragment) contentFragment).setItemClickListener(new RecommendClickListener(this));
        } catch (NullPointerException ex) {
            Logger.error(TAG, "20190905 replaceRowsFragment NullPointerException:" + CommonUtils.formatStackTrace(ex));

        } catch (IndexOutOfBoundsException ioob) {
            Logger.error(TAG, "20190905 replaceRowsFragment IndexOutOfBoundsException:" + CommonUtils.formatStackTrace(ioob));
         }

    }

    private void applyViewPadding() {
        getView().setPadding(CommonUtils.dpToPx(getActivity(), 0), CommonUtils.dpToPx(getActivity(), 0), CommonUtils.dpToPx(getActivity(), 0), 0);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        applyViewPadding();
    }


    /**
     * Order matters here. fragmentManager, the arguments and progressDialog must all be set before
     * replaceRowsFragment runs, because it uses position and categoryType and calls
     * progressDialog.show(). getArguments() must be non-null, and the host activity must be a
     * MainActivity for the cast below.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        fragmentManager = getFragmentManager();
        if (AppController.getInstance().isTvDevice()) {
           rootView = inflater.inflate(R.layout.recomment_fragment_layout_720p, container, false);
        } else {
           rootView = inflater.inflate(R.layout.recomment_fragment_layout, container, false);

        }

        containerView = container;
        gridView = rootView.findViewById(R.id.rowsTabFragment);
        rootView.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_dark));


        alias = getArguments().getString("alias");
        position = getArguments().getInt("pos");
        categoryType = getArguments().getInt("CategoryType");
        adultContent = getArguments().getBoolean("is18Plus");
        Logger.debug(TAG, "20201225 notifityMenuList is18Plus:" + adultContent);
        Logger.debug(TAG, "notifityMenuList alias:" + alias);
        Logger.debug(TAG, "20190918 notifityMenuList menuId:" + categoryType);

        rootView.setBackground(getResources().getDrawable(R.drawable.bg_dark));

        contentLayout = rootView.findViewById(R.id.contentLayout);
        player = rootView.findViewById(R.id.LivePlayerLayout);

        recommendFragment = new RecommendContentFragment();
        progressDialog = ((MainActivity) getActivity()).getProgressDialog();

        // Any failure to commit the content-panel transaction is logged, and the view is still
        // built and returned.
        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.contentLayout, recommendFragment, "RecommendContentLayout");
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();

        } catch (Exception ex) {
            Logger.error(TAG, "IllegalStateException refreshHeaderFragment:" + CommonUtils.formatStackTrace(ex));
        }

        backgroundImage = rootView.findViewById(R.id.backgroundImage);
        backgroundImageMask = rootView.findViewById(R.id.backgroundImageMask);
        // The mask is made visible from the start, before any background image is loaded.
        backgroundImageMask.setVisibility(View.VISIBLE);

        defaultDrawable = getResources().getDrawable(R.drawable.img_default_horizonal);

        replaceRowsFragment();

        // For is18Plus pages, a RatingDialog with an AgeDialogItemClickListener bound to this
        // fragment is placed in rowsDialogFragment on top of the rows. The main activity's loading
        // view is hidden and any playback in the player is stopped.
        if (adultContent) {
            try {

                RatingDialog ratingDialog = ensureDialogFragment();
                AppController.getInstance().getMainActivity().loadingView.setVisibility(View.GONE);
                ratingDialog.setItemClickListener(new AgeDialogItemClickListener(this));
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.rowsDialogFragment, ratingDialog, "rowDialogFragment");
                ft.addToBackStack(null);
                ft.commitAllowingStateLoss();

                if (player != null) {
                    player.stopPlayback();
                }

            } catch (IllegalStateException ex) {
                Logger.error(TAG, "IllegalStateException refreshHeaderFragment:" + ex);
            }


        }

        return rootView;
    }

    @Override
    public  void onResume() {
        super.onResume();

        // progressDialog is fetched again here in case it was still null, because
        // replaceRowsFragment calls show() on it.
        if (progressDialog == null) {
            progressDialog = ((MainActivity) getActivity()).getProgressDialog();
        }
    }

    /**
     * Removing the pending callback before posting keeps at most one refresh queued, and each call
     * pushes it back. For example, calls at 0ms and 300ms give a single run at about 800ms.
     */
    final void postRefresh() {
        Logger.debug(TAG, "onResume broadRun()");
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, 500);
    }

    public void resetPadding() {
        getView().setPadding(CommonUtils.dpToPx(getActivity(), 0), CommonUtils.dpToPx(getActivity(), 0), CommonUtils.dpToPx(getActivity(), 0), 0);

    }

    /**
     * Null and non-Poster items are ignored, and any other item clears the content panel's tags
     * first. A FilterCatrgoryPoster always gets the fixed filter background and goes to
     * setFilterPoster. An ordinary poster either draws straight away or is fetched first. The root
     * background is then reset to bg_dark, and a NullPointerException, such as when the fragment
     * is no longer attached, is swallowed.
     */
    final void setVideoContent(Object item) {
        if (item != null) {
           if (item instanceof Poster) {
               Logger.debug(TAG, "20201203 setVideoContent = " + item);
                recommendFragment.clearTags();

               if (item instanceof FilterCatrgoryPoster) {

                   if (backgroundImage == null)
                       backgroundImage = rootView.findViewById(R.id.backgroundImage);

                   backgroundImage.setVisibility(View.VISIBLE);
                   backgroundImageMask.setVisibility(View.VISIBLE);

                   backgroundImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.filter_bg));

                   FilterCatrgoryPoster filterCatrgoryPoster = (FilterCatrgoryPoster)item;
                   recommendFragment.setFilterPoster(filterCatrgoryPoster);

               } else  if (item instanceof Poster) {

                   Poster poster = (Poster) item;
                   // Event channels use largeImageUrl for the background; all other posters use
                   // themeImageUrl.
                   boolean isEventChannel = poster.eventChannel;
                   String posterUrl = poster.themeImageUrl;
                    String introduction = poster.introduction;

                   if (isEventChannel) {
                       posterUrl = poster.largeImageUrl;
                    }

                   // Details are fetched when there is no image URL, when introduction is an empty
                   // string, or when introduction is null and more is not 1. Worked example:
                   // themeImageUrl "a.jpg", introduction null and more 1 draw directly, while the
                   // same poster with more 0 goes to requestPosterContent.
                   if (TextUtils.isEmpty(posterUrl) || (introduction != null && introduction.isEmpty()) || (introduction == null && poster.more != 1)) {
                        requestPosterContent(isEventChannel, poster);
                   } else {
                           updateBackgroundImage(isEventChannel, posterUrl);
                           recommendFragment.setPoster(poster);
                  }
               }
                try {
                    rootView.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_dark));
                } catch (NullPointerException npe){ }
            }
        }
    }
    /**
     * A null or non-numeric newestEpisode leaves episode at 0. The load task receives this
     * fragment and the original poster along with its id, type and episode.
     */
    private void requestPosterContent(boolean isEventChannel, Poster poster) {
        int episode = 0;

        try {
            episode = Integer.valueOf(poster.newestEpisode);
        } catch (Exception ex) {

        }
        new VideoContentLoadTask(this, getActivity(), poster.contentId, poster.contentType, "0",0, episode, isEventChannel, poster);

     }
    /**
     * Routes a clicked item to one of four activities. A FilterCatrgoryPoster opens
     * NewCategoryActivity only when its url is "category/search/v2.0", and filter posters with
     * other urls do nothing. A Poster with more == 1 opens NewCategoryActivity for that url, or
     * else a "more" list. Any other Poster opens DetialActivity with its JSON. A
     * NullPointerException anywhere, for example from a null url, is swallowed and nothing opens.
     */
    final void onItemClicked(Object item) {
        try {

            if (item != null && item instanceof FilterCatrgoryPoster) {

                FilterCatrgoryPoster filterCatrgoryPoster = (FilterCatrgoryPoster)item;
                int categoryId = filterCatrgoryPoster.getCategoryId();
                String categoryName = filterCatrgoryPoster.getCategoryName();
                // This local categoryType holds the poster's sort order and shadows the field. The
                // switch below reads the field through this.categoryType.
                int categoryType = filterCatrgoryPoster.getSortOrder();
                if ( filterCatrgoryPoster.url.equals("category/search/v2.0") ) {

                    Intent intent = new Intent(getActivity(), NewCategoryActivity.class);

                    int category = 1;
                    String Title = getString(R.string.Movie_title);

                    // Only categoryType values 1, 2 and 3 change the title. Any other value keeps
                    // the movie title and category 1.
                    switch (this.categoryType) {
                        // 1: 電影
                        case 1:
                            Title = getString(R.string.Movie_title);
                            category = 1;
                            break;
                        case 2:
                            Title = getString(R.string.Drama_title);
                            category = 2;
                            break;
                        case 3:
                            Title = getString(R.string.Anime_title);
                            category = 3;
                            break;
                    }


                    intent.putExtra("title", Title);
                    intent.putExtra("CategoryType", category);
                    intent.putExtra("alias", alias);
                    intent.putExtra("menuId", this.categoryType );

                    intent.putExtra("MENUNAME", categoryName);
                    intent.putExtra("CATRGORYID", categoryId );
                    intent.putExtra("CATRGORYTYPE", categoryType );
                    Logger.debug(TAG, "20191231 clickToDetial alias:" + alias + " id:" + categoryId  + " name:" + categoryName + " caterory:" + category);
                    startActivity(intent);
                }


            } else if (item != null && item instanceof Poster) {
                Poster poster = (Poster) item;

                if( poster.more == 1 ) {
                    if (poster.url.equals("category/search/v2.0")) {
                        Intent intent = new Intent(getActivity(), NewCategoryActivity.class);

                        int category = 1;
                        String Title = getString(R.string.Movie_title);
                        switch (this.categoryType) {
                            // 1: 電影
                            case 1:
                                Title = getString(R.string.Movie_title);
                                category = 1;
                                break;
                            case 2:
                                Title = getString(R.string.Drama_title);
                                category = 2;
                                break;
                            case 3:
                                Title = getString(R.string.Anime_title);
                                category = 3;
                                break;
                        }

                        intent.putExtra("title", Title);
                        intent.putExtra("CategoryType", category);
                        intent.putExtra("alias", alias);

                        startActivity(intent);

                    }else {

                        String filterTitle = getString(R.string.Movie_title);
                        String title = poster.chineseName;
                        boolean isOther = false;

                        // For categoryType 1 to 3 the title becomes the category title, a dash and
                        // the poster's chineseName, for example "<Drama title>-X" for 2. Any other
                        // type keeps just chineseName and is sent to OtherMoreActivity instead.
                        switch (this.categoryType) {
                            // 1: 電影
                            case 1:
                                filterTitle = getString(R.string.Movie_title);
                                title = filterTitle + "-" + poster.chineseName;
                                isOther = false;
                                break;
                            case 2:
                                filterTitle = getString(R.string.Drama_title);
                                title = filterTitle + "-" + poster.chineseName;
                                isOther = false;
                                break;
                            case 3:
                                filterTitle = getString(R.string.Anime_title);
                                title = filterTitle + "-" + poster.chineseName;
                                isOther = false;
                                break;
                            default:
                                title = poster.chineseName;
                                isOther = true;
                                break;
                        }
                        Logger.debug(TAG, "CategoryMenuTemplateGetAPI MemberLoginFragment More Page title:" + title + " ,menuId:" + this.categoryType);

                        if (isOther) {

                            Intent intent = new Intent(getActivity(), OtherMoreActivity.class);
                            intent.putExtra("title", title);
                            intent.putExtra("templateId", poster.templateId);
                            intent.putExtra("imageType", poster.contentType);
                            intent.putExtra("menuId", this.categoryType);


                            startActivity(intent);

                        } else {

                            // The poster's url is passed under the "api_apth" key together with
                            // its templateId, its contentType as imageType, and the fragment's
                            // categoryType as menuId.
                            Intent intent = new Intent(getActivity(), RecommendCatrgoryMoreActivity.class);
                            intent.putExtra("title", title);
                            intent.putExtra("api_apth", poster.url);

                            intent.putExtra("templateId", poster.templateId);
                            intent.putExtra("imageType", poster.contentType);
                            intent.putExtra("menuId", this.categoryType);


                            startActivity(intent);

                        }
                    }
                } else {


                    Logger.debug(TAG, "clickToDetial = " + item + "poster=" + poster.toJson());
                    Intent intent = new Intent(getActivity(), DetialActivity.class);
                    intent.putExtra(DetialActivity.posterExtraKey, poster.toJson());
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivity(intent);
                }

            }
        } catch (NullPointerException npe) {}

    }

    /**
     * Logs the image URL through getImageUrlSimple for event channels and through getImageUrl for
     * other posters. An empty URL shows default_bg. Otherwise the image is loaded at the TV or
     * non-TV background size from dimension resources, using loadImage3 for event channels and
     * loadImage2 for others, both with default_bg as the fallback. Any exception, such as when the
     * fragment is detached, is swallowed.
     */
    protected void updateBackgroundImage(boolean isEventChannel, String posterUrl) {
        try {
            if ( isEventChannel ) {
                Logger.debug(TAG, "updateViewImage :" + CommonUtils.getImageUrlSimple(posterUrl));
            } else {
                Logger.debug(TAG, "updateViewImage :" + CommonUtils.getImageUrl(posterUrl));
            }
            if (backgroundImage == null)
                backgroundImage = rootView.findViewById(R.id.backgroundImage);

            if (!TextUtils.isEmpty(posterUrl)) {
                backgroundImage.setVisibility(View.VISIBLE);
                backgroundImageMask.setVisibility(View.VISIBLE);

                if (AppController.getInstance().isTvDevice()) {
                    backgroundWidth = (int) getResources().getDimension(R.dimen.background_image_width_720);
                    backgroundHeight = (int) getResources().getDimension(R.dimen.background_image_hight_720);
                } else {
                    backgroundWidth = (int) getResources().getDimension(R.dimen.background_image_width);
                    backgroundHeight = (int) getResources().getDimension(R.dimen.background_image_hight);
                }

                if ( isEventChannel ) {

                    CommonUtils.loadImage3(getActivity(), posterUrl, backgroundWidth, backgroundHeight, backgroundImage, getResources().getDrawable(R.drawable.default_bg));

                } else {
                    CommonUtils.loadImage2(getActivity(), posterUrl, backgroundWidth, backgroundHeight, backgroundImage, getResources().getDrawable(R.drawable.default_bg));
                }

            } else {
                // With no URL, the image and mask are still made visible so the default background
                // replaces the previous poster's image.
                backgroundImage.setVisibility(View.VISIBLE);
                backgroundImageMask.setVisibility(View.VISIBLE);

                backgroundImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.default_bg));
            }
        } catch (Exception e) {
        }
    }


    /**
     * Key handling is left entirely to RowHostFragment.
     */
    @Override
    public boolean handleKey(int keyCode, KeyEvent event) {
        return super.handleKey(keyCode, event);
    }
}
