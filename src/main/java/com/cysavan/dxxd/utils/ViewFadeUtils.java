/*
 * Runs a one-shot alpha fade on a view, fading in or out according to VisibilityState, and sets
 * its visibility before the fade starts.
 */
package com.cysavan.dxxd.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class ViewFadeUtils {
    //渐变方向
    public enum VisibilityState {
        STATE_SHOW,
        STATE_HIDDEN
    }


    public static void animateVisibility(final View view, VisibilityState state, long duration) {
        AlphaAnimation alphaAnimation;
        float startAlpha = 0.0f;
        float endAlpha = 1.0f;

        //根据不同的渐变效果设置:开始透明度、结束透明度，显示效果
        if (state == VisibilityState.STATE_SHOW) {
            // Visibility changes before the animation starts. Shown views become VISIBLE and fade
            // from 0 to 1. Hidden views become GONE and get a 1 to 0 fade.
            view.setVisibility(View.VISIBLE);
        } else if (state == VisibilityState.STATE_HIDDEN) {
            view.setVisibility(View.GONE);
            startAlpha = 1.0f;
            endAlpha = 0.0f;
        } else {
            endAlpha = 0.0f;
        }

        //设置开始透明度到结束透明度的渐变
        alphaAnimation = new AlphaAnimation(startAlpha, endAlpha);

        //设置动画时间
        alphaAnimation.setDuration(duration);
        // fillAfter holds the final alpha until onAnimationEnd clears the animation from the view.
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //动画执行结束时清除
                view.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Attaches the animation to the view and starts it, so it runs from the view's next draw.
        view.setAnimation(alphaAnimation);
        alphaAnimation.start();
    }


}
