/*
 * Shows a centered dialog with no title that lists each print entry given to newInstance as one
 * line: the entry's brand, then its serial number. A button closes the dialog. The list travels
 * through the fragment arguments under the key "DATA" and is read back in onCreate. After
 * ButterKnife has bound the views, onCreateView renders the list into one HTML-formatted text
 * view.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.bean.PrintAddressBean.PrintAddressData.PrintInfoData;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;

import java.util.ArrayList;

public class LookPositionDialog extends DialogFragment implements View.OnClickListener {
    @BindView(R.id.tv_know)
    TextView tvKnow;
    @BindView(R.id.tv_brand_id)
    TextView tvBrandId;
    private Unbinder unbinder;
    private ArrayList<PrintInfoData> printInfoList;

    /**
     * The list is stored as parcelables so it survives the fragment being recreated, and onCreate
     * reads it back from the same key.
     */
    public static LookPositionDialog newInstance(ArrayList<PrintInfoData> printInfoList) {
        LookPositionDialog fragment = new LookPositionDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList("DATA", printInfoList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            printInfoList = bundle.getParcelableArrayList("DATA");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The no-title feature must be requested before the dialog's content is shown, so it
        // happens here in onCreateView.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_write_circle_corner));
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.dialog_look_position, container, false);
        unbinder = ButterKnife.bind(this, view);
        showBrandInfo();
        return view;
    }

    /**
     * Each entry adds its brand in dark gray, a non-breaking space, "(ID: " and its serial number
     * in light gray, then a line break. For brand "A" and serial number "7" the line reads A (ID:
     * 7). The click listener is set here because the views exist only after binding.
     */
    private void showBrandInfo() {
        StringBuffer sb = new StringBuffer();
        // Needs printInfoList to have been read from the arguments; an empty list leaves the text
        // view empty.
        for (int i = 0; i < printInfoList.size(); i++) {
            PrintInfoData printInfoData = printInfoList.get(i);
            sb.append("<font color='#333333'>" + printInfoData.brand + "</font>&nbsp;<font color='#999999'>(ID:&nbsp;" + printInfoData.serial_number + ")</font><br/>");
        }
        tvBrandId.setText(Html.fromHtml(sb.toString().trim()));
        tvKnow.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // Width is the screen width less the dp_30 dimension on each side; with a 1080-px screen
        // and a 90-px dimension it is 900 px.
        params.width = ScreenUtils.getScreenWidth() - getContext().getResources().getDimensionPixelSize(R.dimen.dp_30) * 2;
    }

    @Override
    public void onDetach() {
        // Clears the bound view fields; unbinder is still null if onCreateView never ran.
        if (unbinder != null)
            unbinder.unbind();
        super.onDetach();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_know:
                // Dismisses even after the host's state has been saved, where a plain dismiss
                // would throw.
                dismissAllowingStateLoss();
                break;
        }
    }
}
