/*
 * Works out how many lines a TextView's text fills at a given width. It builds a StaticLayout that
 * copies the view's paint, line spacing, font padding and ellipsizing. On Android M and later this
 * uses StaticLayout.Builder, and on older versions the old constructor. It keeps no state.
 */
package net.drarevex.fetvod.tv.Tool;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

public class TextLineCounter
{
    // Returns the measured line count, which may pass the view's max lines
    public static int countLines(TextView tv, int maxWidth) {
        // Compound padding covers padding plus any compound drawables. For example, maxWidth 500
        // with 20 left and 30 right gives 450.
        int width = maxWidth - tv.getCompoundPaddingLeft() - tv.getCompoundPaddingRight();
        StaticLayout staticLayout;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            staticLayout = buildStaticLayoutWithBuilder(tv, width);
        } else {
            staticLayout = buildStaticLayout(tv, width);
        }
        int realLine = staticLayout.getLineCount();

        // Example: 3 measured lines with maxLines 2 returns 3. 1 measured line with maxLines 5
        // returns 1.
        return realLine;
    }

    private static StaticLayout buildStaticLayout(TextView tv, int width) {
        // The old constructor takes the spacing multiplier before the extra, and it has no
        // max-lines setting. The ellipsize width equals the layout width.
        return new StaticLayout(
                tv.getText(),
                0,
                tv.getText().length(),
                tv.getPaint(),
                width,
                Layout.Alignment.ALIGN_NORMAL,
                tv.getLineSpacingMultiplier(),
                tv.getLineSpacingExtra(),
                tv.getIncludeFontPadding(),
                tv.getEllipsize(),
                width
        );
    }

    @RequiresApi(api = android.os.Build.VERSION_CODES.M)
    private static StaticLayout buildStaticLayoutWithBuilder(TextView tv, int width) {
        // The builder takes the spacing extra before the multiplier, the opposite order to the old
        // constructor. A max lines of -1 becomes Integer.MAX_VALUE, meaning no cap.
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(tv.getText(), 0, tv.getText().length(), tv.getPaint(), width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
                .setLineSpacing(tv.getLineSpacingExtra(), tv.getLineSpacingMultiplier())
                .setIncludePad(tv.getIncludeFontPadding()).setBreakStrategy(tv.getBreakStrategy()).setHyphenationFrequency(tv.getHyphenationFrequency())
                .setMaxLines(tv.getMaxLines() == -1 ? Integer.MAX_VALUE : tv.getMaxLines());
        // Justification mode is only available from Android O.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            builder.setJustificationMode(tv.getJustificationMode());
        }
        // Ellipsizing is copied only when the view has no key listener, meaning it is not
        // editable.
        if (tv.getEllipsize() != null && tv.getKeyListener() == null) {
            builder.setEllipsize(tv.getEllipsize()).setEllipsizedWidth(width);
        }
        return builder.build();
    }
}
