package net.drarevex.fetvod.tv;

/**
 * Styleable attribute arrays the card views read with obtainStyledAttributes.
 */
public final class AppAttrs {

    /**
     * The leanback library's styleables: the LeanbackTheme theme attributes and the attributes of
     * an image card view style.
     */
    public static final class LeanbackStyleable {
        public static final int[] LeanbackTheme = androidx.leanback.R.styleable.LeanbackTheme;
        public static final int[] lbImageCardView = androidx.leanback.R.styleable.lbImageCardView;
        /** The app's own SwitchButton styleable (res/values/attrs.xml), read by ParentChildSwitch. */
        public static final int[] SwitchButton = net.drarevex.fetvod.tv.R.styleable.SwitchButton;
    }
}
