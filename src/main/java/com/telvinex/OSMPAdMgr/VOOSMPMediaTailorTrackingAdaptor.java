/*
 * Loads an ad session and then polls its tracking URL. init() reads the "sessionUrl" parameter
 * and, on a new thread, POSTs to it and parses the JSON reply. It resolves "manifestUrl" and
 * "trackingUrl" against the session URL and reports the outcome to the native ads manager as a
 * "sessionLoaded" event. It then starts a timer that GETs the tracking URL every second and logs
 * the reply. unInit() stops the timer and sets a stopped flag, and both are guarded by this
 * object's lock so a late-finishing load cannot restart tracking.
 */
package com.telvinex.OSMPAdMgr;

import com.telvinex.OSMPUtils.voLog;

import lib.json.ApiResponse;
import lib.json.JsonException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.GZIPInputStream;

public class VOOSMPMediaTailorTrackingAdaptor extends VOOSMPTrackingAdaptorBase {
	private static final String TAG = "@@@VOOSMPMediaTailorTrackingAdaptor";

	int nextMsg = 0;
	private final VOOSMPMediaTailorTrackingAdaptor mAdaptor = this;
	
	/**
	 * Reset at the start of each load. It keeps the first failure reason, because the missing-key
	 * message is only written when no earlier error was recorded, and it is sent as
	 * "errorMessage".
	 */
	private String mSessionLoadingError = null;
	private String mContentURL = null;
	/**
	 * Written only after a successful load and never cleared on failure. While it is null,
	 * startTrackingThread does nothing.
	 */
	private String mTrackingURL = null;
	
	private Timer mTrackingTimer = null;
	/**
	 * A non-null task means tracking is running, and it blocks a second start. It is cleared
	 * together with the timer in stopTrackingThread.
	 */
	private TimerTask mTrackingTimerTask = null;
	/**
	 * Set by stopTrackingThread and cleared by init, both under this object's lock.
	 */
	private boolean mTrackingStopped = false;

    // Appends data to the given file, ignoring write errors
    private void appendToFile(String sFilename, String sData) {
    	try {
    		BufferedWriter bw = new BufferedWriter(new FileWriter(sFilename, true));
    		bw.append(sData);
    		bw.close();
    	}
    	catch (IOException ex) {	
    	}
    }
    
	/**
	 * Runs on the timer's thread on each tick. The body is only logged, not parsed, and every
	 * error is logged and swallowed. The finally block disconnects whether or not reading
	 * succeeded.
	 */
	private void downloadAdInfo() {
		HttpURLConnection connection = null;
		
    	try {
			URL url = new URL(mTrackingURL);
			connection = (HttpURLConnection) url.openConnection();
	        connection.setRequestMethod("GET");
	        connection.setRequestProperty("User-Agent", "Mozilla/5.0");
	        connection.setRequestProperty("Accept-Language", "en-US,en;q=0.5");
	        connection.setRequestProperty("Accept-Encoding","gzip,deflate");

	    	int responseCode = connection.getResponseCode();
	    	voLog.i(TAG, "GET response code: " + responseCode);

	    	// Any code below 300 has its body read, for example 200, or 204 with an empty body.
	    	// Codes of 300 and above skip the read.
	    	if (responseCode < 300) {
	            InputStreamReader isr;
	            String contentEncoding = connection.getContentEncoding();
	            // Only an exact "gzip" Content-Encoding is decompressed. Any other value,
	            // including a missing header, reads the raw stream.
	            if ("gzip".equals(contentEncoding))
	            	isr = new InputStreamReader(new GZIPInputStream(connection.getInputStream()));
	            else
	            	isr = new InputStreamReader(connection.getInputStream());

	            BufferedReader br = new BufferedReader(isr);
	            StringBuffer sb = new StringBuffer();
	            String output;
	            // readLine strips line breaks, so a multi-line reply is logged as a single joined
	            // line.
	            while ((output = br.readLine()) != null)
	                sb.append(output);
	               
	    		br.close();
	            
	            String sResponse = sb.toString();
	            voLog.i(TAG, "GET response: " + sResponse);
	    	}
		} catch (MalformedURLException e) {
			voLog.i(TAG, "MediaTailor tracking URL is not valid: " + mTrackingURL);
		} catch (ProtocolException e) {
			voLog.i(TAG, "GET request is not supported");
		} catch (IOException e) {
			voLog.i(TAG, "IO exception");
		} finally {
	        if (connection != null)
	        	connection.disconnect();
        }
    }

