/*
 * Shows a paged list of goods that /cater/getabnormalgoods returns for action "delete", optionally
 * filtered by a start and end date, and lets the user restore or permanently delete them one at a
 * time or as a checked batch. Every page load goes through loadData, whose callback merges rows
 * into goodsList, a list the adapter shares by reference, and switches the empty, content and
 * error views. Row clicks and the batch buttons set pendingGoods (null for a batch) and open a
 * confirm dialog whose id, 0 for delete or 1 for recover, picks the request in onConfirm. A delete
 * answered with code 0, or a restore answered with 0 or 44004, reloads from page 1, and
 * needResetBatch makes that reload also leave batch mode.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.store.adapter.GoodsRecyclingAdapter;
import com.cyvilor.cmfoodchain.store.bean.GoodsRecyclingBean;
import com.cyvilor.cmfoodchain.store.bean.RecyclingFailBean;
import com.cyvilor.cmfoodchain.store.dialog.DelLostEffectMenuDialog;
import com.cyvilor.cmfoodchain.store.dialog.ErrorPromptDialog;
import com.cyvilor.cmfoodchain.utils.AppUtils;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.cyvilor.cmfoodchain.view.picker.TimePickerDialog;
import com.cyvilor.cmfoodchain.view.picker.TimePickerDialog.TimePickerListener;
import com.cyvilor.cmfoodchain.view.picker.config.PickerConfig;
import com.cyvilor.cmfoodchain.view.picker.data.Type;
import com.cyvilor.cmfoodchain.view.picker.data.WheelCalendar;
import com.lzy.okgo.model.Response;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：商品回收站
 */
