/*
 * A clickable, focusable card that shows an image and a title line, built by inflating the
 * next-button layout inside itself. Every constructor runs init, which keeps the context for later
 * resource lookups, finds the image and title views and attaches a focus listener and a system-UI
 * visibility listener. setImageUrl loads an image at the next-image size with a preloaded default
 * drawable passed along. The two title setters prepend a localized string resource to the text
 * before showing it.
 */
package net.drarevex.fetvod.tv.TVPlay.Ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;

public class NextButton extends RelativeLayout{
    String TAG = NextButton.class.getSimpleName();
    Context context;
    View contentView;
    ImageView  imageView;
    TextView   titleView;
    private Drawable defaultDrawable;

    public NextButton(Context context) {
        super(context);
        init(context);
    }

    public NextButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context) ;
    }

    public NextButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        this.context = context ;
        setClickable(true) ;
        setFocusable(true) ;

        // With a null parent, inflate returns the layout unattached; addView below then makes it
        // this view's single child.
        contentView = RelativeLayout.inflate(context, R.layout.next_button_layout, null) ;
        // Loaded once here, so each later setImageUrl call passes the same default drawable.
        defaultDrawable = context.getResources().getDrawable(R.drawable.img_default_horizonal) ;

        imageView = contentView.findViewById(R.id.nextImage) ;
        titleView = contentView.findViewById(R.id.nextTitle) ;
        addView(contentView);
        setOnFocusChangeListener(new NextButtonFocusListener(this)) ;
        // Whenever system UI visibility changes, the title view is set selected, whatever the new
        // visibility value is.
        setOnSystemUiVisibilityChangeListener(new NextButtonUiListener(this));
    }

    public void setImageDrawable (@Nullable Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public void setImageUrl(String url){
        // Dimension resources are read as floats and truncated to int before being passed as the
        // target width and height.
        int width = (int)context.getResources().getDimension(R.dimen.next_image_w);
        int height = (int)context.getResources().getDimension(R.dimen.next_image_h);
        CommonUtils.loadImage(context,
                url,
                width,
                height,
                imageView,
                defaultDrawable);
    }

    /**
     * Both title setters replace the whole text. A null title is appended as the text "null" by
     * string concatenation.
     */
    public void setJumpTitile(String title){
        String pp = context.getResources().getString(R.string.jump_play);
        title = pp + title;
        titleView.setText(title);
    }

    public void setNextTitle(String title){
        String next = context.getResources().getString(R.string.next_play);
        title = next + title;
        titleView.setText(title);
    }

}
