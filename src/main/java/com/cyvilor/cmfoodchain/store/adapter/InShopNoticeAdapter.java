/*
 * Lists shop notices in a RecyclerView and passes row actions back to the caller through an
 * OnNoticeActionListener. Each bind fills in the title and content, labels the show/hide button
 * from the notice's status, and attaches click handlers that capture that notice, its status and
 * its position. A delete tap reports the notice, and a show/hide tap reports which way to switch.
 * Both taps are dropped while no listener is set, and setNotices swaps in a new list and redraws
 * every row.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.bean.InShopNoticeBean;

import java.util.List;

public class InShopNoticeAdapter extends RecyclerView.Adapter<InShopNoticeAdapter.InShopNoticeViewHolder>  {

    private List<InShopNoticeBean.InShopNoticeData> noticeList;
    /**
     * Created once from the constructor's context and reused for every row.
     */
    private LayoutInflater inflater;
    private InShopNoticeAdapter.OnNoticeActionListener listener;

    public InShopNoticeAdapter(Context context, List<InShopNoticeBean.InShopNoticeData> noticeList){
        inflater = LayoutInflater.from(context);
        this.noticeList = noticeList;
    }

    @Override
    public InShopNoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InShopNoticeViewHolder(inflater.inflate(R.layout.item_input_shop_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(InShopNoticeViewHolder holder, int position) {
        final InShopNoticeBean.InShopNoticeData notice = noticeList.get(position);
        String title = notice.title;
        String content = notice.content;
        final int status = notice.status;
        holder.noticeTitleTv.setText(title);
        holder.noticeContentTv.setText(content);
        // Status 1 labels the button with text_hide and 0 with text_show; any other value sets no
        // text, so a recycled row keeps the label of the notice it showed before.
        switch (status) {
            case 1:
                holder.showHideTv.setText(R.string.text_hide);
                break;
            case 0:
                holder.showHideTv.setText(R.string.text_show);
                break;
            default:
                break;
        }
        // Handlers are replaced on every bind, so a recycled row always reports its current
        // notice.
        holder.deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onDelete(notice);
                }
            }
        });
        holder.showHideTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    // The hide flag comes from the status captured at bind time: 1 gives true, 0
                    // gives false, and any other status sends no callback.
                    switch (status) {
                        // 当前展示，点击则隐藏
                        case 1:
                            listener.onShowHideToggle(notice, position, true);
                            break;
                        // 当前隐藏，点击则展示
                        case 0:
                            listener.onShowHideToggle(notice, position, false);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return noticeList == null ? 0 : noticeList.size();
    }

    /**
     * Replaces the list held by reference and rebinds all rows; a null list shows no rows.
     */
    public void setNotices(List<InShopNoticeBean.InShopNoticeData> noticeList){
        this.noticeList = noticeList;
        notifyDataSetChanged();
    }

    /**
     * Declared as an inner class, so each holder keeps a reference to its adapter.
     */
    class InShopNoticeViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.notice_title_tv)
        TextView noticeTitleTv;
        @BindView(R.id.notice_content_tv)
        TextView noticeContentTv;
        @BindView(R.id.show_hide_tv)
        TextView showHideTv;
        @BindView(R.id.delete_tv)
        TextView deleteTv;

        public InShopNoticeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnNoticeActionListener{
        void onDelete(InShopNoticeBean.InShopNoticeData notice);
        /**
         * position is the adapter position when the row was bound, and hide is true when the
         * notice should be hidden.
         */
        void onShowHideToggle(InShopNoticeBean.InShopNoticeData notice, int position, boolean hide);
    }
    public void setOnNoticeActionListener(InShopNoticeAdapter.OnNoticeActionListener listener){
        this.listener = listener;
    }
}
