/*
 * A small text tag that shows one of five rating labels on a white frame. Each constructor calls
 * init, which stores the context and gives the view wrap-content, centred LinearLayout params with
 * 3dp horizontal and 1dp vertical padding. setType then picks the label from the rating code.
 */
package net.drarevex.fetvod.tv.Object;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;

public class MovieRatingTagView extends TextView{
    String tag = MovieRatingTagView.class.getName();
    Context context;
    View rootView;

    public MovieRatingTagView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context)
    {
        // During construction the view has no parent yet, so getRootView returns this view itself,
        // and the layout params and padding below apply to the tag.
        rootView = getRootView();

        // context must be stored before applyLayoutParams runs, because that method uses it for
        // the dp-to-pixel conversion.
        this.context = context;
        applyLayoutParams();
    }

    public void setType(int rating)
    {
        // Codes 1 to 5 each set the same white frame and white text with a different string. Any
        // other code changes nothing and leaves whatever label was shown before.
        switch (rating)
        {
            case 1:
                setBackground(context.getResources().getDrawable(R.drawable.frame_white));
                setText(R.string.movie_Ordinary);
                setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 2:
                setBackground(context.getResources().getDrawable(R.drawable.frame_white));
                setText(R.string.Protection);
                setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 3:
                setBackground(context.getResources().getDrawable(R.drawable.frame_white));
                setText(R.string.Auxiliary_15);
                setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 4:
                setBackground(context.getResources().getDrawable(R.drawable.frame_white));
                setText(R.string.movie_Limit);
                setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 5:
                setBackground(context.getResources().getDrawable(R.drawable.frame_white));
                setText(R.string.Auxiliary_12);
                setTextColor(context.getResources().getColor(R.color.white));
                break;
        }
    }

    public MovieRatingTagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MovieRatingTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void applyLayoutParams()
    {
        // When the tag is inflated from XML, the inflater replaces these params after
        // construction, so they matter mainly for tags built in code and added without params.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.gravity = Gravity.CENTER;
        rootView.setLayoutParams(linearLayoutParams);
        rootView.setPadding(CommonUtils.dpToPx(context,3),CommonUtils.dpToPx(context,1),CommonUtils.dpToPx(context,3),CommonUtils.dpToPx(context,1));
    }
}
