/*
 * Draws a scanner overlay made of three parts: a mask outside a square scanning area, thick corner
 * brackets just outside that area, and a laser line that moves down the area and wraps back to its
 * top. The square is fixed once at construction from the screen size, not from the view's own
 * size. Colours, corner length and laser height come from XML attributes, with resource defaults.
 * Each onDraw schedules another redraw of the square after 50 ms, so the laser keeps moving for as
 * long as the view is drawn.
 */
package com.cyvilor.cmfoodchain.qrcode.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;

public class QRCodeScanView extends View {

    private Rect framingRect;

    private Paint maskPaint;
    private Path cornerPath;
    private Paint cornerPaint;

    private int maskColor;
    private int cornerColor;
    private int laserColor;
    /**
     * Zero means unset; onDraw then replaces it with a tenth of the square's width.
     */
    private int cornerLength;
    private int laserHeight;
    /**
     * The mask stops this far inside each edge of the square, so the clear window is smaller than
     * framingRect by 3 dp on each side.
     */
    private int maskPadding;
    private int laserY;

    public QRCodeScanView(Context context) {
        this(context, null);
    }

    public QRCodeScanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs);
        initView();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Each getter falls back to the given default when the attribute is unset.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QRCodeScanView);
        maskColor = typedArray.getColor(R.styleable.QRCodeScanView_qr_mask_color, getResources().getColor(R.color.colorMusk));
        cornerColor = typedArray.getColor(R.styleable.QRCodeScanView_qr_corner_color, getResources().getColor(R.color.colorAccent));
        laserColor = typedArray.getColor(R.styleable.QRCodeScanView_qr_laser_color, getResources().getColor(R.color.colorAccent));
        cornerLength = (int) typedArray.getDimension(R.styleable.QRCodeScanView_qr_corner_length, 0);
        laserHeight = (int) typedArray.getDimension(R.styleable.QRCodeScanView_qr_laser_height, ScreenUtils.dp2px(1.0F));
        typedArray.recycle();
    }

    private void initView() {
        maskPadding = ScreenUtils.dp2px(3.0F);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPath = new Path();
        framingRect = computeFramingRect();
    }

    private Rect computeFramingRect() {
        // Example: on a 1080×1920 screen the side is 648, the left offset 216 and the top 384,
        // which gives the square (216, 384, 864, 1032).
        int scanLength = (int) (ScreenUtils.getScreenWidth() * 3f / 5f);
        int leftOffset = (ScreenUtils.getScreenWidth() - scanLength) / 2;
        int topOffset = ScreenUtils.getScreenHeight() / 5;
        return new Rect(leftOffset, topOffset, leftOffset + scanLength, topOffset + scanLength);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (framingRect != null) {
            if (cornerLength == 0) {
                // Example: a 648-wide square gives corners 64 px long. The value is stored in the
                // field, so this only runs on the first draw.
                cornerLength = (int) (1.0f * (framingRect.right - framingRect.left) / 10);
            }
            if (laserY == 0) {
                laserY = framingRect.top + 6;
            }
            drawMask(canvas);
            drawCorners(canvas);
            drawLaser(canvas);

            // Redraw the framing area again after 50 ms to animate the laser line.
            postInvalidateDelayed(50, framingRect.left, framingRect.top, framingRect.right, framingRect.bottom);
        }
    }

    /**
     * Draw moving laser
     *
     * @param canvas canvas
     */
    private void drawLaser(Canvas canvas) {
        // Move the laser line down, wrapping back to the top of the framing rect
        laserY += 8;
        // Example: with the square running from 384 to 1032, the line starts at 390, moves 8 px
        // each frame and wraps once it passes 1026. That is about 80 frames, or roughly four
        // seconds per sweep at the 50 ms redraw interval.
        if (laserY > framingRect.bottom - 6) {
            laserY = framingRect.top + 6;
        }
        maskPaint.setColor(laserColor);
        canvas.drawRect(framingRect.left + 6, laserY,
            framingRect.right - 6, laserY + laserHeight, maskPaint);
    }

    /**
     * Draw scanning area corner line
     *
     * @param canvas canvas
     */
    private void drawCorners(Canvas canvas) {
        // Each corner is a separate subpath opened by moveTo, so the four L shapes are not joined
        // to each other. The lines run 6 px outside the square and the 12 px stroke is centred on
        // them, so the inner edge of each bracket lies on the edge of the square.
        cornerPath.reset();
        cornerPath.moveTo(framingRect.left - 6, framingRect.top + cornerLength);
        cornerPath.lineTo(framingRect.left - 6, framingRect.top - 6);
        cornerPath.lineTo(framingRect.left + cornerLength, framingRect.top - 6);

        cornerPath.moveTo(framingRect.right - cornerLength, framingRect.top - 6);
        cornerPath.lineTo(framingRect.right + 6, framingRect.top - 6);
        cornerPath.lineTo(framingRect.right + 6, framingRect.top + cornerLength);

        cornerPath.moveTo(framingRect.right + 6, framingRect.bottom - cornerLength);
        cornerPath.lineTo(framingRect.right + 6, framingRect.bottom + 6);
        cornerPath.lineTo(framingRect.right - cornerLength, framingRect.bottom + 6);

        cornerPath.moveTo(framingRect.left + cornerLength, framingRect.bottom + 6);
        cornerPath.lineTo(framingRect.left - 6, framingRect.bottom + 6);
        cornerPath.lineTo(framingRect.left - 6, framingRect.bottom - cornerLength);

        cornerPaint.setColor(cornerColor);
        cornerPaint.setStrokeWidth(12.0F);
        canvas.drawPath(cornerPath, cornerPaint);
    }

    /**
     * Draw the entire viewfinder mask.
     *
     * @param canvas canvas
     */
    private void drawMask(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        maskPaint.setColor(maskColor);
        // Draw the exterior (i.e. outside the framing rect) with the mask color
        canvas.drawRect(0, 0, width, framingRect.top + maskPadding, maskPaint);
        // The side strips span only the space between the top and bottom bands, so no area is
        // painted twice, which matters when the mask colour is translucent.
        canvas.drawRect(0, framingRect.top + maskPadding, framingRect.left + maskPadding, framingRect.bottom - maskPadding, maskPaint);
        canvas.drawRect(framingRect.right - maskPadding, framingRect.top + maskPadding, width, framingRect.bottom - maskPadding, maskPaint);
        canvas.drawRect(0, framingRect.bottom - maskPadding, width, height, maskPaint);
    }
}
