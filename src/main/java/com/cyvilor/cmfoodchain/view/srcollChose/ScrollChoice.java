package com.cyvilor.cmfoodchain.view.srcollChose;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.cyvilor.cmfoodchain.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items: the selected item sits in the middle between two lines, the
 * neighbours above and below fade out. Dragging and flinging scroll it, and it always comes to
 * rest with one item in the middle; the listener hears the item it rests on. A cyclic wheel
 * wraps from the last item to the first.
 */
public class ScrollChoice extends View {

    /**
     * Told the item the wheel comes to rest on, when it differs from the one before.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(ScrollChoice scrollChoice, int position, String name);
    }

    private static final int DEFAULT_VISIBLE_COUNT = 5;
    private static final int SETTLE_DURATION = 200;

    private final List<String> items = new ArrayList<>();
    private int selectedIndex;
    private int reportedIndex = -1;
    private boolean cyclic;
    private int visibleCount = DEFAULT_VISIBLE_COUNT;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int normalColor;
    private int selectedColor;
    private float itemHeight;

    /**
     * How far the items are dragged from the rest position, in pixels; positive when pulled
     * down, that is towards the items before the selected one.
     */
    private float offset;
    private float lastTouchY;
    private int lastScrollerY;
    private boolean settling;
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private OnItemSelectedListener listener;

    public ScrollChoice(Context context) {
        this(context, null);
    }

    public ScrollChoice(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollChoice(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        normalColor = ContextCompat.getColor(context, R.color.color_919191);
        selectedColor = ContextCompat.getColor(context, R.color.color_333333);
        linePaint.setColor(ContextCompat.getColor(context, R.color.color_F1F1F1));
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16);
    }

    /**
     * Shows items with the one at index selected, without telling the listener; an index out of
     * range selects the nearest end.
     */
    public void setItems(List<String> newItems, int index) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        scroller.forceFinished(true);
        settling = false;
        offset = 0;
        selectedIndex = clamp(index);
        reportedIndex = selectedIndex;
        requestLayout();
        invalidate();
    }

    public void setItems(List<String> newItems) {
        setItems(newItems, 0);
    }

    public List<String> getItems() {
        return new ArrayList<>(items);
    }

    /**
     * Moves to index at once, without telling the listener.
     */
    public void setSelectedIndex(int index) {
        scroller.forceFinished(true);
        settling = false;
        offset = 0;
        selectedIndex = clamp(index);
        reportedIndex = selectedIndex;
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * The selected item, or null while the wheel is empty.
     */
    public String getSelectedItem() {
        return items.isEmpty() ? null : items.get(selectedIndex);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /**
     * Text size in sp; the rows are 2.4 times as high.
     */
    public void setTextSize(float sp) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getResources().getDisplayMetrics()));
        itemHeight = textPaint.getTextSize() * 2.4f;
        requestLayout();
        invalidate();
    }

    /**
     * Colours of the other items and of the selected one.
     */
    public void setTextColors(int normalColor, int selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        invalidate();
    }

    /**
     * How many rows show at a time; an even count is made odd so one row is in the middle.
     */
    public void setVisibleItemCount(int count) {
        visibleCount = Math.max(1, count % 2 == 0 ? count + 1 : count);
        requestLayout();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int clamp(int index) {
        if (items.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(index, items.size() - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (String item : items) {
            widest = Math.max(widest, textPaint.measureText(item));
        }
        int desiredWidth = (int) widest + getPaddingLeft() + getPaddingRight() + (int) textPaint.getTextSize();
        int desiredHeight = (int) (itemHeight * visibleCount) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        if (items.isEmpty()) {
            return;
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baselineShift = -(metrics.ascent + metrics.descent) / 2;
        int half = visibleCount / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = selectedIndex + i;
            if (cyclic) {
                index = ((index % items.size()) + items.size()) % items.size();
            } else if (index < 0 || index >= items.size()) {
                continue;
            }
            float y = centerY + i * itemHeight + offset;
            float distance = Math.abs(y - centerY) / itemHeight;
            boolean middle = distance < 0.5f;
            textPaint.setColor(middle ? selectedColor : normalColor);
            textPaint.setAlpha((int) (255 * Math.max(0.2f, 1 - distance * 0.3f)));
            canvas.drawText(items.get(index), centerX, y + baselineShift, textPaint);
        }
        textPaint.setAlpha(255);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty() || !isEnabled()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                settling = false;
                lastTouchY = event.getY();
                if (getParent() != null) {
                    // Vertical drags belong to the wheel, not to a scrolling parent.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                scrollBy(event.getY() - lastTouchY);
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    lastScrollerY = 0;
                    scroller.fling(0, 0, 0, velocity, 0, 0, -100000, 100000);
                    invalidate();
                } else {
                    settle();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Moves the items by dy pixels, stepping the selection as rows pass the middle. At the ends
     * of a non-cyclic wheel the items stop at the rest position.
     */
    private void scrollBy(float dy) {
        offset += dy;
        while (offset > itemHeight / 2) {
            if (!cyclic && selectedIndex == 0) {
                offset = Math.min(offset, itemHeight / 2);
                break;
            }
            selectedIndex = cyclic ? (selectedIndex - 1 + items.size()) % items.size() : selectedIndex - 1;
            offset -= itemHeight;
        }
        while (offset < -itemHeight / 2) {
            if (!cyclic && selectedIndex == items.size() - 1) {
                offset = Math.max(offset, -itemHeight / 2);
                break;
            }
            selectedIndex = cyclic ? (selectedIndex + 1) % items.size() : selectedIndex + 1;
            offset += itemHeight;
        }
        invalidate();
    }

    /**
     * Slides the nearest row into the middle.
     */
    private void settle() {
        if (offset == 0) {
            notifySelected();
            return;
        }
        settling = true;
        lastScrollerY = 0;
        scroller.startScroll(0, 0, 0, Math.round(-offset), SETTLE_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            scrollBy(y - lastScrollerY);
            lastScrollerY = y;
            if (!settling && !cyclic && ((selectedIndex == 0 && offset >= itemHeight / 2)
                    || (selectedIndex == items.size() - 1 && offset <= -itemHeight / 2))) {
                // A fling ran into an end; stop there.
                scroller.forceFinished(true);
            }
            invalidate();
            if (!scroller.isFinished()) {
                return;
            }
        } else if (!settling) {
            return;
        }
        if (settling) {
            settling = false;
            offset = 0;
            invalidate();
            notifySelected();
        } else {
            settle();
        }
    }

    private void notifySelected() {
        if (selectedIndex != reportedIndex) {
            reportedIndex = selectedIndex;
            if (listener != null) {
                listener.onItemSelected(this, selectedIndex, items.get(selectedIndex));
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        scroller.forceFinished(true);
        super.onDetachedFromWindow();
    }
}
