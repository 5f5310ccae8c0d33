/*
 * Shows a list of printers, each with its brand name and device id, a status-dependent pair of
 * icons, and delete, disable and edit buttons. Taps on those buttons go to an
 * OnPrintActionListener as row positions. The listener may be set or replaced at any time, since
 * each tap reads it then, and the list is held by reference.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.bean.PrintBean;

import java.util.ArrayList;

public class PrintListAdapter extends RecyclerView.Adapter<PrintListAdapter.WifiListViewHolder> {

    private Context context;
    /**
     * When this is null, taps are ignored.
     */
    private OnPrintActionListener listener;
    private ArrayList<PrintBean.PrintData> printers;

    public void setListener(OnPrintActionListener listener) {
        this.listener = listener;
    }

    public PrintListAdapter(Context context, ArrayList<PrintBean.PrintData> printers) {
        this.context = context;
        this.printers = printers;
    }

    @Override
    public int getItemCount() {
        return printers != null ? printers.size() : 0;
    }

    @Override
    public WifiListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WifiListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_yun_print, parent, false));
    }

    @Override
    public void onBindViewHolder(WifiListViewHolder holder, final int position) {
        PrintBean.PrintData printData = printers.get(position);
        // Status is a numeric string. 0, 1 and 2 choose the disable-button icon, and 1 and 2 also
        // set the printer icon, which 0 clears as the layout has it. Any other value leaves both
        // icons unchanged.
        switch (Integer.parseInt(printData.getStatus())) {
            case 0:
                holder.ivDisable.setImageResource(R.drawable.icon_disable_printer_in_use);
                holder.ivPrint.setImageDrawable(null);
                break;
            case 1:
                holder.ivDisable.setImageResource(R.drawable.icon_disable_printer);
                holder.ivPrint.setImageResource(R.drawable.icon_printer_yellow);
                break;
            case 2:
                holder.ivDisable.setImageResource(R.drawable.icon_disable_printer_be_banned);
                holder.ivPrint.setImageResource(R.drawable.icon_printer_ash);
                break;
            default:
        }
        String board = printData.getBrand_name();
        // The label is built as Html, with the brand in one grey (#454545) and the device id, in
        // parentheses, in a lighter grey (#999999).
        holder.tvPintName.setText(Html.fromHtml("<font color='#454545'>" + board + "</font>&nbsp" + "<font color='#999999'>(" + printData.getDevice_id() + ")</font>"));
        holder.ivDelete.setOnClickListener(view -> {
            if (listener != null) {
                // The position is fixed when the row is bound and is passed unchanged to each
                // callback.
                listener.onDeleteClick(position);
            }
        });
        /**
         * 禁用事件
         */
        holder.ivDisable.setOnClickListener(view -> {
            if (listener != null) {
                listener.onDisableClick(position);
            }
        });
        holder.ivEdit.setOnClickListener(view -> {
            if (listener != null) {
                listener.onEditClick(position);
            }
        });
    }

    public static class WifiListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_pint_name)
        TextView tvPintName;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;
        @BindView(R.id.iv_edit)
        ImageView ivEdit;
        @BindView(R.id.iv_disable)
        ImageView ivDisable;
        @BindView(R.id.iv_print)
        ImageView ivPrint;

        public WifiListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks receive the row index, so the listener looks the printer up in its own list.
     */
    public interface OnPrintActionListener {

        /**
         * 删除打印机
         *
         * @param position 第几项
         */
        void onDeleteClick(int position);

        /**
         * 编辑打印机
         *
         * @param position 第几项
         */
        void onEditClick(int position);

        /**
         * 禁用打印机
         *
         * @param position 第几项
         */
        void onDisableClick(int position);

    }
}
