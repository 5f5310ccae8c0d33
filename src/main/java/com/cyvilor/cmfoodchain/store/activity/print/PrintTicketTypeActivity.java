/*
 * Loads the ticket-type settings of every print location from the server and keeps two lists: the
 * loaded entries and a deep copy that the screen edits. The adapter shows one location's entry
 * from the copy, and the position dialog switches which one. Leaving the screen compares the two
 * lists entry by entry and, if they differ, asks whether to save. Saving sends the whole edited
 * list as URL-encoded JSON and closes the screen once the server returns code 0.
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
import com.cyvilor.cmfoodchain.store.adapter.PrintTicketTypeAdapter;
import com.cyvilor.cmfoodchain.store.bean.PrintTicketTypeBean;
import com.cyvilor.cmfoodchain.store.dialog.ChoicePositionDialog;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The CommonDialog callbacks handle the save prompt, and the ChoicePositionDialog callback
 * switches the shown print location.
 */
public class PrintTicketTypeActivity extends BaseTitleActivity implements CommonDialog.OnDialogClickListener,
        ChoicePositionDialog.OnPositionChosenListener {

    @BindView(R.id.tv_chose_print_position)
    TextView tvChosePrintPosition;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * 加载得到的原始出票类型列表
     */
    private ArrayList<PrintTicketTypeBean.PrintTicketTypeData> sourceTypes;
    /**
     * 显示在列表中的出票类型列表
     * */
    private ArrayList<PrintTicketTypeBean.PrintTicketTypeData> ticketTypes;

    /**
     * Only ever receives entries of ticketTypes, never of sourceTypes.
     */
    private PrintTicketTypeAdapter typeAdapter;

    private ChoicePositionDialog positionDialog;
    /**
     * Stays null until a load returns at least one entry; after that it is the entry shown in the
     * label and the adapter.
     */
    private PrintTicketTypeBean.PrintTicketTypeData selectedType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_print_ticket_type;
    }

    @Override
    protected void initView() {
        setTitle("打印点出票设置");
        showActionButtons(new int[]{R.string.text_save}, false);
        initClickListener();
        // This creates the lists and the adapter that the load callback fills, so it must run
        // before loadTicketTypes.
        initRecyclerView();
        // 加载列表信息
        loadTicketTypes();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // 位置为1的条目不加底部间距
                if (parent.getChildAdapterPosition(view) != 1) {
                    outRect.bottom = getResources().getDimensionPixelOffset(R.dimen.dp_10);
                }
            }
        });
        // Both lists start empty, so isModified reports false until data arrives.
        sourceTypes = new ArrayList<>();
        ticketTypes = new ArrayList<>();
        typeAdapter = new PrintTicketTypeAdapter(this);
        recyclerView.setAdapter(typeAdapter);
    }

    private void initClickListener() {
        tvChosePrintPosition.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_iv:
                // 返回按钮
                if (isModified()) {
                    showSaveDialog();
                } else {
                    finish();
                }
                break;
            case R.id.save_tv:
                // 保存按钮
                saveTicketTypes();
                break;
            case R.id.tv_chose_print_position:
                // 选择打印位置按钮
                showPositionDialog();
                break;
        }
    }

    /**
     * 加载列表信息
     * */
    private void loadTicketTypes() {
        showLoading("加载中...", false);
        // The request carries no parameters.
        Map<String, Object> params = null;
        ApiClient.getInstance().post("/cater/getreceiptlist", params, this, new JsonCallback<PrintTicketTypeBean>(PrintTicketTypeBean.class) {
            @Override
            public void onSuccess(Response<PrintTicketTypeBean> response) {
                // Callbacks that arrive after the activity is destroyed do no UI work.
                if (!destroyed && response != null && response.body() != null) {
                    dismissLoading();
                    PrintTicketTypeBean body = response.body();
                    if (body.code == 0) {
                        // Both lists are cleared first, so a reload replaces the lists instead of
                        // appending. If data is empty, they stay empty, and the label and adapter
                        // keep what they showed before.
                        sourceTypes.clear();
                        ticketTypes.clear();
                        ArrayList<PrintTicketTypeBean.PrintTicketTypeData> loadedTypes = body.data;
                        if (loadedTypes != null && loadedTypes.size() > 0) {
                            sourceTypes.addAll(loadedTypes);
                            // Runs only for a non-empty list, because cloneTypes reads
                            // ticketTypes.get(0).
                            cloneTypes();
                        }
                        // 克隆一份给recyclerView使用

                    } else {
                        // A non-zero code shows the server's message, and the lists stay cleared.
                        toaster.show(body.msg);
                    }
                }
            }

            @Override
            public void onError(Response<PrintTicketTypeBean> response) {
                super.onError(response);
                if (!destroyed) {
                    dismissLoading();
                }
            }
        });
    }

    /**
     * 克隆源类型列表
     * */
    private void cloneTypes() {
        // Each source entry is cloned, and its foreground and background lists are replaced by new
        // lists of cloned items, so the copy shares no list with the source. A null or empty
        // source list becomes an empty list. For example, a source foreground of 3 items gives the
        // copy 3 separately cloned items.
        PrintTicketTypeBean.PrintTicketTypeData cloneData;
        ArrayList<PrintTicketTypeBean.PrintTicketTypeData.TicketTypeData> cloneTicketTypes;
        for (PrintTicketTypeBean.PrintTicketTypeData typeData : sourceTypes) {
            cloneData = typeData.clone();
            cloneTicketTypes = new ArrayList<>();
            cloneTicketTypes.clear();
            ArrayList<PrintTicketTypeBean.PrintTicketTypeData.TicketTypeData> foreground = typeData.foreground;
            if (foreground != null && foreground.size() > 0) {
                for (PrintTicketTypeBean.PrintTicketTypeData.TicketTypeData ttd : foreground) {
                    cloneTicketTypes.add(ttd.clone());
                }
            }
            cloneData.foreground = cloneTicketTypes;

            cloneTicketTypes = new ArrayList<>();
            cloneTicketTypes.clear();
            ArrayList<PrintTicketTypeBean.PrintTicketTypeData.TicketTypeData> background = typeData.background;
            if (background != null && background.size() > 0) {
                for (PrintTicketTypeBean.PrintTicketTypeData.TicketTypeData ttd : background) {
                    cloneTicketTypes.add(ttd.clone());
                }
            }
            cloneData.background = cloneTicketTypes;

            ticketTypes.add(cloneData);
        }
        // 默认为第一个打印点打印类型
        selectedType = ticketTypes.get(0);
        tvChosePrintPosition.setText(selectedType.print_address);
        typeAdapter.setTicketTypeData(selectedType);

    }

    private void showPositionDialog() {
        // Any earlier dialog is dismissed before a new one is built from the current list and
        // selection.
        if (positionDialog != null) {
            positionDialog.dismissAllowingStateLoss();
        }
        for (int i = 0; i < ticketTypes.size(); i++) {
            // The selector flag is reset on every entry before the dialog is built.
            ticketTypes.get(i).selector = false;
        }
        positionDialog = ChoicePositionDialog.newInstance(ticketTypes, selectedType);
        positionDialog.setListener(this);
        if (!positionDialog.isAdded()) {
            positionDialog.show(getFragmentManager(), "ChoicePositionDialog");
        } else {
            positionDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onConfirm(PrintTicketTypeBean.PrintTicketTypeData type) {
        // A null confirmation keeps the current selection.
        if (type != null) {
            selectedType = type;
            tvChosePrintPosition.setText(selectedType.print_address);
            typeAdapter.setTicketTypeData(selectedType);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // With edits, the back key is consumed and the save prompt is shown. Every other key, and
        // back with no edits, goes to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && isModified()) {
            result = true;
            showSaveDialog();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * 判断用户是否更改过数据
     * */
    private boolean isModified() {
        // Compares by position using the entries' equals. A size difference counts as a change.
        // For example, source [A, B] against edited [A, B'] returns true at i = 1.
        boolean result = false;
        if (sourceTypes.size() != ticketTypes.size()) {
            result = true;
        } else {
            for (int i = 0; i < sourceTypes.size(); i++) {
                if (!sourceTypes.get(i).equals(ticketTypes.get(i))) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 弹出保存更改对话框
     * */
    private void showSaveDialog() {
        // The activity handles the buttons: onPositiveClick saves and onNegativeClick closes
        // without saving.
        new CommonDialog.Builder(this)
                .message("您已修改过部分出票类型，是否保存更改？")
                .positiveBtnString("保存")
                .negativeBtnString("取消")
                .show();
    }

    @Override
    public void onErrorChildClick(View view) {
        // Tapping the error view retries the load.
        super.onErrorChildClick(view);
        // 重新加载出票类型列表
        loadTicketTypes();
    }

    @Override
    public void onNegativeClick(DialogFragment fragment, int which) {
        // 取消按钮，关闭本界面
        finish();
    }

    @Override
    public void onPositiveClick(DialogFragment fragment, int which) {
        // 保存按钮，保存用户更改
        saveTicketTypes();
    }

    /**
     * 保存用户更改的出票类型列表
     * */
    private void saveTicketTypes() {
        // Sends every entry of the edited list, not only the changed ones. The one-argument
        // URLEncoder.encode uses the platform default charset.
        showLoading("保存中", false);
        Map<String, Object> params = new HashMap<>();
        String content = new Gson().toJson(ticketTypes);
        params.put("receipt_list", URLEncoder.encode(content));
        ApiClient.getInstance().post("/cater/editreceiptlist", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (!destroyed && response != null && response.body() != null) {
                    dismissLoading();
                    BaseBean bean = response.body();
                    toaster.show(bean.msg);
                    // The message is shown either way, but only code 0 closes the screen.
                    // Otherwise the edits stay for another try.
                    if (bean.code == 0) {
                        finish();
                    }
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                // On a network error only the loading indicator goes away, and the edits are kept.
                if (!destroyed) {
                    dismissLoading();
                }
            }
        });
    }
}
