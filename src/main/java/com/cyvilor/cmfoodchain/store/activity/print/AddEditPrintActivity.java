/*
 * Lets a user add a cloud printer or edit an existing one by choosing a vendor type, device ID,
 * key, copy count and one print position. initData picks the mode from a "print_bean" Parcelable
 * extra. If the extra is present, the fields are prefilled and ID, key and vendor are locked; if
 * not, only the first vendor entry remains in the spinner. The position list is fetched into a
 * list shared with PrintPositionAdapter, and the first checked item in it becomes the position
 * sent on save. savePrint validates the form and calls submitPrint, which posts to one endpoint in
 * both modes, adds print_id only when editing, and finishes the activity when the server reports
 * success.
 */
package com.cyvilor.cmfoodchain.store.activity.print;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.store.adapter.PrintPositionAdapter;
import com.cyvilor.cmfoodchain.store.bean.PrintBean;
import com.cyvilor.cmfoodchain.store.bean.PrintPositionBean;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加或修改打印机类
 */
public class AddEditPrintActivity extends BaseTitleActivity {

    /**
     * These view fields are assigned from their layout IDs by AddEditPrintActivity_ViewBinding and
     * set back to null when it unbinds.
     */
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.edit_device_id)
    EditText editDeviceId;
    @BindView(R.id.edit_device_key)
    EditText editDeviceKey;
    @BindView(R.id.edit_print_num)
    EditText editPrintNum;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Backs the spinner adapter; savePrint maps the selected name back to a numeric type, so the
     * entries here and the strings in that switch must match.
     */
    private List<String> typeNames;
    private ArrayAdapter<String> typeAdapter;

    /**
     * True only when a print_bean extra was supplied; it decides which fields are locked, whether
     * printType is re-read from the spinner, and whether print_id is sent.
     */
    private boolean editMode = false;

    private PrintBean.PrintData printData;
    private String printId;
    /**
     * Numeric vendor code, 2 for the first spinner entry and 4 for the second; in edit mode it is
     * parsed from the bean, in add mode it is set by savePrint.
     */
    private int printType;
    /**
     * Shared by reference with positionAdapter and the item decoration, so it is cleared and
     * refilled in place rather than replaced.
     */
    private ArrayList<PrintPositionBean.PrintPositionData> positionList;
    private PrintPositionAdapter positionAdapter;
    /**
     * Recomputed on every save from the first checked position; stays null when nothing is
     * checked, and submitPrint then sends 0.
     */
    private String positionId = null;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_edit_print;
    }

    @Override
    protected void initData() {
        showActionButtons(new int[]{R.string.text_save}, false);
        typeNames = new ArrayList<>();
        typeNames.add("飞鹅");
        typeNames.add("M3");
        typeAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, typeNames);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(typeAdapter);
        Intent intent = getIntent();
        if (intent != null) {
            printData = intent.getParcelableExtra("print_bean");
        }
        if (printData != null) { //修改模式
            editMode = true;
            setTitle("修改打印机");
            // Integer.parseInt throws if the bean's type is not numeric; any type other than 2 or
            // 4 leaves the spinner on its default first item.
            printType = Integer.parseInt(printData.getType());
            switch (printType) {
                case 2:
                    spinner.setSelection(0);
                    break;
                case 4:
                    spinner.setSelection(1);
                    break;
            }
            printId = printData.getId();
            // In edit mode only the copy count and the position remain editable.
            editDeviceId.setEnabled(false);
            editDeviceKey.setEnabled(false);
            spinner.setEnabled(false);
            editDeviceId.setText(printData.getDevice_id());
            editDeviceKey.setText(printData.getSecret_key());
            editPrintNum.setText(printData.getTimes());
        } else {
            editDeviceId.setEnabled(true);
            editDeviceKey.setEnabled(true);
            spinner.setEnabled(true);
            editMode = false;
            setTitle("添加打印机");
            // Removing the second entry leaves only the first vendor when adding, so savePrint
            // always sets printType to 2 in that mode.
            typeNames.remove("M3");
            typeAdapter.notifyDataSetChanged();
        }
        positionList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 1dp bottom gap under every row except the last, judged against
                // positionList's current size.
                int itemPosition = parent.getChildAdapterPosition(view);
                if (itemPosition != positionList.size() - 1) {
                    outRect.bottom = getResources().getDimensionPixelOffset(R.dimen.dp_1);
                }
            }
        });
        positionAdapter = new PrintPositionAdapter(this, positionList);
        recyclerView.setAdapter(positionAdapter);
        // Called after the adapter is attached so the fetched positions can be shown as soon as
        // they arrive.
        loadPrintPositions();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.save_tv:
                savePrint();
                break;
        }
    }

    /**
     * 保存打印机
     */
    private void savePrint() {
        // Only add mode derives the type from the spinner; edit mode keeps the value parsed from
        // the bean.
        if (!editMode) {
            String typeName = spinner.getSelectedItem().toString();
            if (TextUtils.isEmpty(typeName)) {
                toastHelper.show("厂商必须选择");
                return;
            }
            switch (typeName) {
                case "飞鹅":
                    printType = 2;
                    break;
                case "M3":
                    printType = 4;
                    break;
            }
        }
        String deviceId = editDeviceId.getText().toString();
        if (TextUtils.isEmpty(deviceId)) {
            toastHelper.show("请输入设备ID");
            return;
        }
        String deviceKey = editDeviceKey.getText().toString();
        // The key may be empty only for type 4, which can arise only in edit mode because add mode
        // offers just type 2.
        if (printType != 4 && TextUtils.isEmpty(deviceKey)) {
            toastHelper.show("请输入设备KEY");
            return;
        }
        String printNum = editPrintNum.getText().toString();
        if (TextUtils.isEmpty(printNum)) {
            toastHelper.show("请输入打印联数");
            return;
        } else {
            // Text that does not parse, including values too large for an int, becomes 0 so the
            // range check rejects it; for example "abc" gives 0 and is refused, "5" passes and "6"
            // is refused.
            int num;
            try {
                num = Integer.parseInt(printNum);
            } catch (NumberFormatException e) {
                num = 0;
            }
            if (num < 1 || num > 5) {
                toastHelper.show("打印联数必须大于0小于6");
                return;
            }
        }
        positionId = null;
        // The first checked position wins; later checked items are ignored.
        for (int i = 0; i < positionList.size(); i++) {
            PrintPositionBean.PrintPositionData data = positionList.get(i);
            if (data.is_check) {
                positionId = data.position_id;
                break;
            }
        }
        //发送请求
        submitPrint(deviceId, deviceKey, printNum);
    }

    /**
     * 发送请求
     */
    private void submitPrint(Object deviceId, Object deviceKey, Object printNum) {
        Map<String, Object> data = new HashMap<>();
        data.put("type", printType);
        data.put("device_id", deviceId);
        data.put("secret_key", deviceKey);
        data.put("times", printNum);
        if (editMode) {
            data.put("print_id", printId);
        }
        // An empty or null position is sent as the number 0, otherwise the position_id string.
        data.put("position_id", TextUtils.isEmpty(positionId)?0:positionId);
        // Add and edit share this endpoint; the presence of print_id is the only difference in the
        // request.
        ApiClient.getInstance().post("/cater/edityunprint", data, this, new JsonCallback<BaseBean>(BaseBean.class) {

            @Override
            public void onSuccess(Response<BaseBean> response) {
                // Ignores replies that arrive after the activity is destroyed; on a false result
                // the server's message is shown and the form stays open.
                if (!destroyed && response != null && response.body() != null) {
                    BaseBean bean = response.body();
                    if (bean.result) {
                        finish();
                    } else {
                        toastHelper.show(bean.msg);
                    }
                }
            }
        });
    }

    /**
     * In add mode the request body is empty; in edit mode it carries the printer's id and its type
     * string, so the server can report which position is already checked.
     */
    private void loadPrintPositions() {
        showLoading("加载中...", false);
        Map<String, Object> data = new HashMap<>();
        if (printData != null) {
            data.put("print_id", printData.getId());
            data.put("type", printData.getType());
        }
        ApiClient.getInstance().post("/cater/getprintpositionlist", data, this, new JsonCallback<PrintPositionBean>(PrintPositionBean.class) {

            @Override
            public void onSuccess(Response<PrintPositionBean> response) {
                if (!destroyed) {
                    hideLoading();
                    if (response != null && response.body() != null) {
                        PrintPositionBean bean = response.body();
                        // Success here is judged by code == 0, unlike submitPrint, which reads
                        // result.
                        if (bean.code == 0) {
                            ArrayList<PrintPositionBean.PrintPositionData> temp = bean.data;
                            positionList.clear();
                            if (temp != null && temp.size() > 0) {
                                positionList.addAll(temp);
                                // Only in edit mode is the first entry the server marked as
                                // checked passed to the adapter as the current selection.
                                if (printData != null) {
                                    for (int i = 0; i < positionList.size(); i++) {
                                        PrintPositionBean.PrintPositionData data = positionList.get(i);
                                        if (data.is_check) {
                                            positionAdapter.setSelectedData(data);
                                            break;
                                        }
                                    }
                                }
                                positionAdapter.notifyDataSetChanged();
                            }
                        } else {
                            toastHelper.show(bean.msg);
                        }
                    }
                }
            }

            // On failure only the loading indicator is hidden; the list keeps whatever it held
            // before.
            @Override
            public void onError(Response<PrintPositionBean> response) {
                super.onError(response);
                if (!destroyed) {
                    hideLoading();
                }
            }
        });


    }
}
