/*
 * Overlays chat bullets on a frame layout in three modes: rolling bullets slide from right to left
 * over seven seconds, while top and bottom bullets are centred and tracked for three seconds.
 * onLayout turns the view height into line slots; rolling and top bullets use the upper half, and
 * bottom bullets search from the last line upward. Each placement records the newest animation or
 * Track per line in a map, and keeps every one in a list so pause() and resume() can freeze and
 * restart them all. BulletAnimationListener reads paused and edits animators directly.
 */
package net.drarevex.fetvod.tv.TVPlay.ChatRoom;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import io.privobex.android.sdk.messaging.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public class BulletScreenView extends FrameLayout {

    private final String tag = BulletScreenView.class.getSimpleName();
    /**
     * maxLines, lineCount and lineHeight stay 0 until the first layout, so until then the line
     * searches do not run and every bullet lands with a zero margin.
     */
    private int maxLines = 0;
    private int lineCount = 0;
    private int lineHeight;

    public enum Position {
        TOP,
        BOTTOM,
        ROLL
    }

    /**
     * Pairs an animator with the play time saved by pause() and the bullet's measured width, which
     * placeRollView adds to the current translationX to get the bullet's right edge.
     */
    static class RollAnimation {
        ObjectAnimator animator;
        long startTime;
        float distance;

        RollAnimation(ObjectAnimator animator) {
            this.animator = animator;
        }
    }

    /**
     * Used only to measure the line height; the constructor sets its text size from textSize.
     */
    private Paint paint = new Paint();
    @SuppressLint("UseSparseArrays")
    private Map<Integer, RollAnimation> animatorsByLine = new HashMap<Integer, RollAnimation>();
    /**
     * Every rolling animation still on screen or frozen by pause(); BulletAnimationListener
     * removes an entry when its bullet ends.
     */
    List<RollAnimation> animators = new ArrayList<RollAnimation>();
    @SuppressLint("UseSparseArrays")
    private Map<Integer, Track> tracksByLine = new HashMap<Integer, Track>();
    List<Track> tracks = new ArrayList<Track>();


    @Override
    @SuppressLint("DrawAllocation")
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The line height is the width of one sample glyph at the paint's size plus 10 px. For
        // example, a 720 px tall view with a 45 px line height gives lineCount 16 and maxLines 8.
        lineHeight = (int) (paint.measureText("我") + 10);
        maxLines = getHeight()/lineHeight;
        lineCount = maxLines;
        maxLines = maxLines/2;
    }

    /**
     * 25 is read as sp both by the paint setup and by TextView.setTextSize, so the measured line
     * height matches the bullets' text.
     */
    private int textSize = 25;
    public BulletScreenView(Context context) {
        this(context, null);
    }
    public BulletScreenView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, textSize, getContext().getResources().getDisplayMetrics()));
    }

    public void addRollMessage(Message message) {
        // Messages that arrive while paused are dropped, not queued.
        if (paused) {
            return;
        }
        String pic="";
        // A null extra value counts as no image; any non-empty value is loaded as an image, and
        // then the text is not shown.
        if(message.getExtraValue() == null)
            pic="";
        else
            pic=message.getExtraValue();
		
        boolean isImage=false;
        if(pic.length() > 0)
        {
            isImage=true;
        }

        TextView textView = new TextView(getContext());

        // roleName receives isAnonymous, so anonymous senders get the guest2 string and others the
        // editer string, placed between the name and the text.
        String sRole=roleName(message.getSender().isAnonymous());

        textView.setText(message.getSender().getName()+sRole+":"+message.getText());

        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setTextSize(textSize);
        textView.setTextColor(Color.WHITE);
        int dp = CommonUtils.dpToPx(getContext(), 5);
        textView.setPadding(dp, dp, dp, dp);
        textView.setBackgroundColor(getContext().getResources().getColor(R.color.set_line));
		
        ImageView imageView = new ImageView(getContext());

        // The image is a 100 dp square; a Glide failure is only logged.
        dp = CommonUtils.dpToPx(getContext(), 100);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(dp,dp));
        try {
            com.bumptech.glide.Glide.with(AppController.getInstance()).load(CommonUtils.getImageUrlSimple(pic)).into(imageView);
        }catch(Exception e)
        {
            Logger.error(tag, "20201104 聊天室彈幕 " + CommonUtils.formatStackTrace(e));
        }
		
        // addView swaps the plain ViewGroup params for FrameLayout params, which placeRollView
        // casts and edits, so the view has to be added first.
        if(isImage)//有圖片，顯示圖片
        {
            addView(imageView);
            placeRollView(imageView, message);
        }
        else
        {
            addView(textView);
            placeRollView(textView, message);
        }
    }
    /**
     * Order matters: start() resets an animator to its beginning, and setCurrentPlayTime then
     * jumps to the time saved by pause(), so each bullet continues from where it stopped.
     */
    public void resume() {
        if (!paused) {
            return;
        }

        paused = false;
        for (RollAnimation animator : animators) {
            animator.animator.start();
            animator.animator.setCurrentPlayTime(animator.startTime);
        }

        for (Track animator : tracks) {
            animator.resume();
        }
    }

    public void pause() {
        if (paused) {
            return;
        }
        // paused must be true before the cancels, because each cancel ends the animator and
        // BulletAnimationListener would otherwise remove the bullet.
        paused = true;

        for (int i = 0 ; i < animators.size(); ++i) {
            RollAnimation animator = animators.get(i);
            // The play time is saved before cancel, and resume() restores it.
            animator.startTime = animator.animator.getCurrentPlayTime();
            animator.animator.cancel();
        }

        for (Track animator : tracks) {
            animator.pause();
        }
    }

    boolean paused = false;

    private String roleName(boolean display){
        if(display){
            return this.getContext().getResources().getString(R.string.guest2);
        }else {
            return this.getContext().getResources().getString(R.string.editer);
        }
    }

    //讓彈幕從上到下依序排列
    private void placeRollView(View view, Message message) {
        // The value compared is translationX plus the bullet's width, the right edge in pixels.
        float minTime = Integer.MAX_VALUE;
        int line = 0;
        for (int i = 0; i < maxLines; i++) {
            RollAnimation animator = animatorsByLine.get(i);
            if (animator == null) {
                line = i;
                break;
            }

            float time = (Float)animator.animator.getAnimatedValue() + animator.distance;
            if (minTime > time) {
                minTime = time;
                line = i;
            }
        }

        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        if (layoutParams == null){
            layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        layoutParams.topMargin = line * lineHeight;
        view.setLayoutParams(layoutParams);

        // Moves from the right edge to minus the bullet's own width (sender, role, text and
        // padding, or the image), so it has left the screen when it ends.
        measureChild(view, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", getWidth(), -view.getMeasuredWidth());
        // The duration is fixed, so wider bullets move faster: the speed is the view width plus
        // the bullet width, divided by 7 s.
        animator.setDuration(7000L);
        animator.setInterpolator(new LinearInterpolator());
        RollAnimation rollAnimator = new RollAnimation(animator);
        rollAnimator.startTime = 0;
        rollAnimator.distance = view.getMeasuredWidth();
        animators.add(rollAnimator);
        // put replaces only the line's map entry; the older animation stays in animators until it
        // ends.
        animatorsByLine.put(line, rollAnimator);
        animator.addListener(new BulletAnimationListener(this, view, rollAnimator));
        animator.start();
    }

    public void addMessage(Message message, Position dis) {
        if (paused) {
            return;
        }

        if (dis == Position.ROLL) {
            addRollMessage(message);
            return;
        }

        // Starting at Integer.MAX_VALUE makes the first unfinished track always the candidate.
        long minTime = Integer.MAX_VALUE;
        TextView textView = null;
        int line = 0;
        switch (dis) {
            case TOP: {
                textView = new TextView(getContext());
                textView.setText(message.getText());
                textView.setTextSize(textSize);
                textView.setTextColor(Color.GREEN);

                // Top bullets take the first line that has no track or a finished one; otherwise
                // they take the line whose track has the least time left. Each remainingTime()
                // call also restarts that track's clock.
                for (int i = 0; i < maxLines; i++) {
                    Track animator = tracksByLine.get(i);
                    if (animator == null || animator.finished) {
                        line = i;
                        break;
                    }

                    long time = animator.remainingTime();
                    if (minTime > time) {
                        minTime = time;
                        line = i;
                    }
                }

                LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
                if (layoutParams == null){
                    layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                }
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                layoutParams.topMargin = line * lineHeight;
                textView.setLayoutParams(layoutParams);
                addView(textView);
            }
            break;

            case BOTTOM: {
                textView = new TextView(getContext());
                textView.setText(message.getText());
                textView.setTextSize(textSize);
                textView.setTextColor(Color.RED);

                // Bottom bullets search every line from lineCount - 1 down to 0, so they start at
                // the bottom and can climb into the upper half that rolling and top bullets use.
                for (int i = lineCount - 1; i >= 0; i--) {
                    Track animator = tracksByLine.get(i);
                    if (animator == null || animator.finished) {
                        line = i;
                        break;
                    }

                    long time = animator.remainingTime();
                    if (minTime > time) {
                        minTime = time;
                        line = i;
                    }
                }

                LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
                if (layoutParams == null){
                    layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                }
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                layoutParams.bottomMargin = lineHeight * (lineCount - line);
                textView.setLayoutParams(layoutParams);
                addView(textView);
            }

            break;
        }
        // The new Track replaces the line's map entry and starts its removal timer as soon as it
        // is constructed.
        Track track = new Track(textView);
        tracksByLine.put(line, track);
        tracks.add(track);
    }

    /**
     * Empties every record and removes all child views; paused is left as it is, so a cleared view
     * that was paused stays paused.
     */
    public void clear() {
        //移除彈幕列表畫面
        animatorsByLine.clear();
        tracksByLine.clear();
        animators.clear();
        tracks.clear();
        removeAllViews();
    }

    /*
     * 此類別為置頂、置尾彈幕畫面
     * */
    class Track {
        /**
         * Posted on the outer view after duration ms; pause() removes it and resume() posts it
         * again with remaining.
         */
        Runnable removeTask;
        /**
         * remaining and duration both hold the time left; duration starts at 3000 ms and is
         * shortened by each remainingTime() or pause() call.
         */
        private long remaining = 0;
        long duration = 3000;
        /**
         * Once true, pause and resume return at once and addMessage treats the line as free.
         */
        boolean finished = false;

        long startTime = System.currentTimeMillis();

        /*彈幕初始化*/
        Track(View view) {
            removeTask = new BulletRemoveTask(this,BulletScreenView.this,view);
            postDelayed(removeTask, duration);
        }

        long remainingTime() {
            // Example: a track created at 0 ms and asked at 1000 ms gets remaining and duration of
            // 2000, and startTime moves to 1000.
            remaining = duration - (System.currentTimeMillis() - startTime);
            duration = remaining;
            // The clock restarts with the new lifetime, so a later call or pause subtracts only
            // the time since this one.
            startTime = System.currentTimeMillis();
            return duration;
        }

        void resume() {
            if (finished) {
                return;
            }

            startTime = System.currentTimeMillis();
            // The clock restarts here, so the next measure counts only from the resume.
            postDelayed(removeTask, remaining);
        }

        void pause() {

            if (finished) {
                return;
            }

            // Same arithmetic as remainingTime(), without the clock reset, which resume()
            // performs.
            remaining = duration - (System.currentTimeMillis() - startTime );
            duration = remaining;
            BulletScreenView.this.removeCallbacks(removeTask);
        }
    }
}
