/*
 * Keeps a single header view that is painted over the top of the list. configureHeaderView takes a
 * flat position, finds that position's group, has the adapter fill the header for that group, then
 * measures, lays out and invalidates. onLayout measures the header again each time the list is
 * laid out, and dispatchDraw paints it after the rows. The header shows only while headerVisible
 * is true. configureHeaderView sets it false when the adapter is not a PinnedHeaderAdapter or the
 * group is out of range.
 */
package com.zenrito.android.util;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.zenrito.android.R;

/**
 * An ExpandableListView that keeps the header of the group at the top of the list drawn over it
 * while the group's rows scroll by.
 */
public class PinnedHeaderExpListView extends ExpandableListView {

    public interface PinnedHeaderAdapter {
        void configurePinnedHeader(View header, int position, int alpha);
    }

    private View header;
    private boolean headerVisible;

    public PinnedHeaderExpListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the header of the group that holds the given flat list position.
     */
    public void configureHeaderView(int firstVisibleItem) {
        ExpandableListAdapter adapter = getExpandableListAdapter();
        // A flat position that maps to no group gives a negative group here, which the range check
        // rejects.
        long packed = getExpandableListPosition(firstVisibleItem);
        int group = getPackedPositionGroup(packed);
        headerVisible = adapter instanceof PinnedHeaderAdapter && group >= 0 && group < adapter.getGroupCount();
        // The list is invalidated even when the header is hidden, so a header drawn earlier is
        // gone after the next draw.
        if (!headerVisible) {
            invalidate();
            return;
        }
        // The header is inflated once, on first use, and reused after that. With attachToRoot
        // false it never becomes a child of the list, so it is only drawn by hand in dispatchDraw.
        if (header == null) {
            header = LayoutInflater.from(getContext()).inflate(R.layout.listitem_header, this, false);
        }
        ((PinnedHeaderAdapter) adapter).configurePinnedHeader(header, group, 255);
        layoutHeader();
        invalidate();
    }

    private void layoutHeader() {
        // Example: a list 480 wide with 16 padding on each side gives 448. Math.max keeps the spec
        // from going negative while the list still has zero width.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        header.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // The header is laid out at the origin, and dispatchDraw shifts it right by the left
        // padding.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The header stays null until the first configureHeaderView call, so nothing is laid out
        // before then.
        if (header != null) {
            layoutHeader();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The rows are drawn first, so the header covers them. save and restore keep the translate
        // from reaching later drawing.
        super.dispatchDraw(canvas);
        if (headerVisible) {
            canvas.save();
            canvas.translate(getPaddingLeft(), 0);
            header.draw(canvas);
            canvas.restore();
        }
    }
}
