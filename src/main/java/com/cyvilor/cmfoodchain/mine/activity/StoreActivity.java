/*
 * Lists the stores from /cater/getshoplist with pull-to-refresh and switches the current store
 * when one is tapped. A tap on the logged-in store or on the store just picked is ignored. A store
 * whose level2_pass is 0 is selected at once and MainActivity is opened; any other store is handed
 * to the password verification screen. In both cases the screen then finishes and a device-token
 * upload is posted.
 */
package com.cyvilor.cmfoodchain.mine.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.home.activity.MainActivity;
import com.cyvilor.cmfoodchain.home.activity.VerificationLevel2PasswordActivity;
import com.cyvilor.cmfoodchain.home.adapter.StoreAdapter;
import com.cyvilor.cmfoodchain.home.bean.StoreBean;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.cyvilor.cmfoodchain.utils.Logger;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;

public class StoreActivity extends BaseTitleActivity implements StoreAdapter.OnStoreClickListener, PullLoadMoreRecyclerView.PullLoadMoreListener {

    @BindView(R.id.recyclerview)
    PullLoadMoreRecyclerView recyclerview;

    private ArrayList<StoreBean.StoreBeanData> storeList;
    private StoreAdapter storeAdapter;
    /**
     * Store picked by the last accepted tap; used only to ignore a repeated tap on the same store.
     */
    private StoreBean.StoreBeanData selectedStore;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store;
    }

    @Override
    protected void initViews() {
        setTitleRes(R.string.text_store);
        recyclerview.setLinearLayout();
        // Pull-down refresh is on and load-more is off, which is why onLoadMore is empty.
        recyclerview.setPullRefreshEnable(true);
        recyclerview.setPushRefreshEnable(false);
        recyclerview.setOnPullLoadMoreListener(this);
        bindRecyclerView(recyclerview.getRecyclerView());
        // The first item gets a dp_10 top gap, and every later item gets dp_1 as a divider.
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {//第一个Item的上边留空
                    outRect.set(0, getResources().getDimensionPixelSize(R.dimen.dp_10), 0, 0);
                } else {
                    outRect.set(0, getResources().getDimensionPixelSize(R.dimen.dp_1), 0, 0);
                }
            }
        });
        recyclerview.setColorSchemeResources(R.color.color_FFE091, R.color.colorAccent);

        storeList = new ArrayList<>();
        storeList.clear();
        storeAdapter = new StoreAdapter(this, storeList);
        storeAdapter.setOnStoreClickListener(this);
        recyclerview.setAdapter(storeAdapter);

        loadShopList();
    }

    @Override
    public void onStoreClick(int position) {
        StoreBean.StoreBeanData mStoreData = storeList.get(position);

        LoginBean.LoginData mLoginData = BaseApplication.getInstance().getLoginData();
        // Tapping the store the login data already holds does nothing.
        if (mStoreData.getSuid().equals(mLoginData.suid)) {
            return;
        }

        if (selectedStore != null && selectedStore.getSuid().equals(mStoreData.getSuid())) {
            return;
        }
        selectedStore = mStoreData;

        // Both branches end with finish, so the list closes whether the store is switched here or
        // the password screen takes over.
        if (mStoreData.getLevel2_pass() == 0) {
            BaseApplication.getInstance().selectShop(mStoreData);
            startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else {
            // Copies the store fields the verification screen needs into the login store type; it
            // is passed under "shop_data" with action "choice_shop_list".
            LoginBean.LoginData.StoreData data = new LoginBean.LoginData.StoreData();
            data.uid = mStoreData.getUid();
            data.suid = mStoreData.getSuid();
            data.logo_img = mStoreData.getLogo_img();//门店图片
            data.shop_name = mStoreData.getShop_name();//门店名称
            data.level2_pass = mStoreData.getLevel2_pass();
            data.model = mStoreData.getModel();
            Intent intent = new Intent(StoreActivity.this, VerificationLevel2PasswordActivity.class);
            intent.putExtra("shop_data", data);
            intent.putExtra("action", "choice_shop_list");
            startActivity(intent);
        }
        finish();
        uploadDeviceToken();
    }

    /**
     * Posts with no parameters and only logs a success; a failure is left to JsonCallback's
     * default handling.
     */
    private void uploadDeviceToken() {
        ApiClient.getInstance().post("/cater/devicetoken", null, StoreActivity.this,
                new JsonCallback<BaseBean>(BaseBean.class) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        BaseBean bean = response.body();
                        if (bean != null && bean.result) {
                            Logger.debug("MessageReceiver", "Upload token success.");
                        }
                    }
                });
    }

    /**
     * onStart shows the spinner, and success or error stops it. A true result appends the data and
     * shows content only when the list is non-empty, a false result shows the empty state, and an
     * error shows the error state.
     */
    private void loadShopList() {
        ApiClient.getInstance().post("/cater/getshoplist", null, StoreActivity.this,
                new JsonCallback<StoreBean>(StoreBean.class) {
                    @Override
                    public void onSuccess(Response<StoreBean> response) {
                        recyclerview.setPullLoadMoreCompleted();
                        if (response != null && response.body() != null) {
                            StoreBean body = response.body();
                            if (body.result) {
                                ArrayList<StoreBean.StoreBeanData> dataList = (ArrayList) body.data;
                                if (dataList != null && dataList.size() > 0) {
                                    statusLayout.showContent();

                                    storeList.addAll(dataList);
                                    storeAdapter.notifyDataSetChanged();
                                }
                            } else {
                                statusLayout.showEmpty();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<StoreBean> response) {
                        super.onError(response);
                        recyclerview.setPullLoadMoreCompleted();
                        statusLayout.showError();
                    }

                    @Override
                    public void onStart(Request<StoreBean, ? extends Request> request) {
                        super.onStart(request);
                        recyclerview.setRefreshing(true);
                    }
                });
    }

    @Override
    public void bindRecyclerView(RecyclerView recyclerView) {
        super.bindRecyclerView(recyclerView);
    }

    /**
     * The list is cleared before reloading because loadShopList appends rather than replaces.
     */
    @Override
    public void onRefresh() {
        storeList.clear();
        storeAdapter.notifyDataSetChanged();
        loadShopList();
    }

    @Override
    public void onLoadMore() {

    }
}
