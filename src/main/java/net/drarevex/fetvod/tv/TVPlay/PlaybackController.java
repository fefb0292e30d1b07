/*
 * Turns trailer, full-video and episode selections into PlayRequest objects and constructs a
 * PlayerScreen with each one, passing this controller along. Each play method shows the shared
 * loading dialog, copies stream identifiers into the poster field and derives a payment tag from
 * the content's tag list. It then goes through startPlay, whose canStart flag drops repeat starts
 * for 1.5 seconds; switchVideo bypasses that gate and calls startStream directly. The poster,
 * videoContent and playType fields are shared state that switchVideo and startStream overwrite.
 * Purchase dialogs shown through showPurchaseDialog are recorded so that gotoPlayActivity can
 * dismiss them before it launches TVPlayActivity.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import lib.json.ApiResponse;
import lib.json.JsonArray;
import lib.json.JsonException;
import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.Object.TVDialog;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.DetialActivity;
import net.drarevex.fetvod.tv.TVDetial.Object.Episode;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoContent;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoPoster;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.PPVExchange.PPVExchangePackage;
import net.drarevex.fetvod.tv.Tool.PPVExchange.QRBuyPackage;
import net.drarevex.fetvod.tv.GoogleIAB.QrCodeDialog;
import net.drarevex.fetvod.tv.Tool.PPVExchange.ZeroPriceAdapter;
import net.drarevex.fetvod.tv.Tool.AlertProgressDialog;
import net.drarevex.fetvod.tv.util.SessionCache;
import net.drarevex.fetvod.tv.util.SettingsPrefs;

/**
 * Starts trailer, full-video and episode playback. Each path copies the content, fills it from a
 * poster and passes a PlayRequest to PlayerScreen. It also tracks purchase dialogs so they
 * can be closed before the player screen opens.
 */
public class PlaybackController {
    /**
     * Most recent QR purchase dialog opened by showQrBuyDialog; each call replaces it, and it is
     * not part of dialogs.
     */
    QrCodeDialog qrDialog;
    /**
     * Log tag. gotoPlayActivity also passes it to VideoContent.toJsonWithTag when it caches
     * content.
     */
    String tag = PlaybackController.class.getSimpleName();
    Context context;
    Poster poster;
    VideoContent videoContent;
    ArrayList<VideoPoster> videoPosters;
    PlaybackListener listener;
    /**
     * Package-list dialogs opened by showPurchaseDialog. gotoPlayActivity dismisses those still
     * showing and then replaces the list with a new empty one.
     */
    ArrayList<Dialog> dialogs = new ArrayList<Dialog>();
    /**
     * Forwarded unchanged to PlayerScreen and to the launched activity as KEY_AUTO_PLAY.
     */
    boolean autoPlay = false;
    /**
     * playTrailer sets this to 1 and playFullVideo to the caller's source. startStream forces it
     * to 1 when SettingsPrefs.isDbCrash is true, and gotoPlayActivity reports KEY_SECOND_SOURCE
     * true only when it equals 2.
     */
    int playType = 1;
    boolean showControls = true;
    boolean preview = false;
    /**
     * Gate for startPlay: false from an accepted start until startRunnable runs.
     */
    boolean canStart = true;
    Runnable startRunnable = new ResetFlagRunnable(this);
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the controller has to
     * be built on a thread that has one, such as the UI thread.
     */
    Handler handler = new Handler();
    protected AlertProgressDialog loadingDialog;

    /**
     * Creates the progress dialog lazily with progress 0. Both constructors call this, so
     * loadingDialog exists before any play method calls show().
     */
    public AlertProgressDialog getLoadingDialog() {
        if (this.loadingDialog == null) {
            this.loadingDialog = new AlertProgressDialog(context);
            this.loadingDialog.setProgress(0);
        }

        return this.loadingDialog;
    }

    /**
     * Builds a controller with preview false. poster must be non-null because its toJson() is
     * logged immediately.
     */
    public PlaybackController(Context context, VideoContent videoContent, ArrayList<VideoPoster> videoPosters, Poster poster, boolean autoPlay, int playType, boolean showControls) {
        this.context = context;
        this.poster = poster;
        Logger.debug(tag, "4k PlayData poster:" + poster.toJson());
        this.videoContent = videoContent;
        this.videoPosters = videoPosters;
        this.autoPlay = (autoPlay);
        this.playType = playType;
        this.showControls = showControls;
        this.preview = false;
        this.loadingDialog = this.getLoadingDialog();
    }

