/*
 * Renders a string once, at construction, into a 320 by 320 ARGB bitmap using a 120 px centered
 * paint. It then serves that bitmap for its own drawing, as a Bitmap, or wrapped in a
 * BitmapDrawable.
 */
package net.drarevex.fetvod.tv.WidgetView;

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
    View rootView;

    private int padding;
    private int textSize;
    private int height;
    private Paint paint;
    private Bitmap bitmap;
    private Canvas canvas;
    int offsetX;
    int offsetY;

    /**
     * Uses color -1, which as an ARGB int is opaque white.
     */
    public Drawl(Context context, String text) {
        super(context);
        this.context = context;
        drawText(text, -1);
    }

    public Drawl(Context context, String text, int color) {
        super(context);
        this.context = context;
        drawText(text, color);
    }

    private void drawText(String text, int color) {
        rootView = getRootView();
        paint = new Paint(Paint.DITHER_FLAG);
        // Every label gets this fixed square whatever its length; text wider than 320 px is cut
        // off at the edges.
        bitmap = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);

        canvas = new Canvas();
        canvas.setBitmap(bitmap);
        setBackgroundColor(Color.TRANSPARENT);
        paint.setStyle(Paint.Style.FILL);

        if (text.length() > 2) {
            paint.setTextSize(120);
        } else {
            paint.setTextSize(120);
        }

        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);

        Rect mFunRect = new Rect();
        paint.getTextBounds(text, 0, text.length(), mFunRect);
        // x is 160 with CENTER alignment; the baseline is 160 plus half the text height, e.g.
        // bounds height 90 gives 205.
        int mTextY = (canvas.getWidth() / 2) + Math.abs(mFunRect.height()) / 2;
        int mTextX = (canvas.getWidth() / 2);

        canvas.drawText(text, mTextX, mTextY, paint);

    }

    /**
     * Returns the same bitmap instance on every call, so all callers share it.
     */
    public Bitmap getBitmap() {
        //convert to base64
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        byte[] encode = outputStream.toByteArray();
        String base64 = Base64.encodeToString(encode, 0);
        return bitmap;
    }

    /**
     * Wraps the same bitmap that getBitmap returns.
     */
    public Drawable getDrawable() {
        Bitmap dBitmap = getBitmap();
        return new BitmapDrawable(dBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws the prerendered bitmap at the top-left corner with no paint.
        canvas.drawBitmap(bitmap, 0, 0, null);
    }
}
