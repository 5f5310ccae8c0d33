package com.cyvilor.cmfoodchain.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.cyvilor.cmfoodchain.R;

/**
 * The camera overlay for photographing a card: the preview is dimmed except for a card-shaped
 * frame (85.6 x 54, the ID card's proportions, 90% of the width, centred) with bright corners.
 * For the photo side of an ID card a head outline can be shown on the frame's right, for the
 * emblem side a circle at its top left, to help line the card up.
 */
public class MuskView extends View {

    private static final float CARD_RATIO = 85.6f / 54f;

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path cornerPath = new Path();
    private final RectF frame = new RectF();
    private final RectF guide = new RectF();
    private boolean showHeader = true;
    private boolean showNationalEmblem;

    public MuskView(Context context) {
        this(context, null);
    }

    public MuskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MuskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        maskPaint.setColor(ContextCompat.getColor(context, R.color.colorMusk));
        cornerPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(3 * density);
        guidePaint.setColor(ContextCompat.getColor(context, R.color.colorWhite));
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setStrokeWidth(1.5f * density);
    }

    /**
     * Whether the head outline of the ID card's photo side is drawn; on by default.
     */
    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
        invalidate();
    }

    /**
     * Whether the emblem circle of the ID card's other side is drawn; off by default.
     */
    public void setShowNationalEmblem(boolean showNationalEmblem) {
        this.showNationalEmblem = showNationalEmblem;
        invalidate();
    }

    /**
     * The clear frame in this view's coordinates, for cropping the picture to it.
     */
    public RectF getFrameRect() {
        return new RectF(frame);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float frameWidth = w * 0.9f;
        float frameHeight = frameWidth / CARD_RATIO;
        if (frameHeight > h * 0.9f) {
            frameHeight = h * 0.9f;
            frameWidth = frameHeight * CARD_RATIO;
        }
        float left = (w - frameWidth) / 2f;
        float top = (h - frameHeight) / 2f;
        frame.set(left, top, left + frameWidth, top + frameHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);

        float corner = frame.width() / 10f;
        cornerPath.reset();
        cornerPath.moveTo(frame.left, frame.top + corner);
        cornerPath.lineTo(frame.left, frame.top);
        cornerPath.lineTo(frame.left + corner, frame.top);
        cornerPath.moveTo(frame.right - corner, frame.top);
        cornerPath.lineTo(frame.right, frame.top);
        cornerPath.lineTo(frame.right, frame.top + corner);
        cornerPath.moveTo(frame.right, frame.bottom - corner);
        cornerPath.lineTo(frame.right, frame.bottom);
        cornerPath.lineTo(frame.right - corner, frame.bottom);
        cornerPath.moveTo(frame.left + corner, frame.bottom);
        cornerPath.lineTo(frame.left, frame.bottom);
        cornerPath.lineTo(frame.left, frame.bottom - corner);
        canvas.drawPath(cornerPath, cornerPaint);

        if (showHeader) {
            // The portrait takes about the right third of the card: a head above shoulders.
            float headWidth = frame.width() * 0.22f;
            float centerX = frame.right - frame.width() * 0.2f;
            float headTop = frame.top + frame.height() * 0.18f;
            guide.set(centerX - headWidth / 2f, headTop, centerX + headWidth / 2f, headTop + headWidth * 1.25f);
            canvas.drawOval(guide, guidePaint);
            guide.set(centerX - headWidth, guide.bottom - headWidth * 0.1f,
                    centerX + headWidth, guide.bottom + headWidth * 1.2f);
            canvas.drawArc(guide, 180, 180, false, guidePaint);
        }
        if (showNationalEmblem) {
            float radius = frame.height() * 0.18f;
            canvas.drawCircle(frame.left + frame.width() * 0.06f + radius, frame.top + frame.height() * 0.1f + radius,
                    radius, guidePaint);
        }
    }
}