    /**
     * Plays trailer vp: its streaming id and type overwrite this.poster's. A new VideoContent
     * built from this.videoContent's toJson3 output is filled from vp and receives the related
     * trailer list. The request carries preview true, the payment tag, keyCode in the
     * episode-position slot and source 1. JSON errors are logged only.
     */
    public void playTrailer(VideoPoster vp, int keyCode) {
        loadingDialog.show();
        playType = 1;
        final VideoPoster poster = vp;

        int streamingId = poster.getStreamingId();
        int streamingType = poster.getStreamingType();
        int contentType = poster.getContentType();
        int contentId = poster.getContentId();
        Logger.debug(tag, "4k PlayTrailer poster:" + this.poster.toJson());
        this.poster.streamingId = streamingId;
        this.poster.streamingType = streamingType;

        // The payment tag starts at 1 and the last "2" or "3" in the list wins. For example
        // ["3","2"] gives 2, ["2","x"] gives 2, and an empty list keeps 1.
        int paymentTag = 1;
        for (int i = 0; i < this.videoContent.getPaymentTagList().size(); i++) {
            if (this.videoContent.getPaymentTagList().get(i).equals("2")) {
                paymentTag = 2;
            } else if (this.videoContent.getPaymentTagList().get(i).equals("3")) {
                paymentTag = 3;
            }
        }
        try {
            // The copy comes from parsing toJson3 output, and fillVideoContent works on that new
            // object rather than on this.videoContent.
            VideoContent videoC = poster.fillVideoContent(new VideoContent(new ApiResponse(this.videoContent.toJson3())));
            ArrayList<VideoPoster> relateList = new ArrayList<VideoPoster>();
            // With one poster or none, the related trailer list is set empty. Otherwise every
            // poster is added, including the one being played, and chineseName is overwritten on
            // the list's own VideoPoster objects.
            if (videoPosters.size() > 1) {
                for (int i = 0; i < videoPosters.size(); i++) {
                    VideoPoster view1 = this.videoPosters.get(i);
                    view1.chineseName = view1.getName();
                    relateList.add(view1);
                }
            }
            videoC.setRelatedTrailerList(relateList);

            Logger.error(tag, "getStream PlayTrailer StreamGetAPI contentType " + "videoC:" + videoC.toJson3());
            Logger.error(tag, "getStream PlayTrailer StreamGetAPI contentType " + "RelatedTrailerList:" + videoC.getRelatedTrailerList());
            Logger.error(tag, "getStream PlayTrailer StreamGetAPI contentType " + "getRelatedList:" + videoC.getRelatedList());

            startPlay(new PlayRequest(videoC, streamingId, streamingType, contentType, contentId, true, paymentTag, keyCode, 1), false);
        } catch (JsonException e) {
            Logger.error(tag, "" + CommonUtils.formatStackTrace(e));
        }
    }

    /**
     * Same as the first constructor, but it stores the given preview flag.
     */
    public PlaybackController(Context context, VideoContent videoContent, ArrayList<VideoPoster> videoPosters, Poster poster, boolean autoPlay, int playType, boolean showControls, boolean preview) {
        this.context = context;
        this.poster = poster;
        Logger.debug(tag, "4k PlayData poster:" + poster.toJson());
        this.videoContent = videoContent;
        this.videoPosters = videoPosters;
        this.autoPlay = autoPlay;
        this.playType = playType;
        this.showControls = showControls;
        this.preview = preview;
        this.loadingDialog = this.getLoadingDialog();
    }

