/*
 * Provides two kinds of view motion: a one-shot slide-up reveal and an endless horizontal scroll
 * of two searching images. The scroll pairs the images on the same 2000 ms linear loop. As one
 * slides from its place to a full screen width left, the other slides in from a screen width right
 * to its place.
 */
package com.zenrito.android.util;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.zenrito.android.R;

public class AnimationTransitionsUtils {

    public static void slideFromBottom(View view){
        // Starts one view-height below its final place. If the view has not been laid out yet, its
        // height is 0 and nothing visibly moves.
        TranslateAnimation mLoadAnimation =
                new TranslateAnimation(0f, 0f, view.getHeight(), 0f);

        mLoadAnimation.setDuration(500);
        // Keeps the view at its end position once the 500 ms run finishes.
        mLoadAnimation.setFillAfter(true);
        view.startAnimation(mLoadAnimation);
        view.setVisibility(View.VISIBLE);
    }

    public static void onAnimatedSearching(View rootView, Context context){
        ImageView myImage = (ImageView)rootView.findViewById(R.id.searching);
        ImageView myImage2 = (ImageView)rootView.findViewById(R.id.searching2);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int x = size.x;
        TranslateAnimation animation = new TranslateAnimation(0.0f, -x, 0.0f, 0.0f);
        animation.setDuration(2000);
        animation.setRepeatMode(Animation.INFINITE);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        myImage.setAnimation(animation);
        TranslateAnimation animation2 = new TranslateAnimation(x, 0.0f, 0.0f, 0.0f);
        animation2.setDuration(2000);
        animation2.setRepeatMode(Animation.INFINITE);
        animation2.setRepeatCount(Animation.INFINITE);
        animation2.setInterpolator(new LinearInterpolator());
        myImage2.setAnimation(animation2);
    }



}
