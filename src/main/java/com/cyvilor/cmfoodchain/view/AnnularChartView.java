package com.cyvilor.cmfoodchain.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.cyvilor.cmfoodchain.R;

/**
 * A donut chart: a ring split into arcs whose lengths are in the ratio of the data values,
 * drawn clockwise from 12 o'clock, arc i in colour i (the colours repeat when there are fewer
 * of them than values). With no data, or only zeros, an empty grey ring is drawn.
 * For example setData({270, 90}) fills three quarters in the first colour and one quarter in
 * the second; setData({270, 10, 90, 10}) with white as the second and fourth colour leaves two
 * white gaps between them.
 */
public class AnnularChartView extends View {

    private static final int[] DEFAULT_COLORS = {0xFFFDCE00, 0xFF4BCCFE};

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private int[] colors = DEFAULT_COLORS;
    private float[] data = new float[0];
    private final int emptyColor;

    public AnnularChartView(Context context) {
        this(context, null);
    }

    public AnnularChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnnularChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
        emptyColor = ContextCompat.getColor(context, R.color.color_F1F1F1);
    }

    /**
     * Colours of the arcs, in data order, as ARGB.
     */
    public void setColors(int[] colors) {
        this.colors = colors == null || colors.length == 0 ? DEFAULT_COLORS : colors.clone();
        invalidate();
    }

    /**
     * The arc weights; negative and NaN values count as zero.
     */
    public void setData(float[] data) {
        this.data = data == null ? new float[0] : data.clone();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        // The ring is a fifth of the chart's width thick.
        float strokeWidth = size / 5f;
        ringPaint.setStrokeWidth(strokeWidth);
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        ringBounds.set(left + strokeWidth / 2, top + strokeWidth / 2,
                left + size - strokeWidth / 2, top + size - strokeWidth / 2);

        float total = 0;
        for (float value : data) {
            total += weight(value);
        }
        if (total <= 0) {
            ringPaint.setColor(emptyColor);
            canvas.drawArc(ringBounds, 0, 360, false, ringPaint);
            return;
        }
        float startAngle = -90;
        for (int i = 0; i < data.length; i++) {
            float sweep = weight(data[i]) / total * 360f;
            if (sweep <= 0) {
                continue;
            }
            ringPaint.setColor(colors[i % colors.length]);
            canvas.drawArc(ringBounds, startAngle, sweep, false, ringPaint);
            startAngle += sweep;
        }
    }

    private static float weight(float value) {
        return value > 0 ? value : 0;
    }
}
