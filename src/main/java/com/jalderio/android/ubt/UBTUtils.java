/*
 * Helpers and shared vocabulary for tracking: string keys and values used to label events, and a
 * parser from formatted text to epoch milliseconds. A classifier turns the current weekday and
 * hour into a key made of a day name joined to a time band. A test sorts members into old or new
 * against a cutoff time, and null-safe wrappers send event begin and end through the UBTTracker
 * singleton. initMemberCutoff must run, as UBTTracker.initialize does, before membershipFor gives
 * meaningful answers.
 */
package com.jalderio.android.ubt;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class UBTUtils {

    public static final String APP_NAME = "jaldeRioApp";

    public static final String KEY_DEVICE_MANUFACTURER = "DeviceManufacturer";
    public static final String KEY_DEVICE_MODEL = "DeviceModel";
    public static final String KEY_DAY_TIME = "DayTime";
    public static final String KEY_MEMBERSHIP = "Membership";

    public static final String KEY_PRODUCER_CONSUMER_USAGE = "ProducerConsumerUsage";
    public static final String KEY_SOCIALER_USAGE = "SocialerUsage";
    public static final String KEY_LOG_IN_WAY = "LogInWay";
    public static final String KEY_NEW_OLD_MEMBER = "NewOldMember";
    public static final String KEY_USER_ID = "UserId";
    
    // Producer / Consumer User
    public static final String VALUE_GUEST = "Guest"; 
    public static final String VALUE_HEAVY_PRODUCER = "HeavyProducer";
    public static final String VALUE_LIGHT_PRODUCER = "LightProducer";
    public static final String VALUE_CONSUMER = "Consumer";
    // Socialer User
    public static final String VALUE_HEAVY_SOCIALER = "HeavySocialer";
    public static final String VALUE_LIGHT_SOCIALER = "LightSocialer";
    // Login User
    public static final String VALUE_LOGIN_VIA_OPEN_ID = "LoginViaOpenId";
    public static final String VALUE_LOGIN_VIA_NORMAL = "LoginViaNormal";
    
    // Old / New Member
    public static final String VALUE_NEW_MEMBER = "NewMember";
    public static final String VALUE_OLD_MEMBER = "OldMember";

    public static final String KEY_WEEKDAY = "DayOfWeek";
    public static final String DAY_MON = "Mon";
    public static final String DAY_TUE = "Tue";
    public static final String DAY_WED = "Wed";
    public static final String DAY_THU = "Thu";
    public static final String DAY_FRI = "Fri";
    public static final String DAY_SAT = "Sat";
    public static final String DAY_SUN = "Sun";

    public static final String KEY_DAY_OF_WEEK = "DayOfWeek";
    public static final String TIME_MORNING = "Morning";
    public static final String TIME_LUNCH = "Lunch";
    public static final String TIME_AFTERNOON = "Afternoon";
    public static final String TIME_DINNER = "Dinner";
    public static final String TIME_NIGHT = "Night";
    public static final String TIME_MIDNIGHT = "Midnight";

    // indexed by Calendar.DAY_OF_WEEK - 1
    private static final String[] DAY_NAMES = {
        DAY_SUN, DAY_MON, DAY_TUE, DAY_WED, DAY_THU, DAY_FRI, DAY_SAT
    };

    /**
     * Epoch milliseconds; stays 0 until initMemberCutoff runs, and becomes -1 if that parse fails.
     */
    private static long memberCutoffTime = 0;

    /**
     * @param format date format pattern
     * @param timeStr time in string
     * @return -1, if cannot be parsed into long
     */
    public static long parseTime(String format, String timeStr) {
        long parseTime = -1;
        // SimpleDateFormat uses the default locale and time zone, so the same text can yield
        // different milliseconds on differently configured devices.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date;
        try {
            date = sdf.parse(timeStr);
            if (date != null) {
                parseTime = date.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return parseTime;
    }

    public static String currentTimeKey() {
        Calendar c = Calendar.getInstance();

        String rc = null;
        if (c != null) {
            int wday = c.get(Calendar.DAY_OF_WEEK);
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, matching DAY_NAMES
            // shifted by one; for example Wednesday at 19:05 gives 4, hence "Wed.Dinner".
            rc = String.format("%s.%s", DAY_NAMES[wday - 1], dayTimeOf(c));
        }
        return rc;
    }

    /**
     * A timestamp strictly earlier than the cutoff counts as old; one equal to the cutoff, or any
     * later one, is new.
     */
    public static String membershipFor(long timestamp) {
        if (UBTUtils.memberCutoffTime > timestamp)
            return UBTUtils.VALUE_OLD_MEMBER;
        else
            return UBTUtils.VALUE_NEW_MEMBER;
    }

    private static String dayTimeOf(Calendar c) {

        if (c != null) {
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int min = c.get(Calendar.MINUTE);

            // The bands cover every hour from 0 to 23: 0-7 Midnight, 8-11 Morning, 12:00-13:29
            // Lunch, 13:30-17:59 Afternoon, 18-20 Dinner, 21-23 Night, so null is returned only
            // for a null calendar.
            if ((18 <= hour && 21 > hour)) {
                return TIME_DINNER;
            } else if (21 <= hour) {
                return TIME_NIGHT;
            } else if (hour >= 0 && 8 > hour) {
                return TIME_MIDNIGHT;
            } else if (8 <= hour && 12 > hour) {
                return TIME_MORNING;
            } else if ((12 == hour) || (13 == hour && 30 > min)) {
                return TIME_LUNCH;
            } else if ((13 == hour && 30 <= min) || (14 <= hour && 18 > hour)) {
                return TIME_AFTERNOON;
            }
        }

        return null;
    }

    /**
     * Does nothing before UBTTracker.initialize or for a null event, and always passes ATTR_0 as
     * the attribute.
     */
    public static void beginEvent(UBT_Event evt) {
        EventDispatcher evtDispatcher = UBTTracker.getInstance();

        if (evtDispatcher == null)
            return;

        if (evt == null)
            return;

        evtDispatcher.eventBegin(evt, UBT_Event.ATTR_0);

    }

    public static void initMemberCutoff() {
        // Cut-off date for determining old/new membership
        memberCutoffTime = UBTUtils.parseTime("yyyy-MM-dd HH:mm:ss",
                "2012-11-22 00:00:00");
    }

    /**
     * Same guards as beginEvent, then routes through eventEnd, which in an untracked process
     * becomes an end-event broadcast.
     */
    public static void endEvent(UBT_Event evt) {

        UBTTracker t = UBTTracker.getInstance();
        if (t == null)
            return;

        if (evt == null)
            return;

        UBTTracker.getInstance().eventEnd(evt, UBT_Event.ATTR_0);
    }
}
