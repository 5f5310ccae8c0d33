/*
 * Lets the user edit a list of printer positions locally and then upload the whole list in one
 * save. loadPositionList fills addresses and keeps a cloned snapshot in originalAddresses. Adding,
 * renaming, hiding and deleting then change only addresses, through dialog callbacks.
 * savePositions posts the list as JSON and closes the screen when the server returns code 0.
 * Leaving by the title back button or the hardware back key compares the list with the snapshot
 * and asks about saving when they differ. editingAddress and pendingDelete carry the chosen entry
 * from a row tap to the dialog callback that acts on it.
 */
package com.cyvilor.cmfoodchain.store.activity.print;

import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.common.CommonDialog;
import com.cyvilor.cmfoodchain.store.adapter.PrintAddressManageAdapter;
import com.cyvilor.cmfoodchain.store.bean.PrintAddressBean;
import com.cyvilor.cmfoodchain.store.dialog.CreatePositionDialog;
import com.cyvilor.cmfoodchain.store.dialog.DelLostEffectMenuDialog;
import com.cyvilor.cmfoodchain.store.dialog.LookPositionDialog;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * description : 打印机位置管理
 */

public class PrintAddressManageActivity extends BaseTitleActivity implements CommonDialog.OnDialogClickListener, PrintAddressManageAdapter.OnAddressActionListener, CreatePositionDialog.CreatePositionListener, DelLostEffectMenuDialog.DelLostEffectListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_custom_position)
    TextView tvCustomPosition;

    private DelLostEffectMenuDialog delDialog;

    private CreatePositionDialog createPositionDialog;

    private LookPositionDialog lookPositionDialog;

    private PrintAddressManageAdapter adapter;
    private ArrayList<PrintAddressBean.PrintAddressData> addresses;
    /**
     * Snapshot of the list as last loaded, read only by hasUnsavedChanges; it starts empty, so
     * before a load finishes any added entry counts as a change.
     */
    private ArrayList<PrintAddressBean.PrintAddressData> originalAddresses = new ArrayList<>();

    /**
     * Set by onNameClick and read by the rename branch of onConfirm(String, boolean); it is not
     * cleared afterwards.
     */
    private PrintAddressBean.PrintAddressData editingAddress = null; // 当前正在编辑的地址对象
    /**
     * Set when delete is tapped on a non-default entry, and cleared once onConfirm(int) removes
     * that entry.
     */
    private PrintAddressBean.PrintAddressData pendingDelete = null; // 待删除的地址
    @Override
    protected int getLayoutId() {
        return R.layout.activity_print_address_manage;
    }

    @Override
    protected void initData() {
        setTitleRes(R.string.text_print_address_manage);
        showActionButtons(new int[]{R.string.text_save}, false);
        tvCustomPosition.setOnClickListener(this);
        originalAddresses.clear();
        initRecyclerView();
        loadPositionList();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // addresses is created here, before the adapter and the decoration that read it, so this
        // must run before any load or dialog callback touches the list.
        addresses = new ArrayList<>();
        initStatusLayout(recyclerView);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int index = parent.getChildAdapterPosition(view);
                // The last row gets the large dp_100 bottom gap and every other row the dp_1
                // divider gap; with five entries, position 4 gets dp_100 and positions 0 to 3 get
                // dp_1.
                if (index == addresses.size() - 1) {
                    outRect.bottom = getResources().getDimensionPixelOffset(R.dimen.dp_100);
                } else {
                    outRect.bottom = getResources().getDimensionPixelOffset(R.dimen.dp_1);
                }
            }
        });
        adapter = new PrintAddressManageAdapter(this, addresses);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_tv:
                savePositions();
                break;
            case R.id.title_back_iv:
                // Same check as the hardware back key in onKeyDown, so both exits guard unsaved
                // edits.
                if (hasUnsavedChanges()) {
                    showUnsavedDialog();
                } else {
                    finish();
                }
                break;
            case R.id.tv_custom_position:
                showCreatePositionDialog();
                break;
        }
    }

    @Override
    public void onLookClick(PrintAddressBean.PrintAddressData address) {
        ArrayList<PrintAddressBean.PrintAddressData.PrintInfoData> data = address.print_info;
        // Rows without printer info open nothing.
        if (data != null && data.size() > 0) {
            showLookPositionDialog(data);
        }
    }

    @Override
    public void onNameClick(PrintAddressBean.PrintAddressData address) {
        // 弹出修改打印机位置名称的对话框
        editingAddress = address;

        showCreatePositionDialogFor(address.print_address);
    }

    @Override
    public void onDeleteClick(PrintAddressBean.PrintAddressData address) {
        // Default entries are never removed here; delete only toggles is_hide, so a second tap
        // shows the entry again, and the flag stays in addresses to be saved.
        if (address.is_default) {
            address.is_hide = !address.is_hide;
            adapter.notifyDataSetChanged();
        } else {
            // 弹出删除打印机位置的提示
            pendingDelete = address; // 设置待删除的项
            // Removal waits for confirmation: type 0 routes the answer to onConfirm(int), which
            // removes pendingDelete.
            showConfirmDialog("是否确定删除？", "是否删除当前打印机位置", 0);
        }

    }

    private void showCreatePositionDialog() {
        // Any earlier instance is dismissed first so only one position dialog is up at a time;
        // dismissAllowingStateLoss permits this even after the activity state is saved.
        if (createPositionDialog != null) {
            createPositionDialog.dismissAllowingStateLoss();
        }
        createPositionDialog = CreatePositionDialog.newInstance();
        createPositionDialog.setListener(this);

        if (!createPositionDialog.isAdded()) {
            createPositionDialog.show(getSupportFragmentManager(), "CreatePositionDialog");
        } else {
            createPositionDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Same flow as showCreatePositionDialog, but the dialog is built with the entry's current
     * name.
     */
    private void showCreatePositionDialogFor(String address) {
        if (createPositionDialog != null) {
            createPositionDialog.dismissAllowingStateLoss();
        }
        createPositionDialog = CreatePositionDialog.newInstanceWithTitle(address);
        createPositionDialog.setListener(this);

        if (!createPositionDialog.isAdded()) {
            createPositionDialog.show(getSupportFragmentManager(), "CreatePositionDialog");
        } else {
            createPositionDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onConfirm(String address,boolean isCreate) {
        // isCreate decides between appending a new entry and renaming editingAddress; either way
        // only the local list changes until savePositions runs.
        if (isCreate) {
            // 新增一个打印机位置
            addresses.add(new PrintAddressBean.PrintAddressData(address, false, 0, false));
            // Leaves any empty state, since the added entry may be the first in the list.
            statusLayout.showContent();
        } else {
            // 修改当前打印机位置名称
            if (editingAddress == null) return;
            editingAddress.print_address = address;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 公共的删除确认弹框
     *
     * @param type       0：删除打印机位置；
     */
    private void showConfirmDialog(String title, String msgContent, int type) {
        if (delDialog != null) {
            delDialog.dismissAllowingStateLoss();
        }
        delDialog = DelLostEffectMenuDialog.newInstance(title, msgContent, type);
        delDialog.setListener(this);

        if (!delDialog.isAdded()) {
            delDialog.show(getSupportFragmentManager(), "mDelLostEffectMenuDialog");
        } else {
            delDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onConfirm(int type) {
        // Only type 0 is handled; other types do nothing.
        switch (type) {
            case 0:
                // 删除选中的打印机位置
                if (pendingDelete != null) {
                    // ArrayList.remove(Object) matches by equals, so it drops the first entry
                    // equal to pendingDelete.
                    addresses.remove(pendingDelete);
                    pendingDelete = null; // 清空待删除的项
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * 查看多个打印机分类
     */
    public void showLookPositionDialog(ArrayList<PrintAddressBean.PrintAddressData.PrintInfoData> data) {
        if (lookPositionDialog != null) {
            lookPositionDialog.dismissAllowingStateLoss();
        }
        lookPositionDialog = LookPositionDialog.newInstance(data);

        if (!lookPositionDialog.isAdded()) {
            lookPositionDialog.show(getSupportFragmentManager(), "mLookPositionDialog");
        } else {
            lookPositionDialog.dismissAllowingStateLoss();
        }
    }


    private void loadPositionList() {
        showLoadingDialog("加载中", false);
        ApiClient.getInstance().post("/cater/getpositionlist", null, this, new JsonCallback<PrintAddressBean>(PrintAddressBean.class) {

            @Override
            public void onSuccess(Response<PrintAddressBean> response) {
                if (!destroyed) {
                    if (response == null || response.body() == null) {
                        return;
                    }
                    dismissLoadingDialog();
                    PrintAddressBean data = response.body();
                    if (data.code == 0) {
                        ArrayList<PrintAddressBean.PrintAddressData> tempAddresses = data.data;

                        // Both lists are cleared before refilling, so a reload after an error
                        // replaces entries instead of duplicating them, and it resets the
                        // snapshot.
                        addresses.clear();
                        originalAddresses.clear();
                        if (tempAddresses != null && tempAddresses.size() > 0) {
                            addresses.addAll(tempAddresses);
                            for (int i = 0; i < addresses.size(); i++) {
                                PrintAddressBean.PrintAddressData original = addresses.get(i);
                                // The snapshot holds clones because renaming and hiding change the
                                // entries in addresses in place; sharing the same objects would
                                // hide those edits from hasUnsavedChanges.
                                PrintAddressBean.PrintAddressData cloned = original.clone();
                                originalAddresses.add(cloned);
                            }
                            statusLayout.showContent();
                        } else {
                            statusLayout.showEmpty();
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // A non-zero code shows the server message and the error layout;
                        // onErrorChildClick then reloads the list.
                        toastUtil.show(data.msg);
                        statusLayout.showError();
                    }
                }
            }

            @Override
            public void onError(Response<PrintAddressBean> response) {
                super.onError(response);
                if (!destroyed) {
                    dismissLoadingDialog();
                    statusLayout.showError();
                }

            }
        });
    }

    @Override
    public void onErrorChildClick(View view) {
        super.onErrorChildClick(view);
        // The success path clears both lists before adding, so repeated retries do not stack
        // entries.
        loadPositionList();
    }

    private void savePositions() {
        showLoadingDialog("保存中", false);

        Map<String, Object> params = new HashMap<>();
        // The whole current list, hidden defaults included, goes out as one URL-encoded JSON
        // string; deleted entries are simply absent from it.
        params.put("position_list", URLEncoder.encode(new Gson().toJson(addresses)));
        ApiClient.getInstance().post("/cater/editprintposition", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (!destroyed) {
                    if (response == null || response.body() == null) {
                        return;
                    }
                    dismissLoadingDialog();
                    BaseBean data = response.body();
                    toastUtil.show(data.msg);
                    // The screen closes only on code 0; on any other code the message is shown and
                    // the edits stay on screen.
                    if (data.code == 0) {
                        finish();
                    }
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                if (!destroyed) {
                    dismissLoadingDialog();
                }

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key and keeps the activity open while the dialog asks;
        // without changes the key falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasUnsavedChanges()) {
                showUnsavedDialog();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean hasUnsavedChanges() {
        // Example: three loaded entries plus one added gives 4 against 3 and returns true without
        // comparing entries; deleting one and adding one keeps three, so entries are compared
        // position by position with equals.
        if (addresses.size() != originalAddresses.size()) {
            return true;
        }

        for (int i = 0; i < addresses.size(); i++) {
            PrintAddressBean.PrintAddressData current = addresses.get(i);
            PrintAddressBean.PrintAddressData original = originalAddresses.get(i);

            if (!current.equals(original)) {
                return true;
            }
        }

        return false;
    }

    private void showUnsavedDialog(){
        new CommonDialog.Builder(this).message("您已修改过打印位置，是否保存更改？").positiveBtnString("保存").negativeBtnString("取消").show();
    }

    @Override
    public void onNegativeClick(DialogFragment dialogFragment, int which) {
        // Cancelling discards the local edits and closes the screen.
        finish();
    }

    @Override
    public void onPositiveClick(DialogFragment dialogFragment, int which) {
        // Saving closes the screen only if the server answers with code 0; otherwise the activity
        // stays open with the edits.
        savePositions();
    }
}
