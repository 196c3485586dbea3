/*
 * Pages a horizontal scroll view one child at a time: after a drag or a fast fling, it
 * smooth-scrolls so the next or previous item's left edge lines up with the view's left edge.
 * Touches go first to a GestureDetector, whose onFling pages on long, fast swipes. If the detector
 * does not claim the event, onTouch records the raw X where the drag began and, on release,
 * compares the drag with one tenth of the active item's width. Item widths are read lazily from
 * the single LinearLayout child and cached in widthItems, and activeItem is the page that both
 * paths step from.
 */
package com.zenrito.android.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class SnappingHorizontalScrollView extends HorizontalScrollView implements View.OnTouchListener, GestureDetector.OnGestureListener {

	/**
	 * The single child whose children are the pages; it is taken lazily in onTouch from
	 * getChildAt(0), so it must be a LinearLayout.
	 */
	LinearLayout ll = null;

	/**
	 * Distances are in pixels and velocity in pixels per second. With SWIPE_PAGE_ON_FACTOR 10, a
	 * 400 px item pages on a drag of more than 40 px.
	 */
	private static final class ConfigurationParams
	{
		public static final int SWIPE_THRESHOLD_VELOCITY = 300;
		public static final int SWIPE_MIN_DISTANCE = 500;
		public static final int SWIPE_PAGE_ON_FACTOR = 10;	// fraction of item width
	}
	
	private GestureDetector	gestureDetector;
	private int numItems = 0;
	/**
	 * Index of the page last scrolled to; both onFling and the release check step from it by one.
	 */
	private int activeItem = 0;
	private ArrayList<Integer> widthItems = null;
	private float prevScrollX = 0;
	/**
	 * True until the first ACTION_MOVE of a gesture stores prevScrollX; it is set again on down
	 * and up.
	 */
	private boolean start = true;
	private boolean flingDisable = false;

	public SnappingHorizontalScrollView(Context context) {
		super(context);
		init(context);
	}

	public SnappingHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SnappingHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public SnappingHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	void init(Context context)
	{
		// Fills the parent in both directions unless other layout params are set afterwards.
		android.widget.FrameLayout.LayoutParams	lp = new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, android.widget.FrameLayout.LayoutParams.MATCH_PARENT);
		setLayoutParams(lp);

		gestureDetector = new GestureDetector(context, this);

		// The view is its own touch listener, so every touch reaches onTouch before
		// HorizontalScrollView's own touch handling.
		this.setOnTouchListener(this);

		activeItem = 0;

		numItems = 0;
		widthItems = null;


	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// insert touch events into the gesture detector
		boolean ret = false;
		// A true result means onFling paged. Returning true consumes the event, so the scroll view
		// does not run its own handling of it.
		if (gestureDetector.onTouchEvent(event)) {
			// GestureDetector has handled it
			ret = true;
		}
		else
		{
			Boolean retHandled = gestureDetector.onTouchEvent(event);
			if (ll == null)
			{
				View child = this.getChildAt(0);
				if (child != null)
				{
					ll = (LinearLayout)child;
				}
			}
			// Item count and widths are refreshed on each unclaimed event, so pages added later
			// are picked up.
			numItems = ll.getChildCount();

			makeWidthItems();

			// This is raw screen X, despite the name: the drag is measured as the change in finger
			// position, not in scroll offset.
			int scrollX = (int)event.getRawX();
			switch (event.getAction())
			{
				case MotionEvent.ACTION_UP:
					//start scroll to current active item
					start = true;
					float nowX = scrollX;
					int fMinDelta = 0;
					if (widthItems != null && activeItem < widthItems.size())
					{
						// Example: an active item 400 px wide gives fMinDelta 40. A finger
						// released 50 px left of where it started (prevScrollX - nowX = 50) pages
						// to activeItem+1; 50 px to the right pages back.
						fMinDelta = widthItems.get(activeItem).intValue() / ConfigurationParams.SWIPE_PAGE_ON_FACTOR;
					}
					if ((prevScrollX - nowX) > fMinDelta)
					{
						smoothScrollToItem(activeItem+1);
					}
					else if ((nowX - prevScrollX) > fMinDelta)
					{
						smoothScrollToItem(activeItem-1);
					}
					else
					{
						Log.d("scroll","not smooth scrolling cos " + Float.toString(nowX) + " - " + Float.toString(prevScrollX) + " < " + fMinDelta);
					}
					// Consuming the release keeps HorizontalScrollView from starting its own fling
					// away from the requested item.
					retHandled = true;
					break;
				case MotionEvent.ACTION_DOWN:
					// Each gesture starts afresh, also after a fling that the detector took.
					prevScrollX = scrollX;
					start = true;
					break;
				case MotionEvent.ACTION_MOVE:
					// Only the first move of a gesture records the start X. The drag is
					// measured from there, in raw screen coordinates.
					if (start)
					{
						prevScrollX = scrollX;
						start = false;
					}


					break;
			}
			ret = retHandled;
		}
		return ret;
	}
	/**
	 * Rebuilds the width cache only while it holds fewer entries than numItems. It stops at the
	 * first child whose width is 0, which is not yet laid out, and leaves a shorter list that a
	 * later event rebuilds. Null children are skipped without an entry.
	 */
	void makeWidthItems()
	{

		int sizeNow = 0;
		if (widthItems != null)
		{
			sizeNow = widthItems.size();
		}

		if (sizeNow < numItems)
		{
			widthItems = new ArrayList<Integer>();
			for (int ii=0; ii<numItems; ii++)
			{
				View viewHere = ll.getChildAt(ii);
				if (viewHere != null)
				{
					int itemWidthNew = viewHere.getWidth();
					if (itemWidthNew > 0)
					{
						widthItems.add(Integer.valueOf(itemWidthNew));
					}
					else
					{
						return;
					}
				}
			}
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
						   float velocityY) {
		boolean result = false;
		if (flingDisable)
		{
			return false;
		}
		if (e1 != null && e2 != null) {
			float ptx1 = e1.getX();
			float ptx2 = e2.getX();
			// Paging needs both horizontal travel over 500 px and speed over 300 px/s. Example:
			// down at x 800 and up at x 200 with velocityX -1200 gives 600 > 500, so the view
			// moves to the next item.
			if (ptx1 - ptx2 > ConfigurationParams.SWIPE_MIN_DISTANCE && Math.abs(velocityX) > ConfigurationParams.SWIPE_THRESHOLD_VELOCITY) {
				smoothScrollToItem(activeItem+1);
				result = true;
			} else if (ptx2 - ptx1 > ConfigurationParams.SWIPE_MIN_DISTANCE && Math.abs(velocityX) > ConfigurationParams.SWIPE_THRESHOLD_VELOCITY) {
				smoothScrollToItem(activeItem-1);
				result = true;
			}
		}
		return result;
	}


	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
							float distanceY) {
		return false;
	}


	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public void smoothScrollToItem(int numItem)
	{
		// Out-of-range indices are ignored, so paging stops at the first and last item; so are
		// items whose offset needs a width not yet measured.
		if (numItem >= 0 && numItem < numItems && numItem <= widthItems.size())
		{
			int scrollTo = 0;
			for (int ii = 0; ii < numItem; ii++)
			{
				// The offset is the sum of the widths before the item: widths 300 and 400 put item
				// 2 at scrollX 700.
				scrollTo += widthItems.get(ii).intValue();
			}

			this.smoothScrollTo(scrollTo, 0);
			// activeItem changes only when the target index passes the check above.
			activeItem = numItem;
		}
	}
}