    /**
     * Plays videoContent with preview false, episode position -1 and source 2 in the request,
     * while this.playType takes the caller's source. Only the stream ids, not the content, are
     * copied into this.poster here.
     */
    public void playFullVideo(final VideoContent videoContent, final boolean fromNext, final int source) {
        loadingDialog.show();
        this.playType = source;

        int streamingId = videoContent.getStreamingId();
        int streamingType = videoContent.getStreamingType();
        int contentType = videoContent.getContentType();
        int contentId = videoContent.getContentId();
        Logger.debug(tag, "4k PlayFullVideo poster:" + this.poster.toJson());
        this.poster.streamingId = streamingId;
        this.poster.streamingType = streamingType;

        int paymentTag = 1;
        for (int i = 0; i < videoContent.getPaymentTagList().size(); i++) {
            if (videoContent.getPaymentTagList().get(i).equals("2")) {
                paymentTag = 2;
            } else if (videoContent.getPaymentTagList().get(i).equals("3")) {
                paymentTag = 3;
            }
        }

        // Number of multi-view entries. A positive count plays a copy filled from this.poster;
        // zero plays videoContent itself, unfilled.
        int nnn = videoContent.getMutileViews().size();
        Logger.debug(tag, "20200617 多視角 getStream len:" + nnn);


        if (nnn > 0) {
            VideoContent videoC;
            try {
                videoC = new VideoContent(new ApiResponse(videoContent.toJson3()));
                videoC = this.poster.fillVideoContent(videoC);
                startPlay(new PlayRequest(videoC, streamingId, streamingType, contentType, contentId, false, paymentTag, -1, 2), fromNext);
            } catch (JsonException e) {
                Logger.error(tag, "20200617 多視角 :" + CommonUtils.formatStackTrace(e));
            }
        } else {
            Logger.debug(tag, "FullVideo getStream PlayTrailer StreamGetAPI contentType " + "videoContent:" + videoContent.toJson3());
            startPlay(new PlayRequest(videoContent, streamingId, streamingType, contentType, contentId, false, paymentTag, -1, 2), fromNext);
        }

    }

    /**
     * Plays an episode. The stream ids come from nextPoster rather than from videoContent, and
     * nextPoster's englishName is overwritten with the content's English name. position goes into
     * the request's episode slot with source 3. nextPoster.toString() runs before the try, so a
     * null nextPoster throws to the caller; exceptions inside the try are only logged.
     */
    public void playDrama(final VideoContent videoContent, int position, Poster nextPoster, final boolean fromNext) {
        loadingDialog.show();

        final Poster vp = nextPoster;
        final int episodePos = position;
        Logger.debug(tag, "20190529 getStream NextPoster:" + nextPoster.toString() + ", episodeP" +
                "os:" + position);
        try {
            Logger.debug(tag, "4k 20190529 PlayDrama episode:" + vp.toString());
            int streamingId = vp.streamingId;
            int streamingType = vp.streamingType;
            int contentType = vp.contentType;
            int contentId = vp.contentId;

            int paymentTag = 1;
            for (int i = 0; i < videoContent.getPaymentTagList().size(); i++) {
                if (videoContent.getPaymentTagList().get(i).equals("2")) {
                    paymentTag = 2;
                } else if (videoContent.getPaymentTagList().get(i).equals("3")) {
                    paymentTag = 3;
                }
            }

            VideoContent videoC = new VideoContent(new ApiResponse(videoContent.toJson3()));

            vp.englishName = videoC.getEnglishName();
            videoC = vp.fillVideoContent(videoC);
            // Related and episode lists are reassigned from the original videoContent after
            // fillVideoContent runs, so the played copy carries the source's lists.
            videoC.setRelatedList(videoContent.getRelatedList());
            videoC.setEpisodeList(videoContent.getEpisodeList());
            Logger.error(tag, "getStream PlayTrailer StreamGetAPI contentType " + "videoC:" + videoC.toJson3());
            Logger.error(tag, "getStream PlayTrailer StreamGetAPI contentType " + "getRelatedList:" + videoC.getRelatedList());

            startPlay(new PlayRequest(videoC, streamingId, streamingType, contentType, contentId, false, paymentTag, episodePos, 3), fromNext);
        } catch (Exception e) {
            Logger.error(tag, "" + CommonUtils.formatStackTrace(e));
        }

    }

