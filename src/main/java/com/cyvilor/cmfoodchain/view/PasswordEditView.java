/*
 * Keeps at most six numeric characters as the EditText's own text, typed on a number keyboard with
 * no visible cursor, and paints one dot per character. clearPassword empties that text, so the
 * next draw shows six empty boxes.
 */
package com.cyvilor.cmfoodchain.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * Six-digit password box: the digits are kept as text and drawn as one dot per box.
 */
public class PasswordEditView extends AppCompatEditText {

    private static final int LENGTH = 6;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PasswordEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setCursorVisible(false);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xFFD8D8D8);
        borderPaint.setStrokeWidth(2);
        dotPaint.setColor(0xFF333333);
    }

    public void clearPassword() {
        setText("");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the typed characters never appear. A width of 600 gives
        // boxes 100 wide; with a height of 80, the third box's dot is centred at (250, 40) with a
        // radius of 10.
        float boxWidth = (float) getWidth() / LENGTH;
        float height = getHeight();
        int filled = getText() == null ? 0 : getText().length();
        for (int i = 0; i < LENGTH; i++) {
            float left = i * boxWidth;
            // The 1-pixel inset keeps the 2-pixel stroke, which is centred on the edge, inside the
            // view.
            canvas.drawRect(left + 1, 1, left + boxWidth - 1, height - 1, borderPaint);
            if (i < filled) {
                canvas.drawCircle(left + boxWidth / 2, height / 2, Math.min(boxWidth, height) / 8, dotPaint);
            }
        }
    }
}
