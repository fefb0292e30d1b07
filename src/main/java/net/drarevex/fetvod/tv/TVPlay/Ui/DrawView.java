/*
 * A View that draws one bitmap at (viewX, 10), using the loading drawable when no bitmap has been
 * set. On its first onDraw it creates point and starts a ValueAnimator from 0 to 1 lasting 1000 ms
 * times durationScale. A DrawViewUpdateListener receives that animator's updates together with
 * this view and the start and end x values.
 */
package net.drarevex.fetvod.tv.TVPlay.Ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Environment;
import android.view.View;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public class DrawView extends View{
    Point point;
    int percent;
    float progress;
    ValueAnimator animator;
    Bitmap lastBitmap;

    /**
     * Static, so every instance shares it, and each constructor overwrites it with 33 dp converted
     * to pixels.
     */
    public static int sizePx = 50;
    String logTag = DrawView.class.getName();
    Bitmap bitmap;

    private String picturesDir;
    public float durationScale=1.0f; 	// 動畫的持續時間

    int viewX;
    int viewY;
    public DrawView(Context context,int x,int y) {
        super(context);

        viewX = x;
        viewY = y;

        picturesDir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        Logger.debug(logTag, "dirPath:"+picturesDir);
        sizePx = CommonUtils.dpToPx(context, 33);
    }

    public void startAnimation(int sx, int ex){
        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration((long)(1000* durationScale));
        animator.addUpdateListener(new DrawViewUpdateListener(this, sx,ex));
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // point is null only until the first draw, so the animation from viewX to 0 starts from
        // onDraw only once per view.
        if(point == null){
            point = new Point(sizePx,sizePx);
            drawImage(canvas);
            startAnimation(viewX, 0);
        }else{
            drawImage(canvas);
        }
    }

    public void setImageBitmap(Bitmap bitmap){
        this.bitmap = bitmap;
    }

    public void setPercent(int percent){
        this.percent = percent;
    }

    public void setViewX(int x){
        viewX = x;
    }
    protected void drawImage(Canvas canvas){
        Paint paint = new Paint();
        if(bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fri_day_loading);
        }
        // The bitmap's left edge is at viewX and its top is fixed 10 px down.
        canvas.drawBitmap(bitmap, viewX, 10, paint);
        lastBitmap = bitmap;
    }

    /**
     * Scales both axes by the same factor with filtering and returns a new bitmap. For example, a
     * zoom of 0.5 turns a 200×100 image into 100×50.
     */
    private Bitmap zoomBitmap(Bitmap bitmap,float zoom) {
        Logger.debug(logTag, "zoom:"+zoom);
        Matrix matrix = new Matrix();
        matrix.postScale(zoom, zoom); // 長和寬放大縮小的比例
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizeBmp;
    }

}
