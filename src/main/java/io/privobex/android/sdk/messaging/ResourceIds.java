/*
 * Nested holders group the constants by resource kind. StyleableIds pairs attribute-id arrays with
 * index constants, and each ResIds class holds plain ids of one kind. Every holder is final with a
 * private constructor, so code reads the static fields and never creates instances. The int
 * constants are compile-time constants that javac copies into the code reading them, so a changed
 * value reaches such callers only when they are recompiled. The arrays are not copied that way.
 */
package io.privobex.android.sdk.messaging;

/**
 * Holds fixed resource ids, one nested class per resource kind. Each literal must equal the id the
 * packaged resources give that name. Nothing here checks this, and a stale value resolves to
 * another resource or fails at lookup.
 */
public final class ResourceIds {
    /**
     * No instances; only the static constants are used.
     */
    private ResourceIds() {

    }

    /**
     * Each array lists attribute ids, and each name_attr constant is a position in that array, not
     * an id.
     */
    public static final class StyleableIds {
        /**
         * Kept in ascending order. FontFamily[0] is 2130968906, the same value as
         * AttrResIds.fontProviderAuthority, and the next five match the following fontProvider*
         * constants in turn.
         */
        public static final int[] FontFamily = {2130968906, 2130968907, 2130968908, 2130968909, 2130968910, 2130968911};
        /**
         * Indexes 0 to 5 follow array order. Adding or removing an entry shifts every later index.
         */
        public static final int FontFamily_fontProviderAuthority = 0;
        /**
         * Read as FontFamily[FontFamily_fontProviderCerts], this gives FontFamily[1], 2130968907,
         * which is AttrResIds.fontProviderCerts.
         */
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        /**
         * 5 is FontFamily.length - 1; an index of 6 or more would fall outside this six-entry
         * array.
         */
        public static final int FontFamily_fontProviderQuery = 5;

        /**
         * The five lowest values come first because the array is ascending. Entries 2130968904,
         * 2130968912 and 2130968914 equal AttrResIds.font, fontStyle and fontWeight.
         */
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968904, 2130968912, 2130968913, 2130968914, 2130969438};
        /**
         * The android_* indexes follow array position, not name order: fontWeight is 1, fontStyle
         * 2, ttcIndex 3, fontVariationSettings 4.
         */
        public static final int FontFamilyFont_android_font = 0;
        /**
         * android_fontStyle is 2, so it reads FontFamilyFont[2], 16844095, while the unprefixed
         * FontFamilyFont_fontStyle below reads position 6.
         */
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        /**
         * Indexes 5 to 9 address the later entries. Positions 7 and 9 have no matching AttrResIds
         * constant.
         */
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        /**
         * Index 7 reads 2130968913, which lies between AttrResIds.fontStyle 2130968912 and
         * fontWeight 2130968914; because the array is ascending, fontVariationSettings sits
         * between them.
         */
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        /**
         * The last index, 9, reads 2130969438, the largest value in the array and above every
         * AttrResIds constant.
         */
        public static final int FontFamilyFont_ttcIndex = 9;

        /**
         * Same values as AttrResIds.circleCrop, imageAspectRatio and imageAspectRatioAdjust, in
         * that order.
         */
        public static final int[] LoadingImageView = {2130968729, 2130968997, 2130968998};
        /**
         * Index 0 reads 2130968729, AttrResIds.circleCrop; here ascending value order also matches
         * alphabetical name order.
         */
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;

        /**
         * Same values as AttrResIds.buttonSize, colorScheme and scopeUris. The indexes below are
         * positions in this array.
         */
        public static final int[] SignInButton = {2130968689, 2130968755, 2130969272};
        /**
         * buttonSize reads 2130968689, the smallest of the AttrResIds values, which is why it
         * leads the array.
         */
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;

