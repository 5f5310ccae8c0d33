/*
 * Shows a list of question-and-answer items fetched from the server for one category chosen by the
 * caller. initData reads the category from the launching intent, titles the screen from it, wires
 * the adapter to the shared questions list and then posts the category to the server. The callback
 * appends returned items to that same list. Tapping an item flips its checked flag through
 * onQuestionChecked, which redraws the list.
 */
package com.cyvilor.cmfoodchain.store.activity.print;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.store.adapter.CommonQuestionAdapter;
import com.cyvilor.cmfoodchain.store.bean.CommonQuestionBean;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * description : 常见问题
 */

public class CommonFQAActivity extends BaseTitleActivity implements CommonQuestionAdapter.OnQuestionCheckListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private CommonQuestionAdapter adapter;
    private ArrayList<CommonQuestionBean.CommonQuestionData> questions;

    /**
     * Category code from the "common_fqa" extra; stays -1 when absent and is posted to the server
     * unchanged as "type".
     */
    private int fqaType = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_fqa;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            fqaType = intent.getIntExtra("common_fqa", -1);
        }
        // Only codes 1, 2 and 3 set a title here; any other value, including the default -1,
        // leaves the title untouched.
        switch (fqaType) {
            case 1:
                setTitleText("打印常见问题");
                break;
            case 2:
                setTitleText("店铺经营管理权限说明");
                break;
            case 3:
                setTitleText("日常使用权限说明");
                break;
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        questions = new ArrayList<>();
        // The adapter gets the same list object, so later addAll calls on questions appear after
        // notifyDataSetChanged without passing in a new list.
        adapter = new CommonQuestionAdapter(this, questions);
        adapter.setReaderMode(false);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        loadQuestions();
    }

    @Override
    public void onQuestionChecked(int position, boolean isShowAnswer) {
        // The adapter reports the current answer state, so the flag is set to its opposite: an
        // item reported as showing its answer (true) becomes unchecked (false).
        questions.get(position).isChecked = !isShowAnswer;
        adapter.notifyDataSetChanged();
    }

    private void loadQuestions() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", fqaType);
        ApiClient.getInstance().post("/cater/getqa", params, this, new JsonCallback<CommonQuestionBean>(CommonQuestionBean.class) {

            @Override
            public void onSuccess(Response<CommonQuestionBean> response) {
                if (!destroyed) {
                    dismissLoadingDialog();
                    if (response == null || response.body() == null) {
                        return;
                    }
                    CommonQuestionBean data = response.body();
                    // Items are appended only when result is true and the returned list is
                    // non-empty; otherwise the list stays as it was and no message is shown.
                    if (data.result) {
                        ArrayList<CommonQuestionBean.CommonQuestionData> tempList = data.data;
                        if (tempList != null && tempList.size() > 0) {
                            questions.addAll(tempList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onError(Response<CommonQuestionBean> response) {
                super.onError(response);
                if (!destroyed) {
                    dismissLoadingDialog();
                }
            }
        });
    }

}
