/*
 * Shows a list of question-and-answer entries fetched from the server. When the activity is
 * started with the is_take_out extra set, a confirmation step is held back until the user has
 * opened every entry. initView reads the extra, styles the header and buttons for that mode, wires
 * the adapter to the shared questions list and starts loadQuestions, which fills that list when
 * the response arrives. The adapter reports taps through onQuestionChecked, which toggles an
 * entry, records it as read in take-out mode and restyles tv_open once all are read. In take-out
 * mode every exit sets result code 780 with is_take_out false, except a successful confirmTakeOut,
 * which returns true.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.store.adapter.CommonQuestionAdapter;
import com.cyvilor.cmfoodchain.store.bean.CommonQuestionBean;
import com.cyvilor.cmfoodchain.store.dialog.CommonQuestionDialog;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommonQuestionActivity extends BaseTitleActivity implements CommonQuestionAdapter.OnQuestionCheckListener {

    @BindView(R.id.ll_first_tip)
    LinearLayout llFirstTip;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.ll_open_or_close)
    LinearLayout llOpenOrClose;

    /**
     * Read once from the launching intent. It is false when there is no intent or no extra, which
     * selects the plain question-list mode for the title, the tip rows, the adapter's reader mode
     * and exit handling.
     */
    private boolean isTakeOut;

    private CommonQuestionAdapter adapter;
    /**
     * Shared with the adapter, which is built on this list, so entries added after a load appear
     * only after notifyDataSetChanged.
     */
    private ArrayList<CommonQuestionBean.CommonQuestionData> questions;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_question;
    }

    @Override
    protected void initView() {
        // Only loadQuestions' success or error callback dismisses this progress indicator.
        showProgress("加载中", false);

        Intent intent = getIntent();
        if (intent != null) {
            isTakeOut = intent.getBooleanExtra("is_take_out", false);
        }

        // In take-out mode tv_open starts in the grey stroke style; onQuestionChecked switches it
        // to the active style once every entry is read.
        if (isTakeOut) {
            tvOpen.setBackgroundResource(R.drawable.shape_stroke_999999);
            tvOpen.setTextColor(getResources().getColor(R.color.color_999999));

            setTitle("外卖功能使用需知");
            llFirstTip.setVisibility(View.VISIBLE);
            llOpenOrClose.setVisibility(View.VISIBLE);
        } else {
            setTitle("外卖常见问题");
            llFirstTip.setVisibility(View.GONE);
            llOpenOrClose.setVisibility(View.GONE);
        }

        // Both buttons go to this activity's onClick, whose switch tells them apart by view id.
        tvClose.setOnClickListener(this);
        tvOpen.setOnClickListener(this);

        questions = new ArrayList<>();
        questions.clear();
        // The anonymous subclass overrides canScrollVertically() to return false.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CommonQuestionAdapter(this, questions);
        adapter.setReaderMode(isTakeOut);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        //load common questions and answers
        loadQuestions();
    }

    /**
     * Posts type 0 to /cater/getqa and appends the returned entries to questions. A failed result,
     * a null body or an empty data list leaves the list as it was. Each callback dismisses the
     * progress indicator unless the activity is flagged destroyed.
     */
    private void loadQuestions() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 0);
        ApiClient.getInstance().post("/cater/getqa", params, this,
                new JsonCallback<CommonQuestionBean>(CommonQuestionBean.class) {
                    @Override
                    public void onSuccess(Response<CommonQuestionBean> response) {
                        // The destroyed check keeps the callback from touching views or the
                        // adapter after the activity has been torn down.
                        if (!destroyed) {
                            dismissProgress();
                            if (response != null && response.body() != null) {
                                CommonQuestionBean bean = response.body();
                                if (bean.result) {
                                    ArrayList<CommonQuestionBean.CommonQuestionData> data = bean.data;
                                    if (data != null && data.size() > 0) {
                                        // Appends to whatever the list already holds; initView is
                                        // the only caller of loadQuestions.
                                        questions.addAll(data);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<CommonQuestionBean> response) {
                        super.onError(response);
                        if (!destroyed) {
                            dismissProgress();
                        }
                    }
                });
    }

    /**
     * The adapter passes the entry's checked state from before the tap, so the state is inverted
     * here. In take-out mode, expanding an entry (isChecked false) marks it read, and collapsing
     * never clears that flag. Example: with three entries where two are read, opening the third
     * sets its isReader, the scan finds no unread entry, and tv_open switches to white text on the
     * active background.
     */
    @Override
    public void onQuestionChecked(int position, boolean isChecked) {
        CommonQuestionBean.CommonQuestionData data = questions.get(position);
        data.isChecked = !isChecked;

        if (isTakeOut) {
            if (!isChecked) {
                data.isReader = true;
            }

            boolean isRead = true;
            for (CommonQuestionBean.CommonQuestionData question : questions) {
                if (!question.isReader) {
                    isRead = false;
                    break;
                }
            }

            tvOpen.setBackgroundResource(isRead ? R.drawable.shape_copy_device_token : R.drawable.shape_stroke_999999);
            tvOpen.setTextColor(isRead ? getResources().getColor(R.color.colorWhite) : getResources().getColor(R.color.color_999999));
        }

        // Refreshes all rows so the toggled entry redraws with its new checked state.
        adapter.notifyDataSetChanged();
    }

    /**
     * Handles the title back icon and both take-out buttons; any other id falls through without
     * action, and only the branches that set a result use the fresh intent.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.title_back_iv:
                if (isTakeOut) {
                    intent.putExtra("is_take_out", false);
                    setResult(780, intent);
                }

                finish();
                break;
            case R.id.tv_open:
                // Same all-read scan as in onQuestionChecked. With an empty list the loop never
                // runs, so isRead stays true and the confirm request is sent.
                boolean isRead = true;
                for (CommonQuestionBean.CommonQuestionData question : questions) {
                    if (!question.isReader) {
                        isRead = false;
                        break;
                    }
                }

                if (isRead) {
                    //全部答案都读取，允许开启外卖
                    //request api open take out
                    confirmTakeOut();
                } else {
                    //外卖开启需要知道的事
                    showQuestionDialog();
                }
                break;
            case R.id.tv_close:
                intent.putExtra("is_take_out", false);
                setResult(780, intent);
                finish();
                break;
        }
    }

    /**
     * In take-out mode the back key records result 780 with is_take_out false before finishing;
     * the event is still passed on to the superclass afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isTakeOut && keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("is_take_out", false);
            setResult(780, intent);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    private CommonQuestionDialog dialog;

    /**
     * Dismisses any dialog this method showed earlier, then shows a new instance under the tag
     * mCommonQuestionDialog; the isAdded check keeps an already attached fragment from being shown
     * a second time.
     */
    private void showQuestionDialog() {
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
        dialog = CommonQuestionDialog.newInstance();
        if (!dialog.isAdded()) {
            dialog.show(getSupportFragmentManager(), "mCommonQuestionDialog");
        } else {
            dialog.dismissAllowingStateLoss();
        }
    }

    /**
     * 确认开启外卖
     */
    private void confirmTakeOut() {
        // Sends the confirmation with no parameters. Only a successful result returns is_take_out
        // true under result code 780 and finishes; a failed result shows the server's msg and
        // keeps the screen open.
        ApiClient.getInstance().post("/cater/confirmwaimaiqa", null, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (!destroyed && response != null && response.body() != null) {
                    BaseBean bean = response.body();
                    if (bean.result) {
                        Intent intent = new Intent();
                        intent.putExtra("is_take_out", true);
                        setResult(780, intent);
                        finish();
                    } else {
                        toaster.show(bean.msg);
                    }
                }
            }
        });
    }
}