        /**
         * No instances.
         */
        private StyleableIds() {}
    }

    /**
     * Ids are not contiguous. Info is 2131820845 and Line2 2131820847, so never compute one id
     * from another.
     */
    public static final class StyleResIds {
        /**
         * Declared in ascending value order; the five TextAppearance ids step by 1, 2, 3 and 2,
         * ending at 2131820852.
         */
        public static final int TextAppearance_Compat_Notification = 2131820844;
        public static final int TextAppearance_Compat_Notification_Info = 2131820845;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820847;
        public static final int TextAppearance_Compat_Notification_Time = 2131820850;
        public static final int TextAppearance_Compat_Notification_Title = 2131820852;
        /**
         * The two Widget ids are adjacent, 2131821059 and 2131821060, and lie 207 above the last
         * TextAppearance id.
         */
        public static final int Widget_Compat_NotificationActionContainer = 2131821059;
        public static final int Widget_Compat_NotificationActionText = 2131821060;

        /**
         * Private, like every holder's constructor, so the class is never instantiated.
         */
        private StyleResIds() {}
    }

    /**
     * String ids run from 2131755146 to 2131755643 with gaps. Look each one up by its own
     * constant.
     */
    public static final class StringResIds {
        /**
         * app_name, 2131755146, is the lowest string id here; the next constant is 50 higher.
         */
        public static final int app_name = 2131755146;
        /**
         * From here through common_google_play_services_wear_update_text the ids run without a
         * gap: fifteen values, 2131755196 to 2131755210.
         */
        public static final int common_google_play_services_enable_button = 2131755196;
        public static final int common_google_play_services_enable_text = 2131755197;
        public static final int common_google_play_services_enable_title = 2131755198;
        public static final int common_google_play_services_install_button = 2131755199;
        public static final int common_google_play_services_install_text = 2131755200;
        public static final int common_google_play_services_install_title = 2131755201;
        public static final int common_google_play_services_notification_channel_name = 2131755202;
        public static final int common_google_play_services_notification_ticker = 2131755203;
        public static final int common_google_play_services_unknown_issue = 2131755204;
        public static final int common_google_play_services_unsupported_text = 2131755205;
        public static final int common_google_play_services_update_button = 2131755206;
        public static final int common_google_play_services_update_text = 2131755207;
        public static final int common_google_play_services_update_title = 2131755208;
        public static final int common_google_play_services_updating_text = 2131755209;
        public static final int common_google_play_services_wear_update_text = 2131755210;
        /**
         * 2131755211 and 2131755212 have no constant here; common_open_on_phone resumes at
         * 2131755213, and the two signin texts follow at 2131755214 and 2131755215.
         */
        public static final int common_open_on_phone = 2131755213;
        public static final int common_signin_button_text = 2131755214;
        public static final int common_signin_button_text_long = 2131755215;
        /**
         * The last two strings stand far from the rest: 2131755630 is 415 above
         * common_signin_button_text_long, and tray__authority is 13 higher still.
         */
        public static final int status_bar_notification_info_overflow = 2131755630;
        public static final int tray__authority = 2131755643;

        private StringResIds() {}
    }

    /**
     * Ids jump from 2131558598 to 2131558605, so treat each layout id as independent.
     */
    public static final class LayoutResIds {
        /**
         * The two notification_action layouts are adjacent, 2131558597 and 2131558598.
         */
        public static final int notification_action = 2131558597;
        public static final int notification_action_tombstone = 2131558598;
        /**
         * The template layouts come in adjacent pairs: 2131558605 and 2131558606, then 2131558610
         * and 2131558611.
         */
        public static final int notification_template_custom_big = 2131558605;
        public static final int notification_template_icon_group = 2131558606;
        public static final int notification_template_part_chronometer = 2131558610;
        public static final int notification_template_part_time = 2131558611;

        private LayoutResIds() {}
    }

    /**
     * These are ids of integer resources. google_play_services_version is not the version number
     * itself; read the value through the resources.
     */
    public static final class IntegerResIds {
        public static final int google_play_services_version = 2131427336;
        /**
         * 42 above google_play_services_version; the two ids are unrelated, and the number itself
         * is read through the resources in the same way.
         */
        public static final int status_bar_notification_info_maxnum = 2131427378;

        private IntegerResIds() {}
    }

    /**
     * Names and values rise together here. Adjacent names need not have adjacent ids, though line1
     * is 2131362296 and line3 2131362297.
     */
    public static final class IdResIds {
        /**
         * The five action ids are 2131361867, 2131361869, 2131361873, 2131361879 and 2131361880;
         * only action_text and actions are adjacent.
         */
        public static final int action_container = 2131361867;
        public static final int action_divider = 2131361869;
        public static final int action_image = 2131361873;
        public static final int action_text = 2131361879;
        public static final int actions = 2131361880;
        /**
         * adjust_height and adjust_width are adjacent, 2131361887 and 2131361888.
         */
        public static final int adjust_height = 2131361887;
        public static final int adjust_width = 2131361888;
        public static final int async = 2131361909;
        public static final int auto = 2131361911;
        public static final int blocking = 2131361937;
        public static final int button = 2131361970;
        public static final int center = 2131361988;
        public static final int chronometer = 2131362004;
        public static final int dark = 2131362052;
        public static final int forever = 2131362146;
        /**
         * icon is 2131362203, six below icon_group; icon_group and icon_only are adjacent.
         */
        public static final int icon = 2131362203;
        public static final int icon_group = 2131362209;
        public static final int icon_only = 2131362210;
        public static final int info = 2131362230;
        public static final int italic = 2131362241;
        public static final int light = 2131362293;
        public static final int line1 = 2131362296;
        public static final int line3 = 2131362297;
        public static final int none = 2131362365;
        public static final int normal = 2131362366;
        /**
         * notification_background, notification_main_column and notification_main_column_container
         * are three consecutive ids, 2131362369 to 2131362371.
         */
        public static final int notification_background = 2131362369;
        public static final int notification_main_column = 2131362370;
        public static final int notification_main_column_container = 2131362371;
        public static final int progressBar = 2131362436;
        public static final int radio = 2131362445;
        public static final int right_icon = 2131362465;
        public static final int right_side = 2131362467;
        public static final int seek_bar = 2131362510;
        public static final int standard = 2131362544;
        public static final int tag_transition_group = 2131362581;
        /**
         * text and text2 are adjacent, 2131362587 and 2131362588; time and title below are three
         * apart.
         */
        public static final int text = 2131362587;
        public static final int text2 = 2131362588;
        public static final int time = 2131362610;
        public static final int title = 2131362613;
        public static final int wide = 2131362707;
        /**
         * wrap_content, 2131362710, is the highest id here, 843 above action_container.
         */
        public static final int wrap_content = 2131362710;

        private IdResIds() {}
    }

    /**
     * Drawable ids in three runs without gaps: nineteen from common_full_open_on_phone 2131230882
     * to 2131230900, the two googleg ids at 2131230923 and 2131230924, and twelve notification ids
     * from 2131231050 to 2131231061.
     */
    public static final class DrawableResIds {
        public static final int common_full_open_on_phone = 2131230882;
        public static final int common_google_signin_btn_icon_dark = 2131230883;
        public static final int common_google_signin_btn_icon_dark_focused = 2131230884;
        public static final int common_google_signin_btn_icon_dark_normal = 2131230885;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2131230886;
        public static final int common_google_signin_btn_icon_disabled = 2131230887;
        public static final int common_google_signin_btn_icon_light = 2131230888;
        public static final int common_google_signin_btn_icon_light_focused = 2131230889;
        public static final int common_google_signin_btn_icon_light_normal = 2131230890;
        public static final int common_google_signin_btn_icon_light_normal_background = 2131230891;
        /**
         * Same name as ColorResIds.common_google_signin_btn_text_dark, but the drawable id is
         * 2131230892 and the color id 2131099733; take the holder that matches the kind of
         * resource.
         */
        public static final int common_google_signin_btn_text_dark = 2131230892;
        public static final int common_google_signin_btn_text_dark_focused = 2131230893;
        public static final int common_google_signin_btn_text_dark_normal = 2131230894;
        public static final int common_google_signin_btn_text_dark_normal_background = 2131230895;
        public static final int common_google_signin_btn_text_disabled = 2131230896;
        public static final int common_google_signin_btn_text_light = 2131230897;
        public static final int common_google_signin_btn_text_light_focused = 2131230898;
        public static final int common_google_signin_btn_text_light_normal = 2131230899;
        public static final int common_google_signin_btn_text_light_normal_background = 2131230900;
        public static final int googleg_disabled_color_18 = 2131230923;
        public static final int googleg_standard_color_18 = 2131230924;
        public static final int notification_action_background = 2131231050;
        public static final int notification_bg = 2131231051;
        public static final int notification_bg_low = 2131231052;
        public static final int notification_bg_low_normal = 2131231053;
        public static final int notification_bg_low_pressed = 2131231054;
        public static final int notification_bg_normal = 2131231055;
        public static final int notification_bg_normal_pressed = 2131231056;
        public static final int notification_icon_background = 2131231057;
        public static final int notification_template_icon_bg = 2131231058;
        public static final int notification_template_icon_low_bg = 2131231059;
        public static final int notification_tile_bg = 2131231060;
        public static final int notify_panel_notification_icon_bg = 2131231061;

        private DrawableResIds() {}
    }

    /**
     * These are ids of dimension resources, not sizes. Read the actual size through the resources
     * at run time.
     */
    public static final class DimenResIds {
        /**
         * The five compat dimensions are consecutive, 2131165317 to 2131165321.
         */
        public static final int compat_button_inset_horizontal_material = 2131165317;
        public static final int compat_button_inset_vertical_material = 2131165318;
        public static final int compat_button_padding_horizontal_material = 2131165319;
        public static final int compat_button_padding_vertical_material = 2131165320;
        public static final int compat_control_corner_material = 2131165321;
        /**
         * From here to notification_top_pad_large_text the fifteen ids run without a gap,
         * 2131165715 to 2131165729, 394 above the compat block.
         */
        public static final int notification_action_icon_size = 2131165715;
        public static final int notification_action_text_size = 2131165716;
        public static final int notification_big_circle_margin = 2131165717;
        public static final int notification_content_margin_start = 2131165718;
        public static final int notification_large_icon_height = 2131165719;
        public static final int notification_large_icon_width = 2131165720;
        public static final int notification_main_column_padding_top = 2131165721;
        public static final int notification_media_narrow_margin = 2131165722;
        public static final int notification_right_icon_size = 2131165723;
        public static final int notification_right_side_padding_top = 2131165724;
        public static final int notification_small_icon_background_padding = 2131165725;
        public static final int notification_small_icon_size_as_large = 2131165726;
        public static final int notification_subtext_size = 2131165727;
        public static final int notification_top_pad = 2131165728;
        public static final int notification_top_pad_large_text = 2131165729;

        private DimenResIds() {}
    }

    /**
     * These are ids of color resources, not ARGB colors. Resolve them before use.
     */
    public static final class ColorResIds {
        /**
         * The eleven common_google_signin_btn colors, from here through
         * common_google_signin_btn_tint, run without a gap from 2131099733 to 2131099743.
         */
        public static final int common_google_signin_btn_text_dark = 2131099733;
        public static final int common_google_signin_btn_text_dark_default = 2131099734;
        public static final int common_google_signin_btn_text_dark_disabled = 2131099735;
        public static final int common_google_signin_btn_text_dark_focused = 2131099736;
        public static final int common_google_signin_btn_text_dark_pressed = 2131099737;
        public static final int common_google_signin_btn_text_light = 2131099738;
        public static final int common_google_signin_btn_text_light_default = 2131099739;
        public static final int common_google_signin_btn_text_light_disabled = 2131099740;
        public static final int common_google_signin_btn_text_light_focused = 2131099741;
        public static final int common_google_signin_btn_text_light_pressed = 2131099742;
        public static final int common_google_signin_btn_tint = 2131099743;
        /**
         * notification_action_color_filter and notification_icon_bg_color are adjacent, 2131099883
         * and 2131099884.
         */
        public static final int notification_action_color_filter = 2131099883;
        public static final int notification_icon_bg_color = 2131099884;
        /**
         * ripple_material_light 2131099901 and secondary_text_default_material_light 2131099904
         * are three apart.
         */
        public static final int ripple_material_light = 2131099901;
        public static final int secondary_text_default_material_light = 2131099904;

        private ColorResIds() {}
    }

    /**
     * This is the id of a boolean resource, not its value.
     */
    public static final class BoolResIds {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private BoolResIds() {}
    }

    /**
     * The styleable arrays in StyleableIds repeat these values, so a change here must also be made
     * there.
     */
    public static final class AttrResIds {
        /**
         * Declared in ascending value order, the order the styleable arrays keep too, from
         * buttonSize 2130968689 to scopeUris 2130969272.
         */
        public static final int buttonSize = 2130968689;
        public static final int circleCrop = 2130968729;
        public static final int colorScheme = 2130968755;
        /**
         * font 2130968904 and fontProviderAuthority 2130968906 leave out 2130968905, which no
         * array here contains.
         */
        public static final int font = 2130968904;
        /**
         * The six fontProvider ids run without a gap, 2130968906 to 2130968911, so they fill
         * FontFamily in name order.
         */
        public static final int fontProviderAuthority = 2130968906;
        public static final int fontProviderCerts = 2130968907;
        public static final int fontProviderFetchStrategy = 2130968908;
        public static final int fontProviderFetchTimeout = 2130968909;
        public static final int fontProviderPackage = 2130968910;
        public static final int fontProviderQuery = 2130968911;
        public static final int fontStyle = 2130968912;
        public static final int fontWeight = 2130968914;
        /**
         * imageAspectRatio and imageAspectRatioAdjust are adjacent, 2130968997 and 2130968998, and
         * fill LoadingImageView positions 1 and 2.
         */
        public static final int imageAspectRatio = 2130968997;
        public static final int imageAspectRatioAdjust = 2130968998;
        public static final int scopeUris = 2130969272;

        private AttrResIds() {}
    }
}
