/*
 * Lets a store user add a range of tables from a start number, which may begin with one letter, to
 * an end number. Watchers on the two fields adjust the end field's length limit and the tip text
 * to the start field's first character, and keep the end field empty until a start exists. On
 * save, onClick parses and checks both numbers. submitBoards then posts the range and, on success,
 * posts a StatusEvent on EventBus and closes the screen.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.event.StatusEvent;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.cyvilor.cmfoodchain.utils.Logger;
import com.cyvilor.cmfoodchain.utils.ToastHelper;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class BatchAddTableActivity extends BaseTitleActivity {

    @BindView(R.id.from_num_et)
    EditText fromNumEt;
    @BindView(R.id.to_num_et)
    EditText toNumEt;

    /**
     * Numeric part of the start field, set only in onClick after any leading letter is stripped.
     */
    private int startNum;

    private int endNum;

    @BindView(R.id.tv_table_tip)
    TextView tvTableTip;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_batch_add_table;
    }

    private ToastHelper toastHelper;

    @Override
    protected void initView() {
        toastHelper = new ToastHelper(this);
        setTitle("批量添加桌位");
        showActionButtons(new int[]{R.string.text_save}, false);
        fromNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.log("EditView", "beforeTextChanged:" + s + "--" + start + "--" + count + "--" + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.log("EditView", "onTextChanged:" + s + "--" + start + "--" + before + "--" + count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reacts to the start field's first character: a digit allows 4 characters in the
                // end field, while a letter shows the 000-999 tip and allows 3. For example, "A12"
                // limits the end field to 3 characters and "12" limits it to 4.
                Logger.log("EditView", "afterTextChanged:" + s);
                String inputStr = s.toString();
                // Clearing the start field also clears the end field and restores the default tip.
                if (TextUtils.isEmpty(inputStr)) {
                    toNumEt.setText("");
                    tvTableTip.setText(R.string.text_table_eare);
                    fromNumEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else if (inputStr.length() >= 1) {
                    String firstChar = inputStr.substring(0, 1);
                    if (isNumeric(firstChar)) {
                        toNumEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                        tvTableTip.setText(R.string.text_table_eare);
                    } else {
                        tvTableTip.setText("桌号范围(000-999)\n起始可输入一个字母");
                        toNumEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                    }
                    // After any non-empty input, the start field switches to the number input
                    // type.
                    fromNumEt.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            }
        });

        toNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text typed into the end field before a start exists is removed, and focus moves
                // to the start field. s.clear() fires this watcher again, and the empty check then
                // skips it.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    String startNumStr = fromNumEt.getText().toString().trim();
                    if (TextUtils.isEmpty(startNumStr)) {
                        toast.showToast("请先输入起始桌位");
                        s.clear();
                        fromNumEt.setFocusable(true);
                        fromNumEt.setFocusableInTouchMode(true);
                        fromNumEt.requestFocus();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.save_tv:
                String fromNumStr = fromNumEt.getText().toString().trim();
                if (TextUtils.isEmpty(fromNumStr)) {
                    toastHelper.showToast("起始桌位号不能为空");
                    return;
                }
                String toNumStr = toNumEt.getText().toString().trim();
                if (TextUtils.isEmpty(toNumStr)) {
                    toastHelper.showToast("结束桌位号不能为空");
                    return;
                }
                // A numeric start is parsed whole; otherwise the first character is dropped, so
                // "A5" gives startNum 5 while a lone "A" is rejected.
                if (isNumeric(fromNumStr)) {
                    try {
                        startNum = Integer.valueOf(fromNumStr);
                    } catch (NumberFormatException e) {
                        toastHelper.showToast("请输入正确桌位");
                        return;
                    }
                } else {
                    if (fromNumStr.length() == 1) {
                        toast.showToast("字母后面必须带上数字");
                        return;
                    }
                    startNum = Integer.parseInt(fromNumStr.substring(1));
                }
                endNum = Integer.valueOf(toNumStr);
                // Both numbers must be positive and the start may not exceed the end; "A5" to "12"
                // passes, while "20" to "12" fails.
                if (startNum <= 0 || endNum <= 0) {
                    toastHelper.showToast("请输入正确桌位");
                    return;
                }
                if (startNum > endNum) {
                    toastHelper.showToast("起始桌位号不能大于结束桌位号");
                    return;
                }
                showLoading("批量添加中", false);
                submitBoards();
                break;
        }
    }

    /**
     * Sends the start field's text as typed, letter included, as from, while to carries the parsed
     * endNum; boards is sent empty.
     */
    private void submitBoards() {
        Map<String, Object> params = new HashMap<>();
        params.put("from", fromNumEt.getText().toString().trim());
        params.put("to", endNum);
        params.put("boards", "");
        ApiClient.getInstance().post("/cater/addboards", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (isDestroyed) {
                    return;
                }
                BaseBean baseBean = response.body();
                // For both outcomes, loading is hidden and the server message shown; only a
                // successful result posts StatusEvent for other screens and closes this one.
                if (baseBean != null) {
                    hideLoading();
                    toastHelper.showToast(baseBean.msg);
                    if (baseBean.result) {
                        EventBus.getDefault().post(new StatusEvent());
                        finish();
                    }

                }

            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                if (!isDestroyed) {
                    hideLoading();
                }
            }
        });
    }

    /**
     * Matches an optional leading + or - followed by any number of digits, so "12" and "-3" match
     * while "A1" does not.
     */
    private boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }
}
