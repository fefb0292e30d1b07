// Stand-in for the OSMP ad manager's com.telvinex.OSMPAdMgr.VOOSMPAdInitParam (the SDK jar is served
// by no registry here): what VOOSMPAdMgr.init() gets - the ad manager's licence and the folder of
// its native libraries.
package com.telvinex.OSMPAdMgr;

public class VOOSMPAdInitParam {
    private byte[] licenseContent;
    private String libraryPath;

    public void setLicenseContent(byte[] licenseContent) {
        this.licenseContent = licenseContent == null ? null : licenseContent.clone();
    }

    public void setLibraryPath(String libraryPath) {
        this.libraryPath = libraryPath;
    }

    public String getLibraryPath() {
        return libraryPath;
    }
}
