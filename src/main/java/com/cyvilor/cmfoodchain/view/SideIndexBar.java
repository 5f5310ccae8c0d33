/*
 * Stacks the 27 entries of INDEXES in equal-height cells between the top and bottom padding. A
 * touch's y position is turned into a cell by the same cellHeight the drawing uses, so hit-testing
 * matches what is drawn at any size the parent gives. Down and move events store the new cell in
 * touchedIndex, repaint and notify the listener. Up or cancel resets touchedIndex to -1, which
 * removes the highlight without notifying the listener.
 */
package com.cyvilor.cmfoodchain.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.cyvilor.cmfoodchain.R;

/**
 * The A-Z index along the side of a goods list, with "#" last for names that start otherwise
 * (the letters NameIndexUtils gives). Touching or sliding over it reports the letter under the
 * finger each time it changes; the touched letter is highlighted while the finger is down.
 */
public class SideIndexBar extends View {

    /**
     * Told the index and the letter under the finger.
     */
    public interface OnIndexChangeListener {
        void onIndexChanged(int index, String indexStr);
    }

    public static final String[] INDEXES = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int normalColor;
    private final int touchedColor;
    /**
     * -1 means no entry is highlighted. Because it is reset on every release, the first touch of
     * each gesture always counts as a change, so touching the same letter again reports it again.
     */
    private int touchedIndex = -1;
    private OnIndexChangeListener listener;

    public SideIndexBar(Context context) {
        this(context, null);
    }

    public SideIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        normalColor = ContextCompat.getColor(context, R.color.color_555555);
        touchedColor = ContextCompat.getColor(context, R.color.colorPrimary);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
    }

    public void setOnIndexChangeListener(OnIndexChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width fits about two characters, and the height gives each entry 1.6 times the text
        // size. With a text size of 30 px this is 60 by 1296 plus padding; resolveSize lets an
        // exact or at-most size from the parent override it.
        int desiredWidth = (int) (textPaint.getTextSize() * 2) + getPaddingLeft() + getPaddingRight();
        int desiredHeight = (int) (textPaint.getTextSize() * 1.6f * INDEXES.length) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellHeight = cellHeight();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Ascent is negative and descent positive, so this shift moves the baseline until the
        // glyphs' vertical middle sits on the cell centre.
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        for (int i = 0; i < INDEXES.length; i++) {
            textPaint.setColor(i == touchedIndex ? touchedColor : normalColor);
            textPaint.setFakeBoldText(i == touchedIndex);
            float centerY = getPaddingTop() + cellHeight * i + cellHeight / 2f;
            canvas.drawText(INDEXES[i], centerX, centerY + baselineShift, textPaint);
        }
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) INDEXES.length;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // With a height of 540 and no padding, each cell is 20 high, so y = 65 gives index
                // 3, "D". A finger above the bar, such as y = -25, gives -1 and is clamped to 0. A
                // finger below the bar is clamped to 26, "#".
                int index = (int) ((event.getY() - getPaddingTop()) / cellHeight());
                index = Math.max(0, Math.min(index, INDEXES.length - 1));
                if (index != touchedIndex) {
                    touchedIndex = index;
                    invalidate();
                    if (listener != null) {
                        listener.onIndexChanged(index, INDEXES[index]);
                    }
                }
                // Stops an enclosing scrolling parent from taking over the gesture, so a finger
                // sliding along the bar keeps reaching it.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning true for ACTION_DOWN is what makes this view receive the later move
                // and up events.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
