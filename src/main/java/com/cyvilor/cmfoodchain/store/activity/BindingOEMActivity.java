/*
 * Shows the OEM entries bound to one table and lets the user delete a binding, toggle its status
 * or view its QR code. The table comes in as an intent extra. The list is fetched from
 * /cater/getbanglist once the recycler view is set up, and each adapter action posts to
 * /cater/setbang and changes the local list only after the server reports success. A long press on
 * a QR image asks for storage permission and then saves the bitmap on a background thread; a
 * CategoryEvent on the main thread brings the success toast.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.event.CategoryEvent;
import com.cyvilor.cmfoodchain.store.adapter.BindOEMAdapter;
import com.cyvilor.cmfoodchain.store.bean.BindOEMBean;
import com.cyvilor.cmfoodchain.store.bean.TablePositionBean;
import com.cyvilor.cmfoodchain.store.dialog.TakeOutQRDialog;
import com.cyvilor.cmfoodchain.utils.ImageLoader;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.yanzhenjie.permission.Permission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindingOEMActivity extends BaseTitleActivity implements
    BindOEMAdapter.OnOemActionListener,
    TakeOutQRDialog.QrLongClickListener {

  @BindView(R.id.bind_oem_rv)
  PullLoadMoreRecyclerView bindOemRv;

  private BindOEMAdapter adapter;
  private List<BindOEMBean.BindOEMData> bindList = new ArrayList<>();
  private TablePositionBean.TablePositionData tablePosition;
  private int bindStatus;
  private TakeOutQRDialog qrDialog;
  private Bitmap qrBitmap;
  /**
   * This single worker runs the bitmap saves. onDestroy shuts it down and nulls it, so a
   * permission result that arrives later skips the save.
   */
  private ExecutorService executor = Executors.newSingleThreadExecutor();

  @Override
  protected void onStart() {
    super.onStart();
    // onStart runs every time the screen returns to the foreground, so this check keeps the
    // subscriber from being registered twice. It stays registered until onDestroy.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  protected void readIntent() {
    // tablePosition comes from the "table_data" extra, and initView reads it without a null check,
    // so the extra must be present and read before initView.
    tablePosition = getIntent().getParcelableExtra("table_data");
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_binding_oem;
  }

  @Override
  protected void initView() {
    initLoadingLayout(bindOemRv.getRecyclerView());
    setTitle(tablePosition.board_num + "桌已绑定贴牌");
    setupRecyclerView();
  }

  private void setupRecyclerView() {
    bindOemRv.setLinearLayout();
    // Pull-to-refresh and load-more are both off, so the list is loaded only once, from
    // setupRecyclerView.
    bindOemRv.setPullRefreshEnable(false);
    bindOemRv.setPushRefreshEnable(false);

    adapter = new BindOEMAdapter(this, bindList);
    adapter.setListener(this);
    bindOemRv.setAdapter(adapter);

    loadBindList();
  }

  /**
   * 获取绑定列表
   */
  private void loadBindList() {
    loadingHelper.showLoadingView();
    Map<String, Object> map = new HashMap<>();
    map.put("board_id", tablePosition == null ? "" : tablePosition.board_id);

    String apiName = "/cater/getbanglist";
    ApiClient.getInstance().post(apiName, map, this, new JsonCallback<BindOEMBean>(BindOEMBean.class) {
      @Override
      public void onSuccess(Response<BindOEMBean> response) {
        // A callback can arrive after the screen is gone, so views are left alone once destroyed
        // is set.
        if (!BindingOEMActivity.this.destroyed && response.body() != null) {
          loadingHelper.showContentView();
          BindOEMBean bean = response.body();
          if (bean.result) {
            // The server list replaces bindList completely. A null or empty list shows the empty
            // view but is still passed to the adapter.
            bindList = bean.data;
            if (bindList == null || bindList.size() <= 0) {
              loadingHelper.showEmptyView();
            }
            adapter.setOems(bindList);
          } else {
            // When result is false the content view is already showing, so only the server message
            // is shown.
            toastHelper.showToast(bean.msg);
          }
        }
      }

      @Override
      public void onError(Response<BindOEMBean> response) {
        super.onError(response);
        if (!BindingOEMActivity.this.destroyed) {
          loadingHelper.showErrorView();
        }
      }
    });
  }

  @Override
  public void onAction(BindOEMBean.BindOEMData data, String action) {
    if (data != null && !TextUtils.isEmpty(action)) {
      if ("delete".equals(action)) {
        // delete sends status 3. edit sends the entry's current status and flips it locally only
        // after success; for example, an entry at 1 is posted with 1 and becomes 2.
        bindStatus = 3;
        updateBindStatus(data, action);
      } else if ("edit".equals(action)) {
        bindStatus = data.status;
        updateBindStatus(data, action);
      } else if ("show".equals(action)) {
        showQrDialog("二维码", data.board_qr);
      }
    }
  }

  /**
   * 更新绑定状态
   *
   * @param data   oem数据
   * @param action 动作（删除 修改）
   */
  private void updateBindStatus(BindOEMBean.BindOEMData data, String action) {
    Map<String, Object> map = new HashMap<>();
    map.put("board_sn_id", data == null ? "" : data.board_sn_id);
    map.put("status", bindStatus);
    String apiName = "/cater/setbang";
    ApiClient.getInstance().post(apiName, map, this, new JsonCallback<BaseBean>(BaseBean.class) {
      @Override
      public void onSuccess(Response<BaseBean> response) {
        if (!BindingOEMActivity.this.destroyed && response.body() != null) {
          BaseBean bean = response.body();
          // The server message is shown whether or not the change succeeded, but the local list
          // changes only on success.
          toastHelper.showToast(bean.msg);
          if (bean.result) {
            if ("delete".equals(action)) {
              bindList.remove(data);
            }
            // The status toggles between 1 and 2 only: 1 becomes 2, and 2 or any other value
            // becomes 1.
            if ("edit".equals(action)) {
              //设置当前状态
              data.status = data.status == 1 ? 2 : 1;
            }
            adapter.notifyDataSetChanged();
          }
        }
      }
    });
  }

  /**
   * 显示二维码弹窗
   */
  private void showQrDialog(String key, String value) {
    // Any dialog still open is dismissed first, so at most one QR dialog is shown.
    if (qrDialog != null) {
      qrDialog.dismissAllowingStateLoss();
    }

    qrDialog = TakeOutQRDialog.newInstance(key, value);
    qrDialog.setListener(this);

    if (!qrDialog.isAdded()) {
      qrDialog.show(getSupportFragmentManager(), "mTakeOutQRDialog");
    } else {
      qrDialog.dismissAllowingStateLoss();
    }
  }

  @Override
  public void onImageLongClick(Bitmap qrBitmap) {
    this.qrBitmap = qrBitmap;
    // The bitmap is kept until the grant for request 101 arrives in onPermissionsGranted.
    requestPermission(101, Permission.STORAGE);
  }

  @Override
  protected void onPermissionsGranted(int requestCode, List<String> perms) {
    super.onPermissionsGranted(requestCode, perms);
    if (requestCode == 101) {
      if (qrBitmap != null) {
        if (executor != null) {
          // Saving runs off the main thread, and the dialog below is dismissed right away without
          // waiting for the save to finish.
          executor.execute(() -> ImageLoader.saveBitmap(getApplicationContext(), qrBitmap));
        }

        qrDialog.dismissAllowingStateLoss();
      }
    }
  }

  /**
   * 保存成功事件
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSaveImageEvent(CategoryEvent event) {
    // Any non-null CategoryEvent delivered on the main thread is treated as a finished save.
    if (event != null) {
      toastHelper.showToast("保存成功,请到相册查看");
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    // shutdown still lets queued saves run to completion. Nulling the field makes later grants
    // skip the save.
    if (executor != null && !executor.isShutdown()) {
      executor.shutdown();
      executor = null;
    }
  }
}
