/*
 * Holds a string-keyed parameter store for a tracking adaptor, with typed getters and setters over
 * it. Helpers build JSON objects or string maps by merging stored parameters with key/value labels
 * read from an Android Parcel. Playback and ad state queries are forwarded to the ad manager
 * singleton taken when the object is created. A Handler bound to the main looper lets any thread
 * post messages that end up in handleMessageOnMainThread, so initEventHandlerOnMainThread has to
 * run before sendMessageToMainThread. Several methods are default hooks that report success
 * without acting, and static helpers check class presence and log label maps.
 */
package com.telvinex.OSMPAdMgr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;

import com.telvinex.OSMPUtils.voLog;

import lib.json.ApiResponse;
import lib.json.JsonArray;
import lib.json.JsonException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class VOOSMPTrackingAdaptorBase {
    private static final String LOG_TAG = "@@@VOOSMPTrackingAdaptorBase";

    /**
     * Ad manager singleton that every playback and ad query below delegates to; it is taken once,
     * when the adaptor is created.
     */
    private VOOSMPAdMgrImpl mAdMgr = VOOSMPAdMgrImpl.getInstance();
    /**
     * Opaque handle held for the caller, stored by setNativeContext and returned by
     * getNativeContext; it stays 0 until set.
     */
    private long mNativeContext = 0;
    /**
     * Parameter store shared by all the typed getters and setters; values keep whatever runtime
     * type they were stored with, and getters never convert between types.
     */
    private HashMap<String, Object> mParams = new HashMap<String, Object>();
    /**
     * Stays null until initEventHandlerOnMainThread finds the main looper; sendMessageToMainThread
     * dereferences it without a check.
     */
    private EventHandler mEventHandler = null;

    /**
     * Returns true for an empty list; otherwise returns true only if every named class loads, and
     * it logs each one that fails.
     */
    public static boolean areClassesAvailable(String forStr, List<String> classNames) {
        boolean result = true;
        for (String className : classNames) {
            // every class is checked so that each missing one is logged
            result &= isClassAvailable(forStr, className);
        }

        return result;
    }
    
    /*
      Dump the labels in the map.
      @param prefix Each line is prefixed by this string
      @param labels Labels to dump. null and empty maps are handled correctly.
    */
    public static void dumpLabels(String prefix, Map<String, String> labels) {
        if (labels == null) {
            voLog.i(LOG_TAG, prefix + "<null labels map>");
            return;
        }
        else if (labels.isEmpty()) {
            voLog.i(LOG_TAG, prefix + "<no labels>");
            return;
        }
        Map.Entry<String, String> entry;
        // The TreeMap copy gives the log a stable, key-sorted order that does not depend on
        // HashMap iteration order, and the caller's map is left unchanged.
        TreeMap<String, String> map = new TreeMap<String, String>(labels); // sort the keys
        Iterator<Map.Entry<String, String> > iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            // A null value is logged without quotes, so it can be told apart from the string
            // "null".
            if (value == null) {
                voLog.i(LOG_TAG, prefix + "   " + key + " = null");
            }
            else {
                voLog.i(LOG_TAG, prefix + "   " + key + " = \"" + value + "\"");
            }
        }
    }

    /**
     * Joins the key names with ", " in the map's iteration order, which HashMap does not define;
     * for example, keys a and b give "a, b" or "b, a". An empty map gives an empty string.
     */
    public static String getKeyNames(HashMap<String,String> map) {
        Iterator<String> it = map.keySet().iterator();
        String out = new String();
        while (it.hasNext()) {
            String name = it.next();
            if (out.equals("")) {
                out = name;
            } else {
                out += (", " + name);
            }
        }
        return out;
    }

    public static String[] getNames(ApiResponse json) {
        int len = json.length();
        // An empty object yields null rather than a zero-length array, so callers must handle
        // null.
        if (len == 0) {
            return null;
        }
        Iterator it = json.keys();
        // The array is sized from length() and filled from the keys iterator, so the two are
        // expected to report the same number of names.
        String[] names = new String[len];
        int i = 0;
        while (it.hasNext()) {
            names[i++] = (String)it.next();
        }
        return names;
    }

    public static boolean isClassAvailable(String forStr, String className) {
        boolean result = false;
        try {
            // Class.forName loads and initialises the class; only ClassNotFoundException is
            // caught, so other linkage or initialiser errors propagate to the caller.
            Class.forName(className);
            result = true;
        } catch (ClassNotFoundException e) {
            voLog.e(LOG_TAG, "Could not find class required by " + forStr + ": " + className);
        }
        return result;
    }

    /**
     * Each JSONObjectPut* helper below swallows a JsonException and logs it; on failure the key is
     * simply not written, and the caller gets no signal.
     */
    public void JSONObjectPutBoolean(ApiResponse json, String key, boolean value) {
        try {
            json.put(key, value);
        } catch (JsonException e) {
            voLog.e(LOG_TAG, "JSONException setting " + key + " to " + value + ": " + e.getMessage());
        }
    }

    public void JSONObjectPutDouble(ApiResponse json, String key, double value) {
        try {
            json.put(key, value);
        } catch (JsonException e) {
            voLog.e(LOG_TAG, "JSONException setting " + key + " to " + value + ": " + e.getMessage());
        }
    }

    public void JSONObjectPutInteger(ApiResponse json, String key, int value) {
        try {
            json.put(key, value);
        } catch (JsonException e) {
            voLog.e(LOG_TAG, "JSONException setting " + key + " to " + value + ": " + e.getMessage());
        }
    }

    public void JSONObjectPutJSONArray(ApiResponse json, String key, JsonArray value) {
        try {
            // Arrays, nested objects and strings go through putObject, while the primitive
            // variants use put.
            json.putObject(key, value);
        } catch (JsonException e) {
            voLog.e(LOG_TAG, "JSONException setting " + key + " to " + value + ": " + e.getMessage());
        }
    }

    public void JSONObjectPutJSONObject(ApiResponse json, String key, ApiResponse value) {
        try {
            json.putObject(key, value);
        } catch (JsonException e) {
            voLog.e(LOG_TAG, "JSONException setting " + key + " to " + value + ": " + e.getMessage());
        }
    }

    public void JSONObjectPutLong(ApiResponse json, String key, long value) {
        try {
            json.put(key, value);
        } catch (JsonException e) {
            voLog.e(LOG_TAG, "JSONException setting " + key + " to " + value + ": " + e.getMessage());
        }
    }

    public void JSONObjectPutString(ApiResponse json, String key, String value) {
        try {
            json.putObject(key, value);
        } catch (JsonException e) {
            voLog.e(LOG_TAG, "JSONException setting " + key + " to " + value + ": " + e.getMessage());
        }
    }

    /**
     * These one-line getters forward directly to the ad manager and add nothing of their own;
     * unlike isLive and the lock methods, they do not check mAdMgr for null.
     */
    public boolean currPeriodIsAd() { return mAdMgr.currPeriodIsAd(); }

    public boolean currPeriodIsContent() { return mAdMgr.currPeriodIsContent(); }
  
    /**
     * Default hook: performs no action for any event name and always reports no error.
     */
    public VOOSMPAdType.VO_OSMP_AD_RETURN_CODE execSDKAction(String eventName) { 
        return VOOSMPAdType.VO_OSMP_AD_RETURN_CODE.VO_OSMP_AD_ERR_NONE; 
    }

    public VOOSMPAdMgrImpl getAdMgr() { return mAdMgr; }

    /**
     * A missing key, a null name and a value of the wrong type all collapse to defaultVal, because
     * getBooleanParamObj returns null in each of those cases.
     */
    public boolean getBooleanParam(String param, boolean defaultVal) {
        Boolean res = getBooleanParamObj(param);
        if (res == null) {
            return defaultVal;
        }
        return res;
    }

    public Boolean getBooleanParamObj(String param) {
        if (param == null) {
            return null;
        }
        Object value = mParams.get(param);
        if (value == null) {
            return null;
        }
        Boolean result;
        try {
            // A value stored with another type, such as the String "true", fails the cast here and
            // gives null; it is never parsed.
            result = (Boolean)value;
        } catch (ClassCastException e) {
            voLog.e(LOG_TAG, "Type of value is not Boolean for " + param);
            return null;
        }
        return result;
    }

    public long getContentDuration() { return mAdMgr.getContentDuration(); }

    public Context getContextParam(String param) {
        if (param == null) {
            return null;
        }
        Object value = mParams.get(param);                                                    
        if (value == null) {                                                                
            return null;
        }
        Context result;                                                                        
        try {                                                                               
            result = (Context)value;                                                         
        } catch (ClassCastException e) {                                                    
            voLog.e(LOG_TAG, "Type of value is not Context for " + param);                   
            return null;
        }
        return result;
    }

    public long getCurrAdBreakIdx() { return mAdMgr.getCurrAdBreakIdx(); }

    public long getCurrAdDuration() { return mAdMgr.getCurrAdDuration(); }

    public String getCurrAdID() { return mAdMgr.getCurrAdID(); }

    public long getCurrAdOrContentPos() { return mAdMgr.getCurrAdOrContentPos(); }

    /**
     * Maps to the ad manager's getAdPosition, whose name differs from this method's.
     */
    public long getCurrAdPos() { return mAdMgr.getAdPosition(); }

    public long getCurrAdPosInPod() { return mAdMgr.getCurrAdPosInPod(); }

    public String getCurrAdTitle() { return mAdMgr.getCurrAdTitle(); }

    public long getCurrContentPeriodDuration() { return mAdMgr.getCurrContentPeriodDuration(); }

    public long getCurrContentPeriodStartPos() { return mAdMgr.getCurrContentPeriodStartPos(); }

    public long getCurrContentPos() { return mAdMgr.getCurrContentPos(); }

    public String getCurrCreativeID() { return mAdMgr.getCurrCreativeID(); }

    public long getCurrPartNumber() { return mAdMgr.getCurrPartNumber(); }

    public long getCurrPos() { return mAdMgr.getCurrPos(); }

    public long getCurrTotalParts() { return mAdMgr.getCurrTotalParts(); }

    /**
     * The generic cast only checks that the value is a HashMap at run time; the element types are
     * not checked here.
     */
    public HashMap<String, String> getHashStrStrParam(String param) {
        if (param == null) {
            return null;
        }
        Object value = mParams.get(param);
        if (value == null) {
            return null;
        }
        HashMap<String, String> result;
        try {
            result = (HashMap<String, String>)value;
        } catch (ClassCastException e) {
            voLog.e(LOG_TAG, "Type of value is not HashMap<String, String> for " + param);
            return null;
        }
        return result;
    }

    public int getIntegerParam(String param, int defaultVal) {
        // Calls the Integer-returning overload, so a Long stored under this name logs a type error
        // and yields defaultVal.
        Integer res = getIntegerParam(param);
        if (res == null) {
            return defaultVal;
        } 
        return res;
    }

    /**
     * Gives null when the parameter is absent or is not stored as an ApiResponse; otherwise gives
     * the object's string form.
     */
    public String getJSONObjectParamAsString(String param) {
        ApiResponse json = getJSONParam(param);
        if (json == null) {
            return null;
        }
        return json.toString();
    }

    public ApiResponse getJSONParam(String param) {
        if (param == null) {
            return null;
        }
        Object value = mParams.get(param);
        if (value == null) {
            return null;
        }
        ApiResponse result;
        try {
            result = (ApiResponse)value;
        } catch (ClassCastException e) {
            voLog.e(LOG_TAG, "Type of value is not JSONObject for " + param);
            return null;
        }
        return result;
    }

    /**
      Retrieve a JSON object from a user parameter, merging it with a set of parcel parameters.
      @param paramName name of the user parameter. Must be a JSONObject.
      @param parcel Parcel parameters (key/value pairs) stored in a Parcel object.
      @param allocateIfNull if true, then a new empty JSON object is created if the user parameter is null or empty.
      @return The JSON object. If allocateIfNull is true and the user parameter is not set or empty,
              then the object is empty (else it is null).
    */
    ApiResponse getJSONParamWithParcel(String paramName, Parcel parcel, boolean allocateIfNull) {    
        // Stays null unless the stored parameter was copied or parcel labels arrived, which is
        // what lets allocateIfNull decide whether to create an empty result.
        ApiResponse userProvidedParams = null;
        ApiResponse paramJ = getJSONParam(paramName);
        if (paramJ == null) {
            voLog.i(LOG_TAG, "Parameter " + paramName + " is not set, or is empty");
        }
        else {
            voLog.i(LOG_TAG, "Number of labels in parameter " + paramName + ": " + paramJ.length());
            try {
                // Indented dump used only for logging; if it fails, the error is logged and the
                // copy below still goes ahead.
                voLog.i(LOG_TAG, "Contents: " + paramJ.toString(2));
            } catch (JsonException e) {
                voLog.e(LOG_TAG, "JSONException caught when dumping paramJ: " + e.getMessage());
            }
            // Make a copy since the parcel labels are added to it below.
            try {
                // The result is built as a new object from paramJ and its key names, so the parcel
                // labels added below do not change the object kept in the parameter store.
                userProvidedParams = new ApiResponse(paramJ, getNames(paramJ));
            } catch (JsonException e) {
                voLog.e(LOG_TAG, "JSONException caught when copying paramJ: " + e.getMessage());
            }
        }
        long numLabels = 0;
        if (parcel == null) {
            voLog.e(LOG_TAG, "parcel is null");
        }
        else {
            // Rewinding to position 0 makes the read independent of where any earlier reader left
            // the parcel, so the same parcel can be merged more than once.
            parcel.setDataPosition(0);

            // the parcel starts with the number of labels it holds
            numLabels = parcel.readLong();
            voLog.i(LOG_TAG, "Parcel has " + numLabels + " labels");
        }
        // add the labels from the parcel
        if (numLabels != 0) { 
            if (userProvidedParams == null) {
                userProvidedParams = new ApiResponse();
            }
            // After the leading long count, the parcel holds that many pairs, each a key string
            // followed by its value string, read in that order.
            for (int i = 0; i < numLabels; i++) {
                String keyName = parcel.readString();
                String valueStr = parcel.readString();
                String prevValue = userProvidedParams.optString(keyName);
                // The reference check covers two nulls and the same instance cheaply, and equals
                // covers equal text. Only a real change is written, so for stored {a:"0"} and
                // parcel pairs (a,"1"),(b,"2") the result is a overwritten to "1" and b set to
                // "2".
                if (prevValue != valueStr && (prevValue == null || valueStr == null || !prevValue.equals(valueStr))) {
                    if (prevValue == null) {
                        voLog.i(LOG_TAG, "Setting " + keyName + " = " + valueStr);
                    }
                    else {
                        voLog.i(LOG_TAG, "Overwriting " + keyName + " = " + valueStr + " (was: " + prevValue + ")");
                    }
                    try {
                        userProvidedParams.putObject(keyName, valueStr);
                    } catch (JsonException e) {
                        voLog.e(LOG_TAG, "JSONException caught when inserting " + keyName + " = " + valueStr + " into result" + e.getMessage());
                    }
                }
                else {
                    voLog.i(LOG_TAG, "Keeping " + keyName + " = " + valueStr);
                }
           }
        }
        // Only when neither the parameter nor the parcel supplied anything does this turn null
        // into an empty object, and only if the caller asked for it.
        if (userProvidedParams == null && allocateIfNull) {
            userProvidedParams = new ApiResponse();
        }
        return userProvidedParams;
    } //ApiResponse getJSONParamWithParcel(String, Parcel, boolean)

    /**
      Retrieve a HashMap from a user parameter, merging it with a set of parcel parameters.
      @param paramName name of the user parameter. Must be a HashMap<String, String>.
      @param parcel Parcel parameters (key/value pairs) stored in a Parcel object.
      @param allocateIfNull if true, then a new empty HashMap object is created if the user parameter is null or empty.
      @return The HashMap object. If allocateIfNull is true and the user parameter is not set or empty,
              then the object is empty (else it is null).
    */
    public HashMap<String, String> getLabelsFromParamAndParcel(String paramName, Parcel parcel, boolean allocateIfNull) {
        // The one-parameter form passes null as the second name, which makes the loop in
        // getLabelsFromParamsAndParcel stop after the first parameter.
        return getLabelsFromParamsAndParcel(paramName, null, parcel, allocateIfNull);
    } //HashMap<String, String> getLabelsFromParamAndParcel(String, Parcel, boolean)

    /**
      Retrieve a HashMap from two user parameters,
      the second one has precedence over the first one,
      and merges the first two with a set of parcel parameters,
      the parcel parameter has precedence over the first two.
      @param paramName1 name of the first user parameter. Must be a HashMap<String, String>.
      @param paramName2 name of the second user parameter. Must be a HashMap<String, String>.
      @param parcel Parcel parameters (key/value pairs) stored in a Parcel object.
      @param allocateIfNull if true, then a new empty HashMap object is created if the user parameters and the parcel are all null or empty.
      @return The HashMap object. If allocateIfNull is true and the user parameters and the parcel are all not set or empty,
              then the object is empty (else it is null).
    */
    public HashMap<String, String> getLabelsFromParamsAndParcel(String paramName1, String paramName2, Parcel parcel, boolean allocateIfNull) {
        // A fresh map is allocated rather than reusing a stored one, so merging parcel labels
        // never alters the maps held in the parameter store.
        HashMap<String, String> labels = null;

        HashMap<String, String> labelsInParam;
        String paramName;
        for (int i = 1; i <= 2; i++) {
            if (i == 1) {
                paramName = paramName1;
            }
            else {
                paramName = paramName2;
            }
            // A null second name ends the loop. A null first name is only logged;
            // getHashStrStrParam(null) then returns null, so the loop logs it as not set and
            // carries on to the second name.
            if (paramName == null) {
                if (i != 1) {
                    break;
                }
                voLog.e(LOG_TAG, "param1 cannot be null");
            }

            labelsInParam = getHashStrStrParam(paramName);
            if (labelsInParam == null) {
                voLog.i(LOG_TAG, "Parameter " + paramName + " is not set, or is empty");
            }
            else {
                voLog.i(LOG_TAG, "Number of labels in parameter " + paramName + ": " + labelsInParam.size());
                dumpLabels("", labelsInParam);
                if (labels == null) {
                    labels = new HashMap<String, String>();
                }
                // The second parameter is copied after the first, so its values win: param1
                // {x:"1",y:"1"} and param2 {y:"2"} give {x:"1",y:"2"}, and parcel pairs
                // (y,"3"),(z,"3") then turn that into {x:"1",y:"3",z:"3"}.
                labels.putAll(labelsInParam);
            }
        } //for (int i = 1; i <= 2; i++)

        long numLabels = 0;
        // Unlike the JSON variant, a null parcel is skipped without logging an error, and
        // numLabels stays 0.
        if (parcel != null) {
            parcel.setDataPosition(0);

            // the parcel starts with the number of labels it holds
            numLabels = parcel.readLong();
            voLog.i(LOG_TAG, "Parcel has " + numLabels + " labels");
        }
        // add the labels from the parcel
        if (numLabels != 0) {
            if (labels == null) {
                labels = new HashMap<String, String>();
            }
            for (int i = 0; i < numLabels; i++) {
                String keyName = parcel.readString();
                String valueStr = parcel.readString();
                // A key stored with a null value reads as null here, just like a missing key, so
                // it is reported as Setting rather than Overwriting.
                String prevValue = labels.get(keyName);
                if (prevValue != valueStr && (prevValue == null || valueStr == null || !prevValue.equals(valueStr))) {
                    if (prevValue == null) {
                        voLog.i(LOG_TAG, "Setting " + keyName + " = " + valueStr);
                    }
                    else {
                        voLog.i(LOG_TAG, "Overwriting " + keyName + " = " + valueStr + " (was: " + prevValue + ")");
                    }
                    labels.put(keyName, valueStr);
                }
                else {
                    voLog.i(LOG_TAG, "Keeping " + keyName + " = " + valueStr);
                }
           }
        }
        // Gives null when no parameter and no parcel label contributed, unless allocateIfNull asks
        // for an empty map.
        if (labels == null && allocateIfNull) {
            labels = new HashMap<String, String>();
        }
        return labels;
    } //HashMap<String, String> getLabelsFromParamsAndParcel(String, String, Parcel, boolean)

    public Long getLongOrIntegerParam(String param) {
        if (param == null) {
            return null;
        }
        Object value = mParams.get(param);
        if (value == null) {
            return null;
        }
        Long result;
        try {
            // A failed Long cast is not logged; it falls through to the Integer attempt, and an
            // error is logged only if both casts fail.
            result = (Long)value;
        } catch (ClassCastException e) {
            result = null;
        }
        if (result != null) {
            return result;
        }
        Integer intRes;
        try {
            intRes = (Integer)value;
        } catch (ClassCastException e) {
            voLog.e(LOG_TAG, "Type of value is not Long or Integer for " + param);
            return null;
        }
        // Widens an Integer to a Long, so a value stored with setIntegerParam(k, 5) comes back as
        // 5L.
        result = new Long(intRes.intValue());
        return result;
    }

    /**
     * Strict: an Integer value logs a type error and gives null; use getLongOrIntegerParam to
     * accept both types.
     */
    public Long getLongParam(String param) {
        if (param == null) {
            return null;
        }
        Object value = mParams.get(param);
        if (value == null) {
            return null;
        }
        Long result;
        try {
            result = (Long)value;
        } catch (ClassCastException e) {
            voLog.e(LOG_TAG, "Type of value is not Long for " + param);
            return null;
        }
        return result;
    }

    public long getMainStreamDuration() { return mAdMgr.getMainStreamDuration(); }

    public long getNativeContext() { return mNativeContext; }

    public Object getParam(String param) {
        if (param == null) {
            return null;
        }
        return mParams.get(param);
    }

    /**
     * Returns the live store, not a copy, so changes made through it bypass setParam's null
     * handling.
     */
    public HashMap<String, Object> getParams() { return mParams; }

    public String getStringParam(String param) {
        if (param == null) {
            return null;
        }
        Object value = mParams.get(param);
        if (value == null) {
            return null;
        }
        String result;
        try {
            result = (String)value;
        } catch (ClassCastException e) {
            voLog.e(LOG_TAG, "Type of value is not String for " + param);
            return null;
        }
        // Each successful read logs the parameter's value.
        voLog.i(LOG_TAG, "Param: " + param + ", value: " + result);
        return result;
    }

    /**
     * Default does nothing; it runs on the main thread for each message posted through
     * sendMessageToMainThread.
     */
    public void handleMessageOnMainThread(Message msg) { }

    // Creates the handler that delivers messages to handleMessageOnMainThread on the main thread
    public void initEventHandlerOnMainThread() {
        Looper l = Looper.getMainLooper();
        if (l != null) {
            mEventHandler = new EventHandler(this, l);
            voLog.i(LOG_TAG, "initialized EventHandler on getMainLooper()");
        }
        else {
            // With no main looper the handler stays null, so sendMessageToMainThread must not be
            // called in that state.
            mEventHandler = null;
        }
    }

    /**
     * Default hook that reports success without doing anything; isSDKAvailable and
     * unInitializeJavaSDK behave the same way.
     */
    public boolean initializeJavaSDK() { return true; }

    public boolean isLive() {
        boolean res;
        // When the ad manager is null, the result is false and the null is logged instead of
        // throwing.
        if (mAdMgr == null) {
            voLog.i(LOG_TAG, "mAdMgr is null");
            res = false;
        }
        else {
            res = mAdMgr.isLive();
        }
        return res;
    }

    public boolean isParamSet(String param) {
        // True even when the key maps to null, which can happen after setStringParam(k, null),
        // since the typed setters store nulls instead of removing them.
        return (param != null) && mParams.containsKey(param);
    }

    public boolean isSDKAvailable() { return true; }

    public void lockAdsMgr() {
        if (mAdMgr == null) {
            voLog.i(LOG_TAG, "mAdMgr is null");
        }
        else {
            mAdMgr.lockAdsMgr();
        }
    }

    /**
     * Requires initEventHandlerOnMainThread to have set mEventHandler. The message is queued and
     * handled later on the main thread, not within this call.
     */
    public void sendMessageToMainThread(int msgID, int msgParam1, int msgParam2, Object msgObj) {
        Message msg = mEventHandler.obtainMessage(msgID, msgParam1, msgParam2, msgObj);
        mEventHandler.sendMessage(msg);
    }

    /**
     * A null name is ignored without logging, unlike setParam; the boolean is stored as a Boolean.
     */
    public void setBooleanParam(String param, boolean value) {
        if (param == null) {
            return;
        }
        mParams.put(param, value);
    }

    public void setIntegerParam(String param, int value) {
        if (param == null) {
            return;
        }
        mParams.put(param, value);
    }

    public void setJSONObjectParamFromString(String param, String value) {
        // A null value is ignored and leaves any existing entry in place, unlike setParam, which
        // removes the key on null.
        if (param == null || value == null) {
            return;
        }
        ApiResponse json;
        try {
            // A parse failure is logged, and the previous value under this name stays unchanged,
            // because the put only runs after a successful parse.
            json = new ApiResponse(value);
            mParams.put(param, json);
        } catch (JsonException e) {
            voLog.e(LOG_TAG, "JSONException caught when parsing " + param + " to JSONObject: " + e.getMessage() + ". String: " + value);
        }
   }

    public void setNativeContext(long nativeContext) { mNativeContext = nativeContext; }

    public void setParam(String param, Object value) {
        if (param == null) {
            voLog.e(LOG_TAG, "null param name");
            return;
        }
        // A null value removes the key, so this path never stores a null.
        if (value == null) {
            mParams.remove(param);
        }
        else {
            mParams.put(param, value);
        }
    }

    public void setParams(HashMap<String, Object> params) { 
        // Copying the store onto itself would change nothing, and removing keys while iterating
        // its own key set would break the iteration, so this case is only warned about.
        if (mParams == params) {
            voLog.w(LOG_TAG, "params is the same HashMap as the stored parameters!");
        }
        else if (params == null) {
            mParams.clear();
        }
        else {
            // Merges rather than replaces: keys not in params are kept, and a key whose value is
            // null in params is removed through setParam.
            for (String paramName : params.keySet()) {
                setParam(paramName, params.get(paramName));
            }
        }
    }

    public void setStringParam(String param, String value) {
        if (param == null) {
            return;
        }
        mParams.put(param, value);
    }

    public boolean unInitializeJavaSDK() { return true; }

    public void unlockAdsMgr() {
        if (mAdMgr == null) {
            voLog.i(LOG_TAG, "mAdMgr is null");
        }
        else {
            mAdMgr.unlockAdsMgr();
        }
    }

    public Object getParam(String param, Object defaultVal) {
        if (param == null) {
            return defaultVal;
        }
        Object res = mParams.get(param);
        // The containsKey check tells a key stored with null (returns null) apart from a missing
        // key (returns defaultVal).
        if (res == null && !mParams.containsKey(param)) {
            return defaultVal;
        }
        return res;
    }

    /**
     * A missing or non-Boolean parameter reads as false.
     */
    public boolean getBooleanParam(String param) { return getBooleanParam(param, false); }

    public Integer getIntegerParam(String param) {
        if (param == null) {
            return null;
        }
        Object value = mParams.get(param);                                                    
        if (value == null) {                                                                
            return null;
        }
        Integer result;                                                                        
        try {                                                                               
            result = (Integer)value;                                                         
        } catch (ClassCastException e) {                                                    
            voLog.e(LOG_TAG, "Type of value is not Integer for " + param);                   
            return null;
        }
        return result;
    }

    /**
     * Forwards each message to the adaptor passed in, on the thread of the looper it was built
     * with, which is the main looper when created by initEventHandlerOnMainThread.
     */
    public class EventHandler extends Handler {
        private VOOSMPTrackingAdaptorBase mAdaptor = null;

        public EventHandler(VOOSMPTrackingAdaptorBase adaptor, Looper looper) {
            super(looper);
            mAdaptor = adaptor;
        }

        @Override
        public void handleMessage(Message msg) {
            mAdaptor.handleMessageOnMainThread(msg);
        }
    } //class EventHandler

} //class VOOSMPTrackingAdaptorBase
