package recycler.coverflow;

import android.content.Context;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Replacement for RecyclerCoverFlow, which no registry serves: a RecyclerView laid out by
 * CoverFlowLayoutManger, snapping the nearest item to the centre.
 */
public class RecyclerCoverFlow extends RecyclerView {

    private final CoverFlowLayoutManger layoutManager;

    public RecyclerCoverFlow(Context context) {
        this(context, null);
    }

    public RecyclerCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new CoverFlowLayoutManger(context);
        setLayoutManager(layoutManager);
        new LinearSnapHelper().attachToRecyclerView(this);
    }

    /** The listener is told the position of each item that comes to rest in the centre. */
    public void setOnItemSelectedListener(CoverFlowLayoutManger.OnSelected onSelected) {
        layoutManager.setOnSelectedListener(onSelected);
    }
}
