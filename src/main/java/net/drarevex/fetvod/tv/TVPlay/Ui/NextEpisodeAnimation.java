/*
 * Slides a view sideways by its own width for one second, starting as soon as the object is built.
 * With isMove true the view enters from its width to the right back to its place. Otherwise it
 * moves from its place out to the right.
 */
package net.drarevex.fetvod.tv.TVPlay.Ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import net.drarevex.fetvod.tv.Tool.Logger;

public class NextEpisodeAnimation {
    String TAG = NextEpisodeAnimation.class.getSimpleName() ;
    boolean animating = false ;

    public NextEpisodeAnimation(View view, boolean isMove) {
        Logger.debug(TAG, "getBufferDurationer nextEpisodeAnimation isMove:"+isMove);
        Animation translateAnimation = null ;
        if(isMove){
            // The width is read at construction, so a view not yet laid out has width 0 and the
            // animation moves it nowhere.
            float fw = view.getWidth() ;
            translateAnimation = new TranslateAnimation(fw, 0.0f, 0.0f, 0.0f);
        }else{
            float fw = view.getWidth() ;
            translateAnimation = new TranslateAnimation(0.0f, fw, 0.0f, 0.0f);
        }

        // Duration is in milliseconds.
        translateAnimation.setDuration(1000);
        view.startAnimation(translateAnimation);
    }
}
