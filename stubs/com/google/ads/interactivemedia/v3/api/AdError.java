// Stand-in for the Google IMA SDK's com.google.ads.interactivemedia.v3.api.AdError (IMA is served by
// no registry here; the caller is com.telvinex.OSMPAdMgr.VOOSMPIMADAITrackingAdaptor). The type and
// code values are the stand-in's own: the one error it reports is that no ad server is reached.
package com.google.ads.interactivemedia.v3.api;

public class AdError extends Exception {

    public enum AdErrorType {
        LOAD
    }

    public enum AdErrorCode {
        NO_AD_SERVER(1);

        private final int number;

        AdErrorCode(int number) {
            this.number = number;
        }

        public int getErrorNumber() {
            return number;
        }
    }

    private final AdErrorType errorType;
    private final AdErrorCode errorCode;

    public AdError(AdErrorType errorType, AdErrorCode errorCode, String message) {
        super(message);
        this.errorType = errorType;
        this.errorCode = errorCode;
    }

    public AdErrorType getErrorType() {
        return errorType;
    }

    public AdErrorCode getErrorCode() {
        return errorCode;
    }

    public int getErrorCodeNumber() {
        return errorCode.getErrorNumber();
    }

    @Override
    public String toString() {
        return "AdError[" + errorType + ", " + errorCode + ": " + getMessage() + "]";
    }
}
