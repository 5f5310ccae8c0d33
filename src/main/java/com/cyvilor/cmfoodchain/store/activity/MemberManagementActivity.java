/*
 * Shows the member list from /cater/getmembers in a RecyclerView with padded card spacing.
 * initViews sets up the list and adapter before it calls loadMembers. When the reply succeeds, the
 * server's list goes to the adapter or the empty view is shown; a failed result shows its message,
 * and a network error shows the error view.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.store.adapter.MemberAdapter;
import com.cyvilor.cmfoodchain.store.bean.MemberBean;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.utils.ToastHelper;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：会员管理
 */
public class MemberManagementActivity extends BaseTitleActivity {

	@BindView(R.id.member_rv)
	RecyclerView memberRv;

	private MemberAdapter memberAdapter;
	/**
	 * A toast helper created here, used only for server failure messages.
	 */
	private ToastHelper toastHelper;
	/**
	 * Starts empty so the adapter has a list at creation; loadMembers replaces the reference with
	 * the server list.
	 */
	private List<MemberBean.MemberData> members = new ArrayList<>();

	@Override
	protected int getLayoutId() {
		return R.layout.activity_member_management;
	}

	@Override
	protected void initViews() {
		setTitleRes(R.string.text_member_manager);

		// Base-class preparation of the list view runs before the layout manager, decoration and
		// adapter are attached.
		setupRecyclerView(memberRv);
		toastHelper = new ToastHelper(this);

		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		memberRv.setLayoutManager(layoutManager);
		memberAdapter = new MemberAdapter(this, members);
		memberRv.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				// Only the item where parent.getChildAdapterPosition(view) is 0 gets a 12dp top
				// gap. Every item gets 12dp below and 20dp on each side, so items are 12dp apart.
				if (parent.getChildAdapterPosition(view) == 0) {
					outRect.top = ScreenUtils.dpToPx(12.0F);
				}
				outRect.bottom = ScreenUtils.dpToPx(12.0F);
				outRect.left = ScreenUtils.dpToPx(20.0F);
				outRect.right = ScreenUtils.dpToPx(20.0F);
			}
		});
		memberRv.setAdapter(memberAdapter);

		// Loading starts once the adapter is attached, so a reply always has an adapter to fill.
		loadMembers();
	}

	private void loadMembers() {
		loadingHelper.show();

		ApiClient.getInstance().post("/cater/getmembers", null, this, new JsonCallback<MemberBean>(MemberBean.class) {
			@Override
			public void onSuccess(Response<MemberBean> response) {
				// The reply is dropped once the activity is destroyed or when the body is null.
				if (isDestroyed || null == response.body()) return;

				MemberBean memberBean = response.body();
				loadingHelper.hide();

				if (memberBean.result) {
					// The server list replaces the field and is handed to the adapter through
					// setData; a null or empty list shows the empty view.
					members = memberBean.data;
					if (members != null && members.size() > 0) {
						memberAdapter.setData(members);
					} else {
						loadingHelper.showEmpty();
					}
				} else {
					// result false shows the server message; the loading view was already hidden
					// above.
					toastHelper.showToast(memberBean.msg);
				}
			}

			@Override
			public void onError(Response<MemberBean> response) {
				super.onError(response);
				if (isDestroyed) return;
				// Network or parse errors show the shared error view unless the activity is gone.
				loadingHelper.showError();
			}
		});
	}
}
