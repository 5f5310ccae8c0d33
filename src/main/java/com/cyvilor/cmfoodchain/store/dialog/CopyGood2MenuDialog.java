/*
 * newInstance packs the good and its current menu id into the arguments, and onCreate reads them
 * back. onCreateView hands the shared menus list to the adapter and starts loadMenus. The adapter
 * reports picks through onMenuSelected into selectedMenu, and confirm passes that menu's id to
 * copyGood. Both requests are tagged with the dialog so onDestroy can cancel them, and the
 * destroyed flag stops callbacks that still arrive from touching views.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.store.adapter.CopyGood2MenuAdapter;
import com.cyvilor.cmfoodchain.store.bean.GoodsManagementBean;
import com.cyvilor.cmfoodchain.store.bean.MenuListBean;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.utils.ToastHelper;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 复制商品到其他菜单. Loads the store's menus (/cater/getmenulist), leaves out the menu the good is
 * in, and lets one be picked. Confirm sends /cater/dealgoods with action "copy", the good's id and
 * the picked menu's id; on success the server's message is shown and the dialog closes, on a
 * refusal the message is shown and the dialog stays.
 */
public class CopyGood2MenuDialog extends DialogFragment implements View.OnClickListener,
        CopyGood2MenuAdapter.OnMenuClickListener {

    private RecyclerView recyclerView;
    private TextView tvEmpty;
    private TextView tvConfirm;
    private ToastHelper toast;

    /**
     * Null when no arguments were given; copyGood then sends nothing.
     */
    private GoodsManagementBean.GoodsManagementData.GoodListData.GoodData good;
    /**
     * The menu the good is in now; it is not offered as a target.
     */
    private String menuId;
    /**
     * The adapter is given this same list, so loadMenus refills it in place and
     * notifyDataSetChanged is enough; a new list would leave the adapter showing the old one.
     */
    private final ArrayList<MenuListBean.MenuData> menus = new ArrayList<>();
    /**
     * Set only by the adapter callback; it stays null until a menu is tapped.
     */
    private MenuListBean.MenuData selectedMenu;
    private CopyGood2MenuAdapter adapter;
    /**
     * Set in onDestroy, read by the request callbacks that may arrive after it.
     */
    private boolean destroyed;

    /**
     * The good must be Parcelable to travel in the arguments, which survive recreation.
     */
    public static CopyGood2MenuDialog newInstance(GoodsManagementBean.GoodsManagementData.GoodListData.GoodData good,
                                                  String menuId) {
        CopyGood2MenuDialog dialog = new CopyGood2MenuDialog();
        Bundle args = new Bundle();
        args.putParcelable("good", good);
        args.putString("menu_id", menuId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            good = args.getParcelable("good");
            menuId = args.getString("menu_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_write_circle_corner));
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.dialog_copy_good_2_menu, container, false);
        toast = new ToastHelper(getActivity());
        TextView tvGoodName = view.findViewById(R.id.tv_good_name);
        recyclerView = view.findViewById(R.id.recycler_view);
        tvEmpty = view.findViewById(R.id.tv_empty);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        if (good != null) {
            // Without a good, the name line keeps its layout text.
            tvGoodName.setText(getString(R.string.menu_copy_good_to, good.goods_name));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CopyGood2MenuAdapter(getActivity(), menus);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        // Each new view starts a fresh load, and the list stays empty until the response arrives.
        loadMenus();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // For example, a 1080 px screen with dp_26 at 78 px gives 1080 - 2 × 78 = 924 px.
            params.width = ScreenUtils.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.dp_26) * 2;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onDestroy() {
        // The flag is set before the cancel, so any callback that still comes returns early; the
        // cancel uses the same tag both posts were sent with.
        destroyed = true;
        ApiClient.getInstance().cancel(this);
        super.onDestroy();
    }

    @Override
    public void onMenuSelected(MenuListBean.MenuData selected) {
        selectedMenu = selected;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            if (selectedMenu == null) {
                toast.showToast(getString(R.string.menu_choose_one_menu));
                return;
            }
            copyGood(selectedMenu.getId());
        } else if (id == R.id.tv_cancel) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Shows the list when there is another menu to copy to, else the empty hint.
     */
    private void showMenus() {
        // Also runs after a failed load, showing whatever menus holds, which is empty on a first
        // load.
        boolean empty = menus.isEmpty();
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    private void loadMenus() {
        ApiClient.getInstance().post("/cater/getmenulist", null, this, new JsonCallback<MenuListBean>(MenuListBean.class) {
            @Override
            public void onSuccess(Response<MenuListBean> response) {
                if (destroyed || response == null || response.body() == null) {
                    return;
                }
                MenuListBean bean = response.body();
                // The list is cleared before the code is checked, so a refusal ends with the empty
                // hint plus the server's message.
                menus.clear();
                if (bean.code == 0 && bean.data != null) {
                    for (MenuListBean.MenuData menu : bean.data) {
                        // TextUtils.equals handles null: with menus A, B, C and menuId B, only A
                        // and C are offered; with a null menuId, only menus whose id is null are
                        // dropped.
                        if (!TextUtils.equals(menu.getId(), menuId)) {
                            // Clears any earlier mark so no row starts out looking picked.
                            menu.selector = false;
                            menus.add(menu);
                        }
                    }
                } else {
                    toast.showToast(bean.msg);
                }
                showMenus();
            }

            @Override
            public void onError(Response<MenuListBean> response) {
                super.onError(response);
                if (destroyed) {
                    return;
                }
                showMenus();
            }
        });
    }

    private void copyGood(String targetMenuId) {
        // With no good, no request is sent and the button stays enabled.
        if (good == null) {
            return;
        }
        // No second copy while one is on its way.
        tvConfirm.setEnabled(false);
        Map<String, Object> params = new HashMap<>();
        params.put("goods_id", good.gid);
        params.put("action", "copy");
        params.put("menuid", targetMenuId);
        ApiClient.getInstance().post("/cater/dealgoods", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (destroyed) {
                    return;
                }
                // Re-enabled before the body is checked, so even an empty response allows another
                // try.
                tvConfirm.setEnabled(true);
                if (response == null || response.body() == null) {
                    return;
                }
                BaseBean bean = response.body();
                toast.showToast(bean.msg);
                // Code 0 is taken as success; on any other code the dialog stays open with the
                // same menu picked, so confirm can be pressed again.
                if (bean.code == 0) {
                    dismissAllowingStateLoss();
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                if (destroyed) {
                    return;
                }
                // A failed request only re-enables the button; the pick is kept for another try.
                tvConfirm.setEnabled(true);
            }
        });
    }
}
