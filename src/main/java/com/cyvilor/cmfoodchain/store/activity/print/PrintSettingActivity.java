/*
 * Entry screen for printer settings: four text rows, each opening another print screen (print
 * point management, ticket types, cloud printer, category print list) with a plain intent that
 * carries no extras. All clicks go through the shared onClick, which first passes the view to the
 * base class and then switches on its id.
 */
package com.cyvilor.cmfoodchain.store.activity.print;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.store.activity.YunPrintActivity;

/**
 * 打印机设置
 */

public class PrintSettingActivity extends BaseTitleActivity {
    @BindView(R.id.tv_print_address_manage)
    TextView tvPrintAddressManage;
    @BindView(R.id.tv_print_ticket_type)
    TextView tvPrintTicketType;
    @BindView(R.id.tv_print_net)
    TextView tvPrintNet;
    @BindView(R.id.tv_category_print_setting)
    TextView tvCategoryPrintSetting;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_print_setting;
    }

    @Override
    protected void initViews() {
        setTitleRes(R.string.text_print_setting);
        setListeners();
    }

    private void setListeners() {
        tvPrintAddressManage.setOnClickListener(this);
        tvPrintTicketType.setOnClickListener(this);
        tvPrintNet.setOnClickListener(this);
        tvCategoryPrintSetting.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // One Intent is reused; ids that match no case start nothing here.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_print_address_manage://打印点管理
                intent.setClass(this, PrintAddressManageActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_print_ticket_type://打印单据类型
                intent.setClass(this, PrintTicketTypeActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_print_net://云打印机
                intent.setClass(this, YunPrintActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_category_print_setting://分类打印设置
                intent.setClass(this, CategoryPrintListActivity.class);
                startActivity(intent);
                break;
        }
    }
}
