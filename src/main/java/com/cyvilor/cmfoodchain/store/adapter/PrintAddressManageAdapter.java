/*
 * Shows print addresses as rows under section headers, each with a printer count, a view-printers
 * button and a delete or hide toggle, and hands taps to an OnAddressActionListener. A header is
 * drawn on the first row and wherever is_default differs from the row above, so the grouping
 * relies on the list already being ordered by is_default. Every branch of the bind resets the
 * text, colors, visibility and drawables it touches, because holders are recycled between default
 * and custom rows. The list is kept by reference, and the listener may be set at any time.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.bean.PrintAddressBean;

import java.util.ArrayList;

public class PrintAddressManageAdapter extends RecyclerView.Adapter<PrintAddressManageAdapter.PrintAddressManage> {

    private Context context;
    private ArrayList<PrintAddressBean.PrintAddressData> addresses;
    /**
     * Null until setListener is called. All three click handlers check it at click time.
     */
    private OnAddressActionListener listener;

    public void setListener(OnAddressActionListener listener) {
        this.listener = listener;
    }

    public PrintAddressManageAdapter(Context context, ArrayList<PrintAddressBean.PrintAddressData> addresses) {
        this.context = context;
        this.addresses = addresses;
    }

    @Override
    public PrintAddressManage onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PrintAddressManage(LayoutInflater.from(context).inflate(R.layout.item_print_address_manage, parent, false));
    }

    @Override
    public int getItemCount() {
        return addresses == null ? 0 : addresses.size();
    }

    /**
     * DefaultLocale is suppressed for the %d printer-count format, which then uses the device
     * locale.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(PrintAddressManage holder, int position) {
        final PrintAddressBean.PrintAddressData data = addresses.get(position);
        // The first row always gets the default header and its hint, whatever its own is_default
        // value is.
        if (position == 0) {
            //第一项显示默认标题
            holder.rlTopHint.setVisibility(View.VISIBLE);
            holder.tvDefaultCustom.setText("默认");
            holder.tvDefaultTip.setVisibility(View.VISIBLE);
            // The tag records the header case: 1 for the first row, 2 for a section start, 3 for
            // no header. For is_default values true, true, false, false the tags are 1, 3, 2, 3.
            holder.itemView.setTag(1);
        } else {
            // A change from the previous row starts the custom section, whose header hides the
            // hint.
            boolean ifDefaultTitle = data.is_default != addresses.get(position - 1).is_default;
            if (ifDefaultTitle) {
                //如果前后两个item默认属性不同则分居多部分显示
                holder.rlTopHint.setVisibility(View.VISIBLE);
                holder.tvDefaultCustom.setText("自定义");
                holder.tvDefaultTip.setVisibility(View.GONE);
                holder.itemView.setTag(2);
            } else {
                holder.rlTopHint.setVisibility(View.GONE);
                holder.itemView.setTag(3);
            }
        }
        //绑定打印机数量
        final int band_number = data.band_number;
        // With no bound printers the view button is greyed and disabled, so onLookClick cannot
        // fire for that row.
        if (band_number == 0) {
            holder.tvBandNumber.setText("暂无绑定打印机");
            holder.tvLook.setTextColor(context.getResources().getColor(R.color.color_cccccc));
            holder.tvLook.setBackgroundResource(R.drawable.shape_print_address_not_look);
            holder.tvLook.setEnabled(false);
        } else {
            holder.tvBandNumber.setText(String.format("绑定打印机 %d台", band_number));
            holder.tvLook.setTextColor(context.getResources().getColor(R.color.color_FD6E01));
            holder.tvLook.setBackgroundResource(R.drawable.shape_spec_btn);
            holder.tvLook.setEnabled(true);
        }
        holder.tvCustomName.setText(data.print_address);
        // Default rows get no edit icon, and their delete button toggles show or hide. Hidden rows
        // are drawn in grey.
        if (data.is_default) {
            //绑定默认地址
            holder.tvCustomName.setCompoundDrawables(null, null, null, null);
            if (data.is_hide) {
                holder.tvDelete.setText("显示");
                holder.tvCustomName.setTextColor(context.getResources().getColor(R.color.color_cccccc));
                holder.tvBandNumber.setTextColor(context.getResources().getColor(R.color.color_cccccc));
            } else {
                holder.tvDelete.setText("隐藏");
                holder.tvCustomName.setTextColor(context.getResources().getColor(R.color.color_333333));
                holder.tvBandNumber.setTextColor(context.getResources().getColor(R.color.color_999999));
            }
        } else {
            //绑定自定义地址
            holder.tvDelete.setText("删除");
            holder.tvCustomName.setTextColor(context.getResources().getColor(R.color.color_333333));
            holder.tvBandNumber.setTextColor(context.getResources().getColor(R.color.color_999999));
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_edit_orange);
            // setCompoundDrawables uses the drawable's bounds as given, so they are set to its
            // minimum size here or the icon would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tvCustomName.setCompoundDrawables(null, null, drawable, null);
        }

        //点击名字编辑地址
        holder.tvCustomName.setOnClickListener(view -> {
            // Only custom addresses can be edited by name. Taps on a default row's name are
            // ignored.
            if (listener != null && !data.is_default) {
                listener.onNameClick(data);
            }
        });
        //点击查看地址绑定的打印机
        holder.tvLook.setOnClickListener(view -> {
            if (listener != null) {
                listener.onLookClick(data);
            }
        });
        //点击删除地址或者隐藏地址
        holder.tvDelete.setOnClickListener(view -> {
            if (listener != null) {
                // The same callback serves delete on custom rows and hide or show on default rows,
                // and the listener tells them apart by the data.
                listener.onDeleteClick(data);
            }
        });

    }

    static class PrintAddressManage extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_default_custom)
        TextView tvDefaultCustom;
        @BindView(R.id.tv_default_tip)
        TextView tvDefaultTip;
        @BindView(R.id.rl_top_hint)
        RelativeLayout rlTopHint;
        @BindView(R.id.tv_custom_name)
        TextView tvCustomName;
        @BindView(R.id.tv_band_number)
        TextView tvBandNumber;
        @BindView(R.id.tv_look)
        TextView tvLook;
        @BindView(R.id.tv_delete)
        TextView tvDelete;

        public PrintAddressManage(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Each callback receives the row's data object rather than its position.
     */
    public interface OnAddressActionListener {

        void onLookClick(PrintAddressBean.PrintAddressData addressData);

        void onNameClick(PrintAddressBean.PrintAddressData addressData);

        void onDeleteClick(PrintAddressBean.PrintAddressData addressData);
    }
}
