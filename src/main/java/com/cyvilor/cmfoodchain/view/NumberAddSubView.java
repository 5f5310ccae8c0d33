package com.cyvilor.cmfoodchain.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.R;

/**
 * A count stepper: "-" button, the count, "+" button. In the normal mode a tap changes the count
 * by one within [minValue, maxValue] and the listener hears the new count (also when a limit
 * stopped the change). With setNormalAddSub(false) the view leaves its count alone and only
 * reports the taps with the current count; the owner then sets the new count with setValue.
 */
public class NumberAddSubView extends LinearLayout implements View.OnClickListener {

    /**
     * Taps on the buttons. onAdd and onSub are what the view calls; onAddClick and onSubClick are
     * the names some lists override, reached through the defaults.
     */
    public interface OnButtonClickListener {
        default void onAdd(View view, int value) {
            onAddClick(view, value);
        }

        default void onSub(View view, int value) {
            onSubClick(view, value);
        }

        default void onAddClick(View view, int value) {
        }

        default void onSubClick(View view, int value) {
        }
    }

    public ImageView btnSub;
    public ImageView btnAdd;
    private final TextView valueTv;

    /**
     * The same two buttons and the count's text under the names some lists use.
     */
    public ImageView subButton;
    public ImageView addButton;
    public TextView numberText;

    private int value;
    private int minValue = 0;
    private int maxValue = Integer.MAX_VALUE;
    private boolean normalAddSub = true;
    private OnButtonClickListener listener;

    public NumberAddSubView(Context context) {
        this(context, null);
    }

    public NumberAddSubView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberAddSubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int buttonSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics());
        int accent = ContextCompat.getColor(context, R.color.colorPrimary);

        btnSub = new ImageView(context);
        btnSub.setImageDrawable(new SignDrawable(accent, false));
        btnSub.setOnClickListener(this);
        addView(btnSub, new LayoutParams(buttonSize, buttonSize));

        valueTv = new TextView(context);
        valueTv.setGravity(Gravity.CENTER);
        valueTv.setMinWidth(buttonSize * 3 / 2);
        valueTv.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
        valueTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(valueTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        btnAdd = new ImageView(context);
        btnAdd.setImageDrawable(new SignDrawable(accent, true));
        btnAdd.setOnClickListener(this);
        addView(btnAdd, new LayoutParams(buttonSize, buttonSize));

        subButton = btnSub;
        addButton = btnAdd;
        numberText = valueTv;
        showValue();
    }

    public int getValue() {
        return value;
    }

    /**
     * Shows the count, kept within the limits.
     */
    public void setValue(int value) {
        this.value = Math.max(minValue, Math.min(value, maxValue));
        showValue();
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        if (value < minValue) {
            setValue(minValue);
        }
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        if (value > maxValue) {
            setValue(maxValue);
        }
    }

    /**
     * True (the default): taps change the count. False: taps are only reported.
     */
    public void setNormalAddSub(boolean normalAddSub) {
        this.normalAddSub = normalAddSub;
    }

    public void setAddDrawable(int resId) {
        btnAdd.setImageResource(resId);
    }

    public void setSubDrawable(int resId) {
        btnSub.setImageResource(resId);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        boolean add = v == btnAdd;
        if (normalAddSub) {
            setValue(add ? value + 1 : value - 1);
        }
        if (listener != null) {
            if (add) {
                listener.onAdd(v, value);
            } else {
                listener.onSub(v, value);
            }
        }
    }

    private void showValue() {
        valueTv.setText(String.valueOf(value));
    }

    /**
     * The default button face: a ring with a minus, or a plus, in the given colour.
     */
    private static class SignDrawable extends Drawable {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final boolean plus;

        SignDrawable(int color, boolean plus) {
            this.plus = plus;
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            float size = Math.min(getBounds().width(), getBounds().height());
            float cx = getBounds().exactCenterX();
            float cy = getBounds().exactCenterY();
            paint.setStrokeWidth(size / 12f);
            canvas.drawCircle(cx, cy, size / 2f - paint.getStrokeWidth(), paint);
            float arm = size / 4f;
            canvas.drawLine(cx - arm, cy, cx + arm, cy, paint);
            if (plus) {
                canvas.drawLine(cx, cy - arm, cx, cy + arm, paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public int getIntrinsicWidth() {
            return -1;
        }
    }
}
