/*
 * Spins the given image around its own center without end, one full turn per second at constant
 * speed. show starts the spin and cancel stops it.
 */
package com.gd.platform.view;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * 登录提示框里的转圈动画
 */
public class GDLoginLoading {
    private final ImageView imageView;
    private final RotateAnimation animation;

    public GDLoginLoading(Context context, ImageView imageView) {
        this.imageView = imageView;
        // Pivot values of 0.5 relative to the view put the rotation center in the middle of the
        // image.
        animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
    }

    public void show() {
        imageView.startAnimation(animation);
    }

    public void cancel() {
        // Clearing the animation stops the endless repeat, which would otherwise never end on its
        // own.
        imageView.clearAnimation();
    }
}
