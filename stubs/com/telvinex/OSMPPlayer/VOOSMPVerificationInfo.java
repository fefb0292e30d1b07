// Stand-in for the OSMP player SDK's com.telvinex.OSMPPlayer.VOOSMPVerificationInfo (the SDK jar is
// served by no registry here): the DRM verification data given to
// VOCommonPlayer.setDRMVerificationInfo - a data flag and the verification string (a host, or
// "ip:port" of the DRM server).
package com.telvinex.OSMPPlayer;

public class VOOSMPVerificationInfo {
    private int dataFlag;
    private String verificationString;

    public void setDataFlag(int dataFlag) {
        this.dataFlag = dataFlag;
    }

    public void setVerificationString(String verificationString) {
        this.verificationString = verificationString;
    }
}
