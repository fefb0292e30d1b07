/*
 * Plain data holder for one player setting, plus the static table of ad call choices.
 */
package net.drarevex.fetvod.tv.Tool;

/**
 * One player setting entry (id, title, description, value), rebuilt by SettingCreator, and the
 * ad call choices the player offers.
 */
public class Setting {

    /**
     * Ad call choices as { label, url }; the index stored by SettingsPrefs.CommonPrefs.saveAdUrl
     * picks one and 0 is the default. The only choice is the ad URL the backend hands out with
     * each play request, so the entry carries no URL of its own.
     */
    public static final String[][] adUrls = {
            { "server", "" }
    };

    /**
     * Public fields with no constructor arguments; whoever builds an entry sets them directly.
     */
    public int id;
    public String title;
    public String description;
    public String value;
}