    /**
     * Replaces this.poster and this.videoContent and starts the stream at once with exceedQuota
     * true. It bypasses startPlay's 1.5-second gate and does not show the loading dialog.
     */
    public void switchVideo(final VideoContent videoContent, final Poster vp, boolean preview, final int paymentTag, final int episodePosition, int source, final boolean fromNext) {
        Logger.debug(tag, "20190529 getStream NextPoster:" + vp.toString() + ", episodePos:" + episodePosition);
        try {
            // The parsed copy is used only to read the English name. vp takes that name unless
            // AppController.pendingCode is 4, the value startStream stored from the previous
            // request's playPosition.
            VideoContent videoC = new VideoContent(new ApiResponse(videoContent.toJson3()));
            if (AppController.pendingCode != 4) {
                vp.englishName = videoC.getEnglishName();
            }
        } catch (JsonException e) {
            Logger.error(tag, "" + CommonUtils.formatStackTrace(e));
        }

        this.poster = vp;
        Logger.debug(tag, "4k getStream switchVideo poster:" + vp.toJson());
        this.videoContent = videoContent;
        Logger.debug(tag, "20191211 FinalPlay getStream " + vp.chineseName + "/" + vp.englishName + " NextPoster:" + vp.contentId + ", videoContent:" + videoContent.getContentId());
        startStream(new PlayRequest(videoContent, vp.streamingId, vp.streamingType, vp.contentType, vp.contentId, preview, paymentTag, episodePosition, source), false, true, fromNext);
    }

    // Ignores further requests until startRunnable runs 1.5 s later.
    private void startPlay(final PlayRequest playReq, final boolean fromNext) {
        // A second call within the lockout is dropped silently: nothing is queued and no callback
        // fires.
        if (this.canStart) {
            this.startStream(playReq, false, false, fromNext);
            this.canStart = false;
            handler.postDelayed(startRunnable, 1500L);
        }
    }

    /**
     * Stores the request's play position in the static AppController.pendingCode and forces
     * playType to 1 when SettingsPrefs.isDbCrash is true. It then constructs a PlayerScreen from
     * this controller, the request and its fields; no reference to that screen is kept here.
     */
    void startStream(final PlayRequest playReq, boolean needRemove, boolean exceedQuota, boolean fromNext) {
        Logger.debug(tag, "20191211 FinalPlay getStream " + "PlayDrama " + "StreamGetAPI contentType:" + playReq.content.getChineseName());

        AppController.pendingCode = playReq.playPosition;
        if (SettingsPrefs.isDbCrash(context)) {
            this.playType = 1;
        }

        new PlayerScreen(this, context, playReq.streamingId, playReq.streamingType, playReq.contentType, playReq.playType, playReq.content
                .isHaveSubTitle(), autoPlay, this.playType, needRemove, fromNext, playReq, exceedQuota);
    }

    /**
     * Appends one QRBuyPackage per element of packageData's "packageList" array to the given list
     * and returns that same list. A failure stops the loop and is logged, so packages parsed
     * before it stay in the list; a missing array leaves the list as passed.
     */
    ArrayList<QRBuyPackage> parsePackageList(ArrayList<QRBuyPackage> packageList, ApiResponse packageData) {
        try {
            JsonArray packages = packageData.getJsonArray("packageList");
            int len = packages.size();
            Logger.debug(tag, "20190424 PACKAGE_LIST len:" + len + ",JSON:" + packages.toString());
            for (int i = 0; i < len; i++) {
                packageList.add(new QRBuyPackage(packages.getApiResponse(i)));
            }
        } catch (Exception e) {
            Logger.error(tag, "20190424 " + CommonUtils.formatStackTrace(e));
        }
        return packageList;
    }

