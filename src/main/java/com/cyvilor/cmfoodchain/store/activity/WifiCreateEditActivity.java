/*
 * Screen for creating a WiFi entry or editing one passed in under the "wifi_data" extra. initData
 * picks the mode from that extra and pre-fills the fields in edit mode. The save action validates
 * the name and password, then posts to /cater/editwifi, adding wifi_id only in edit mode; a
 * successful result closes the screen. The "current WiFi" view asks for location permission with
 * code 103, and onPermissionsGranted copies the connected SSID into the name field. onDestroy
 * cancels requests tagged with this activity.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.store.bean.WiFiBean;
import com.cyvilor.cmfoodchain.utils.Logger;
import com.cyvilor.cmfoodchain.utils.ToastHelper;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.permission.Permission;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WifiCreateEditActivity extends BaseTitleActivity {

  @BindView(R.id.edit_wifi_name)
  EditText editWifiName;
  @BindView(R.id.tv_get_current_wifi)
  TextView tvGetCurrentWifi;
  @BindView(R.id.edit_wifi_psd)
  EditText editWifiPsd;
  @BindView(R.id.edit_remark)
  EditText editRemark;
  /**
   * isEdit and wifiId are set only in initData, from the presence of wifiData. wifiId holds the
   * entry's id converted with String.valueOf.
   */
  private WifiManager wifiManager;
  private ToastHelper toaster;
  private boolean isEdit;
  private WiFiBean.WiFiData wifiData;
  private String wifiId;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_wifi_create_edit;
  }

  @Override
  protected void initData() {
    // Taken from the application context because a WifiManager obtained from an activity context
    // can keep that activity alive on older Android versions.
    wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    toaster = new ToastHelper(this);
    Intent intent = getIntent();
    if (intent != null) {
      // getParcelableExtra returns null when the extra is absent, and that null is what selects
      // create mode below.
      wifiData = intent.getParcelableExtra("wifi_data");
    }
    showActionButtons(new int[] { R.string.text_save }, false);
    if (wifiData != null) {
      setTitle("编辑WIFI");
      editWifiName.setText(wifiData.name);
      editWifiPsd.setText(wifiData.pass);
      editRemark.setText(wifiData.remark);
      wifiId = String.valueOf(wifiData.id);
      isEdit = true;
    } else {
      setTitle("新建WIFI");
      isEdit = false;
    }
    tvGetCurrentWifi.setOnClickListener(this);
  }

  @Override public void onClick(View view) {
    // The base class handles its own clicks first; this switch then handles only this screen's
    // ids.
    super.onClick(view);
    switch (view.getId()) {
      case R.id.tv_get_current_wifi:
        Logger.log("dianjiele ");
        // Request code 103 must match the check in onPermissionsGranted, or the granted callback
        // will not fill in the SSID.
        requestPermission(103, Permission.LOCATION);
        break;
      case R.id.save_tv:
        // The checks run in order: name not empty, password not empty, password at least 8
        // characters after trim(). The first failure shows a toast and stops. For example, "
        // abc1234 " trims to 7 characters and is rejected.
        String wifiName = editWifiName.getText().toString().trim();
        if (TextUtils.isEmpty(wifiName)) {
          toaster.showToast("WIFI名称必须输入");
          break;
        }
        String wifiPsd = editWifiPsd.getText().toString().trim();
        if (TextUtils.isEmpty(wifiPsd)) {
          toaster.showToast("WiFi密码不能为空");
          break;
        }
        if (wifiPsd.length() < 8) {
          toaster.showToast("WiFi密码不能少于8位");
          break;
        }
        // The remark is not trimmed, unlike the name and password, and it may be empty.
        String remark = editRemark.getText().toString();
        if (isEdit) {
          saveWifi(wifiName, wifiPsd, remark, wifiId);
        } else {
          saveWifi(wifiName, wifiPsd, remark, null);
        }
        break;
    }
  }

  /**
   * The remark is included only when non-empty. The remark and name are URL-encoded with the
   * one-argument URLEncoder.encode, which uses the platform default charset; the password is sent
   * unencoded. wifi_id is added only when non-empty, so a create request carries no id.
   */
  private void saveWifi(String wifiName, String wifiPsd, String remark, String wifiId) {
    Map<String, Object> map = new HashMap<>();
    if (!TextUtils.isEmpty(remark)) {
      map.put("remark", URLEncoder.encode(remark));
    }
    map.put("name", URLEncoder.encode(wifiName));
    map.put("pass", wifiPsd);
    if (!TextUtils.isEmpty(wifiId)) {
      map.put("wifi_id", wifiId);
    }
    // Passing this as the tag is what lets onDestroy cancel the request.
    ApiClient.getInstance().post("/cater/editwifi", map, this, new JsonCallback<BaseBean>(BaseBean.class) {
      @Override
      public void onSuccess(Response<BaseBean> response) {
        // Responses that arrive after the activity is destroyed are ignored. A false result leaves
        // the screen open and shows the server's message.
        if (!destroyed && response != null && response.body() != null) {
          BaseBean bean = response.body();
          if (bean.result) {
            finish();
          } else {
            Toast.makeText(WifiCreateEditActivity.this, bean.msg, Toast.LENGTH_SHORT).show();
          }
        }
      }
    });
  }

  @Override protected void onPermissionsGranted(int requestPermissionCode, List<String> perms) {
    if (requestPermissionCode == 103) {
      // Android returns the SSID wrapped in double quotes when it is a readable name, and
      // "<unknown ssid>" when it cannot be read. In that last case the name field is left
      // unchanged.
      String ssid = wifiManager.getConnectionInfo().getSSID();
      if (ssid == null || TextUtils.isEmpty(ssid) || "<unknown ssid>".equals(ssid)) {
        return;
      }
      // strip the quotes around the SSID
      String wifiName = ssid;
      // A quoted value such as "Shop" becomes Shop. The length check stops a lone quote character,
      // which both starts and ends with a quote, from reaching substring(1, 0), which would throw.
      if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
        wifiName = ssid.substring(1, ssid.length() - 1);
      }
      editWifiName.setText(wifiName);
    }
  }

  @Override protected void onDestroy() {
    // Cancels pending requests tagged with this activity before teardown, so no callback runs
    // against a finishing screen.
    ApiClient.getInstance().cancel(this);
    if (wifiManager != null) {
      wifiManager = null;
    }
    super.onDestroy();
  }
}
