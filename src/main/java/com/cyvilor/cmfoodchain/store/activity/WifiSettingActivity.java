/*
 * Shows the shop's WiFi entries and lets the user add, edit or delete them. The list is fetched
 * from /cater/getwifilist each time the screen resumes. Add opens WifiCreateEditActivity without
 * an extra, and tapping an item opens it with that entry under "wifi_data". A delete click stores
 * the row position, shows a confirmation dialog, and a positive answer posts /cater/deletewifi.
 * selectedPosition is the state shared between the delete click, the dialog callbacks and the
 * delete response.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.common.CommonDialog;
import com.cyvilor.cmfoodchain.store.adapter.WifiListAdapter;
import com.cyvilor.cmfoodchain.store.bean.WiFiBean;
import com.cyvilor.cmfoodchain.utils.ToastHelper;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WifiSettingActivity extends BaseTitleActivity implements CommonDialog.OnDialogClickListener, WifiListAdapter.OnWifiActionListener {

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  private WifiListAdapter adapter;
  private ArrayList<WiFiBean.WiFiData> wifiList;
  /**
   * -1 means no delete is pending. onDeleteClick sets it; a cancel or a successful delete resets
   * it to -1.
   */
  private int selectedPosition = -1;
  private ToastHelper toaster;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_wifi_setting;
  }

  @Override
  protected void initData() {
    setTitleRes(R.string.text_wifi);
    showActionButtons(new int[] { R.string.text_add }, false);
    toaster = new ToastHelper(this);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    // The first row gets the dp_10 offset above it and each later row the dp_1 offset. This leaves
    // a gap before the list and thin gaps between rows.
    recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        if (pos == 0) {
          outRect.top = getResources().getDimensionPixelOffset(R.dimen.dp_10);
        } else {
          outRect.top = getResources().getDimensionPixelOffset(R.dimen.dp_1);
        }
      }
    });
    // The same list instance is handed to the adapter. Later updates change it in place with
    // clear, addAll or remove, followed by notifyDataSetChanged, so the adapter always sees the
    // current entries.
    wifiList = new ArrayList<>();
    initLoadingLayout(recyclerView);
    adapter = new WifiListAdapter(this, wifiList);
    adapter.setListener(this);
    recyclerView.setAdapter(adapter);
  }

  @Override protected void onResume() {
    super.onResume();
    // The list is reloaded on every resume, so changes saved in WifiCreateEditActivity show up
    // when the user returns.
    loadWifiList();
  }

  @Override public void onClick(View view) {
    super.onClick(view);
    switch (view.getId()) {
      case R.id.save_tv:
        startActivity(new Intent(this, WifiCreateEditActivity.class));
        break;
    }
  }

  private void loadWifiList() {
    HashMap<String, Object> map = new HashMap<>();
    ApiClient.getInstance().post("/cater/getwifilist", map, this, new JsonCallback<WiFiBean>(WiFiBean.class) {
      @Override
      public void onSuccess(Response<WiFiBean> response) {
        if (!destroyed && response != null && response.body() != null) {
          // wifiList is replaced only when a non-empty list arrives. A null or empty result
          // switches to the empty view without clearing wifiList.
          ArrayList<WiFiBean.WiFiData> list = (ArrayList) response.body().data;
          if (list != null && list.size() > 0) {
            wifiList.clear();
            wifiList.addAll(list);
            adapter.notifyDataSetChanged();
            loadingLayout.showContent();
          } else {
            loadingLayout.showEmpty();
          }
        }
      }

      @Override
      public void onError(Response<WiFiBean> response) {
        super.onError(response);
        if (!destroyed) {
          loadingLayout.showError();
        }
      }
    });
  }

  @Override
  public void onDeleteClick(int position) {
    // The position is remembered rather than acted on, because the delete happens only after the
    // dialog is confirmed.
    selectedPosition = position;
    showDeleteDialog();
  }

  @Override
  public void onItemClick(int position) {
    Intent intent = new Intent(WifiSettingActivity.this, WifiCreateEditActivity.class);
    // WifiCreateEditActivity reads this back with getParcelableExtra under the same key and
    // switches to edit mode when it is present.
    intent.putExtra("wifi_data", wifiList.get(position));
    startActivity(intent);
  }

  private void showDeleteDialog() {
    new CommonDialog.Builder(this).message("是否删除该wifi条目?")
        .positiveBtnString("确定")
        .negativeBtnString("取消")
        .show();
  }

  @Override public void onNegativeClick(DialogFragment fragment, int which) {
    selectedPosition = -1;
  }

  @Override public void onPositiveClick(DialogFragment fragment, int which) {
    // Only acts when a delete click stored a position. The entry's id, not its position, is what
    // gets sent to the server.
    if (selectedPosition != -1) {
      deleteWifi(wifiList.get(selectedPosition).id);
    }
  }

  private void deleteWifi(Object id) {
    Map<String, Object> map = new HashMap<>();
    map.put("wifi_id", id);
    ApiClient.getInstance().post("/cater/deletewifi", map, this, new JsonCallback<BaseBean>(BaseBean.class) {
      @Override
      public void onSuccess(Response<BaseBean> response) {
        if (!destroyed && response != null && response.body() != null) {
          BaseBean bean = response.body();
          if (bean.result) {
            // The row is removed by selectedPosition as it stands when the response arrives. The
            // view then switches to empty if that was the last row, and the pending position is
            // reset.
            wifiList.remove(selectedPosition);
            adapter.notifyDataSetChanged();
            if (wifiList.size() > 0) {
              loadingLayout.showContent();
            } else {
              loadingLayout.showEmpty();
            }
            selectedPosition = -1;
          } else {
            toaster.showToast(bean.msg);
          }
        }
      }

      @Override
      public void onError(Response<BaseBean> response) {
        super.onError(response);
        if (destroyed) {

        }
      }
    });
  }
}
