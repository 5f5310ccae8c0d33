package recycler.coverflow;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Replacement for RecyclerCoverFlow's layout manager, which no registry serves: a horizontal row
 * whose items shrink with their distance from the centre, telling its listener which item has
 * come to rest in the centre.
 */
public class CoverFlowLayoutManger extends LinearLayoutManager {

    /** How much smaller an item one view width away from the centre is drawn. */
    private static final float SIDE_SHRINK = 0.25f;

    private OnSelected onSelected;
    private int selectedPosition = RecyclerView.NO_POSITION;

    public CoverFlowLayoutManger(Context context) {
        super(context, HORIZONTAL, false);
    }

    void setOnSelectedListener(OnSelected onSelected) {
        this.onSelected = onSelected;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        scaleChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        scaleChildren();
        return scrolled;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        View centre = centreChild();
        int position = centre == null ? RecyclerView.NO_POSITION : getPosition(centre);
        if (position != RecyclerView.NO_POSITION && position != selectedPosition) {
            selectedPosition = position;
            if (onSelected != null) {
                onSelected.onItemSelected(position);
            }
        }
    }

    private View centreChild() {
        float centre = getWidth() / 2f;
        View closest = null;
        float closestDistance = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = Math.abs((getDecoratedLeft(child) + getDecoratedRight(child)) / 2f - centre);
            if (distance < closestDistance) {
                closestDistance = distance;
                closest = child;
            }
        }
        return closest;
    }

    private void scaleChildren() {
        float centre = getWidth() / 2f;
        if (centre <= 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = Math.abs((getDecoratedLeft(child) + getDecoratedRight(child)) / 2f - centre);
            float scale = 1f - SIDE_SHRINK * Math.min(1f, distance / (centre * 2));
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    /**
     * Told of the item that has come to rest in the centre.
     */
    public interface OnSelected {

        void onItemSelected(int position);
    }
}
