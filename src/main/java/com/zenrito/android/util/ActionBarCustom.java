/*
 * Replaces an action bar's default content with a centered custom header: either a text label with
 * its first letter capitalized, or a logo image sized from the screen width. Both methods drop the
 * bar's elevation to zero and inflate their layout without a parent. Each then hands the header to
 * the action bar with setCustomView, and only after that sets CENTER gravity on the layout params
 * the bar attached.
 */
package com.zenrito.android.util;

import android.content.Context;
import android.graphics.Point;
import android.support.v7.app.ActionBar;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrito.android.R;

public class ActionBarCustom {

    /**
     * Hides the title so only the custom text shows. The action bar is dereferenced at once, so
     * the caller must pass a non-null one.
     */
    public static void addTextToActionBar(String textToSet,ActionBar mActionBar,Context context) {
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setElevation(0f);
        LayoutInflater inflator = LayoutInflater.from(context);
        View header = inflator.inflate(R.layout.listitem_actionbar_text, null);
        TextView tv = (TextView) header.findViewById(R.id.actionbar_item_text);
        // Upper-cases only the first character, so "hair cut" becomes "Hair cut". An empty string
        // makes substring(0, 1) throw StringIndexOutOfBoundsException.
        tv.setText(textToSet.substring(0, 1).toUpperCase() + textToSet.substring(1));
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int x = size.x;
        tv.measure(0, 0);
        mActionBar.setCustomView(header);
        if (header != null) {//Center the custom view in the action bar.
            // Read after setCustomView because a view inflated with a null parent carries no
            // layout params until it is attached.
            ActionBar.LayoutParams params = (ActionBar.LayoutParams) header.getLayoutParams();
            if (params != null) {
                params.gravity = Gravity.CENTER;
            }
        }
    }

    /**
     * Unlike the text variant, this leaves the title display setting as it was.
     */
    public static void addImageToActionBar(ActionBar mActionBar,Context context) {
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setElevation(0f);
        LayoutInflater inflator = LayoutInflater.from(context);
        View header = inflator.inflate(R.layout.actionbar_logo, null);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        final int actionBarWidth = size.x;
        final ImageView logoImage = (ImageView) header.findViewById(R.id.logo_image);
        // Half the width of the whole display in pixels, not of the action bar itself; for
        // example, 540 on a 1080-pixel-wide screen.
        logoImage.getLayoutParams().width = actionBarWidth / 2;
        logoImage.measure(0, 0);
        mActionBar.setCustomView(header);
        if (header != null) {//Center the custom view in the action bar.
            ActionBar.LayoutParams params = (ActionBar.LayoutParams) header.getLayoutParams();
            if (params != null) {
                params.gravity = Gravity.CENTER;
            }
        }
    }
}
