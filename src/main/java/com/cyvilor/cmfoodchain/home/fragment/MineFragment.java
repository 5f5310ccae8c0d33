/*
 * Shows the personal tab. It reads the stored login data to choose between the manager and the
 * staff section, fills in the avatar, name and ID on each resume, and routes row clicks to other
 * screens, a dialer dialog, another installed app, or one of three server posts. The posts (shop
 * list, quit shop, logout) share one pattern: a callback that returns early once the fragment is
 * destroyed, then acts on the body's result flag. initView must run before onResume because
 * onResume reads the loginData it caches. Views are bound in onCreateView and unbound in
 * onDestroyView.
 */
package com.cyvilor.cmfoodchain.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseFragment;
import com.cyvilor.cmfoodchain.common.CommonDialog;
import com.cyvilor.cmfoodchain.home.activity.MainActivity;
import com.cyvilor.cmfoodchain.login.activity.LoginActivity;
import com.cyvilor.cmfoodchain.login.activity.StaffChoiceShopLoginActivity;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;
import com.cyvilor.cmfoodchain.mine.activity.AboutActivity;
import com.cyvilor.cmfoodchain.mine.activity.CashRecordActivity;
import com.cyvilor.cmfoodchain.mine.activity.FeedbackActivity;
import com.cyvilor.cmfoodchain.mine.activity.StoreActivity;
import com.cyvilor.cmfoodchain.mine.activity.WebViewActivity;
import com.cyvilor.cmfoodchain.mine.bean.ShopListBean;
import com.cyvilor.cmfoodchain.utils.ImageLoader;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的
 */

