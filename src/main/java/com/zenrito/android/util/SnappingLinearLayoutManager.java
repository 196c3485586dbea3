package com.zenrito.android.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The layout manager that SnappingRecyclerView expects for its rows.
 */
public class SnappingLinearLayoutManager extends LinearLayoutManager {

    public SnappingLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
