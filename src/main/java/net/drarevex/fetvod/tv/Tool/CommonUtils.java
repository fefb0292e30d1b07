package net.drarevex.fetvod.tv.Tool;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.Object.Subtitle;
import net.drarevex.fetvod.tv.TVRecommendation.BootupActivity;
import net.drarevex.fetvod.tv.util.SettingsPrefs;
import net.drarevex.fetvod.tv.util.UserPrefs;

public class CommonUtils {

    static String LOG_TAG = "net.drarevex.fetvod.tv.Tool.Ba";

    /**
     * Text forms used by booleanToString and isTrueString; the two must stay identical for a value
     * to round-trip.
     */
    static String TRUE_TEXT = "true";
    static String FALSE_TEXT = "false";

    /**
     * Joins every run of digits in content before parsing, so "ab12cd34" gives 1234, not 12.
     * Returns -1 in three cases, because the catch takes every exception: there are no digits
     * (parsing "" fails), the joined digits overflow an int, or content is null.
     */
    public static int parseDigits(String content){
        String userNameR = "";
        try{
            String regEx="\\d+";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(content);
            while (m.find()) {
                userNameR += m.group();
            }
            int i = Integer.parseInt(userNameR);
            return i;
        }catch(Exception ex){
            return -1;
        }
    }

