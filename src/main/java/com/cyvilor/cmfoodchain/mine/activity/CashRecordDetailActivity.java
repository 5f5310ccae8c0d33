/*
 * Shows one withdrawal record that arrives in the "cash_record" parcelable extra. It fills the
 * amount into three labels, the type, a masked card number and the creation time converted from
 * seconds. A three-step progress row shows status text, a line colour and a last icon, all chosen
 * by the numeric status. When the extra is missing, only the title is set.
 */
package com.cyvilor.cmfoodchain.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.mine.bean.CashRecordBean;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CashRecordDetailActivity extends BaseTitleActivity {

    @BindView(R.id.tv_cash_money)
    TextView tvCashMoney;
    @BindView(R.id.tv_cash_status)
    TextView tvCashStatus;
    @BindView(R.id.tv_cash_type)
    TextView tvCashType;
    @BindView(R.id.tv_cash_money_bottom)
    TextView tvCashMoneyBottom;
    @BindView(R.id.tv_reality_money)
    TextView tvRealityMoney;
    @BindView(R.id.tv_cash_bank_num)
    TextView tvCashBankNum;
    @BindView(R.id.tv_cash_time)
    TextView tvCashTime;
    @BindView(R.id.apply_iv)
    ImageView applyIv;
    @BindView(R.id.process_iv)
    ImageView processIv;
    @BindView(R.id.line_view)
    View lineView;
    @BindView(R.id.status_iv)
    ImageView statusIv;
    @BindView(R.id.final_status_tv)
    TextView finalStatusTv;

    /**
     * Read once in initViews, and when it is null every view keeps its layout default.
     */
    private CashRecordBean.CashRecordData cashRecord;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_record_detail;
    }

    @Override
    protected void initViews() {
        setTitle("提现详情");
        cashRecord = getIntent().getParcelableExtra("cash_record");
        if (cashRecord != null) {
            tvCashMoney.setText(cashRecord.getPrice());
            tvCashMoneyBottom.setText(cashRecord.getPrice());
            tvCashType.setText(cashRecord.getType());
            tvRealityMoney.setText(cashRecord.getPrice());
            String bankNum = cashRecord.getBank_card_id();
            // Keeps the first and last four characters and masks the rest, e.g. "1234567890123456"
            // becomes "1234  ****  ****  3456", so the card id needs at least four characters.
            bankNum = bankNum.substring(0, 4) +
                    "  ****  ****  " +
                    bankNum.substring(bankNum.length() - 4, bankNum.length());
            tvCashBankNum.setText(bankNum);
            // createtime must be a string of seconds, and multiplying by 1000 gives the
            // milliseconds that the formatter needs, e.g. "1500000000" becomes 1500000000000.
            long timesLong = Long.parseLong(cashRecord.getCreatetime()) * 1_000;
            // Formats with the device's default locale and time zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss", Locale.getDefault());
            tvCashTime.setText(dateFormat.format(timesLong));
            // Status must parse as an integer. 0 and 1 show "withdrawal in progress" with a
            // color_CECECE line, -1 shows "withdrawal failed" with the failure icon, and any other
            // value, e.g. 2, shows "withdrawal succeeded".
            switch (Integer.parseInt(cashRecord.getStatus())) {
                case 0:
                case 1:
                    tvCashStatus.setText("提现中");
                    // The first two step icons are the same in every branch, and only the line
                    // colour and the final icon change.
                    applyIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_cash_withdrawal_successl));
                    processIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_cash_withdrawal_successl));
                    lineView.setBackgroundColor(getResources().getColor(R.color.color_CECECE));
                    statusIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_cash_withdrawal_successl_h));

                    break;
                case -1:
                    tvCashStatus.setText("提现失败");
                    applyIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_cash_withdrawal_successl));
                    processIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_cash_withdrawal_successl));
                    lineView.setBackgroundColor(getResources().getColor(R.color.color_FFB33E));
                    statusIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_cash_withdrawal_failed));
                    break;
                default:
                    tvCashStatus.setText("提现成功");
                    applyIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_cash_withdrawal_successl));
                    processIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_cash_withdrawal_successl));
                    lineView.setBackgroundColor(getResources().getColor(R.color.color_FFB33E));
                    statusIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_cash_withdrawal_successl));
                    break;
            }
        }
    }
}
