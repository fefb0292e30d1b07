/*
 * Two-state switch built from an inflated layout: a track background plus a thumb image pinned to
 * the left edge when off and the right edge when on. The state is kept in status, where 0 is off
 * and 1 is on. setOffState and setOnState redraw the track and thumb and store status together,
 * and toggle and setChecked both go through them. A touch-down toggles the switch and then
 * notifies the registered OnSwitchListener, while setChecked changes the state without notifying.
 * The starting state comes from the first SwitchButton styled attribute.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.ParentChildLock.Tool;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import net.drarevex.fetvod.tv.AppAttrs;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public class ParentChildSwitch extends RelativeLayout {

    String tag = ParentChildSwitch.class.getSimpleName();

    RelativeLayout trackLayout;
    ImageView thumbView;
    TextView onLabel, offLabel;
    /**
     * Only the values 0 and 1 are drawn; any other value leaves the inflated views as they are and
     * status at its default of 0.
     */
    private int mode;

    //屬性宣告
    private TypedArray styledAttributes;

    // Checked state of the switch 
    private int status;
    /**
     * Kept from initView so that setOffState and setOnState can load drawables later.
     */
    Context context;

    /**
     * The two values status is compared against; they match the 1 and 0 that setOnState and
     * setOffState store.
     */
    public final int checkedValue = 1;
    public final int uncheckedValue = 0;

    /**
     * Listener to notify the GUI.
     */
    private OnSwitchListener switchListener;


    /**
     * Constructor
     *
     * @param context Context
     */
    public ParentChildSwitch(final Context context) {
        super(context);
        // Every constructor ends in initView, so inflation and the initial state are the same
        // whichever constructor is used.
        initView(context, null);
    }


    /**
     * Costructor
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    public ParentChildSwitch(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * Costructor
     *
     * @param context      Context
     * @param attrs        AttributeSet
     * @param defStyleAttr int
     */
    public ParentChildSwitch(final Context context, final AttributeSet attrs,
                             final int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Costructor
     *
     * @param context      Context
     * @param attrs        AttributeSet
     * @param defStyleAttr int
     * @param defStyleRes  int
     */
    @RequiresApi(api = 21)
    public ParentChildSwitch(final Context context, final AttributeSet attrs,
                             final int defStyleAttr, final int defStyleRes) {

        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }


    /**
     * View initializer
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    private void initView(final Context context, final AttributeSet attrs) {

        // Any exception during setup is only logged; the view keeps whatever had been set before
        // the failure.
        try {
            this.context = context;
            getResources();

            setClickable(false);
            setFocusable(false);

            // Inflating with this as the root attaches the layout as children, so the returned
            // view is the switch itself and the findViewById calls search those children.
            View view = LayoutInflater.from(context).inflate(R.layout.praent_child_switch, this);

            styledAttributes = context.obtainStyledAttributes(attrs, AppAttrs.LeanbackStyleable.SwitchButton);

            thumbView = (ImageView) view.findViewById(R.id.thumb);
            trackLayout = (RelativeLayout) view.findViewById(R.id.track);

            // First attribute of SwitchButton holds the initial state
            mode = styledAttributes.getInt(0, 0);

            if (mode ==0) {
                trackLayout.setBackgroundResource(R.drawable.rectangle_off);
                thumbView.setImageDrawable(context.getResources().getDrawable(R.drawable.check_off));
                alignThumb(thumbView, RelativeLayout.ALIGN_PARENT_LEFT);
                status = 0;
            } else if (mode == 1){
                trackLayout.setBackgroundResource(R.drawable.rectangle_on);
                thumbView.setImageDrawable(context.getResources().getDrawable(R.drawable.check_on));
                alignThumb(thumbView, RelativeLayout.ALIGN_PARENT_RIGHT);
                status = 1;
            }

        } catch (Exception e) {
            Logger.error(tag, "" + CommonUtils.formatStackTrace(e));
        }
    }

    /**
     * Toggle action + Listener notify
     */
    private void toggleAndNotify() {
        // The state changes before the listener fires, so onSwitch can read the new value through
        // isChecked or getCurrentStatus.
        toggle();
        if (switchListener != null) switchListener.onSwitch();
    }

    /**
     * 設定為Off
     */
    private void setOffState() {
        trackLayout.setBackgroundResource(R.drawable.rectangle_off);
        thumbView.setBackgroundResource(R.drawable.check_off);
        thumbView.setImageDrawable(context.getResources().getDrawable(R.drawable.check_off));
        alignThumb(thumbView, RelativeLayout.ALIGN_PARENT_LEFT);
        status = 0;

    }

    /**
     * 設定為On
     */
    private void setOnState() {
        trackLayout.setBackgroundResource(R.drawable.rectangle_on);
        thumbView.setBackgroundResource(R.drawable.check_on);
        thumbView.setImageDrawable(context.getResources().getDrawable(R.drawable.check_on));
        alignThumb(thumbView, RelativeLayout.ALIGN_PARENT_RIGHT);
        status = 1;
    }

    /**
     * Modifies the state.
     *
     * @return The new checked state of the switch
     */
    public boolean toggle() {
        // Flips between the two known values and returns the new state: status 1 redraws as off
        // and returns false. If status held any other value, nothing is redrawn and false is
        // returned.
        if (status == checkedValue) {
            setOffState();
            return false;
        } else if (status == uncheckedValue) {
            setOnState();
            return true;
        }
        return false;
    }

    public int getCurrentStatus(){
        return status;
    }

    /**
     * Touch event
     *
     * @param event MotionEvent
     * @return boolean
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Toggles on ACTION_DOWN only, so one tap flips the state once. Because the view is set
        // non-clickable, super normally returns false, and the rest of the gesture is not
        // delivered here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            toggleAndNotify();
        }
        return super.onTouchEvent(event);
    }


    /**
     * Sets the toggle state of this widget.
     *
     * @param checked true to switch on, false to switch off
     */
    public void setChecked(final boolean checked) {
        // No listener is called here, unlike a touch. setOnState and setOffState store the same
        // status value again.
        if (checked) {
            status = checkedValue;
            setOnState();
        } else {
            status = uncheckedValue;
            setOffState();
        }
    }

    public void setOnSwitchListener(final OnSwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    /**
     * Moves the thumb by swapping RelativeLayout rules: it removes the opposite edge rule, then
     * adds the requested one, so only one edge rule stays. removeRule needs API 17, so older
     * versions skip the removal.
     */
    private void alignThumb(View thumbView, int aligThrumb) {
        RelativeLayout.LayoutParams thumbLayout = (RelativeLayout.LayoutParams) thumbView.getLayoutParams();
        if (aligThrumb == RelativeLayout.ALIGN_PARENT_LEFT) {
            if (Build.VERSION.SDK_INT >= 17) {
                thumbLayout.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
        } else if (aligThrumb == RelativeLayout.ALIGN_PARENT_RIGHT) {
            if (Build.VERSION.SDK_INT >= 17) {
                thumbLayout.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
        }
        thumbLayout.addRule(aligThrumb);
        thumbView.setLayoutParams(thumbLayout);
        thumbView.animate().setDuration(1000).start();
    }


    /**
     * This is the interface to respond to the event.
     */
    public interface OnSwitchListener {
        /**
         * Called with no arguments after each touch toggle; the new state must be read from the
         * switch itself.
         */
        void onSwitch();
    }

    /**
     * Get the toggle status
     *
     * @return boolean
     */
    public boolean isChecked() {
        // Any status other than 1 reads as unchecked.
        return status == checkedValue;
    }

}
