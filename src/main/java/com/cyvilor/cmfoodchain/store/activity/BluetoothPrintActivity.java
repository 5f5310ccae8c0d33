/*
 * Shows and edits one Bluetooth printer's print settings on the server, keyed by its MAC address:
 * an on/off switch, a copy count from 1 to 5, and one of three positions picked through check
 * boxes that act as a single choice. initData takes the device from the intent extra or, failing
 * that, from the shared Bluetooth socket, then fetches the stored settings. onClick checks the
 * form and posts it back, and the screen closes only when the server reports success. The order of
 * the checkBoxes list ties each box to the 1-based position that both requests use.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.store.bean.BluePrintBean;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 蓝牙打印机配置
 */
public class BluetoothPrintActivity extends BaseTitleActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.tv_blue_name)
    TextView tvBlueName;
    @BindView(R.id.relative_device_name)
    RelativeLayout relativeDeviceName;
    @BindView(R.id.switch_blue)
    Switch switchBlue;
    @BindView(R.id.edit_print_num)
    EditText editPrintNum;
    @BindView(R.id.cb_reception)
    CheckBox cbReception;
    @BindView(R.id.cb_kitchen)
    CheckBox cbKitchen;
    @BindView(R.id.cb_customer)
    CheckBox cbCustomer;
    @BindView(R.id.linear_connect)
    LinearLayout linearConnect;


    /**
     * Device handed in by the caller under the "device" extra; null when the screen is opened
     * without one.
     */
    private BluetoothDevice device;
    /**
     * Sent as mac_ip in both the load and the save request; it stays null if neither the extra nor
     * the socket gives a device.
     */
    private String macAddress;

    /**
     * Reception, kitchen, customer in that order; an index here plus one is the position value
     * sent to the server.
     */
    private List<CheckBox> checkBoxes;

    /**
     * 1-based printer position sent to the server: 1, 2 and 3 map to checkBoxes index 0, 1 and 2.
     * A save that finds no checked box sends 0.
     */
    private int position;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bluetooth_print;
    }

    @Override
    protected void initData() {
        setTitle("蓝牙打印机");
        showActionButtons(new int[]{R.string.text_save}, false);
        // Focus is parked on the connection block before anything else, so the copies field does
        // not open with the keyboard up.
        setupViews(linearConnect, cbReception);
        // The list must be filled before the listeners are attached and before the load callback
        // calls selectCheckBox, which walks it by index.
        checkBoxes = new ArrayList<>();
        checkBoxes.add(cbReception);
        checkBoxes.add(cbKitchen);
        checkBoxes.add(cbCustomer);
        Intent intent = getIntent();
        if (intent != null) {
            device = intent.getParcelableExtra("device");
        }
        // Without an extra, the remote device of the connection held in BaseApplication is shown
        // instead.
        if (device == null) {
            BluetoothDevice socketDevice = BaseApplication.bluetoothSocket.getRemoteDevice();
            if (socketDevice != null) {
                tvBlueName.setText(String.format("%s(%s)", socketDevice.getName(), socketDevice.getAddress()));
                macAddress = socketDevice.getAddress();
            }
        } else {
            tvBlueName.setText(String.format("%s(%s)", device.getName(), device.getAddress()));
            macAddress = device.getAddress();
        }
        // Listeners go on before loadPrintConfig, so the stored position reaches the boxes through
        // the same single-choice path as a tap.
        for (int i = 0; i < checkBoxes.size(); i++) {
            checkBoxes.get(i).setOnCheckedChangeListener(this);
        }
        loadPrintConfig();
        // Every key event that reaches the copies field drops its focus; only the release of the
        // back key returns true, so that one event stops at the field and all others go on to
        // default handling.
        editPrintNum.setOnKeyListener((v, keyCode, event) -> {
            boolean used = true;
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                editPrintNum.clearFocus();
            } else {
                editPrintNum.clearFocus();
                used = false;
            }
            return used;
        });
    }

    /**
     * The copies field must not take the focus (and the keyboard) when the screen opens, and its
     * clearFocus needs another view to hand the focus to: the connection block takes it. Key
     * navigation goes on from there to the first position box.
     */
    private void setupViews(LinearLayout container, CheckBox firstBox) {
        container.setFocusable(true);
        container.setFocusableInTouchMode(true);
        container.requestFocus();
        container.setNextFocusDownId(firstBox.getId());
    }

    /**
     * 获取打印设备情况
     */
    private void loadPrintConfig() {
        // Replies that arrive after the screen is destroyed, or that have no body, result false or
        // code 300, are ignored and leave the form at its defaults.
        Map<String, Object> params = new HashMap<>();
        params.put("mac_ip", macAddress);
        ApiClient.getInstance().post("/cater/getbluetoothprint", params, this,
                new JsonCallback<BluePrintBean>(BluePrintBean.class) {

                    @Override
                    public void onSuccess(Response<BluePrintBean> response) {
                        if (destroyed || response == null || response.body() == null) {
                            return;
                        }
                        BluePrintBean bluePrintBean = response.body();
                        if (!bluePrintBean.result || bluePrintBean.code == 300) {
                            return;
                        }
                        BluePrintBean.BluePrintData data = bluePrintBean.data;
                        if (data != null) {
                            // Any status other than 0 turns the switch on, e.g. "1" or "2".
                            if (Integer.parseInt(data.getStatus()) == 0) {
                                switchBlue.setChecked(false);
                            } else {
                                switchBlue.setChecked(true);
                            }
                            // The copy count is shown as received; the 1 to 5 range is checked
                            // only when saving.
                            editPrintNum.setText(data.getTimes());
                            int p = Integer.parseInt(data.getPosition());
                            // Positions 1 to 3 select boxes 0 to 2, 0 clears all boxes, and any
                            // other value leaves them as they are.
                            switch (p) {
                                case 1:
                                    selectCheckBox(0);
                                    break;
                                case 2:
                                    selectCheckBox(1);
                                    break;
                                case 3:
                                    selectCheckBox(2);
                                    break;
                                case 0:
                                    for (int i = 0; i < checkBoxes.size(); i++) {
                                        checkBoxes.get(i).setChecked(false);
                                    }
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * status is read from the switch at call time (1 on, 0 off); times is whatever the caller
     * passes, a String from onClick. The activity finishes only when the reply has result true; a
     * false result keeps the form open with no message.
     */
    private void savePrintConfig(Object times, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("mac_ip", macAddress);
        params.put("status", switchBlue.isChecked() ? 1 : 0);
        params.put("times", times);
        params.put("position", position);
        ApiClient.getInstance().post("/cater/editbluetoothprint", params, this, new JsonCallback<BaseBean>(BaseBean.class) {

            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (response == null || response.body() == null) {
                    return;
                }
                BaseBean baseBean = response.body();
                if (baseBean.result) {
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.save_tv:
                // 保存打印配置
                position = 0;
                // Takes the first checked box, and onCheckedChanged allows at most one; with none
                // checked the position stays 0.
                for (int i = 0; i < checkBoxes.size(); i++) {
                    CheckBox checkBox = checkBoxes.get(i);
                    if (checkBox.isChecked()) {
                        position = i + 1;
                        break;
                    }
                }
                String timesStr = editPrintNum.getText().toString();
                if (TextUtils.isEmpty(timesStr)) {
                    toastHelper.show("打印联数必须输入");
                    return;
                }
                // For example "3" passes and is sent as the string "3", while "0" or "6" stops
                // here with a toast.
                int times = Integer.parseInt(timesStr);
                if (times < 1 || times > 5) {
                    toastHelper.show("打印联数必须大于0小于6");
                    return;
                }
                // The typed string, not the parsed int, is what goes to the server.
                if (!TextUtils.isEmpty(timesStr)) {
                    savePrintConfig(timesStr, position);
                } else {
                    savePrintConfig(1, position);
                }
                break;
        }
    }

    /**
     * Makes the three boxes behave like a radio group: checking one unchecks the others.
     * Unchecking a box does nothing, so all three may end up clear, which saves as position 0.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isSelected) {
        switch (compoundButton.getId()) {
            case R.id.cb_reception:
                if (isSelected) {
                    selectCheckBox(0);
                }
                break;
            case R.id.cb_kitchen:
                if (isSelected) {
                    selectCheckBox(1);
                }
                break;
            case R.id.cb_customer:
                if (isSelected) {
                    selectCheckBox(2);
                }
                break;
        }
    }

    /**
     * Checks the box at the given 0-based index and clears the rest. Each setChecked that changes
     * a state calls onCheckedChanged again; the nested call for the checked box finds nothing to
     * change, and the cleared boxes report false, which is ignored, so the recursion ends after
     * one level.
     */
    private void selectCheckBox(int position) {
        for (int i = 0; i < checkBoxes.size(); i++) {
            CheckBox checkBox = checkBoxes.get(i);
            if (i == position) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }
    }
}
