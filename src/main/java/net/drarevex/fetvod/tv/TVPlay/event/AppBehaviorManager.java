/*
 * Declares the contract between the playback UI and the event rules. AppBehavior codes name what
 * the player or downloader should do after an event, and EventInfo is the read/write view of one
 * configured event, implemented by EventBase. The manager methods cover option lists, event
 * dispatch by level, handler-driven player and downloader events, dialogs, preference changes,
 * activity results and lifecycle. Only signatures are declared here.
 */
package net.drarevex.fetvod.tv.TVPlay.event;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;

import com.telvinex.OSMPPlayer.VOOSMPType;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.TVPlay.event.OptionXmlParser.OptionFragment;

public interface AppBehaviorManager {

    /**
     * Each constant carries an integer code: codes 0 to 6 are distinct, and APP_BEHAVIOR_MAX uses
     * -1, which is also the fallback of fromValue.
     */
    public enum AppBehavior {

        APP_BEHAVIOR_PLAYER_CONTINUE(0),
        APP_BEHAVIOR_PLAYER_STOP(1),
        APP_BEHAVIOR_PLAYER_PAUSE(2),
        APP_BEHAVIOR_PLAYER_SWITCH_ENGINE(3),

        APP_BEHAVIOR_DOWNLOADER_CONTINUE(4),
        APP_BEHAVIOR_DOWNLOADER_STOP(5),
        APP_BEHAVIOR_DOWNLOADER_FINISH(6),
        
        APP_BEHAVIOR_MAX(-1);

        private int value;

        private AppBehavior(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Scans values() in declaration order and returns the first constant whose code equals
         * value. For example, 3 gives APP_BEHAVIOR_PLAYER_SWITCH_ENGINE, while 9 matches nothing
         * and gives APP_BEHAVIOR_MAX, as -1 does. It never returns null.
         */
        public static AppBehavior fromValue(int value) {
            for (int i = 0; i < AppBehavior.values().length; i++) {
                if (value == AppBehavior.values()[i].getValue()) {
                    return AppBehavior.values()[i];
                }
            }
            return APP_BEHAVIOR_MAX;
        }
    }

    /**
     * Implemented by EventBase, which keeps params in an ArrayList, so getParam takes indexes from
     * 0 to getParamCount() - 1.
     */
    public interface EventInfo {

        public int getFlags();
		public void setId(long eventId);
        public void setType(int type);
        public int getType();
        public void setFlags(int flags);
        public void setDescription(String description);
        public String getDescription();
        public void addParam(Object param);
        public int getParamCount();
        public Object getParam(int index);
        public boolean isEnable();
        public void setEnable(boolean enable);
        public void setBehavior(AppBehavior behavior);
        public AppBehavior getBehavior();
        public long getId();

    }

    public ArrayList<OptionFragment> getItems();

    public int getEventIndex(String name, int level);

    public ActionEvent getActionEvent(int level);

    /* event handle */
    public int dispatchEvent(int level, int event, int ext1, Object ext2);

    public VOOSMPType.VO_OSMP_RETURN_CODE handlePlayerEvent(EventHandler handler);
    
    public VOOSMPType.VO_OSMP_RETURN_CODE handleDownloaderEvent(EventHandler handler);

    public AlertDialog buildDownloadDialog(Context context);
    public AlertDialog buildStopDialog(Context context);

    public boolean onPreferenceChange(final Preference preference,final Object newValue);

    public void onActivityResult(int requestCode, int resultCode, Intent data);
    
    public void reset();
    public void refresh();
    public void release();
}
