/*
 * A LinearLayoutManager whose vertical scrolling can be switched off at runtime through
 * scrollEnabled, while layout and horizontal scrolling stay unchanged.
 */
package com.app.videoplayer.ui.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class ScrollableLinearLayoutManager extends LinearLayoutManager {
    public boolean scrollEnabled = true;

    public ScrollableLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public ScrollableLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }

    @Override // androidx.recyclerview.widget.LinearLayoutManager
    public boolean canScrollVertically() {
        // Both conditions must hold: with scrollEnabled false the RecyclerView sees no vertical
        // scrolling, and in horizontal orientation the base call is already false.
        return this.scrollEnabled && super.canScrollVertically();
    }
}
