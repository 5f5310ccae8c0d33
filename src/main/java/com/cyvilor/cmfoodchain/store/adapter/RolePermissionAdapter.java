/*
 * Shows a fixed two-row list of permission sections for a role: row 0 holds the store-management
 * permissions and row 1 the daily-use ones. Each row has a title, a hint, a select-all checkbox
 * and a non-scrolling three-column grid driven by a RolePermissionSubAdapter. Both lists are held
 * by reference and changed in place. A grid checkbox flips one item's selector flag, while the
 * select-all box flips every flag in its section and rebinds both rows so the grid and the box
 * agree. Single-item changes and title taps are passed to the OnPermissionChangeListener with the
 * section index.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.bean.PermissionBean;

import java.util.ArrayList;

public class RolePermissionAdapter extends RecyclerView.Adapter<RolePermissionAdapter.RolePermissionViewHolder> {

    /**
     * Column count of each section's grid; being static, it is shared by every instance.
     */
    private static int spanCount = 3;
    private Context context;
    private ArrayList<PermissionBean.PermissionData> managePermissions;
    private ArrayList<PermissionBean.PermissionData> dailyPermissions;
    private OnPermissionChangeListener listener;

    /**
     * Replaces the row 0 list and rebinds only that row.
     */
    public void setManagePermissions(ArrayList<PermissionBean.PermissionData> managePermissions) {
        this.managePermissions = managePermissions;
        notifyItemChanged(0);
    }

    /**
     * Replaces the row 1 list and rebinds only that row.
     */
    public void setDailyPermissions(ArrayList<PermissionBean.PermissionData> dailyPermissions) {
        this.dailyPermissions = dailyPermissions;
        notifyItemChanged(1);
    }

    /**
     * Both lists are read in onBindViewHolder without a null check, so callers must pass non-null
     * lists, empty if there is nothing yet.
     */
    public RolePermissionAdapter(Context context, ArrayList<PermissionBean.PermissionData> managePermissions, ArrayList<PermissionBean.PermissionData> dailyPermissions) {
        this.context = context;
        this.managePermissions = managePermissions;
        this.dailyPermissions = dailyPermissions;
    }

    @Override
    public RolePermissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RolePermissionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_permission, parent, false));
    }

    @Override
    public void onBindViewHolder(RolePermissionViewHolder holder, int position) {
        boolean checkAll = true;
        // A recycled holder keeps the sub-adapter from its earlier bind, so that adapter is reused
        // and only its list is swapped; a new one is made only on a holder's first bind.
        RolePermissionSubAdapter subAdapter = (RolePermissionSubAdapter) holder.recyclerViewPermission.getAdapter();
        if (subAdapter == null) {
            subAdapter = new RolePermissionSubAdapter(context, new ArrayList<>());
        }
        holder.recyclerViewPermission.setAdapter(subAdapter);
        // Only position 0 is the management section; any other position, which with a count of 2
        // means 1, takes the daily branch.
        if (position == 0) {
            holder.tvTip.setVisibility(View.GONE);
            holder.tvPermission.setText("店铺经营管理权限");
            holder.tvPermissionTip.setText("以下权限建议对门店管理者开放");
            subAdapter.setPermissions(managePermissions);
            // The select-all box starts checked and is cleared at the first unselected item; an
            // empty list leaves it checked. Example: selectors true, false, true stop at index 1,
            // leaving the box unchecked.
            for (int j = 0; j < managePermissions.size(); j++) {
                if (!managePermissions.get(j).selector) {
                    checkAll = false;
                    break;
                }
            }
            holder.cbAllChoice.setChecked(checkAll);
        } else {
            holder.tvTip.setVisibility(View.VISIBLE);
            holder.tvPermission.setText("日常使用权限");
            holder.tvPermissionTip.setText("以下权限建议对门店日常运营者及管理者开放");
            subAdapter.setPermissions(dailyPermissions);
            for (int j = 0; j < dailyPermissions.size(); j++) {
                if (!dailyPermissions.get(j).selector) {
                    checkAll = false;
                    break;
                }
            }
            holder.cbAllChoice.setChecked(checkAll);
        }
        // Set again on every bind, replacing the earlier listener; the value arrives untyped
        // through IndexCallback and is cast back to the Boolean the sub-adapter passes.
        subAdapter.setListener((value, index) -> {
            if (listener != null) {
                listener.onItemChecked(position, index, (Boolean) value);
            }
        });
        // isPressed separates a user tap from the setChecked call in a later bind, which reaches
        // this listener while it is still attached; without the check a rebind would overwrite the
        // whole section.
        holder.cbAllChoice.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isPressed()) {
                if (position == 0) {
                    for (int i = 0; i < managePermissions.size(); i++) {
                        managePermissions.get(i).selector = isChecked;
                    }
                } else {
                    for (int i = 0; i < dailyPermissions.size(); i++) {
                        dailyPermissions.get(i).selector = isChecked;
                    }
                }
                // Rebinding both rows redraws the grid through setPermissions with the new flags
                // and recomputes the select-all state; this bulk change is not reported to the
                // listener.
                notifyDataSetChanged();
            }
        });
        // Title taps are only forwarded; nothing here changes the lists.
        holder.tvPermission.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTitleClicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always exactly two sections, whatever the lists contain.
        return 2;
    }

    public void setPermissionListener(OnPermissionChangeListener listener) {
        this.listener = listener;
    }

    public interface OnPermissionChangeListener {
        void onItemChecked(int position, int index, boolean value);

        void onTitleClicked(int position);
    }

    /**
     * ButterKnife.bind fills the fields before the constructor sets up the grid that uses
     * recyclerViewPermission.
     */
    static class RolePermissionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_permission)
        TextView tvPermission;
        @BindView(R.id.tv_permission_tip)
        TextView tvPermissionTip;
        @BindView(R.id.cb_all_choice)
        CheckBox cbAllChoice;
        @BindView(R.id.recycler_view_permission)
        RecyclerView recyclerViewPermission;
        @BindView(R.id.tv_tip)
        TextView tvTip;

        public RolePermissionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // canScrollVertically returning false stops the inner grid from taking vertical scroll
            // gestures.
            GridLayoutManager manager = new GridLayoutManager(itemView.getContext(), spanCount) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recyclerViewPermission.setLayoutManager(manager);
            // Adds the dp_12 dimension as left and right spacing on every grid cell; the
            // decoration is added once per holder, in the constructor, so it does not pile up on
            // rebinds.
            recyclerViewPermission.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.set(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dp_12), 0,
                            itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dp_12), 0);
                }
            });
        }
    }
}
