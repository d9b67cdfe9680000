/*
 * Linear layout manager fixed to vertical, non-reversed layout, so callers pass only the context.
 */
package com.lanvaria.atoz.indexer;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class SmoothScrollerLinearLayoutManager extends LinearLayoutManager {
    public SmoothScrollerLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }
}
