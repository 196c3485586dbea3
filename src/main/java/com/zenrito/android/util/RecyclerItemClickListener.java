/*
 * Watches a RecyclerView's touches through a GestureDetector whose listener claims only single
 * tap-ups. When the detector reports one and a row lies under the touch, the listener gets that
 * row and its adapter position, and the gesture is intercepted. Every other event passes through,
 * and the list handles it as usual.
 */
package com.zenrito.android.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports single taps on a RecyclerView's rows with the row's adapter position.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        // Only the up event of a single tap makes onTouchEvent return true. The simple listener's
        // onDown returns false, so the down event is not claimed.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // The && stops early, so the detector sees an event only when a row is under it and a
        // listener is set.
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            // The position can be RecyclerView.NO_POSITION when the row no longer maps to an
            // adapter item.
            listener.onItemClick(child, view.getChildAdapterPosition(child));
            // Returning true intercepts the gesture, so the rest of it goes to the empty
            // onTouchEvent and not to the list.
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
