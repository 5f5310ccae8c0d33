/*
 * Screen for adding or editing a cloud printer. If the launching intent carries a "print_bean"
 * PrintData, the fields are filled from it and the ID, key and brand are locked; otherwise the
 * form starts blank. The three checkboxes act as a single-choice group for the print position.
 * initView fetches the category list from the server, and the set button passes that list to
 * PrintCategoryActivity. The result comes back as a ChoseCategoryEvent over EventBus, which is
 * registered in onStart and unregistered in onDestroy. Saving validates the form and posts it to
 * "/cater/edityunprint", closing the screen on success.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.event.ChoseCategoryEvent;
import com.cyvilor.cmfoodchain.store.bean.PrintBean;
import com.cyvilor.cmfoodchain.store.bean.PrintCategoryBean;
import com.cyvilor.cmfoodchain.utils.ToastUtils;
import com.cyvilor.cmfoodchain.utils.LogUtils;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddEditPrintActivity extends BaseTitleActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.edit_device_id)
    EditText editDeviceId;
    @BindView(R.id.edit_device_key)
    EditText editDeviceKey;
    @BindView(R.id.edit_print_num)
    EditText editPrintNum;
    @BindView(R.id.cb_reception)
    CheckBox cbReception;
    @BindView(R.id.cb_kitchen)
    CheckBox cbKitchen;
    @BindView(R.id.cb_customer)
    CheckBox cbCustomer;
    @BindView(R.id.tv_chose_print_category)
    TextView tvChosePrintCategory;//选择了某些分类打印
    @BindView(R.id.tv_set_print_category)
    TextView tvSetPrintCategory;//设置按钮
    private List<String> brandList;//打印机品牌的集合
    /**
     * Sent as "type". In edit mode it is parsed from the incoming data; submitDevice sets it to 2
     * when the selected brand matches the single list entry, and otherwise it keeps its previous
     * value (0 for a new printer).
     */
    private int printType;//打印机类型 2：飞鹅
    /**
     * -1 means not yet taken from the checkboxes. submitDevice sets it to the 1-based index of the
     * checked box, and postPrintDevice sends it and then resets it to -1, so a later save with
     * nothing checked sends 0.
     */
    private int position = -1;//1接单 2后厨 3客户小票
    private List<CheckBox> checkBoxes;//checkbox的集合
    private ArrayAdapter<String> brandAdapter;
    private ToastUtils toaster;
    private boolean isEditMode = false;//是否为修改打印机
    private PrintBean.PrintData printData;//传入的打印机数据
    private String printId;//打印机的id
    /**
     * Stays null until the first ChoseCategoryEvent, so "goods_cate" is left out of the request;
     * after a selection with nothing chosen it becomes an empty array.
     */
    private String[] categoryIds;//分类的id
    private boolean isGoodsCate;//是否是商品分类打印
    private List<String> selectedCategoryIds;//选定的要打印的分类的id集合
    private ArrayList<PrintCategoryBean.PrintCategoryData> categoryList;//分类数据的集合

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again each time the screen returns to the foreground, for example after
        // PrintCategoryActivity closes. EventBus throws if the same subscriber registers twice,
        // hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_edit_print;
    }

    @Override
    protected void initView() {
        selectedCategoryIds = new ArrayList<>();
        toaster = new ToastUtils(this);
        checkBoxes = new ArrayList<>();
        checkBoxes.add(cbReception);
        checkBoxes.add(cbKitchen);
        checkBoxes.add(cbCustomer);
        setRightTextButtons(new int[]{R.string.text_save}, false);
        brandList = new ArrayList<>();
        brandList.add("飞鹅");
        brandAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, brandList);
        brandAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(brandAdapter);

        // The activity is its own listener; onClick routes this view's ID to openCategoryPicker.
        tvSetPrintCategory.setOnClickListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            printData = intent.getParcelableExtra("print_bean");
        }
        if (printData != null) {
            if (printData.isIs_goods_cate()) {
                isGoodsCate = true;
            } else {
                isGoodsCate = false;
            }
            isEditMode = true;
            setTitleText("修改打印机");
            // Type and position arrive as strings and are parsed here. The only brand sits at
            // index 0, so type 2 selects it.
            printType = Integer.parseInt(printData.getType());
            switch (printType) {
                case 2:
                    spinner.setSelection(0);
                    break;
                default:
                    break;
            }
            printId = printData.getId();
            // In edit mode only the copy count, position and categories can change; device ID, key
            // and brand are shown but disabled.
            editDeviceId.setEnabled(false);
            editDeviceKey.setEnabled(false);
            spinner.setEnabled(false);
            editDeviceId.setText(printData.getDevice_id());
            editDeviceKey.setText(printData.getSecret_key());
            editPrintNum.setText(printData.getTimes());

            // The server's position 1..3 maps to checkbox index 0..2, for example 2 checks the
            // kitchen box; 0 clears all three.
            switch (Integer.parseInt(printData.getPosition())) {
                case 0:
                    for (int i = 0; i < checkBoxes.size(); i++) {
                        CheckBox checkBox = checkBoxes.get(i);
                        checkBox.setChecked(false);
                    }
                    break;
                case 1:
                    checkPosition(0);
                    break;
                case 2:
                    checkPosition(1);
                    break;
                case 3:
                    checkPosition(2);
                    break;
                default:
                    break;
            }
        } else {
            isGoodsCate = false;
            editDeviceId.setEnabled(true);
            editDeviceKey.setEnabled(true);
            spinner.setEnabled(true);
            isEditMode = false;
            setTitleText("添加打印机");
        }
        if (isGoodsCate) {
            tvChosePrintCategory.setText("已设置分类打印，点击设置按钮查看详情");
        } else {
            tvChosePrintCategory.setText("全部菜单，全部分类");
        }
        // Listeners are attached only after the state above is restored, so those setChecked calls
        // do not pass through onCheckedChanged.
        for (int i = 0; i < checkBoxes.size(); i++) {
            checkBoxes.get(i).setOnCheckedChangeListener(this);
        }
        /**
         * 获取打印分类的列表
         */
        loadPrintCategories();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.save_tv:
                submitDevice();
                break;
            case R.id.tv_set_print_category://点击设置进入到打印机的分类界面
                openCategoryPicker();
                break;
            default:
                break;
        }
    }

    /**
     * 提交打印机
     */
    private void submitDevice() {
        String brand = spinner.getSelectedItem().toString();
        LogUtils.log("brand", brand);
        if (TextUtils.isEmpty(brand)) {
            toaster.show("厂商必须选择");
            return;
        } else {
            switch (brand) {
                case "飞鹅":
                    printType = 2;
                    break;
                default:
                    break;
            }
        }
        final String deviceId = editDeviceId.getText().toString();
        if (TextUtils.isEmpty(deviceId)) {
            toaster.show("请输入设备ID");
            return;
        }
        final String secretKey = editDeviceKey.getText().toString();
        if (TextUtils.isEmpty(secretKey)) {
            toaster.show("请输入设备KEY");
            return;
        }
        final String printTimes = editPrintNum.getText().toString();
        if (TextUtils.isEmpty(printTimes)) {
            toaster.show("请输入打印联数");
            return;
        } else {
            // The copy count must be 1 to 5: "3" passes, while "0" or "6" shows the range message
            // and stops the save.
            int i = Integer.parseInt(printTimes);
            if (i < 1 || i > 5) {
                toaster.show("打印联数必须大于0小于6");
                return;
            }
        }
        // checkPosition leaves at most one box checked, so the first checked box is the position,
        // for example kitchen gives 2. With none checked, position stays -1 and 0 is sent.
        for (int i = 0; i < checkBoxes.size(); i++) {
            CheckBox checkBox = checkBoxes.get(i);
            if (checkBox.isChecked()) {
                position = i + 1;
                break;
            }
        }
        postPrintDevice(deviceId, secretKey, printTimes);
    }

    /**
     * 提交修改和添加的接口
     *
     * @param deviceId
     * @param secretKey
     * @param printTimes
     */
    private void postPrintDevice(Object deviceId, Object secretKey, Object printTimes) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", printType);
        params.put("device_id", deviceId);
        params.put("secret_key", secretKey);
        params.put("times", printTimes);
        // "goods_cate" is sent only after the picker has returned a selection.
        if (categoryIds != null) {
            if (categoryIds.length >= 0) {
                params.put("goods_cate", categoryIds);
            }
        }
        // Add and edit share one endpoint; only an edit carries print_id.
        if (isEditMode) {
            params.put("print_id", printId);
        }
        if (position != -1) {
            params.put("position", position);
            position = -1;
        } else {
            params.put("position", 0);
        }

        ApiClient.getInstance().post("/cater/edityunprint", params,
                this, new JsonCallback<BaseBean>(BaseBean.class) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        // The reply may arrive after the screen has closed, so nothing is touched
                        // once it is destroyed.
                        if (AddEditPrintActivity.this.isActivityDestroyed) {
                            return;
                        }
                        if (null == response || null == response.body()) {
                            return;
                        }
                        BaseBean baseBean = response.body();
                        // On success the screen closes and returns to the previous one; otherwise
                        // the server's message is shown.
                        if (baseBean.result) {
                            AddEditPrintActivity.this.finish();
                        } else {
                            AddEditPrintActivity.this.toastUtils.show(baseBean.msg);
                        }
                    }
                });
    }

    /**
     * 选中一个，取消其它
     *
     * @param i
     */
    private void checkPosition(int i) {
        // Checks the box at index i and unchecks the others, for example i=1 leaves only kitchen
        // checked.
        for (int j = 0; j < checkBoxes.size(); j++) {
            CheckBox checkBox = checkBoxes.get(j);
            if (j == i) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_reception:
                if (isChecked) {
                    checkPosition(0);
                }
                break;
            case R.id.cb_kitchen:
                if (isChecked) {
                    checkPosition(1);
                }
                break;
            case R.id.cb_customer:
                if (isChecked) {
                    checkPosition(2);
                }
                break;
        }
    }

    /**
     * 获取分类的列表
     */
    private void loadPrintCategories() {
        Map<String, Object> params = new HashMap<>();
        if (printData != null) {
            params.put("print_id", printData.getId());
        }
        ApiClient.getInstance().post("/cater/getprintgoodscate",
                params, this,
                new JsonCallback<PrintCategoryBean>(PrintCategoryBean.class) {
                    @Override
                    public void onSuccess(Response<PrintCategoryBean> response) {
                        if (AddEditPrintActivity.this.isActivityDestroyed) {
                            return;
                        }
                        if (null == response || null == response.body()) {
                            return;
                        }
                        PrintCategoryBean printCategoryBean = response.body();
                        if (printCategoryBean.result) {
                            // Stored for openCategoryPicker. Until this reply arrives, the picker
                            // shows the empty-list message instead of opening.
                            categoryList = printCategoryBean.data;
                        } else {
                            AddEditPrintActivity.this.toastUtils.show(printCategoryBean.msg);
                        }
                    }
                });
    }

    /**
     * 进入 选择打印分类页面
     */
    private void openCategoryPicker() {
        // For each group with items, is_all_chose is recomputed: it is true only when every item
        // is selected. For example, 3 items with 1 unselected gives false. Groups without items
        // keep their current flag.
        if (categoryList != null && categoryList.size() > 0) {
            for (int i = 0; i < categoryList.size(); i++) {
                PrintCategoryBean.PrintCategoryData printCategoryData = categoryList.get(i);
                ArrayList<PrintCategoryBean.PrintCategoryData.CategoryListBean> categoryListBeans =
                        printCategoryData.getCategory_list();
                if (categoryListBeans != null && categoryListBeans.size() > 0) {
                    boolean isAllChose = true;
                    for (int j = 0; j < categoryListBeans.size(); j++) {
                        PrintCategoryBean.PrintCategoryData.CategoryListBean categoryListBean =
                                categoryListBeans.get(j);
                        if (!categoryListBean.isIs_selected()) {
                            isAllChose = false;
                            break;
                        }
                    }
                    if (isAllChose) {
                        printCategoryData.setIs_all_chose(true);
                    } else {
                        printCategoryData.setIs_all_chose(false);
                    }
                }
            }
            Intent intent = new Intent(this, PrintCategoryActivity.class);
            // The picker receives the whole list with its current selection flags and answers
            // through ChoseCategoryEvent.
            intent.putParcelableArrayListExtra("category_print_list", categoryList);
            startActivity(intent);
        } else {
            toastUtils.show("分类列表为空");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChoseCategoryEvent(ChoseCategoryEvent event) {
        if (event != null) {
            // The returned list replaces the stored one, so reopening the picker shows the latest
            // choices. The selected item IDs across all groups are collected again from scratch.
            categoryList = event.choseCategory;
            selectedCategoryIds.clear();
            for (int i = 0; i < categoryList.size(); i++) {
                PrintCategoryBean.PrintCategoryData printCategoryData = categoryList.get(i);
                ArrayList<PrintCategoryBean.PrintCategoryData.CategoryListBean> categoryListBeans =
                        printCategoryData.getCategory_list();
                for (int j = 0; j < categoryListBeans.size(); j++) {
                    PrintCategoryBean.PrintCategoryData.CategoryListBean categoryListBean =
                            categoryListBeans.get(j);
                    if (categoryListBean.isIs_selected()) {
                        selectedCategoryIds.add(categoryListBean.getCategory_id());
                    }
                }
            }
            // A non-empty selection becomes the ID array sent as "goods_cate". An empty one sends
            // an empty array and restores the "all categories" label.
            if (selectedCategoryIds != null && selectedCategoryIds.size() > 0) {
                tvChosePrintCategory.setText("已设置分类打印，点击设置按钮查看详情");
                categoryIds = new String[selectedCategoryIds.size()];
                for (int i = 0; i < selectedCategoryIds.size(); i++) {
                    categoryIds[i] = selectedCategoryIds.get(i);
                }
            } else {
                tvChosePrintCategory.setText("全部菜单，全部分类");
                categoryIds = new String[0];
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onStart.
        EventBus.getDefault().unregister(this);
    }
}
