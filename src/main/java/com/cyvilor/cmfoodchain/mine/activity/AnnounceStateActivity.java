/*
 * Shows a static announcement screen: the layout comes from getLayoutId, initViews only sets the
 * title, and onCreate adds nothing beyond the base class.
 */
package com.cyvilor.cmfoodchain.mine.activity;

import android.os.Bundle;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;

public class AnnounceStateActivity extends BaseTitleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_announce_state;
    }

    @Override
    protected void initViews() {
        setTitleRes(R.string.text_announce);
    }


}
