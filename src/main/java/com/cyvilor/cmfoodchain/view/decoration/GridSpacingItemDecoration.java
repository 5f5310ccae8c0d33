/*
 * Spaces the cells of a grid RecyclerView evenly. It splits each gap between neighbouring columns
 * across their right and left insets, and adds vertical gaps by row.
 */
package com.cyvilor.cmfoodchain.view.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格布局
 */


public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // spanCount must be nonzero, since it is the divisor here and below.
        int column = position % spanCount;

        if (includeEdge) {
            // edges included: first row gets top spacing, every item gets bottom spacing

            outRect.left =   spacing - column * spacing / spanCount;
            // With spanCount 3 and spacing 30, the columns get left/right insets of 30/10, 20/20
            // and 10/30. Each inner gap is then 10+20 = 30, the same as the outer edges.
            outRect.right =  (column + 1) * spacing / spanCount;

            if (position < spanCount){
                outRect.top = spacing;
            }

            outRect.bottom = spacing;

        } else {
            // edges excluded: no outer spacing, rows after the first get top spacing
            outRect.left = column * spacing / spanCount;
            // Same example without edges: 0/20, 10/10 and 20/0, so inner gaps stay 30 while the
            // outer sides get none.
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing; //item top
            }
        }
    }
}