    /**
     * Chooses the dialog texts by playReq.playType. Types 2 and 3 use the exchange_note48h note, 4
     * uses the digital-collection title and description, and any other value uses the new-member
     * note, each with the content's Chinese and English names. The ExchangePackageList is shown
     * and added to dialogs, and any exception is logged.
     */
    final void showPurchaseDialog(PlayRequest playReq, ApiResponse packageMenuResult, BaseAdapter adapter, ArrayList<QRBuyPackage>
            packageList, boolean recommend) {
        // packageMenuResult may be null; here it is only logged.
        if (null != packageMenuResult) {
            Logger.debug(tag, "PackageMenuTVListGetAPI onSuccess:" + packageMenuResult.toString());
        }

        try {
            TVDialog programPurcheseDialog = new TVDialog(2,
                    context.getString(R.string.exchange_note),
                    context.getString(R.string.no_request_back_left),
                    context.getString(R.string.please_chose_way),
                    context.getString(R.string.chose_follow_project));
            if (playReq.playType == 2 || playReq.playType == 3) {
                programPurcheseDialog = new TVDialog(2,
                        playReq.content.getChineseName(),
                        playReq.content.getEnglishName(),
                        context.getString(R.string.please_chose_way),
                        context.getString(R.string.exchange_note48h));
            } else if (playReq.playType == 4) {
                programPurcheseDialog = new TVDialog(2,
                        playReq.content.getChineseName(),
                        playReq.content.getEnglishName(),
                        context.getString(R.string.order_digitalCollection_title),
                        context.getString(R.string.order_digitalCollection_des));
            } else {
                programPurcheseDialog = new TVDialog(2,
                        playReq.content.getChineseName(),
                        playReq.content.getEnglishName(),
                        context.getString(R.string.please_chose_way),
                        context.getString(R.string.exchange_note_new_member));
            }
            Dialog exChangePackageDialog = new ExchangePackageList(this, context, programPurcheseDialog, adapter, playReq.content, packageList, playReq, recommend);
            exChangePackageDialog.show();
            PlaybackController.this.dialogs.add(exChangePackageDialog);
            Logger.debug(this.tag, "tvProgramPurchaseDialog show:");
        } catch (Exception e) {
            Logger.error(this.tag, "" + CommonUtils.formatStackTrace(e));
        }
    }


    /**
     * Shows an ExchangeCallback dialog for the package's qrURL and keeps it in qrDialog. It is not
     * added to dialogs, so gotoPlayActivity does not dismiss it.
     */
    void showQrBuyDialog(PlayRequest playReq, QRBuyPackage p, boolean recommend) {
        PlaybackController.this.qrDialog = new ExchangeCallback(this, context, p.qrURL, playReq, recommend);
        PlaybackController.this.qrDialog.show();
    }

    /**
     * Offers a single preselected PPVExchangePackage entry, labelled by the response's packageName
     * through ZeroPriceAdapter, and hands packageCode to DigitalCollectionItemListener. Titles
     * come from the controller's videoContent field, not from playReq.content, and this dialog is
     * not tracked in dialogs.
     */
    void showPpvExchangeDialog(PlayRequest playReq, ApiResponse PpvExchangeMenuResult, boolean recommend) {
        String TvEpgTimePassName = PpvExchangeMenuResult.getString("packageName");
        String TvEpgTimePassCode = PpvExchangeMenuResult.getString("packageCode");

        ArrayList<PPVExchangePackage> packageList = new ArrayList<PPVExchangePackage>();
        PPVExchangePackage p = new PPVExchangePackage();
        p.selected = true;
        packageList.add(p);

        TVDialog programPurcheseDialog = new TVDialog(3,
                videoContent.getChineseName(),
                videoContent.getEnglishName(),
                context.getString(R.string.please_chose_way),
                context.getString(R.string.exchange_note48h));

        ZeroPriceAdapter ppvExchangeAdapter = new ZeroPriceAdapter(context, TvEpgTimePassName);

        new DigitalCollectionItemListener(this, context, programPurcheseDialog, ppvExchangeAdapter, videoContent, TvEpgTimePassCode, playReq, recommend).show();
    }

    /**
     * Builds a request from vc with preview false, payment tag 4, episode position 0 and source 2.
     * Constructing the PurchaseOptionCallback with that request, the content id and type, 1, and
     * vc.isEmpty() as the order status is all this method does.
     */
    public void showOrderDialog(final VideoContent vc) {
        boolean isOrderStatus = vc.isEmpty();
        PlayRequest playReq = new PlayRequest(vc, vc.getStreamingId(), vc.getStreamingType(), vc.getContentType(), vc.getContentId(),
                false, 4, 0, 2);
        PurchaseOptionCallback cb = new PurchaseOptionCallback(this, context, playReq.contentId, playReq.contentType, 1,
                isOrderStatus, playReq);
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }


