package mycc.cic.jbcconnect.utils;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Ready-made view animations.
 */
public class AnimUtil {

    /** A fade-out lasting the given number of milliseconds. */
    public static Animation faceOut(Context context, int duration) {
        Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
        animation.setDuration(duration);
        return animation;
    }
}
