package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Replacement for Android Image Cropper's CropImageView, which no registry serves: shows a bitmap
 * fitted into the view with a crop window that can be moved (drag inside) and resized (drag a
 * corner), turns the bitmap, and crops it off the main thread, answering the crop listener on the
 * main thread.
 */
public class CropImageView extends View {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix imageMatrix = new Matrix();
    /** The crop window in the bitmap's pixels. */
    private final RectF cropRect = new RectF();
    private final RectF viewRect = new RectF();
    private final float touchRadius;
    private Bitmap bitmap;
    private float scale = 1f;
    private float offsetX;
    private float offsetY;
    /** 0 none, 1 move, 2..5 the corners left-top, right-top, right-bottom, left-bottom. */
    private int dragMode;
    private float lastX;
    private float lastY;
    private OnSetImageUriCompleteListener onSetImageUriCompleteListener;
    private OnCropImageCompleteListener onCropImageCompleteListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        shadePaint.setColor(Color.argb(119, 0, 0, 0));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
    }

    /** Shows the bitmap with the crop window over the whole of it. */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            // The window starts over the whole bitmap; the library by default insets it by a tenth
            // of the image on each side.
            cropRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        updateMatrix();
        invalidate();
    }

    /** Turns the bitmap clockwise by the degrees; the crop window then covers all of it again. */
    public void rotateImage(int degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return;
        }
        Matrix rotation = new Matrix();
        rotation.postRotate(degrees);
        // Setting the turned bitmap resets the window to cover all of it, whereas the library
        // turns the existing window along with the image.
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true));
    }

    /** Crops on a worker thread; the result goes to the crop listener on the main thread. */
    public void getCroppedImageAsync() {
        final Bitmap source = bitmap;
        final RectF rect = new RectF(cropRect);
        new Thread(new Runnable() {
            @Override
            public void run() {
                CropResult result;
                try {
                    if (source == null) {
                        throw new IllegalStateException("no image to crop");
                    }
                    int left = Math.max(0, Math.round(rect.left));
                    int top = Math.max(0, Math.round(rect.top));
                    int width = Math.min(source.getWidth() - left, Math.round(rect.width()));
                    int height = Math.min(source.getHeight() - top, Math.round(rect.height()));
                    result = new CropResult(Bitmap.createBitmap(source, left, top, Math.max(1, width), Math.max(1, height)), null);
                } catch (Exception e) {
                    result = new CropResult(null, e);
                }
                final CropResult answer = result;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (onCropImageCompleteListener != null) {
                            onCropImageCompleteListener.onCropImageComplete(CropImageView.this, answer);
                        }
                    }
                });
            }
        }, "CropImageView").start();
    }

    /**
     * The listener is only stored: nothing here loads an image from a uri, so it is never called,
     * whereas the library calls it when setImageUriAsync finishes.
     */
    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        onSetImageUriCompleteListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        onCropImageCompleteListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    private void updateMatrix() {
        imageMatrix.reset();
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        offsetX = (getWidth() - bitmap.getWidth() * scale) / 2;
        offsetY = (getHeight() - bitmap.getHeight() * scale) / 2;
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate(offsetX, offsetY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, imageMatrix, bitmapPaint);
        imageMatrix.mapRect(viewRect, cropRect);
        canvas.drawRect(0, 0, getWidth(), viewRect.top, shadePaint);
        canvas.drawRect(0, viewRect.bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, viewRect.top, viewRect.left, viewRect.bottom, shadePaint);
        canvas.drawRect(viewRect.right, viewRect.top, getWidth(), viewRect.bottom, shadePaint);
        // Only a border is drawn, with no corner marks, and no guidelines while touching as the
        // library shows by default.
        canvas.drawRect(viewRect, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                imageMatrix.mapRect(viewRect, cropRect);
                dragMode = pick(x, y);
                lastX = x;
                lastY = y;
                if (dragMode != 0) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragMode != 0;
            case MotionEvent.ACTION_MOVE:
                if (dragMode != 0) {
                    drag((x - lastX) / scale, (y - lastY) / scale);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            default:
                dragMode = 0;
                return true;
        }
    }

    private int pick(float x, float y) {
        float[][] corners = {{viewRect.left, viewRect.top}, {viewRect.right, viewRect.top},
                {viewRect.right, viewRect.bottom}, {viewRect.left, viewRect.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.abs(x - corners[i][0]) <= touchRadius && Math.abs(y - corners[i][1]) <= touchRadius) {
                return i + 2;
            }
        }
        // Only the corners and the inside are picked: unlike the library, a single edge cannot be
        // dragged on its own.
        return viewRect.contains(x, y) ? 1 : 0;
    }

    /** Moves the window or one corner by dx, dy bitmap pixels, keeping it inside the bitmap. */
    private void drag(float dx, float dy) {
        float minSize = touchRadius * 2 / scale;
        float maxX = bitmap.getWidth();
        float maxY = bitmap.getHeight();
        if (dragMode == 1) {
            dx = Math.max(-cropRect.left, Math.min(dx, maxX - cropRect.right));
            dy = Math.max(-cropRect.top, Math.min(dy, maxY - cropRect.bottom));
            cropRect.offset(dx, dy);
            return;
        }
        if (dragMode == 2 || dragMode == 5) {
            cropRect.left = Math.max(0, Math.min(cropRect.left + dx, cropRect.right - minSize));
        } else {
            cropRect.right = Math.min(maxX, Math.max(cropRect.right + dx, cropRect.left + minSize));
        }
        if (dragMode == 2 || dragMode == 3) {
            cropRect.top = Math.max(0, Math.min(cropRect.top + dy, cropRect.bottom - minSize));
        } else {
            cropRect.bottom = Math.min(maxY, Math.max(cropRect.bottom + dy, cropRect.top + minSize));
        }
    }

    /**
     * Told when an image set from a uri has loaded, or failed to.
     */
    public interface OnSetImageUriCompleteListener {

        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    /**
     * Told when an asynchronous crop has finished.
     */
    public interface OnCropImageCompleteListener {

        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /**
     * The cropped bitmap, or the error that stopped the crop.
     */
    public static class CropResult {

        private final Bitmap bitmap;
        private final Exception error;

        CropResult(Bitmap bitmap, Exception error) {
            this.bitmap = bitmap;
            this.error = error;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Exception getError() {
            return error;
        }
    }
}
