/*
 * Supplies only its layout to BaseActivity; initView is empty, so no views or data are set up.
 */
package com.cyvilor.cmfoodchain.store.activity.member;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseActivity;

public class MemberBaseSettingActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_base_setting;
    }

    @Override
    protected void initView() {

    }
}