    /**
     * With stream true, playback stays on the current screen: the poster takes its first program's
     * name as its English name and onStreamReady runs. Otherwise open dialogs are closed, state is
     * cached in SessionCache, and TVPlayActivity is launched.
     */
    void gotoPlayActivity(ApiResponse json, VideoContent videoC, int episodePos, boolean preview, int PlayType, boolean continuePlay, boolean stream) {

        Logger.debug(tag, "gotoPlayActivity episodePosition:" + episodePos);
        // In stream mode no dialogs are dismissed and nothing is cached. An empty programList
        // leaves englishName as it was.
        if (stream) {

            if (this.poster.programList.size() > 0) {
                String episodeName = this.poster.programList.get(0).getProgramName();
                this.poster.englishName = (episodeName);
            }
            onStreamReady(json, continuePlay);
        } else {
            // Only dialogs still showing are dismissed. The field then points to a new list rather
            // than the old one being cleared.
            for (int i = 0; i < dialogs.size(); i++) {
                Dialog d = dialogs.get(i);
                if (d.isShowing()) {
                    d.dismiss();
                }
            }
            dialogs = new ArrayList<Dialog>();

            Intent intent = new Intent(context, TVPlayActivity.class);
            // NEW_TASK allows startActivity from a non-activity context; CLEAR_TOP removes any
            // activities above an existing TVPlayActivity in the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(TVPlayActivityBase.KEY_PLAY_TYPE, PlayType);
            intent.putExtra(TVPlayActivityBase.KEY_IS_PREVIEW, preview);

            Logger.debug(tag, "gotoPlayActivity videoContent:" + videoC.toString());
            try {
                // Each episode is serialized into a JsonArray string under KEY_EPISODE_LIST. With
                // no episodes the extra is left out, and a failure only skips this extra.
                int episodeNum = Integer.valueOf(videoC.getEpisodeList().size());
                if (episodeNum > 0) {
                    ArrayList<Episode> episodes = videoC.getEpisodeList();
                    ArrayList episodeS = new ArrayList();
                    for (int i = 0; i < episodes.size(); i++) {
                        episodeS.add(episodes.get(i).toJson());
                    }
                    JsonArray ja = new JsonArray(episodeS);
                    intent.putExtra(TVPlayActivityBase.KEY_EPISODE_LIST, ja.toString());
                }
                Logger.debug(tag, "gotoPlayActivity episodeNum:" + episodeNum);
            } catch (Exception e) {
                Logger.error(tag, "gotoPlayActivity episodeNum :" + CommonUtils.formatStackTrace(e));
            }

            // Content, poster and stream result go into SessionCache rather than into the intent
            // extras.
            SessionCache.saveVideoContent(context, videoC.toJsonWithTag(tag));
            SessionCache.savePoster(context, this.poster.toJson());
            Logger.debug(tag, "4k gotoPlayActivity poster:" + this.poster.toJson());
            SessionCache.saveStreamResult(context, json.toString());
            // episodePos is sent under both KEY_POSITION and KEY_EPISODE.
            intent.putExtra(TVPlayActivityBase.KEY_POSITION, episodePos);
            intent.putExtra(TVPlayActivityBase.KEY_EPISODE, episodePos);
            Logger.debug(tag, "20190419 gotoPlayActivity poster.contentId:" + this.poster.contentId);
            Logger.debug(tag, "20190419 gotoPlayActivity poster.episodeName:" + this.poster.episodeName + " / videoContent:" + videoContent
                    .getEpisodeName());

            // The content id comes from this.poster, not from videoC.
            intent.putExtra(DetialActivity.contentIdExtraKey, poster.contentId);

            Logger.debug(tag, "接續播放 is continue play:" + continuePlay);
            intent.putExtra(TVPlayActivityBase.KEY_IS_CONTINUE_PLAY, continuePlay);
            intent.putExtra(TVPlayActivityBase.KEY_AUTO_PLAY, autoPlay);
            // True only when playType is 2, for example after playFullVideo with source 2, unless
            // isDbCrash has reset playType to 1.
            intent.putExtra(TVPlayActivityBase.KEY_SECOND_SOURCE, this.playType == 2 ? true : false);

            context.startActivity(intent);
        }
    }

    /**
     * The body is empty, so the stream branch of gotoPlayActivity has no effect beyond the poster
     * name unless a subclass overrides this.
     */
    public void onStreamReady(ApiResponse json, boolean continuePlay) {

    }

    /**
     * Callback stored through setListener; its argument reports whether an error happened.
     */
    public interface PlaybackListener {
        void onResult(boolean error_happened);
    }
}