public class MineFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.head_image_iv)
    ImageView headImageIv;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.store_rl)
    RelativeLayout storeRl;
    @BindView(R.id.with_draw_rl)
    RelativeLayout withDrawRl;
    @BindView(R.id.look_all_accounts_rl)
    RelativeLayout lookAllAccountsRl;
    @BindView(R.id.custom_hot_line_rl)
    RelativeLayout customHotLineRl;
    @BindView(R.id.feedback_rl)
    RelativeLayout feedbackRl;
    @BindView(R.id.about_rl)
    RelativeLayout aboutRl;
    @BindView(R.id.login_out_tv)
    TextView loginOutTv;
    @BindView(R.id.show_merchant_ll)
    LinearLayout showMerchantLl;
    @BindView(R.id.switch_shop_rl)
    RelativeLayout switchShopRl;
    @BindView(R.id.exit_shop_rl)
    RelativeLayout exitShopRl;
    @BindView(R.id.staff_show_ll)
    LinearLayout staffShowLl;
    @BindView(R.id.tv_shop_id)
    TextView tvShopId;
    @BindView(R.id.with_draw_record_iv)
    ImageView withDrawRecordIv;
    @BindView(R.id.look_all_accounts_iv)
    ImageView lookAllAccountsIv;
    @BindView(R.id.custom_online_iv)
    ImageView customOnlineIv;
    @BindView(R.id.feedback_iv)
    ImageView feedbackIv;
    @BindView(R.id.about_iv)
    ImageView aboutIv;
    @BindView(R.id.switch_shop_iv)
    ImageView switchShopIv;
    @BindView(R.id.exit_shop_iv)
    ImageView exitShopIv;
    /**
     * Cached in initView from BaseApplication; onResume reads it, so it must be set before the
     * first resume. The click handlers fetch login data afresh instead of using this field.
     */
    private LoginBean.LoginData loginData;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        bindListeners();
        // The merchant flag picks exactly one of the two sections; the other is set to GONE, so it
        // takes no space.
        loginData = BaseApplication.getInstance().getLoginData();
        if (loginData.merchant) {
            //店长
            showMerchantLl.setVisibility(View.VISIBLE);
            staffShowLl.setVisibility(View.GONE);
        } else {
            //普通员工
            showMerchantLl.setVisibility(View.GONE);
            staffShowLl.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onResume() {
        // Refilled on every resume, not only once; with a suid of 1024, the ID line reads
        // "ID:1024".
        super.onResume();
        // 加载头像
        ImageLoader.loadImage(getActivity(), loginData.logo_img, R.drawable.icon_square_default_picture, headImageIv);
        userNameTv.setText(loginData.user_name);
        tvShopId.setText(String.format("ID:%s", loginData.suid));
    }

    /**
     * Nine rows and the logout text get this fragment as their listener; each of these nine ids
     * has a case in onClick, and the ImageView fields get no listener.
     */
    private void bindListeners() {
        storeRl.setOnClickListener(this);
        aboutRl.setOnClickListener(this);
        loginOutTv.setOnClickListener(this);
        withDrawRl.setOnClickListener(this);
        feedbackRl.setOnClickListener(this);
        exitShopRl.setOnClickListener(this);
        switchShopRl.setOnClickListener(this);
        customHotLineRl.setOnClickListener(this);
        lookAllAccountsRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.store_rl:
                // The store, feedback, about and cash-record rows each just start their screen
                // with no extras.
                startActivity(new Intent(getActivity(), StoreActivity.class));
                break;
            case R.id.feedback_rl:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.about_rl:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.login_out_tv:
                logout();
                break;
            case R.id.with_draw_rl:
                startActivity(new Intent(getActivity(), CashRecordActivity.class));
                break;
            case R.id.custom_hot_line_rl:
                callCustomerService();
                break;
            case R.id.look_all_accounts_rl:
                openMerchantApp();
                break;
            case R.id.exit_shop_rl:
                quitShop();
                break;
            case R.id.switch_shop_rl:
                // This local shadows the loginData field and is read fresh; selector is cleared on
                // it before switchShop, which may save this same object.
                LoginBean.LoginData loginData = BaseApplication.getInstance().getLoginData();
                loginData.selector = false;
                switchShop(loginData);
                break;
        }
    }

    /**
     * 切换门店
     *
     * @param loginData 登录信息
     */
    private void switchShop(LoginBean.LoginData loginData) {
        // Only eid is sent. No loading dialog is shown, so nothing needs dismissing in this
        // callback.
        Map<String, Object> params = new HashMap<>();
        params.put("eid", loginData.eid);
        ApiClient.getInstance().post("/cater/getshoplistbyeid", params, this, new JsonCallback<ShopListBean>(ShopListBean.class) {
            @Override
            public void onSuccess(Response<ShopListBean> response) {
                // A destroyed fragment, a missing response or an empty body ends here silently; so
                // do a false result and a null or empty list below.
                if (destroyed || response == null || response.body() == null) {
                    return;
                }
                ShopListBean shopListBean = response.body();
                if (shopListBean.result) {
                    ArrayList<LoginBean.LoginData.StoreData> storeList = shopListBean.data;
                    if (storeList != null && storeList.size() > 0) {
                        // The fetched list replaces shop_list, and the whole login data is saved
                        // with false as the second argument before any navigation.
                        loginData.shop_list = storeList;
                        BaseApplication.getInstance().saveLoginData(loginData, false);
                        // Two or more shops open the chooser with action "login", while exactly
                        // one shows a toast saying switching is impossible; for example, a list of
                        // 3 opens the chooser and a list of 1 shows the toast.
                        if (loginData.shop_list != null && loginData.shop_list.size() > 1) {
                            Intent intent = new Intent(getActivity(), StaffChoiceShopLoginActivity.class);
                            intent.putExtra("action", "login");
                            startActivity(intent);
                        } else {
                            toastHelper.show("当前员工只有一个门店,无法切换");
                        }
                    }
                }
            }
        });

    }

    /**
     * 退出当前门店
     */
    private void quitShop() {
        // The loading dialog is dismissed in every onSuccess path below and in onError, and only
        // when the fragment is not destroyed.
        showLoading("正在退出当前店铺...", true);
        LoginBean.LoginData loginData = BaseApplication.getInstance().getLoginData();
        Map<String, Object> params = new HashMap<>();
        params.put("eid", loginData.eid);
        params.put("roleid", loginData.role_id);
        ApiClient.getInstance().post("/cater/quitshop", params, this, new JsonCallback<LoginBean>(LoginBean.class) {
                    @Override
                    public void onSuccess(Response<LoginBean> response) {

                        if (destroyed) {
                            return;
                        }
                        // A missing body or a false result counts as failure: the dialog is
                        // dismissed, a failure toast is shown, and the stored login data is left
                        // as it is.
                        if (response.body() == null || !response.body().result) {
                            dismissLoading();
                            Toast.makeText(getContext(), "退出店铺失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        LoginBean loginBean = response.body();
                        if (loginBean.result) {
                            // Null data means no session remains: local login state is cleared,
                            // the login screen is opened, and the host activity is finished after
                            // the dialog is dismissed.
                            if (loginBean.data == null) {
                                BaseApplication.getInstance().logout();
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                dismissLoading();
                                getActivity().finish();
                            } else {
                                // Non-null data becomes the new saved login data with selector set
                                // to false. The host activity is finished in either case, and the
                                // chooser is opened with action "loginOut" only when the returned
                                // shop_list is non-empty.
                                dismissLoading();
                                loginBean.data.selector = false;
                                BaseApplication.getInstance().saveLoginData(loginBean.data, false);
                                ArrayList<LoginBean.LoginData.StoreData> storeList = loginBean.data.shop_list;
                                if (storeList != null && storeList.size() > 0) {
                                    Intent intent = new Intent(getActivity(), StaffChoiceShopLoginActivity.class);
                                    intent.putExtra("action", "loginOut");
                                    startActivity(intent);
                                }
                                getActivity().finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LoginBean> response) {
                        super.onError(response);
                        if (!destroyed) {
                            dismissLoading();
                        }
                    }
                }
        );
    }

    private void openMerchantApp() {
        //商家原生APP直接调起的方法
        //先检测App
        Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage("com.cyvilor.merchant");
        // A null launch intent (the package is absent or has no launch activity) falls back to
        // WebViewActivity, which is given load_url and download_jump set to true.
        if (intent != null) {
            startActivity(intent);
        } else {
            Toast.makeText(getContext(), "哟，赶紧下载安装这个APP吧", Toast.LENGTH_LONG).show();
            //跳转到内置网页
            Intent target = new Intent(getActivity(), WebViewActivity.class);
            target.putExtra("load_url", "https://downloads.example/app_all.php?pjname=pay_merchant");
            target.putExtra("download_jump", true);
            startActivity(target);
        }
    }

    private void callCustomerService() {
        // The tel: URI is written to the static MainActivity.servicePhone before the dialog shows,
        // and this builder gets no button listeners here. The cast requires the host to be an
        // AppCompatActivity.
        MainActivity.servicePhone = "tel:400-555-0199";
        new CommonDialog.Builder((AppCompatActivity) getActivity())
                .titleTextSize(14)
                .messageTextSize(18)
                .title("拨打客服热线")
                .message("400-555-0199")
                .negativeBtnString("取消")
                .positiveBtnString("拨打")
                .titleColor(R.color.color_818181)
                .messageColor(R.color.color_36383A)
                .positiveBtnColor(R.color.color_FD6E01)
                .negativeBtnColor(R.color.color_36383A).show();
    }

    private void logout() {
        showLoading("退出中...", true);
        Map<String, Object> params = new HashMap<>();
        LoginBean.LoginData data = BaseApplication.getInstance().getLoginData();
        // role_login is 0 for a merchant and 1 for staff.
        params.put("role_login", data.merchant ? 0 : 1);
        ApiClient.getInstance().post("/cater/logout", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (destroyed) {
                    return;
                }
                // The dialog is dismissed before the body checks, so a null body only closes the
                // dialog and shows no message.
                dismissLoading();
                if (response == null || response.body() == null) {
                    return;
                }
                BaseBean baseBean = response.body();
                // On success, the login screen is started before local login state is cleared;
                // otherwise, the server's msg is shown as a toast.
                if (baseBean.result) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    BaseApplication.getInstance().logout();
                } else {
                    Toast.makeText(getContext(), baseBean.msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                if (!destroyed) {
                    dismissLoading();
                }
            }
        });
    }

    /**
     * Set in onCreateView and released in onDestroyView; onDestroyView relies on it being
     * non-null.
     */
    Unbinder mineUnbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds to whatever view the base class returns, and keeps the Unbinder for onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mineUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind nulls every bound view field after the base teardown; it throws if run twice on
        // the same Unbinder, so it must run once per onCreateView.
        mineUnbinder.unbind();
    }
}
