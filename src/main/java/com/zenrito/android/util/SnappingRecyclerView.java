/*
 * Pages a RecyclerView one item at a time by snapping on release. Touches go to a GestureDetector
 * whose callbacks all return false. Then, on ACTION_UP, onTouch compares the drag since its start
 * with one tenth of the active item's width, and either steps activeItem by one or snaps back to
 * it. Every item is taken to be as wide as the first attached child. Scrolling goes through the
 * layout manager, which must be a SnappingLinearLayoutManager; a delayed scroll also offsets the
 * view when the first child attaches, until the first handled touch.
 */
package com.zenrito.android.util;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.ArrayList;

public class SnappingRecyclerView extends RecyclerView implements View.OnTouchListener, GestureDetector.OnGestureListener {

	private static final class ConfigurationParams
	{
		public static final int SWIPE_THRESHOLD_VELOCITY = 1000;
		public static final int SWIPE_MIN_DISTANCE = 400;
		public static final int SWIPE_PAGE_ON_FACTOR = 10;	// fraction of item width
	}
	
	private GestureDetector	gestureDetector;
	private int numItems = 0;
	private int activeItem = 0;
	private ArrayList<Integer> widthItems = null;
	private float prevScrollX = 0;
	private boolean start = true;
	private boolean flingDisable = false;
	/**
	 * Kept from construction so onChildAttachedToWindow can reach the window manager.
	 */
	Context mContext = null;
	/**
	 * Set on the first touch the detector leaves unhandled. Until then, each attach of child 0
	 * schedules the initial scroll again.
	 */
	boolean mBDoneInitialScroll = false;

	public SnappingRecyclerView(Context context) {
		super(context);
		init(context);
	}

	public SnappingRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SnappingRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public SnappingRecyclerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	void init(Context context)
	{
		android.widget.FrameLayout.LayoutParams	lp = new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, android.widget.FrameLayout.LayoutParams.MATCH_PARENT);
		setLayoutParams(lp);
		gestureDetector = new GestureDetector(context, this);
		this.setOnTouchListener(this);
		activeItem = 0;
		numItems = 0;
		widthItems = null;
		mContext = context;
		mBDoneInitialScroll = false;


	}

	/**
	 * Only resets the index and does not scroll, so the next release steps from item 0 whatever is
	 * on screen.
	 */
	public void resetActiveItem()
	{
		activeItem = 0;
	}
	@Override
	public void onChildAttachedToWindow(View child) {
		super.onChildAttachedToWindow(child);

		android.view.Display display = null;
		// Display width in pixels, which is compared with the first child's width.
		WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
		display = wm.getDefaultDisplay();
		android.graphics.Point size = new android.graphics.Point();
		display.getSize(size);
		int widthDisplay = size.x;

		if (child != null)
		{
			if (child == this.getChildAt(0) && !mBDoneInitialScroll)
			{
				// delay the initial scroll, as the child size is not yet fixed here
				new Handler().postDelayed(new Runnable() {
					public void run() {
					// The cast throws ClassCastException if a different layout manager is set.
					SnappingLinearLayoutManager layoutManager = (SnappingLinearLayoutManager) SnappingRecyclerView.this.getLayoutManager();

					if (layoutManager != null) {
						Log.d("RecyclerView", "Initial Scrolling");

						int widthChild = child.getMeasuredWidth();
						// Half the amount by which the child is wider than the display: a 1200 px
						// child on a 1080 px display gives 60 px. Narrower children give a
						// negative value, and differences of 40 px or less fail the > 20 test.
						int scrollX = (widthChild - widthDisplay ) / 2;
						if (scrollX > 20)
						{
							// Scrolls through the view's own recycler and state, so views are filled in.
							SnappingRecyclerView.this.scrollBy(scrollX, 0);
						}
					}
					}
				}, 20);
			}
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// insert touch events into the gesture detector
		Boolean retHandled = gestureDetector.onTouchEvent(event);
		if (!retHandled)
		{
			mBDoneInitialScroll = true;
			// Counts adapter items, not attached children, so numItems can exceed the number of
			// views on screen.
			numItems = this.getLayoutManager().getItemCount();
			makeWidthItemsAssumeConstant(this);

			int scrollX = (int)event.getRawX();
			switch (event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					Log.d("SnappingRecyclerView", "down");
					// A tap has no move, so its release is measured from here.
					prevScrollX = scrollX;
					break;
				case MotionEvent.ACTION_UP:
					//start scroll to current active item
					start = true;
					float nowX = scrollX;
					int fMinDelta = 0;
					if (widthItems != null)
					{
						// Example: items 320 px wide give fMinDelta 32. A release 40 px left of
						// the start goes to activeItem+1, 40 px right goes to activeItem-1, and 20
						// px either way snaps back.
						fMinDelta = widthItems.get(activeItem).intValue() / ConfigurationParams.SWIPE_PAGE_ON_FACTOR;
					}
					if ((prevScrollX - nowX) > fMinDelta)
					{
						Log.d("SnappingRecyclerView", "Up scroll right to item #" + (activeItem+1));
						smoothScrollToItem(activeItem+1);
					}
					else if ((nowX - prevScrollX) > fMinDelta)
					{
						Log.d("SnappingRecyclerView", "Up scroll left to item #" + (activeItem-1));
						smoothScrollToItem(activeItem-1);
					}
					else
					{
						Log.d("SnappingRecyclerView", "Up scroll same to item #" + (activeItem));
						smoothScrollToItem(activeItem);
					}
					// Consuming the release keeps RecyclerView from starting its own fling after
					// the snap is requested.
					retHandled = true;
					break;
				case MotionEvent.ACTION_MOVE:
					Log.d("SnappingRecyclerView", "move");
					if (start)
					{
						prevScrollX = scrollX;
						start = false;
					}


					break;
			}
		}
		return retHandled;
	}
	/**
	 * Fills the cache with numItems copies of child 0's width, so all items are taken as equally
	 * wide. Child 0 is the first attached view, which need not be item 0. The list is replaced
	 * only while it holds fewer than numItems entries.
	 */
	void makeWidthItemsAssumeConstant(ViewGroup vg)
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
				View viewHere = vg.getChildAt(0);
				if (viewHere != null)
				{
					int itemWidthNew = viewHere.getWidth();
					widthItems.add(Integer.valueOf(itemWidthNew));
				}
			}
		}
	}
	void makeWidthItems(ViewGroup vg)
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
				View viewHere = vg.getChildAt(ii);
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
		// Fling paging is off here, so only the release check in onTouch moves between items.
		return false;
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

	public void smoothScrollToItem(int numItem) {
		// Indices outside 0..numItems-1 are ignored, which stops paging at either end.
		if (numItem >= 0 && numItem < numItems) {
			// activeItem is set before the animated scroll starts, so a release during the
			// animation steps from the new target.
			activeItem = numItem;
			SnappingLinearLayoutManager manager = (SnappingLinearLayoutManager) this.getLayoutManager();
			manager.smoothScrollToPosition(this, null, activeItem);
		}
	}
}
