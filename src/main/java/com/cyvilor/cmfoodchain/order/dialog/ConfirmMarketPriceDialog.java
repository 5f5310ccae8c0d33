/*
 * A centred, untitled dialog holding a price label, a price entry field, a unit label and a
 * confirm button, with a "price" string read from its arguments.
 */
package com.cyvilor.cmfoodchain.order.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;

public class ConfirmMarketPriceDialog extends DialogFragment {
    private Unbinder unbinder;
    private String price;

    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.edit_market_price)
    EditText editMarketPrice;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.btn_sure)
    Button btnSure;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, price stays null.
            price = bundle.getString("price");
        }
    }

    /**
     * Requests no title before any content is set, uses the bg_write_circle_corner drawable as the
     * window background, and cancels on an outside touch. Views are bound before setupViews runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow()
                .setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_write_circle_corner));
        getDialog().setCanceledOnTouchOutside(true);

        View view = inflater.inflate(R.layout.dialog_confirm_market_price, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    private void setupViews() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Width is the screen width less 30 dp in pixels, so a 1080 px screen at density 3 gives
        // 1080 − 90 = 990 px; height wraps the content.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(30.0F);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onDetach() {
        // Bindings are released on detach, which comes after onDestroyView in the fragment
        // lifecycle.
        if (unbinder != null) unbinder.unbind();
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