public class GoodsRecyclingActivity extends BaseTitleActivity implements GoodsRecyclingAdapter.RecyclingActionListener,
    DelLostEffectMenuDialog.DelLostEffectListener, TimePickerListener,
    PullLoadMoreRecyclerView.PullLoadMoreListener {

  @BindView(R.id.tv_start_time)
  TextView tvStartTime;
  @BindView(R.id.tv_end_time)
  TextView tvEndTime;
  @BindView(R.id.recycler_view)
  PullLoadMoreRecyclerView recyclerView;
  @BindView(R.id.tv_recover)
  TextView tvRecover;
  @BindView(R.id.tv_thorough_del)
  TextView tvThoroughDel;

  @BindView(R.id.ll_check_all_operate)
  LinearLayout llCheckAllOperate;

  /**
   * True while the checkboxes and batch bar are shown; while it is false the batch recover and
   * delete buttons do nothing.
   */
  private boolean isBatchMode = false;

  private DelLostEffectMenuDialog deleteDialog;
  private ErrorPromptDialog errorDialog;
  private GoodsRecyclingAdapter goodsAdapter;
  /**
   * The same list instance is handed to the adapter in initRecyclerView, so it is changed in place
   * and followed by notifyDataSetChanged instead of being replaced.
   */
  private ArrayList<GoodsRecyclingBean.GoodsRecyclingData> goodsList;

  /**
   * Date parts sent as start_time and end_time; loadData adds the filter only when both are
   * non-empty, and picking a new start date clears endTime.
   */
  private String startTime;
  private String endTime;

  /**
   * 1-based page sent as page_index; refresh, a new date range and every reload after a delete or
   * restore set it back to 1.
   */
  private int pageIndex = 1;

  private boolean needResetBatch = false;//true-请求数据后重置商品回收站状态为 初始状态，false-请求数据后不重置状态
  private boolean isPickingEndTime = false;//标识正在选择结束时间
  /**
   * The single row picked from the adapter; null means onConfirm acts on the checked rows instead.
   */
  private GoodsRecyclingBean.GoodsRecyclingData pendingGoods;

  /**
   * Millis of the chosen start date, used as the picker's minimum when picking the end date; 0
   * makes createPickerConfig fall back to AppUtils.getYearStart(0).
   */
  private long startTimeMillis;

  /**
   * Read from the is_take_out intent extra, default false, and sent as is_waimai with every
   * request.
   */
  private boolean isTakeOut = false;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_goods_recycling;
  }

  @Override
  protected void init() {
    setTitle("商品回收站");

    // onClick compares saveTv's text against R.string.text_batch_operation to decide whether to
    // enter batch mode.
    showActionButtons(new int[]{R.string.text_batch_operation}, false);

    isTakeOut = getIntent().getBooleanExtra("is_take_out", false);
    bindClickListeners();
    initRecyclerView();
    // Shows the refresh spinner for the first load; setPullLoadMoreCompleted in the callback stops
    // it.
    recyclerView.setRefreshing(true);
    loadData();
  }

  private void bindClickListeners() {
    tvStartTime.setOnClickListener(this);
    tvEndTime.setOnClickListener(this);
    tvRecover.setOnClickListener(this);
    tvThoroughDel.setOnClickListener(this);
  }

  private void initRecyclerView() {
    recyclerView.setLinearLayout();
    bindLoadingView(recyclerView.getRecyclerView());
    recyclerView.setOnPullLoadMoreListener(this);
    recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 第一项顶部留出间距
        if (parent.getChildAdapterPosition(view) == 0) {
          outRect.set(0, getResources().getDimensionPixelOffset(R.dimen.dp_10), 0, 0);
        }
      }
    });
    recyclerView.setColorSchemeResources(R.color.color_FFE091,
        R.color.colorAccent);
    goodsList = new ArrayList<>();
    goodsAdapter = new GoodsRecyclingAdapter(this, goodsList);
    goodsAdapter.setListener(this);
    recyclerView.setAdapter(goodsAdapter);

    // goodsList was just created empty, so this always takes the else branch and shows the empty
    // view until the first loadData response arrives.
    if (goodsList.size() > 0) {
      loadingHelper.showContent();
      saveTv.setVisibility(View.VISIBLE);
    } else {
      loadingHelper.showEmpty();
      saveTv.setVisibility(View.GONE);
    }
  }

  @Override
  public void onClick(View view) {
    super.onClick(view);
    switch (view.getId()) {
      case R.id.tv_start_time://开始时间
        // Clearing startTimeMillis makes a newly built picker use AppUtils.getYearStart(0) as its
        // minimum instead of the old start date.
        startTimeMillis = 0L;
        isPickingEndTime = false;
        showTimePicker();
        break;
      case R.id.tv_end_time://结束时间
        // The placeholder text means no start date has been chosen yet, so the end date cannot be
        // picked first.
        if ("请选择开始时间".equals(tvStartTime.getText().toString())) {
          toastHelper.show("请先选择开始时间");
          break;
        }
        isPickingEndTime = true;
        showTimePicker();
        break;
      case R.id.save_tv://切换 批量操作、取消操作的状态
        String operateMode = saveTv.getText().toString();
        if (operateMode.equals(getString(R.string.text_batch_operation))) {
          //切换成批量操作
          saveTv.setText(R.string.text_cancel_operation);
          //添加勾选商品 的框框
          isBatchMode = true;
          llCheckAllOperate.setVisibility(View.VISIBLE);
          goodsAdapter.setChoseMode(true);
        } else if (operateMode.equals(getString(R.string.text_cancel_operation))) {
          //切换成取消操作
          saveTv.setText(R.string.text_batch_operation);
          //隐藏勾选商品 的框框（未勾选状态）
          isBatchMode = false;
          llCheckAllOperate.setVisibility(View.GONE);
          goodsAdapter.setChoseMode(false);
        }

        // Both directions of the toggle uncheck every row, so batch mode always starts with
        // nothing checked.
        if (goodsList != null && goodsList.size() > 0) {
          for (GoodsRecyclingBean.GoodsRecyclingData goods: goodsList) {
            goods.is_checked = false;
          }
        }
        goodsAdapter.notifyDataSetChanged();
        break;
      case R.id.tv_recover://批量恢复操作
        if (!isBatchMode) {
          break;
        }
        // A null pendingGoods tells onConfirm to use the checked rows rather than a single row.
        pendingGoods = null;
        showConfirmDialog("是否确定恢复？",
            "是否将当前勾选商品恢复到菜单",
            1);
        break;
      case R.id.tv_thorough_del://持久删除
        if (!isBatchMode) {
          break;
        }
        pendingGoods = null;
        showConfirmDialog("是否确定彻底删除？",
            "是否确定彻底删除当前勾选商品\n点击是后便无法寻回",
            0);
        break;
    }
  }

  @Override
  public void onRefresh() {
    // A refresh starts over from page 1 and turns load-more back on, since an empty page turns
    // it off.
    pageIndex = 1;
    recyclerView.setPushRefreshEnable(true);
    loadData();
  }

  @Override
  public void onLoadMore() {
    // onError undoes this increment if the request fails, so the same page is asked for again.
    pageIndex++;
    loadData();
  }

  public void onLoadFinished() {

  }

  private void loadData() {
    Map<String, Object> params = new HashMap<>();
    params.put("action", "delete");
    params.put("page_index", pageIndex);
    if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
      //时间筛选
      params.put("start_time", startTime);
      params.put("end_time", endTime);
    }
    params.put("is_waimai", isTakeOut);// 是否是外卖商品

    ApiClient.getInstance().post("/cater/getabnormalgoods", params, GoodsRecyclingActivity.this,
        new JsonCallback<GoodsRecyclingBean>(GoodsRecyclingBean.class) {
          @Override
          public void onSuccess(Response<GoodsRecyclingBean> response) {
            // Responses arriving after the activity is destroyed are dropped before any view is
            // touched.
            if (destroyed) {
              return;
            }
            if (response == null || response.body() == null) {
              return;
            }

            recyclerView.setPullLoadMoreCompleted();
            hideLoading();

            GoodsRecyclingBean goodsBean = response.body();

            // Set only by a batch confirm in onConfirm, so a single-row action keeps batch mode;
            // it is cleared at the end of each success that has a body.
            if (needResetBatch) {
              //取消 批量操作 状态
              goodsAdapter.setChoseMode(false);
              llCheckAllOperate.setVisibility(View.GONE);
              saveTv.setText(R.string.text_batch_operation);
            }

            if (goodsBean.code == 0) {
              List<GoodsRecyclingBean.GoodsRecyclingData> newAddList = goodsBean.data;
              if (newAddList != null && newAddList.size() > 0) {
                // Page 1 replaces the whole list, so rows the server no longer returns after a
                // delete or restore disappear; later pages are appended in server order.
                if (pageIndex == 1) {
                  goodsList.clear();
                  goodsList.addAll(newAddList);
                } else {
                  int newAddSize = newAddList.size();
                  for (int i = 0; i < newAddSize; i++) {
                    goodsList.add(newAddList.get(i));
                  }
                }

                recyclerView.setPushRefreshEnable(true);
                saveTv.setVisibility(View.VISIBLE);
                loadingHelper.showContent();
              } else {
                // An empty page stops further load-more until a page with rows or onRefresh turns
                // it back on. On page 1 it also clears the list and hides the batch button. On
                // later pages the rows already loaded stay shown.
                recyclerView.setPushRefreshEnable(false);
                if (pageIndex == 1) {
                  goodsList.clear();
                  saveTv.setVisibility(View.GONE);
                  loadingHelper.showEmpty();
                } else {
                  saveTv.setVisibility(View.VISIBLE);
                  loadingHelper.showContent();
                }
              }
              goodsAdapter.notifyDataSetChanged();
            } else {
              // A nonzero code shows the server message and the error view, and the rows already
              // in the list are kept.
              toastHelper.show(goodsBean.msg);
              loadingHelper.showError();
            }
            needResetBatch = false;
          }

          @Override
          public void onError(Response<GoodsRecyclingBean> response) {
            super.onError(response);
            // Rolls back the increment made by onLoadMore so the next load-more requests the same
            // page; page 1 stays at 1.
            if (pageIndex > 1) {
              pageIndex--;
            }
            if (destroyed) {
              return;
            }
            recyclerView.setPullLoadMoreCompleted();
            saveTv.setVisibility(View.GONE);
            hideLoading();
          }
        });
  }

  @Override
  public void onErrorChildClick(View view) {
    // Retries with the current pageIndex and date filter.
    loadData();
  }

  /**
   * Dismisses any earlier confirm dialog before building a new one, so deleteDialog holds only the
   * latest; dialogId comes back through onConfirm.
   */
  private void showConfirmDialog(String title, String content, int dialogId) {
    if (deleteDialog != null) {
      deleteDialog.dismissAllowingStateLoss();
    }

    deleteDialog = DelLostEffectMenuDialog.newInstance(title, content, dialogId);
    deleteDialog.setListener(this);

    if (!deleteDialog.isAdded()) {
      deleteDialog.show(getSupportFragmentManager(), "mDelLostEffectMenuDialog");
    } else {
      deleteDialog.dismissAllowingStateLoss();
    }
  }

  /**
   * Same replace-then-show pattern as showConfirmDialog, with no listener because the dialog only
   * informs.
   */
  private void showErrorDialog(String title, String content) {
    if (errorDialog != null) {
      errorDialog.dismissAllowingStateLoss();
    }

    errorDialog = ErrorPromptDialog.newInstance(title, content);

    if (!errorDialog.isAdded()) {
      errorDialog.show(getSupportFragmentManager(), "mErrorPromptDialog");
    } else {
      errorDialog.dismissAllowingStateLoss();
    }
  }

  @Override
  public void onConfirm(int dialogId) {
    // 0 is permanent delete and 1 is recover, matching the ids passed to showConfirmDialog.
    switch (dialogId) {
      case 0:
        if (pendingGoods == null) {//批量勾选操作delete
          String[] delGoodsIds = getCheckedGoodsIds();
          if (delGoodsIds != null) {
            // Only the batch path asks the reload to leave batch mode; nothing is sent when
            // getCheckedGoodsIds returns null.
            needResetBatch = true;
            deleteGoods(delGoodsIds);
          }
        } else {
          deleteGoods(new String[]{pendingGoods.goods_id});
        }
        break;
      case 1:
        if (pendingGoods == null) {//批量勾选操作recover
          String[] recoverGoodsIds = getCheckedGoodsIds();
          if (recoverGoodsIds != null) {
            needResetBatch = true;
            recoverGoods(recoverGoodsIds);
          }
        } else {
          recoverGoods(new String[]{pendingGoods.goods_id});
        }
        break;
    }
  }

  @Override
  public void onDeleteClick(GoodsRecyclingBean.GoodsRecyclingData goodsData) {
    pendingGoods = goodsData;
    showConfirmDialog("是否确定彻底删除？",
        "是否确定彻底删除当前商品\n点击是后便无法寻回",
        0);
  }

  @Override
  public void onRecoverClick(GoodsRecyclingBean.GoodsRecyclingData goodsData) {
    pendingGoods = goodsData;
    // A row with can_operated false gets a toast and no dialog; pendingGoods keeps that row until
    // a batch button clears it.
    if (pendingGoods.can_operated) {
      showConfirmDialog("是否确定恢复？",
          "是否将当前商品恢复到菜单",
          1);
    } else {
      toastHelper.show("当前商品原有路径消息,无法恢复");
    }
  }

  /**
   * Sends all ids in one request as goods_id; on code 0 it shows the message and reloads page 1,
   * otherwise it only shows the message.
   */
  private void deleteGoods(String delGoodsIds[]) {
    showLoading("删除中...", false);
    Map<String, Object> params = new HashMap<>();
    params.put("goods_id", delGoodsIds);
    params.put("is_waimai", isTakeOut);// 是否是外卖商品

    ApiClient.getInstance().post("/cater/deletegoods", params,
        GoodsRecyclingActivity.this, new JsonCallback<BaseBean>(BaseBean.class) {
          @Override
          public void onSuccess(Response<BaseBean> response) {
            if (destroyed) {
              return;
            }
            if (response == null || response.body() == null) {
              return;
            }

            hideLoading();

            BaseBean deleteBean = response.body();

            if (deleteBean.code == 0) {
              toastHelper.show(deleteBean.msg);
              pageIndex = 1;
              loadData();
            } else {
              toastHelper.show(deleteBean.msg);
            }
          }

          @Override
          public void onError(Response<BaseBean> response) {
            super.onError(response);
            if (destroyed) {
              return;
            }
            hideLoading();
          }
        });
  }

  private void recoverGoods(String recoverGoodsIds[]) {
    showLoading("恢复中...", false);
    Map<String, Object> params = new HashMap<>();
    params.put("goods_id", recoverGoodsIds);
    params.put("is_waimai", isTakeOut);// 是否是外卖商品

    ApiClient.getInstance().post("/cater/recovergoods", params,
        GoodsRecyclingActivity.this, new JsonCallback<RecyclingFailBean>(RecyclingFailBean.class) {
          @Override
          public void onSuccess(Response<RecyclingFailBean> response) {
            if (destroyed) {
              return;
            }
            if (response == null || response.body() == null) {
              return;
            }

            hideLoading();

            RecyclingFailBean recoverBean = response.body();

            if (recoverBean.code == 0) {
              toastHelper.show(recoverBean.msg);
              pageIndex = 1;
              loadData();
            } else if (recoverBean.code == 44004) {//存在恢复失败的商品
              RecyclingFailBean.RecyclingFailData failData = recoverBean.data;
              if (failData != null) {
                showErrorDialog("错误提示", failData.goods_name +
                    " 等" + failData.number + "件商品的\n原有菜单消失，无法恢复原有路径");
              }
              pageIndex = 1;
              loadData();
            } else {
              toastHelper.show(recoverBean.msg);
            }
          }

          @Override
          public void onError(Response<RecyclingFailBean> response) {
            super.onError(response);
            if (destroyed) {
              return;
            }
            hideLoading();
          }
        });
  }

  /**
   * 功能：获取已勾选的商品id
   *
   * @return String[] 已勾选商品id数组
   */
  private String[] getCheckedGoodsIds() {
    // Returns null without a toast when goodsList is empty and with a toast when no row is
    // checked; otherwise checked ids in list order, e.g. rows with ids a, b, c where b and c are
    // checked give {b, c}.
    String[] delGoodsIds = null;
    List<String> idList = new ArrayList<>();
    if (goodsList != null && goodsList.size() > 0) {
      idList.clear();
      for (GoodsRecyclingBean.GoodsRecyclingData checkGoods: goodsList) {
        if (checkGoods.is_checked) {
          idList.add(checkGoods.goods_id);
        }
      }

      if (idList.size() <= 0) {
        toastHelper.show("请先选择后操作");
        return null;
      }

      delGoodsIds = new String[idList.size()];
      for (int i = 0; i < idList.size(); i++) {
        delGoodsIds[i] = idList.get(i);
      }
    }

    return delGoodsIds;
  }

  private PickerConfig createPickerConfig() {
    PickerConfig pickerConfig = new PickerConfig();
    // Lets the wheels wrap around at their ends.
    pickerConfig.cyclic = true;
    pickerConfig.mCurrentCalendar = new WheelCalendar(System.currentTimeMillis());
    // The maximum is the current time, so no future date can be picked; a set startTimeMillis as
    // minimum keeps the end date from preceding the start date.
    pickerConfig.mMaxCalendar = new WheelCalendar(System.currentTimeMillis());
    pickerConfig.mMinCalendar = new WheelCalendar(
            startTimeMillis == 0 ? AppUtils.getYearStart(0) : startTimeMillis);
    pickerConfig.mType = Type.YEAR_MONTH_DAY;
    pickerConfig.mWheelTVSize = 16;
    pickerConfig.mWheelTVNormalColor = ContextCompat.getColor(this, R.color.color_818181);
    pickerConfig.mWheelTVSelectorColor = ContextCompat.getColor(this, R.color.color_FD6E01);
    pickerConfig.mYear = "年";
    pickerConfig.mMonth = "月";
    pickerConfig.mDay = "日";

    return pickerConfig;
  }

  private void showTimePicker() {
    // Reuses a picker already registered under this tag, which keeps the config it was built with;
    // a new one is built only when none exists, and show is skipped while it is added.
    Fragment dialog = getSupportFragmentManager()
            .findFragmentByTag("tag_pick_time");
    if (dialog == null) {
      dialog = TimePickerDialog.newInstance("", true, createPickerConfig());
    }
    if (!dialog.isAdded()) {
      ((TimePickerDialog) dialog).show(getSupportFragmentManager(), "tag_pick_time");
    }
  }

  @Override
  public void onTimeSelected(long millseconds, String formatDate, long timestamp, String
      formatTimeSlot) {
    // isPickingEndTime, set in onClick, decides which field the chosen date fills.
    if (isPickingEndTime) {
      // Keeps only the text before the first space of formatDate, e.g. "X Y" becomes "X".
      endTime = formatDate.split(" ")[0];
      tvEndTime.setText(endTime);
      tvEndTime.setTextColor(getResources().getColor(R.color.color_333333));
    } else {
      startTimeMillis = millseconds;

      startTime = formatDate.split(" ")[0];
      tvStartTime.setText(startTime);
      tvStartTime.setTextColor(getResources().getColor(R.color.color_333333));
      //如果重选开始时间 则重置结束时间
      endTime = null;
      tvEndTime.setText("请选择结束时间");
      tvEndTime.setTextColor(getResources().getColor(R.color.color_cccccc));
    }

    // Reloads from page 1 only once both ends are set, so choosing a start date alone never
    // filters the list.
    if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
      recyclerView.setRefreshing(true);
      pageIndex = 1;
      loadData();
    }
  }
}
