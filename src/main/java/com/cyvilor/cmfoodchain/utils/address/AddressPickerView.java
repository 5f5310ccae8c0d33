/*
 * Builds a four-level region picker (province, city, area, street) as an inflated view that shares
 * one RecyclerView and a row of tabs. Construction loads the top level. Each tap in onPosition
 * records the choice, empties the deeper lists and requests the children of the chosen id.
 * onRegionsLoaded fills the matching list, swaps in its adapter and advances currentLevel. The
 * shared currentLevel drives the adapter shown, the tab states and colors, and the sliding
 * indicator. The choice is reported through notifySelected when a level comes back empty or a
 * street is picked; release cancels the pending requests.
 */
package com.cyvilor.cmfoodchain.utils.address;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.common.PositionCallback;
import com.cyvilor.cmfoodchain.store.bean.CityListBean;
import com.cyvilor.cmfoodchain.utils.AppUtils;
import com.cyvilor.cmfoodchain.utils.address.adapter.CityListAdapter;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.ApiUrls;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressPickerView implements View.OnClickListener,
        PositionCallback<CityListBean.CityData> {

  /**
   * Level 0 is province, 1 city, 2 area and 3 street. It decides which adapter is shown, which tab
   * is highlighted and disabled, where the indicator goes, and how onPosition reads a tap.
   */
  private int currentLevel = 0;

  private Context context;
  private CityListAdapter provinceAdapter, cityAdapter, areaAdapter, streetAdapter;
  private OnAddressSelectedListener listener;

  /**
   * The lists are only cleared and refilled in place, never reassigned, so each adapter keeps
   * receiving the list object it was built with.
   */
  private List<CityListBean.CityData> cityList = new ArrayList<>();
  private List<CityListBean.CityData> areaList = new ArrayList<>();
  private List<CityListBean.CityData> streetList = new ArrayList<>();
  private List<CityListBean.CityData> provinceList = new ArrayList<>();

  private View container, indicator;
  private TextView provinceTv, cityTv, areaTv, streetTv;
  private RecyclerView recyclerView;
  private ProgressBar loadingProgress;
  private int textColorNormal;
  private int textColorSelected;
  private int queryType; //0代表默认查询省市区

  /**
   * These are the chosen entries above street level; a new choice at one level nulls the entries
   * below it.
   */
  private CityListBean.CityData selectedProvince, selectedCity, selectedArea;

  /**
   * The names are joined into the address text in notifySelected; every onPosition case sets
   * selectedId, so it holds the id of the latest choice.
   */
  private String provinceName, cityName, areaName, streetName, selectedId;

  public AddressPickerView(Context context, int queryType) {
    this.context = context;
    this.queryType = queryType;
    // initViews must come first, because setupViews uses the inflated views and starts the first
    // request.
    initViews();

    setupViews();
  }

  private void initViews() {
    // It is inflated without a parent; the caller attaches it through getView.
    container = LayoutInflater.from(context).inflate(R.layout.layout_address_container, null);
    provinceTv = container.findViewById(R.id.province_tv);
    cityTv = container.findViewById(R.id.city_tv);
    areaTv = container.findViewById(R.id.area_tv);
    streetTv = container.findViewById(R.id.street_tv);
    indicator = container.findViewById(R.id.indicator);
    recyclerView = container.findViewById(R.id.recyclerView);
    loadingProgress = container.findViewById(R.id.loading_progress);
  }

  private void setupViews() {
    textColorNormal = ContextCompat.getColor(context, R.color.colorBlack);
    textColorSelected = ContextCompat.getColor(context, R.color.color_FF9D1E);

    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    provinceTv.setOnClickListener(this);
    cityTv.setOnClickListener(this);
    areaTv.setOnClickListener(this);
    streetTv.setOnClickListener(this);

    // All four adapters report taps to this object, and onPosition works out the level from
    // currentLevel, not from which adapter called.
    provinceAdapter = new CityListAdapter(context, this.provinceList);
    provinceAdapter.setListener(this);
    cityAdapter = new CityListAdapter(context, this.cityList);
    cityAdapter.setListener(this);
    areaAdapter = new CityListAdapter(context, this.areaList);
    areaAdapter.setListener(this);
    streetAdapter = new CityListAdapter(context, this.streetList);
    streetAdapter.setListener(this);

    // This is the top-level request with parent id "1"; its result fills provinceList.
    loadRegions(0, "1");
  }

  @Override
  public void onClick(View v) {
    // A tab can only be tapped while it is visible (its list is non-empty) and enabled (not the
    // current level), so this returns to an already loaded list without a new request.
    switch (v.getId()) {
      case R.id.province_tv:
        currentLevel = 0;
        recyclerView.setAdapter(provinceAdapter);
        break;
      case R.id.city_tv:
        currentLevel = 1;
        recyclerView.setAdapter(cityAdapter);
        break;
      case R.id.area_tv:
        currentLevel = 2;
        recyclerView.setAdapter(areaAdapter);
        break;
      case R.id.street_tv:
        currentLevel = 3;
        recyclerView.setAdapter(streetAdapter);
        break;
    }
    updateVisibility();
    scrollIndicatorToTab();
  }

  @Override
  public void onPosition(CityListBean.CityData data, int position) {
    // Each case records the choice, puts the placeholder on the next tab, requests the next level
    // with the chosen id, and empties every deeper list so that stale children from an earlier
    // choice can't be shown.
    switch (currentLevel) {
      case 0: //选择省份完毕
        provinceTv.setText(data.name);
        selectedProvince = data;
        selectedCity = null;
        selectedArea = null;
        selectedId = data.id;
        cityTv.setText("请选择");
        loadRegions(1, data.id);
        cityList.clear();
        cityAdapter.notifyDataSetChanged();
        areaList.clear();
        areaAdapter.notifyDataSetChanged();
        streetList.clear();
        streetAdapter.notifyDataSetChanged();
        provinceName = data.name;
        // Deeper names are reset to empty rather than null, because appending a null String writes
        // the text "null" into the address.
        cityName = "";
        areaName = "";
        streetName = "";
        break;
      case 1: //选择城市完毕
        cityTv.setText(data.name);
        selectedId = data.id;
        selectedCity = data;
        selectedArea = null;
        areaTv.setText("请选择");
        loadRegions(2, data.id);
        areaList.clear();
        areaAdapter.notifyDataSetChanged();
        streetList.clear();
        streetAdapter.notifyDataSetChanged();
        cityName = data.name;
        areaName = "";
        streetName = "";
        break;
      case 2://选择区域完毕
        areaTv.setText(data.name);
        selectedId = data.id;
        selectedArea = data;
        streetTv.setText("请选择");
        loadRegions(3, data.id);
        streetList.clear();
        streetAdapter.notifyDataSetChanged();
        areaName = data.name;
        streetName = "";
        break;
      // Street is the last level, so no request is made and the choice is reported at once.
      case 3://已到第四级别，省/市/区/街四级选择完毕
        streetTv.setText(data.name);
        selectedId = data.id;
        streetName = data.name;
        notifySelected();
        break;
    }
    // currentLevel is unchanged here, so this only re-fits the indicator to the tab whose text
    // just changed; moving to the next tab happens in onRegionsLoaded.
    scrollIndicatorToTab();
  }

  private void updateVisibility() {
    // 只要有数据，就显示Tab
    provinceTv.setVisibility(AppUtils.isListEmpty(provinceList) ? View.GONE : View.VISIBLE);
    cityTv.setVisibility(AppUtils.isListEmpty(cityList) ? View.GONE : View.VISIBLE);
    areaTv.setVisibility(AppUtils.isListEmpty(areaList) ? View.GONE : View.VISIBLE);
    streetTv.setVisibility(AppUtils.isListEmpty(streetList) ? View.GONE : View.VISIBLE);

    // Disabling the tab of the current level makes clicking it a no-op.
    provinceTv.setEnabled(currentLevel != 0);
    cityTv.setEnabled(currentLevel != 1);
    areaTv.setEnabled(currentLevel != 2);
    streetTv.setEnabled(currentLevel != 3);

    updateTabColors();
  }


  private void updateTabColors() {
    switch (currentLevel) {
      case 0:
        highlightTab(provinceTv, cityTv, areaTv, streetTv);
        break;
      case 1:
        highlightTab(cityTv, provinceTv, areaTv, streetTv);
        break;
      case 2:
        highlightTab(areaTv, provinceTv, cityTv, streetTv);
        break;
      case 3:
        highlightTab(streetTv, provinceTv, cityTv,areaTv);
        break;
    }
  }

  /**
   * Gives the chosen tab the selected color and resets every other tab passed in to the normal
   * color.
   */
  public void highlightTab(TextView selectedView, TextView... others) {
    selectedView.setTextColor(textColorSelected);
    for (TextView tv : others) {
      tv.setTextColor(textColorNormal);
    }
  }

  private void scrollIndicatorToTab() {
    // Posting defers the move until after the pending layout, when tabs that were just shown or
    // relabeled have their final X and width; currentLevel is read when the runnable runs, not
    // when it is posted.
    container.post(new Runnable() {
      @Override
      public void run() {
        switch (currentLevel) {
          case 0:
            animateIndicator(provinceTv);
            break;
          case 1:
            animateIndicator(cityTv);
            break;
          case 2:
            animateIndicator(areaTv);
            break;
          case 3:
            animateIndicator(streetTv);
            break;
        }
      }
    });
  }

  private void animateIndicator(final TextView targetView) {
    // Both animations start from the indicator's present X and width, so a call made during a
    // running animation continues from wherever the indicator is.
    ObjectAnimator transX = ObjectAnimator.ofFloat(indicator, "X", indicator.getX(), targetView.getX());
    final ViewGroup.LayoutParams layoutParams = indicator.getLayoutParams();
    ValueAnimator widthAnimator = ValueAnimator.ofInt(layoutParams.width, targetView.getMeasuredWidth());
    widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        // The width is applied by rewriting the layout params on each frame, which requests a new
        // layout.
        layoutParams.width = (int)animation.getAnimatedValue();
        indicator.setLayoutParams(layoutParams);
      }
    });

    AnimatorSet animationSet = new AnimatorSet();
    animationSet.setInterpolator(new FastOutSlowInInterpolator());
    animationSet.playTogether(transX, widthAnimator);
    animationSet.start();
  }

  public View getView() {
    return container;
  }

  /**
   * The request is tagged with this object so release can cancel it; level tells onRegionsLoaded
   * which list the result belongs to.
   */
  private void loadRegions(final int level, String id) {
    loadingProgress.setVisibility(View.VISIBLE);
    Map<String, Object> params = new HashMap<>();
    String url = null;
    // Only queryType 0 sets the parent-id parameter and the URL.
    if (queryType == 0) {
      params.put("cityid", id);
      url = ApiUrls.cityUrl;
    }
    ApiClient.getInstance().post(url, params, this, new JsonCallback<CityListBean>(CityListBean.class) {
      @Override
      public void onSuccess(Response<CityListBean> response) {
        // The progress bar hides on any successful response, even one with a null body, which then
        // changes nothing else.
        loadingProgress.setVisibility(View.GONE);
        CityListBean bean = response.body();
        if (bean != null) {
          onRegionsLoaded(level, bean.data);
        }
      }
    });
  }

  private void onRegionsLoaded(int level, List<CityListBean.CityData> list) {
    if (level == 0) { //加载省份
      // An empty top-level result returns early, leaving the tabs and the indicator as they are.
      if (list == null || list.isEmpty()) {
        return;
      }
      provinceList.clear();
      provinceList.addAll(list);
      provinceAdapter.notifyDataSetChanged();
      recyclerView.setAdapter(provinceAdapter);

    } else if (level == 1) { //加载市区
      // With no children under the chosen entry, the chain ends and the address so far is
      // reported. Example: a province without cities gives "P" plus three spaces, which trims to
      // "P".
      if (AppUtils.isListEmpty(list)) {
        notifySelected();
      } else {
        // Advancing currentLevel here, not in onPosition, is what makes the next tap count as a
        // choice at this level.
        this.currentLevel = 1;
        cityList.clear();
        cityList.addAll(list);
        cityAdapter.clearSelection();
        // setAdapter makes the RecyclerView rebind from the refilled list, so no separate notify
        // call is made.
        recyclerView.setAdapter(cityAdapter);
      }

    } else if (level == 2) { //加载行政区域
      if (AppUtils.isListEmpty(list)) {
        notifySelected();
      } else {
        this.currentLevel = 2;
        areaList.clear();
        areaList.addAll(list);
        areaAdapter.clearSelection();
        recyclerView.setAdapter(areaAdapter);
      }

    } else if (level == 3) { //加载街道
      if (AppUtils.isListEmpty(list)) {
        notifySelected();
      } else {
        this.currentLevel = 3;
        streetList.clear();
        streetList.addAll(list);
        streetAdapter.clearSelection();
        recyclerView.setAdapter(streetAdapter);
      }
    }
    // The tab visibility, enabled state, colors and indicator then follow the new currentLevel and
    // list contents.
    updateVisibility();
    scrollIndicatorToTab();
  }

  private void notifySelected() {
    // With no listener set, the finished choice is silently dropped.
    if (listener != null) {
      StringBuilder builder = new StringBuilder();
      builder.append(provinceName)
              .append(" ")
              .append(cityName)
              .append(" ")
              .append(areaName)
              .append(" ")
              .append(streetName);
      // trim removes the trailing separators left by empty deeper names; selectedId is the id of
      // the deepest choice.
      listener.onAddressSelected(queryType, selectedProvince, selectedCity, selectedArea,
              builder.toString().trim(), selectedId);
    }
  }


  public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
    this.listener = listener;
  }

  /**
   * Cancels requests still pending under the tag used in loadRegions.
   */
  public void release() {
    ApiClient.getInstance().cancel(this);
  }

  /**
   * It receives the query type, the chosen entries (any level not reached is null), the names
   * joined by spaces, and the id of the last choice.
   */
  public interface OnAddressSelectedListener {
    void onAddressSelected(int queryType, CityListBean.CityData province, CityListBean.CityData city,
                           CityListBean.CityData area, String fullAddress, String selectedId);
  }

}
