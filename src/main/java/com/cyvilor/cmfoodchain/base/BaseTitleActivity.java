package com.cyvilor.cmfoodchain.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;

/**
 * Base for screens with the shared title bar. Subclass layouts are nested inside that bar's frame,
 * and the title buttons are wired to this activity.
 */
public abstract class BaseTitleActivity extends BaseActivity {

    @BindView(R.id.menu_iv)
    public ImageView menuIv;
    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.save_tv)
    public TextView saveTv;
    @BindView(R.id.add_tv)
    public TextView addTv;

    private RelativeLayout titleLayout;

    @Override
    public void setContentView(int layoutResID) {
        // The title frame is inflated first so the subclass layout can go into its content_fl
        // container. The window receives the frame, not the subclass layout.
        View mLayoutRoot = getLayoutInflater().inflate(R.layout.base_title_activity, null, false);
        titleLayout = mLayoutRoot.findViewById(R.id.relative_title);
        mLayoutRoot.setBackgroundResource(R.color.colorWhite);
        View view = getLayoutInflater().inflate(layoutResID, null, false);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout frameLayout = mLayoutRoot.findViewById(R.id.content_fl);
        frameLayout.addView(view);
        getWindow().setContentView(mLayoutRoot);
    }

    @Override
    public void initListeners() {
        // All five views report clicks to this activity. Only the back icon acts here, so
        // subclasses handle the rest in their own onClick after calling super.
        titleBackIv.setOnClickListener(this);
        saveTv.setOnClickListener(this);
        addTv.setOnClickListener(this);
        menuIv.setOnClickListener(this);
        titleTv.setOnClickListener(this);
    }

    /**
     * Show action buttons
     * @param actionResIds Resource ids, and first res id is first item
     * @param showAdd if you dont want add action, set this value as false
     */
    public void showActionButtons(int[] actionResIds, boolean showAdd){
        // actionResIds needs at least one id, and an empty array throws. The add button appears
        // only with showAdd true and a second id, and it is never hidden here, so an earlier
        // call's visibility stays.
        saveTv.setVisibility(View.VISIBLE);
        saveTv.setText(getString(actionResIds[0]));
        if(showAdd && actionResIds.length > 1){
            addTv.setVisibility(View.VISIBLE);
            addTv.setText(getString(actionResIds[1]));
        }
    }

    public void setTitleRes(int rid) {
        titleTv.setText(getString(rid));
    }

    public void setTitle(String text) {
        titleTv.setText(text);
    }

    /**
     * setTitle and setTitleRes under the name some screens call.
     */
    public void setTitleText(String text) {
        setTitle(text);
    }

    public void setTitleText(int rid) {
        setTitleRes(rid);
    }

    /**
     * showActionButtons under the other names the screens call.
     */
    public void setRightTexts(int[] actionResIds, boolean showAdd) {
        showActionButtons(actionResIds, showAdd);
    }

    public void setRightTextButtons(int[] actionResIds, boolean showAdd) {
        showActionButtons(actionResIds, showAdd);
    }

    public void setRightMenu(int[] actionResIds, boolean showAdd) {
        showActionButtons(actionResIds, showAdd);
    }

    public void setMenuTexts(int[] actionResIds, boolean showAdd) {
        showActionButtons(actionResIds, showAdd);
    }

    /**
     * Whether the shared title bar is shown; a screen that draws its own header returns false.
     */
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Applied once the layout is in place; the bar stays in the layout either way.
        if (titleLayout != null) {
            titleLayout.setVisibility(hasTitleBar() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Base click handling runs first. The back icon closes the screen.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            default:
                break;
        }
    }
}