    /**
     * Pixel width from the display metrics of the context's resources; a null context gives -1, as
     * in getScreenHeight and dpToPx.
     */
    public static int getScreenWidth(Context context){
        if( context == null ){
            return -1;
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context){
        if( context == null ){
            return -1;
        }
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Left offset that centres a 72dp-wide item: (screen width - 72dp) / 2. At 1920 px wide and
     * density 2.0 this is (1920 - 144) >> 1 = 888. With a null context both helpers return -1, so
     * the result is 0.
     */
    public static int getCenterOffsetX(Context mContext){
        return (getScreenWidth(mContext) - dpToPx(mContext, 72) )>>1;//>>是位移操作，同/2
    }

    public static int dpToPx(Context context, int dp){
        if( context == null ){
            return -1;
        }
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 72dp at density
        // 1.5 is 108.0 + 0.5 = 108.5, which casts to 108, and 10dp at density 1.33 is 13.3 + 0.5,
        // which casts to 13.
        return (int) (dp*density + 0.5f);//注意：int 强制转成 float
    }

    /**
     * Reads the package info of this app's own package; a failed lookup gives -1 here and a fixed
     * message text in getVersionName.
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "Could not get VersionName";
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, and leaves out the hours field when it
     * is zero. For example, 3,725,000 ms is 3725 s, which is 1 h 2 min 5 s, giving "01:02:05";
     * 65,000 ms gives "01:05". Leftover milliseconds are truncated.
     */
    public static String formatDuration(long duration){
        int totalSecs = (int)(duration/1000);
        int hours = totalSecs / 3600;
        int minutes = (totalSecs / 60) % 60;
        int seconds = totalSecs % 60;

        if( hours > 0 )
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        else
            return String.format("%02d:%02d", minutes, seconds);
    }

    public static String getImageUrlSimple( String originImgUrl ){
        String image_path = originImgUrl;
        if (!image_path.contains("https://") && !image_path.contains("http://")) {
            image_path = UserPrefs.getImageDomain(AppController.getInstance()) + image_path;
        }

        Logger.debug(LOG_TAG, "20201124 "+"getImageUrl url:"+originImgUrl);

        if (image_path.contains("https://")) {
            image_path = image_path.replace("https://", "http://");
        }
        Logger.debug(LOG_TAG, "20201124 "+"getImageUrl:"+image_path);
        return image_path;
    }

    /**
     * Same flow as getImageUrlSimple, but a relative path first switches to its large variant:
     * every "." becomes "_L.", so "poster/a.jpg" becomes "poster/a_L.jpg", and a path with two
     * dots gets two replacements. Absolute URLs keep their file names.
     */
    public static String getImageUrl( String originImgUrl ){
        String image_path = originImgUrl;
        if (!image_path.contains("https://") && !image_path.contains("http://")) {
            //大圖: "." → "_L."
            originImgUrl = originImgUrl.replace(".", "_L.");
            image_path = UserPrefs.getImageDomain(AppController.getInstance()) + originImgUrl;
        }

        Logger.debug(LOG_TAG, "getImageUrl url:"+originImgUrl);

        if (image_path.contains("https://")) {
            image_path = image_path.replace("https://", "http://");
        }
        Logger.debug(LOG_TAG, "getImageUrl:"+image_path);
        return image_path;
    }


    /**
     * Small variant of a relative path, made by replacing every "." with "_S."; a null or empty
     * path is logged and returned unchanged.
     */
    private static String toSmallPosterUrl(String originUrl) {
        if (originUrl != null && !"".equals(originUrl)){
            //小圖: "." → "_S."
            originUrl = originUrl.replace(".", "_S.");
        } else {
            Logger.error(LOG_TAG, "VerticalPosterResolution : original url is null.");
        }
        return originUrl;
    }

    /**
     * Plays R.anim.anim_scale_small on the view and sets its duration to 500 ms through
     * setDuration; the overload below takes the duration from the caller.
     */
    public static void playScaleSmallAnimation(Context context, View viewToAnimate) {
        Animation shortAnim = AnimationUtils.loadAnimation(context, R.anim.anim_scale_small);
        shortAnim.setDuration(500);
        viewToAnimate.startAnimation(shortAnim);
    }

    public static void playScaleSmallAnimation(Context context, View viewToAnimate, int durationMillis) {
        Animation shortAnim = AnimationUtils.loadAnimation(context, R.anim.anim_scale_small);
        shortAnim.setDuration(durationMillis);
        viewToAnimate.startAnimation(shortAnim);
    }

    /**
     * Encodes txt as a 250x250 QR bitmap; a WriterException is logged and null is returned, so
     * callers must handle null.
     */
    public static Bitmap createQrCode(String txt) {
        com.journeyapps.barcodescanner.BarcodeEncoder qrCodeEncoder = new com.journeyapps.barcodescanner.BarcodeEncoder();
        Bitmap bitmap = null;
        try {
            bitmap = qrCodeEncoder.encodeBitmap(txt, com.google.zxing.BarcodeFormat.QR_CODE, 250, 250);
        } catch (com.google.zxing.WriterException ex) {
            Logger.error(LOG_TAG, "WriterException:"+ formatStackTrace(ex));
        }
        return bitmap;
    }

    /**
     * Same as playScaleSmallAnimation, using R.anim.anim_scale_big instead.
     */
    public static void playScaleBigAnimation(Context context, View viewToAnimate) {
        Animation shortAnim = AnimationUtils.loadAnimation(context, R.anim.anim_scale_big);
        shortAnim.setDuration(500);
        viewToAnimate.startAnimation(shortAnim);
    }

    public static void playScaleBigAnimation(Context context, View viewToAnimate, int durationMillis) {
        Animation shortAnim = AnimationUtils.loadAnimation(context, R.anim.anim_scale_big);
        shortAnim.setDuration(durationMillis);
        viewToAnimate.startAnimation(shortAnim);
    }

    /**
     * URL builder for loadImage, loadImageWithSize, loadImageWithPlaceholder and
     * loadBitmap(Context, ...). A relative path takes the small variant from toSmallPosterUrl
     * unless it contains "/HEAD/", which keeps its file name. The domain prefix and the
     * https-to-http rewrite follow.
     */
    public static String getImageUrlWithResolution( String originImgUrl ){
        String image_path = originImgUrl;
        if (!image_path.contains("https://") && !image_path.contains("http://")) {
            if( !originImgUrl.contains("/HEAD/") )//視頻封麵不使用VerticalPoster
                originImgUrl = toSmallPosterUrl(originImgUrl);
            image_path = UserPrefs.getImageDomain(AppController.getInstance()) + originImgUrl;
        }

        Logger.debug(LOG_TAG, "getImageUrl url:"+originImgUrl);

        if (image_path.contains("https://")) {
            image_path = image_path.replace("https://", "http://");
        }
        Logger.debug(LOG_TAG, "getImageUrl:"+image_path);
        return image_path;
    }

    /**
     * Saves the current time under "UpdateRecommendationsTime", the key that
     * shouldStartRecommendation reads back; a failure is only logged.
     */
    public static void saveRecommendationsTime(Context context){
        try{
            SettingsPrefs.CommonPrefs.saveLong(context, "UpdateRecommendationsTime", System.currentTimeMillis());
        }catch(Exception ex){
            Logger.error(LOG_TAG, "RecommendationStart Exception:"+ex);
        }
    }

    /**
     * Returns the full printStackTrace text of ex, or "" for null. The first value of result
     * survives only if writing the trace throws; in debug mode that error is printed to stdout.
     */
    public static String formatStackTrace(Throwable ex) {
        if( ex == null )
            return "";

        String result = ex.getStackTrace().toString();

        PrintWriter pw = null;
        StringWriter sw = null;

        try {
            sw = new StringWriter();
            pw = new PrintWriter(sw);
            ex.printStackTrace(pw);
            pw.flush();

            sw.flush();
            result = sw.toString();
            pw.close();
            sw.close();
        } catch (IOException ex1) {
            if (AppController.getInstance().isDebugMode()) {
                System.out.println(LOG_TAG + ": an error FormatStackTrace..." + formatStackTrace(ex1));
            }
        } catch( Exception exNew ){
            if (AppController.getInstance().isDebugMode()) {
                System.out.println(LOG_TAG + ": an error FormatStackTrace..." + formatStackTrace(exNew));
            }
        }
        return result;
    }

    /**
     * True only when both conditions hold: UserPrefs has a non-empty UDID, and more than
     * BootupActivity.alarmIntervalMs has passed since the time saved by saveRecommendationsTime.
     * With a 12-hour interval, a save made 13 hours ago and a UDID present give true; with no UDID
     * the answer is false whatever the time.
     */
    public static boolean shouldStartRecommendation(Context context){
        boolean result = false;

        long alarmIntervalMs = BootupActivity.alarmIntervalMs;

        Long lastRecommendationsTime = SettingsPrefs.CommonPrefs.getLongPref(context, "UpdateRecommendationsTime");
        long currentTime = System.currentTimeMillis();

        boolean b = false;
        String deviceId = UserPrefs.getUdid(context);
        if(!deviceId.isEmpty()){
            b = true;
        }
        Logger.error("deviceId", "deviceId(IMEI) haveUDID:" + deviceId+ "/" + b);
        if( ((currentTime - lastRecommendationsTime) > alarmIntervalMs) ){
            result = true;
        }
        Logger.debug(LOG_TAG, "20201109 "+"ACTION_BOOT_COMPLETED RecommendationStart return time>12Hr: "+ result);
        if(result && b == true){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Loads the large (_L) variant from getImageUrl, centre-cropped, and shows placeholder if the
     * load fails. Glide is bound to the application instead of the caller's context. Exceptions
     * while the request is built are logged, not rethrown.
     */
    public static void loadImage2(Context context, String imgUrlDesc, int placeholderId, int resourceId, ImageView imgView, Drawable placeholder){
        try{
            com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions().centerCrop().error(placeholder);
            com.bumptech.glide.Glide.with(AppController.getInstance()).load(getImageUrl(imgUrlDesc)).apply(requestOptions)
                    .into(imgView);
        } catch (Exception ex){
            Logger.error(LOG_TAG, "20190611 "+ formatStackTrace(ex));
        }
    }

    /**
     * Same as loadImage2, but with the unchanged file name from getImageUrlSimple.
     */
    public static void loadImage3(Context context, String imgUrlDesc, int placeholderId, int resourceId, ImageView imgView, Drawable placeholder){
        try{
            com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions().centerCrop().error(placeholder);
            com.bumptech.glide.Glide.with(AppController.getInstance()).load(getImageUrlSimple(imgUrlDesc)).apply(requestOptions)
                    .into(imgView);
        } catch (Exception ex){
            Logger.error(LOG_TAG, "20190611 "+ formatStackTrace(ex));
        }
    }

    /**
     * Same as loadImage2, but with the small-poster URL from getImageUrlWithResolution.
     */
    public static void loadImage(Context context, String imgUrlDesc, int placeholderId, int resourceId, ImageView imgView, Drawable placeholder){
        try{
            com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions().centerCrop().error(placeholder);
            com.bumptech.glide.Glide.with(AppController.getInstance()).load(getImageUrlWithResolution(imgUrlDesc)).apply(requestOptions)
                    .into(imgView);
        } catch (Exception ex){
            Logger.error(LOG_TAG, "20190611 "+ formatStackTrace(ex));
        }
    }

    /**
     * Plain load of the getImageUrlSimple URL, with no crop, placeholder or error image.
     */
    public static void loadImageSimple(Context context, String imgUrlDesc, ImageView imgView){
        Logger.error(LOG_TAG, "20200416 url"+ imgUrlDesc);
        try{
            com.bumptech.glide.Glide.with(AppController.getInstance()).load(getImageUrlSimple(imgUrlDesc)).into(imgView);
        } catch (Exception ex){
            Logger.error(LOG_TAG, "20200416 "+ formatStackTrace(ex));
        }
    }

    /**
     * Large-variant load without centre crop; placeholder appears only when the load fails.
     */
    public static void loadImageWithDrawable(Context context, String imgUrlDesc, ImageView imgView, Drawable placeholder){
        try{
            com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions().error(placeholder);
            com.bumptech.glide.Glide.with(AppController.getInstance()).load(getImageUrl(imgUrlDesc)).apply(requestOptions)
                    .into(imgView);
        } catch (Exception ex){
            Logger.error(LOG_TAG, "20190611 "+ formatStackTrace(ex));
        }
    }

    /**
     * Loads the small-poster URL and has Glide resize it to targetWidth x targetHeight pixels.
     */
    public static void loadImageWithSize( Context context, String imgUrlDesc, int targetWidth, int targetHeight, ImageView imgView ){
        try{
            com.bumptech.glide.request.RequestOptions resizeOptions = new com.bumptech.glide.request.RequestOptions().override(targetWidth, targetHeight);
            com.bumptech.glide.Glide.with(AppController.getInstance()).load(getImageUrlWithResolution(imgUrlDesc)).apply(resizeOptions)
                    .into(imgView);
        } catch (Exception ex){
            Logger.error(LOG_TAG, "20190611 "+ formatStackTrace(ex));
        }
    }

    /**
     * Placeholder-resource loaders: this one uses the small-poster URL, the 2 form uses the large
     * variant and the 3 form uses the plain URL. They have no try/catch, so errors while the
     * request is built reach the caller.
     */
    public static void loadImageWithPlaceholder(String imgUrlDesc, ImageView imgView, int placeholder){
        com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions().placeholder(placeholder);
        com.bumptech.glide.Glide.with(AppController.getInstance()).load(getImageUrlWithResolution(imgUrlDesc)).apply(requestOptions)
                .into(imgView);
    }

    public static void loadImageWithPlaceholder2(String imgUrlDesc, ImageView imgView, int placeholder){
        com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions().placeholder(placeholder);
        com.bumptech.glide.Glide.with(AppController.getInstance()).load(getImageUrl(imgUrlDesc)).apply(requestOptions)
                .into(imgView);
    }

    public static void loadImageWithPlaceholder3(String imgUrlDesc, ImageView imgView, int placeholder){
        com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions().placeholder(placeholder);
        com.bumptech.glide.Glide.with(AppController.getInstance()).load(getImageUrlSimple(imgUrlDesc)).apply(requestOptions)
                .into(imgView);
    }

    /**
     * Waits on Glide's future until the small-poster bitmap is fetched at width x height, so it
     * has to run off the main thread. Returns null if the wait is interrupted or the load ends in
     * an ExecutionException.
     */
    public static Bitmap loadBitmap(Context context, String originImgUrl, int width, int height, Drawable placeholder){
        Bitmap bitmap = null;

        try{
            Logger.debug(LOG_TAG, ""+getImageUrlWithResolution(originImgUrl));
            com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions().error(placeholder);
            bitmap = com.bumptech.glide.Glide.with(AppController.getInstance())
                    .asBitmap().load(getImageUrlWithResolution(originImgUrl)).apply(requestOptions)
                    .submit(width, height).get();
        }catch (InterruptedException | ExecutionException ex) {

        }
        return bitmap;
    }

    /**
     * Same as the other loadBitmap, but with the unchanged file name from getImageUrlSimple.
     */
    public static Bitmap loadBitmap(String originImgUrl, int width, int height, Drawable placeholder){
        Bitmap bitmap = null;

        try{
            Logger.debug(LOG_TAG, "20201124: "+getImageUrlSimple(originImgUrl));
            com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions().error(placeholder);
            bitmap = com.bumptech.glide.Glide.with(AppController.getInstance())
                    .asBitmap().load(getImageUrlSimple(originImgUrl)).apply(requestOptions)
                    .submit(width, height).get();
        }catch (InterruptedException | ExecutionException ex) {

        }
        return bitmap;
    }

    /**
     * A null or finishing activity counts as destroyed; Activity.isDestroyed is checked only from
     * API 17 (JELLY_BEAN_MR1) on, since it does not exist below that level.
     */
    public static boolean isActivityDestroyed(Activity activityIns){
        if (activityIns == null || activityIns.isFinishing())
            return true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activityIns.isDestroyed())
            return true;

        return false;
    }

    /**
     * Shows the rating reminder when isDailyPromptDue says it is due; with isSaveTime true that
     * counts as today's reminder.
     */
    public static void checkDailyPrompt(Context mContext, boolean isSaveTime) {
        if (isDailyPromptDue(mContext, isSaveTime)) {
            new RatingReminder(mContext).show();
        }
    }

    /**
     * Checks in this order: the user's opt-out makes it not due; a saved time of zero or less
     * counts as never reminded; otherwise it is due once isDayPassed reports a new calendar day.
     * The current time is stored only when isSaveTime is true, so a check with false can report
     * due again later the same day.
     */
    private static boolean isDailyPromptDue(Context context, boolean isSaveTime){

        if(SettingsPrefs.isRemindRatingChecked(context)){ // non remind rating
            return false;
        }

        long lastRemindMills = SettingsPrefs.getRemindRatingDateTime(context);
        if(lastRemindMills <= 0){ // Never reminded before

            if(isSaveTime){
                SettingsPrefs.setRemindRatingDateTime(context, new Date().getTime());
            }

            return true;
        }

        if(isDayPassed(new Date(lastRemindMills))){//大於一天間隔時間//一天才問一次

            if(isSaveTime){
                SettingsPrefs.setRemindRatingDateTime(context, new Date().getTime());
            }

            return true;
        }

        return false;
    }

    /**
     * Sizes the buffer from in.available(), reads once, and decodes the bytes with the platform
     * default charset; an IOException gives null.
     */
    public static String readStreamToString(InputStream in) {

        byte[] b;
        try {
            b = new byte[in.available()];
            in.read(b, 0, b.length);
            return new String(b);
        } catch (IOException e) {
        }

        return null;
    }

    /**
     * True when now falls on a later calendar day than targetDate in the default time zone, not
     * when 24 hours have passed. A target at 23:50 checked at 00:10 the next day gives true; a
     * target at 00:10 checked at 23:50 the same day gives false. A target in the future gives
     * false.
     */
    public static boolean isDayPassed(Date targetDate){
        Date current = new Date();

        if(current.before(targetDate)){
            return false;
        }

        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(current);
        int currentDay = cal1.get(Calendar.DAY_OF_MONTH);
        int currentMonth = cal1.get(Calendar.MONTH);
        int currentYear = cal1.get(Calendar.YEAR);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(targetDate);
        int targetDay = cal2.get(Calendar.DAY_OF_MONTH);
        int targetMonth = cal2.get(Calendar.MONTH);
        int targetYear = cal2.get(Calendar.YEAR);

        // Now is after the target here, so the current year is never lower than the target year.
        // The month is compared only when the years are equal, and the day only when the year and
        // month are equal.
        if( current.after( targetDate ) ){

            if(currentYear > targetYear) return true;

            if(currentMonth > targetMonth) return true;

            if(currentDay > targetDay) return true;
        }

        return false;
    }

    /**
     * Only the pixel size of R.dimen.size30dp decides the result: 60 px or more counts as a TV.
     * The UiModeManager mode type is used only for the log line.
     */
    public static boolean isTvDevice(Context context){

        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            Logger.debug(LOG_TAG, "checkTVDevice Running on a TV Device");
        } else {
            Logger.debug(LOG_TAG, "checkTVDevice Running on a non-TV Device");
        }

        float pix = context.getResources().getDimension(R.dimen.size30dp);
        Logger.debug(LOG_TAG, "checkTVDevice pix:"+pix);

        if(pix >= 60){
            Logger.debug(LOG_TAG, "checkTVDevice Running on a TV Device");
            return true;
        } else {
            Logger.debug(LOG_TAG, "checkTVDevice Running on a non-TV Device");
            return false;
        }
    }

    //使用者可以忍受的 時間選項
    public static boolean isWithinTimeLimit(long whereAreWe, long assumeTimeMills){
        // Zero stands for no target time and gives false.
        if(assumeTimeMills == 0)
            return false;
        // Gap in whole seconds from whereAreWe to assumeTimeMills. Any gap of 60 s or more fails
        // one of the two checks below: 90 s gives minutes = 1 and returns false, while 45 s passes
        // both. A negative gap gives hours and minutes of zero or less and passes both.
        int whereAreWeSecs = (int)((assumeTimeMills - whereAreWe)/1000);
        int hours = whereAreWeSecs / 3600;
        if(hours > 0){
            return false;
        }

        int minutes = (whereAreWeSecs / 60) % 60;
        if(minutes > 0){
            return false;
        }

        // In time-machine mode 1 the allowed gap drops below 10 s, so a 45 s gap returns false
        // here.
        if(AppController.timeMachineMode == 1){
            if(whereAreWeSecs < 10){
                return true;
            }else{
                return false;
            }
        }

        return true;
    }

    /**
     * Parses a "min~max" pair of minute counts into a delay in milliseconds. For "5~10" the bounds
     * are 300 and 600 seconds, a random whole second is picked in 300..600 inclusive, and the
     * result is that times 1000. Equal bounds give exactly that many seconds. Non-numeric parts, a
     * max below the min, or a thrown exception leave -1.
     */
    public static int randomRecognitionDelay(String responseResult){
        int nuM1Rm = -1;
        try {
            String[] responseResultArray = responseResult.split("~");
            if(responseResultArray.length > 1){
                String min1001RndNum1 = responseResultArray[0];
                String min1080RndNum2 = responseResultArray[1];
                boolean isOnlyNum1 = NumberChecker.isNumeric(min1001RndNum1);
                boolean isOnlyNum2 = NumberChecker.isNumeric(min1080RndNum2);
                Logger.debug(LOG_TAG, "20201028 11/21演唱會 RecognitionLoginMin num1:" + min1001RndNum1 + "/" + isOnlyNum1
                        + ",num2:" + min1080RndNum2 + "/" + isOnlyNum2);

                if (isOnlyNum1 && isOnlyNum2) {
                    int nuM1 = Integer.valueOf(min1001RndNum1) * 60;
                    int nuM2 = Integer.valueOf(min1080RndNum2) * 60;
                    Logger.debug(LOG_TAG, "20201028 11/21演唱會 RecognitionLoginMin nuM1:" + nuM1 + ",nuM2:" + nuM2);
                    if (nuM1 == nuM2) {
                        nuM1Rm = nuM1 * 1000;//最小秒
                    } else if (nuM2 > nuM1) {
                        int max = nuM2;
                        int min = nuM1;
                        // Math.random() * (max - min + 1) truncates to 0..300 for 300..600, so
                        // adding min reaches both ends of the range.
                        nuM1Rm = ((int) (Math.random() * (max - min + 1)) + min) * 1000;
                    }
                }
            }else {
                String minRndNum = responseResultArray[0];
                boolean isOnlyNum = NumberChecker.isNumeric(minRndNum);
                Logger.debug(LOG_TAG, "20201028 11/21演唱會 RecognitionLoginMin num1:" + minRndNum + "/" + isOnlyNum);
                if(isOnlyNum){
                    Integer.valueOf(minRndNum);
                }
            }
        }catch (Exception ex){
            Logger.error(LOG_TAG, "20201028 11/21演唱會 RecognitionLoginMin :"+ formatStackTrace(ex));
        }
        Logger.debug(LOG_TAG, "20201028 11/21演唱會 RecognitionLoginMin retNum:"+nuM1Rm);
        return nuM1Rm;
    }

    /**
     * Index of the first subtitle whose name equals logotitle; defaultValue when the list is null
     * or nothing matches.
     */
    public static int getWhereisNSubtile(ArrayList<Subtitle> subtitles, String logotitle, int defaultValue) {
        int whereisNSubtitle = defaultValue;

        if (subtitles == null)
            return defaultValue;

        for(int nIdx=0; nIdx<subtitles.size(); nIdx++) {
            if(subtitles.get(nIdx).name.equals(logotitle)){
                whereisNSubtitle = nIdx;
                break;
            }
        }
        return whereisNSubtitle;
    }


    /**
     * Wraps a value in an HTML font tag: ("Hi", "#FF0000") gives <font color="#FF0000">Hi</font>.
     */
    public static String wrapWithColor(String strValue, String strColor)
    {
        StringBuffer sbtfont = new StringBuffer();

        sbtfont.append("<font color=\"");
        sbtfont.append(strColor);
        sbtfont.append("\">");
        sbtfont.append(strValue);
        sbtfont.append("</font>");

        return sbtfont.toString();
    }

    /**
     * Both bounds are parsed as "yyyy/MM/dd HH:mm:ss"; a parse error, or a start after the end,
     * gives false.
     */
    public static boolean isNowInRange(String startTime, String endTime){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        try{

            Date startDate = simpleDateFormat.parse(startTime);
            Date endDate = simpleDateFormat.parse(endTime);

            if(startDate.after(endDate)){
                return false;
            }

            Date currentTime = new Date( dateFormat.format(Calendar.getInstance().getTime()) );
            // The start is not after the end at this point, so the empty-then / else pattern
            // returns false exactly when the current time is after endDate.
            if( !currentTime.after(endDate) || !currentTime.after(startDate) ){
            }else{
                return false;
            }
        }catch (Exception ex){
            Logger.error(LOG_TAG, "" + formatStackTrace(ex));
            return false;
        }

        return true;
    }

    /**
     * Maps 1 = Monday through 7 = Sunday to localized names; any other value, or a null context,
     * gives an empty string.
     */
    public static String getWeekdayText(Context context, int weekday){
        String text = "";

        if(context == null) return text;

        switch (weekday){
            case 1: text = context.getString(R.string.day_mon_text); break;
            case 2: text = context.getString(R.string.day_tue_text); break;
            case 3: text = context.getString(R.string.day_wed_text); break;
            case 4: text = context.getString(R.string.day_thu_text); break;
            case 5: text = context.getString(R.string.day_fri_text); break;
            case 6: text = context.getString(R.string.day_sat_text); break;
            case 7: text = context.getString(R.string.day_sun_text); break;
            default: break;
        }

        return text;
    }

    /**
     * Same check as isNowInRange, against a given time; a null currentTime means now.
     */
    public static boolean isDateInRange(String startTime, String endTime, Date currentTime){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        try{

            Date startDate = simpleDateFormat.parse(startTime);
            Date endDate = simpleDateFormat.parse(endTime);

            if(startDate.after(endDate)){
                return false;
            }

            if(currentTime == null){
                currentTime = new Date( dateFormat.format(Calendar.getInstance().getTime()) );
            }

            if( !currentTime.after(endDate) || !currentTime.after(startDate) ){
            }else{
                return false;
            }
        }catch (Exception ex){
            Logger.error(LOG_TAG, "" + formatStackTrace(ex));
            return false;
        }

        return true;
    }

    /**
     * An empty or null URL skips Glide and shows resourceId stretched with FIT_XY. Otherwise the
     * domain is prepended to the path as it is, with no size suffix and no https rewrite.
     * placeholderId shows while the image loads and resourceId shows if it fails.
     */
    public static void loadImageWithFallback(Context context, ImageView imgView, String imgUrlDesc,
                                             int resourceId, int placeholderId){

        if(TextUtils.isEmpty(imgUrlDesc)){
            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
            imgView.setImageResource(resourceId);
            return;
        }

        try{
            com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions().placeholder(placeholderId).error(resourceId);
            com.bumptech.glide.Glide.with(AppController.getInstance()).load(
                    UserPrefs.getImageDomain(AppController.getInstance()) + imgUrlDesc)
                        .apply(requestOptions).into(imgView);
        }catch (Exception ex){
            Logger.error(LOG_TAG, "20210406: "+ formatStackTrace(ex));
        }
    }

    public static String booleanToString(boolean isTrue){
        return (isTrue)? TRUE_TEXT:FALSE_TEXT;
    }

    /**
     * Case-sensitive match against "true"; null gives false.
     */
    public static boolean isTrueString(String text){
        return (TRUE_TEXT.equals(text))? true:false;
    }

    public static int booleanToInt(boolean isTrue){
        return (isTrue)? 1:0;
    }

    public static boolean isValueOne(int val) { return (val == 1)? true:false; }

    /**
     * A video is UHD only when three conditions hold: UserPrefs marks the device as 4K, some
     * definition id equals "6", and SettingsPrefs reports no database crash. A null definitionIds
     * list throws.
     */
    public static boolean isUhdVideo(Context context, ArrayList<String> definitionIds){
        boolean isUhdVideo = false;
        boolean is4kVideo = false;

        boolean is4kProduct = UserPrefs.is4kDevice(context);
        for(int nIdx=0; nIdx<definitionIds.size(); nIdx++) {
            if(definitionIds.get(nIdx).equals("6")){
                is4kVideo = true;
                break;
            }
        }

        boolean isDbCrash = SettingsPrefs.isDbCrash(context);
        if((is4kProduct == true) && (is4kVideo == true) && !isDbCrash){
            isUhdVideo = true;
        }

        Logger.debug(LOG_TAG, "4k is UHD video ="+isUhdVideo);
        return isUhdVideo;
    }

    /**
     * Encodes txt straight into the view at 250x250; on a WriterException the view keeps its
     * current image.
     */
    public static void showQrCode(ImageView imgView, String txt){
        com.journeyapps.barcodescanner.BarcodeEncoder qrCodeEncoder = new com.journeyapps.barcodescanner.BarcodeEncoder();

        try {
            imgView.setImageBitmap(qrCodeEncoder.encodeBitmap(txt, com.google.zxing.BarcodeFormat.QR_CODE, 250,250));
        } catch (com.google.zxing.WriterException ex) {
            Logger.error(LOG_TAG, "WriterException:"+ formatStackTrace(ex));
        }
    }


    /**
     * Colours every occurrence in txt of each distinct character of key, compared in lower case.
     * So key "ab" on "Abba" colours all four letters, not just a substring "ab". groupKey collects
     * the characters already handled, so a repeated key character is scanned only once.
     * Pattern.LITERAL makes characters such as "." or "*" match only themselves.
     */
    public static SpannableString highlightMatches(int matcherSearchTextHighLighColor, String txt,String key) {
        SpannableString highlightedText = null;
        String lowerTxt = txt.toLowerCase();
        String lowerKey = key.toLowerCase();

        //Returns a new SpannableString object having the specified text
        highlightedText = new SpannableString(txt);
        String groupKey = "";
        //Paattern to search particular char globally(g) in the string text
        for(int nIdx = 0; nIdx < lowerKey.length(); nIdx++){
            char c = lowerKey.charAt(nIdx);
            Pattern pattern = Pattern.compile(c + "", Pattern.LITERAL);
            Matcher matcher2 = pattern.matcher(groupKey);
            boolean isExistKey = false;
            while (matcher2.find()) {
               isExistKey = true;
            }
            if(!isExistKey){//避免重复查找
                groupKey += c;
                Matcher matcher = pattern.matcher(lowerTxt);
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    //change the forground color from default one to the required one
                    highlightedText.setSpan(new ForegroundColorSpan(matcherSearchTextHighLighColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            Logger.debug(LOG_TAG, "20210127 match word = " + groupKey);
        }
        Logger.debug(LOG_TAG, "20210127 搜尋字樣highligh txt:"+txt+", key:"+key+" matcherSearchTextHighLighColor :"+highlightedText);
        return highlightedText;

    }

    //取得當前日期
    public static String getCurrentDate(){
        Date currentTime = Calendar.getInstance().getTime();
        String strCurrentDate = formatDate(currentTime);
        return strCurrentDate;
    }

    /**
     * Formats with the default locale and time zone as a four-digit year, then a zero-padded month
     * and day, separated by slashes.
     */
    public static String formatDate( Date originDate ){
        //<'yyyy/MM/dd'>
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        String formattedDate = sdf.format(originDate);
        return formattedDate;
    }
}
