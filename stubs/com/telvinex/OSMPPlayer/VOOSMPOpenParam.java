// Stand-in for the OSMP player SDK's com.telvinex.OSMPPlayer.VOOSMPOpenParam (the SDK jar is served
// by no registry here): per-source settings for VOCommonPlayer.open() - the decoder flags
// (VOOSMPType.VO_OSMP_DECODER_TYPE values ORed) and the DRM licence settings.
package com.telvinex.OSMPPlayer;

public class VOOSMPOpenParam {
    private int decoderType;
    private VOOSMPDrmLicenseManager drmLicenseManager;

    public void setDecoderType(int decoderType) {
        this.decoderType = decoderType;
    }

    /** The flags set, 0 when none was (the player then chooses). */
    public int getDecoderType() {
        return decoderType;
    }

    public void setDrmLicenseManager(VOOSMPDrmLicenseManager drmLicenseManager) {
        this.drmLicenseManager = drmLicenseManager;
    }
}
