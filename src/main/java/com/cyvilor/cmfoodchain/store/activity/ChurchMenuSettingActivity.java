/*
 * Shows a titled menu-settings screen with two text rows that act as buttons. initView registers
 * the activity as the click listener for both rows. onClick maps each row id to starting either
 * MenuSettingEffectTimeActivity or CopyMenuActivity.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;

public class ChurchMenuSettingActivity extends BaseTitleActivity {

    @BindView(R.id.tv_auto_effect)
    TextView tvAutoEffect;
    @BindView(R.id.tv_copy_menu)
    TextView tvCopyMenu;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_church_menu_setting;
    }

    @Override
    protected void initView() {
        setTitleRes(R.string.text_menu_setting);
        tvAutoEffect.setOnClickListener(this);
        tvCopyMenu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The click goes to the base class first. The switch then does nothing for any id it does
        // not list.
        super.onClick(v);
        switch (v.getId()) {
            // Each target activity is started with a plain Intent carrying no extras.
            case R.id.tv_auto_effect:
                startActivity(new Intent(ChurchMenuSettingActivity.this,MenuSettingEffectTimeActivity.class));
                break;
            case R.id.tv_copy_menu:
                startActivity(new Intent(ChurchMenuSettingActivity.this,CopyMenuActivity.class));
                break;
        }
    }
}
