/*
 * Cleans up a rolling bullet when its animator ends by removing the view from BulletScreenView and
 * its RollAnimation from the animators list.
 */
package net.drarevex.fetvod.tv.TVPlay.ChatRoom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class BulletAnimationListener extends  AnimatorListenerAdapter{
    final BulletScreenView screen;
    final View view;
    final BulletScreenView.RollAnimation animation;
    BulletAnimationListener(BulletScreenView sView , View v,BulletScreenView.RollAnimation animation){
        screen = sView;
        view =v;
        this.animation=animation;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // pause() cancels animators, and a cancel also ends one, so this check keeps paused
        // bullets for resume().
        if (!screen.paused) {
            screen.removeView(view);
            screen.animators.remove(this.animation);
        }
    }
}