	private void downloadAdInfoInThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				downloadAdInfo();
			}
		}).start();
	}
	
	private boolean isDebug() {
    	boolean bPrintLog = voLog.enablePrintLog();//check enable or disable voLog
    	voLog.i(TAG, "debug is " + (bPrintLog ? "on" : "off"));

    	return bPrintLog;
	}
	
	/**
	 * Returns without scheduling after unInit, before a tracking URL exists, or when already
	 * running. The first GET fires after 1000 ms and later ones follow 1000 ms after each run
	 * starts.
	 */
	private synchronized void startTrackingThread() {
		if (mTrackingStopped || mTrackingURL == null)
			return;
		
		if (mTrackingTimerTask != null) {
			voLog.i(TAG, "Tracking timer is not null (alreay started?)");
			return;
		}
		
		voLog.i(TAG, "Starting tracking");
		
		mTrackingTimer = new Timer();
		mTrackingTimerTask = new TimerTask() {
			@Override
			public void run() {
				downloadAdInfo();
			}
		};
			
		mTrackingTimer.schedule(mTrackingTimerTask, 1000, 1000);
	}
	
	private synchronized void stopTrackingThread() {
		voLog.i(TAG, "Stopping tracking");
		// The flag is set even when no timer exists, so a session load still in flight will find
		// it and skip starting tracking. cancel() stops future runs, but a GET already underway
		// finishes.
		mTrackingStopped = true;
		if (mTrackingTimer != null) {
			mTrackingTimer.cancel();
			mTrackingTimer = null;
			mTrackingTimerTask = null;
		}
	}
	
	public VOOSMPMediaTailorTrackingAdaptor()
    {
		super();
        voLog.i(TAG, "Constructing VOOSMPMediaTailorTrackingAdaptor");
        
        if (mAdaptor != this)
        {
        	voLog.e(TAG, "mAdaptor != this");        	
        }
        
        initEventHandlerOnMainThread();
    }

	@Override
	public boolean initializeJavaSDK() {
		return init();
	}

	@Override
	public boolean unInitializeJavaSDK() {
		return unInit();
	}
	
	private native void nativeSendSDKEventToAdsMgr(long handler, String strEvent);
	
	/**
	 * Returns false only when "sessionUrl" is missing. Otherwise it returns true at once, before
	 * the POST completes, and success or failure arrives later through the native event.
	 */
	public boolean init() {
		voLog.i(TAG, "Init MediaTailor");
		
		final String strUrl = getStringParam("sessionUrl");
		
		if (strUrl == null) {
			voLog.i(TAG, "MediaTailor session URL is not set");
			return false;
		}
		
		synchronized (this) {
			// Clears a stop left by an earlier unInit so this load can start tracking again.
			mTrackingStopped = false;
		}
		
		new Thread(new Runnable() {
			@Override
			public void run() {
		    	mSessionLoadingError = null;
		    	final String keys[] = {"manifestUrl", "trackingUrl"};
		    	String vars[] = new String[]{null, null};
		    	ApiResponse response = null;
		    	HttpURLConnection connection = null;

		    	try {
		    		URL url;
		        	url = new URL(strUrl);
	
		    		connection = (HttpURLConnection) url.openConnection();
		    		// Only the connect phase is limited to 10 seconds; no read timeout is set
		    		// here.
		    		connection.setConnectTimeout(10000); // 10 seconds
		            connection.setRequestMethod("POST");
		            connection.setRequestProperty("User-Agent", "Mozilla/5.0");
		            connection.setRequestProperty("Accept-Language", "en-US,en;q=0.5");
		            connection.setRequestProperty("Accept-Encoding","gzip,deflate");

		        	int responseCode = connection.getResponseCode();
		        	voLog.i(TAG, "POST response code: " + responseCode);

		        	if (responseCode < 300) {
			            InputStreamReader isr;
			            String contentEncoding = connection.getContentEncoding();
			            if ("gzip".equals(contentEncoding))
			            	isr = new InputStreamReader(new GZIPInputStream(connection.getInputStream()));
			            else
			            	isr = new InputStreamReader(connection.getInputStream());
	
			            BufferedReader br = new BufferedReader(isr);
			            StringBuffer sb = new StringBuffer();
			            String output;
			            while ((output = br.readLine()) != null)
			                sb.append(output);
			               
			    		br.close();
			            
			            String sResponse = sb.toString();
			            voLog.i(TAG, "POST response: " + sResponse);
	
			            response = new ApiResponse(sResponse);
			            for (int i = 0; i < vars.length; i++) {
			            	vars[i] = response.optString(keys[i]);
			            	if (vars[i] == null)
			            		break;
			            	try {
								vars[i] = (new URL(url, vars[i])).toString();
							} catch (MalformedURLException e) {
								break;
							}
			            }
		        	}
		    	} catch (final MalformedURLException e) {
					voLog.i(TAG, "MediaTailor session URL is not valid: " + strUrl);
					mSessionLoadingError = "Session URL is not valid";
				} catch (final ProtocolException e) {
					voLog.i(TAG, "POST request is not supported");
					mSessionLoadingError = "Session request error";
				} catch (final SocketTimeoutException e) {
					voLog.i(TAG, "Connection timed out after 10s");
					mSessionLoadingError = "Connection timeout";
				} catch (final IOException e) {
					voLog.i(TAG, "IO exception");
					mSessionLoadingError = "IO error";
				} catch (final JsonException e) {
					voLog.i(TAG, "JSON exception");
					mSessionLoadingError = "Session response is not in JSON format";
					// Clearing both values makes the finally block treat a parse failure as an
					// unsuccessful load.
					for (int i = 0; i < vars.length; i++)
		            	vars[i] = null;
				} finally {
			        if (connection != null)
			        	connection.disconnect();
		    	
		        	// Success requires both URLs. The first null one names the missing key in the
		        	// error, unless an exception already set a message.
		        	boolean bSuccess = true;
		        	for (int i = 0; i < vars.length; i++) {
		        		if (vars[i] == null) {
		        			if (mSessionLoadingError == null)
		        				mSessionLoadingError = "Session response does not contain '" + keys[i] + "'";
		        			bSuccess = false;
		        			break;
		        		}
		        	}
		
		        	// Reuses the parsed reply so its other fields pass through to the event. If
		        	// the request failed before parsing, it starts from an empty object.
		        	ApiResponse eventResponse = response;
		        	
		        	if (eventResponse == null)
		        		eventResponse = new ApiResponse();
		
		        	// The raw relative keys are dropped because the resolved values are added as
		        	// "contentURL" and "trackingURL".
		        	for (int i = 0; i < vars.length; i++)
		        		eventResponse.remove(keys[i]);
		
		        	JSONObjectPutString(eventResponse, "eventSource", "MediaTailor");
		        	JSONObjectPutString(eventResponse, "eventType", "sessionLoaded");
	
		        	if (bSuccess) {
		        		mContentURL = vars[0];
		        		mTrackingURL = vars[1];
		        		JSONObjectPutString(eventResponse, "contentURL", vars[0]);
		        		JSONObjectPutString(eventResponse, "trackingURL", vars[1]);
		        	} else {
		        		// On failure both fields are still present but empty, and mContentURL and
		        		// mTrackingURL keep their previous values.
		        		JSONObjectPutString(eventResponse, "contentURL", "");
		        		JSONObjectPutString(eventResponse, "trackingURL", "");
		        	}
		        	
		        	if (mSessionLoadingError != null)
		        		JSONObjectPutString(eventResponse, "errorMessage", mSessionLoadingError);
		        	
		        	voLog.i(TAG, "SDK event: " + eventResponse.toString());
		        	nativeSendSDKEventToAdsMgr(getNativeContext(), eventResponse.toString());
		        	// This runs even after a failure. It starts the timer only if a tracking URL
		        	// exists, which may be one left from an earlier successful load, and only if
		        	// unInit has not run.
		        	startTrackingThread();
		        }
	        }
		}).start();
		return true;
	}
	
	/**
	 * Always returns true. It is safe to call before init or more than once, since stopping only
	 * cancels an existing timer.
	 */
	public boolean unInit() {
		stopTrackingThread();
		return true;
	}
}
