/*
 * Binds MineFragment's twenty-one view fields by id from a root view and clears them in unbind;
 * MineFragment keeps the resulting Unbinder and calls unbind in onDestroyView.
 */
package com.cyvilor.cmfoodchain.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null marks the bindings as already cleared.
   */
  private MineFragment target;

  /**
   * Each lookup is required: a missing id or a view of another type fails here, with the quoted
   * field name in the message, so the layout must hold all 21 ids with these types.
   */
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // The ImageView, TextView, RelativeLayout and LinearLayout types passed here must match the
    // declared types of the fields in MineFragment.
    target.headImageIv = Utils.findRequiredViewAsType(source, R.id.head_image_iv, "field 'headImageIv'", ImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.storeRl = Utils.findRequiredViewAsType(source, R.id.store_rl, "field 'storeRl'", RelativeLayout.class);
    target.withDrawRl = Utils.findRequiredViewAsType(source, R.id.with_draw_rl, "field 'withDrawRl'", RelativeLayout.class);
    target.lookAllAccountsRl = Utils.findRequiredViewAsType(source, R.id.look_all_accounts_rl, "field 'lookAllAccountsRl'", RelativeLayout.class);
    target.customHotLineRl = Utils.findRequiredViewAsType(source, R.id.custom_hot_line_rl, "field 'customHotLineRl'", RelativeLayout.class);
    target.feedbackRl = Utils.findRequiredViewAsType(source, R.id.feedback_rl, "field 'feedbackRl'", RelativeLayout.class);
    target.aboutRl = Utils.findRequiredViewAsType(source, R.id.about_rl, "field 'aboutRl'", RelativeLayout.class);
    target.loginOutTv = Utils.findRequiredViewAsType(source, R.id.login_out_tv, "field 'loginOutTv'", TextView.class);
    target.showMerchantLl = Utils.findRequiredViewAsType(source, R.id.show_merchant_ll, "field 'showMerchantLl'", LinearLayout.class);
    target.switchShopRl = Utils.findRequiredViewAsType(source, R.id.switch_shop_rl, "field 'switchShopRl'", RelativeLayout.class);
    target.exitShopRl = Utils.findRequiredViewAsType(source, R.id.exit_shop_rl, "field 'exitShopRl'", RelativeLayout.class);
    target.staffShowLl = Utils.findRequiredViewAsType(source, R.id.staff_show_ll, "field 'staffShowLl'", LinearLayout.class);
    target.tvShopId = Utils.findRequiredViewAsType(source, R.id.tv_shop_id, "field 'tvShopId'", TextView.class);
    target.withDrawRecordIv = Utils.findRequiredViewAsType(source, R.id.with_draw_record_iv, "field 'withDrawRecordIv'", ImageView.class);
    target.lookAllAccountsIv = Utils.findRequiredViewAsType(source, R.id.look_all_accounts_iv, "field 'lookAllAccountsIv'", ImageView.class);
    target.customOnlineIv = Utils.findRequiredViewAsType(source, R.id.custom_online_iv, "field 'customOnlineIv'", ImageView.class);
    target.feedbackIv = Utils.findRequiredViewAsType(source, R.id.feedback_iv, "field 'feedbackIv'", ImageView.class);
    target.aboutIv = Utils.findRequiredViewAsType(source, R.id.about_iv, "field 'aboutIv'", ImageView.class);
    target.switchShopIv = Utils.findRequiredViewAsType(source, R.id.switch_shop_iv, "field 'switchShopIv'", ImageView.class);
    target.exitShopIv = Utils.findRequiredViewAsType(source, R.id.exit_shop_iv, "field 'exitShopIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    // target is read into a local and the field is cleared before the view fields, so a repeated
    // unbind throws IllegalStateException rather than running again.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, one for one, so the fragment holds no
    // views after its view is destroyed; the two lists must stay in step.
    target.headImageIv = null;
    target.userNameTv = null;
    target.storeRl = null;
    target.withDrawRl = null;
    target.lookAllAccountsRl = null;
    target.customHotLineRl = null;
    target.feedbackRl = null;
    target.aboutRl = null;
    target.loginOutTv = null;
    target.showMerchantLl = null;
    target.switchShopRl = null;
    target.exitShopRl = null;
    target.staffShowLl = null;
    target.tvShopId = null;
    target.withDrawRecordIv = null;
    target.lookAllAccountsIv = null;
    target.customOnlineIv = null;
    target.feedbackIv = null;
    target.aboutIv = null;
    target.switchShopIv = null;
    target.exitShopIv = null;
  }
}
