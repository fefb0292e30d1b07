/*
 * Renders the given text once, at construction, into a 320×320 ARGB bitmap as white, anti-aliased,
 * centered 120 px text. onDraw copies that bitmap at the view's origin, and getBitmap and
 * getDrawable hand the same bitmap to callers.
 */
package net.drarevex.fetvod.tv.TVPlay.Ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.View;

import java.io.ByteArrayOutputStream;

public class Drawl extends View {
    Context context;

    private Paint paint;
    private Canvas canvas;
    private Bitmap bitmap;

    int offsetX;
    int offsetY;
    private int textSize;
    private int textWidth;
    private int textHeight;
    View rootView;

    public Drawl(Context context, String text){
        super(context);
        this.context = context;
        rootView = this.getRootView();

        /*bitmap*/
        paint = new Paint(Paint.DITHER_FLAG);
        // The canvas is square, so its width also serves as its height when the text is centered
        // vertically.
        bitmap = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        canvas = new Canvas();
        canvas.setBitmap(bitmap);

        this.setBackgroundColor(Color.TRANSPARENT);

        paint.setStyle(Paint.Style.FILL);
        if(text.length()>2) {
            paint.setTextSize(120);
        } else {
            paint.setTextSize(120);
        }
        paint.setColor(Color.WHITE);// 字體顏色
        paint.setAntiAlias(true);// 防鋸齒
        paint.setTextAlign(Paint.Align.CENTER);// 置中字體

        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        int height =Math.abs(rect.height());
        // Baseline equals half the canvas plus half the text height, which centers the glyphs
        // vertically. For example, text 86 px tall gives y = 160 + 43 = 203.
        int y = (canvas.getWidth()/2)+(height/2) ;
        // With Align.CENTER, the x value is the horizontal middle of the text rather than its left
        // edge.
        canvas.drawText(text, (canvas.getWidth()/2), y, paint);// 置中
    }

    public Bitmap getBitmap(){
        //convert bitmap to byte array
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG,100, baos);
        byte[] byte_arr = baos.toByteArray();

        //convert byte array to Base64 string
        String imageString = Base64.encodeToString(byte_arr, Base64.DEFAULT);
        return bitmap;
    }

    public Drawable getDrawable(){
        Bitmap bitmap = getBitmap();
        return new BitmapDrawable(bitmap);
    }

    protected void onDraw(Canvas canvas) {
        // Draws the pre-rendered text bitmap unscaled at the top-left corner, with no paint.
        canvas.drawBitmap(bitmap, 0, 0, null);
    }
}
