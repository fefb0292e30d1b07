/*
 * Holds the box type codes returned by BoxTool.getBoxType, which returns -1 when no type matches,
 * along with the model-name lists that it checks.
 */
package net.drarevex.fetvod.tv.Tool.box;

public class DeviceConfig {
    /**
     * Matched as a substring of the package name by BoxTool.isForceUpdate2.
     */
    public static String msoKeyword = "mso";
    public static final int boxCode = 22154;
    public static final int boxTypeBandott = 1;
    public static final int boxTypeMso = 2;
    public static final int boxTypeHatv = 3;
    public static final int boxTypeNo1080p = 4;
    public static final int boxTypeAutoUp = 5;
    public static final int boxTypeNoShow = 6;
    /**
     * Matched as substrings of the stored model, as are no1080pModels, noShowRowModels and
     * bandottModels.
     */
    public static final String[] msoModelKeys = new String[]{
            "Hi3716CV200"
    };
    public static final String[] no1080pModels = new String[]{
            "IPBS9507_Veetime"
    };

    public static final String[] autoUpModels = new String[]{
            ""
    };

    public static final String[] noShowRowModels = new String[]{
            "IPBS9507_Veetime"
    };

    public static final String[] preLoadModels = new String[]{
            "IPBS9507_Veetime"
    };

    public static final String[] bandottModels = new String[]{
            "ba101",
            "ba201",
            "ba301",
            "BA301"
    };

    /**
     * Matched only by exact equality with the stored model, as are autoUpModels, preLoadModels and
     * special1080iModels.
     */
    public static final String[] hatvModels = new String[]{
            "HaTV",
            "playTV",
            "AOSP on p201"
    };

    public static final String[] special1080iModels = new String[]{
            "IPBS9507_Veetime"
    };

    public static final String[] tatvModels = new String[]{
            "TATV-8000"
    };
}
