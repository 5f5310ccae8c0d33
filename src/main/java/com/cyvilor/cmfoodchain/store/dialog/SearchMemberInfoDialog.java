package com.cyvilor.cmfoodchain.store.dialog;

import com.cyvilor.cmfoodchain.R;

/**
 * 查询会员：the merchant types a member's mobile number; 查询 hands a valid number to the
 * listener and closes the dialog, an empty or malformed one keeps it open with a toast.
 */
public class SearchMemberInfoDialog extends InputMobilePhoneDialog {

    public interface PhoneSearchListener {
        void onSearch(String phone);
    }

    public SearchMemberInfoDialog() {
        super(R.layout.dialog_search_member_info, R.id.tv_search, R.string.text_search_member_hint);
    }

    public static SearchMemberInfoDialog newInstance() {
        return new SearchMemberInfoDialog();
    }

    public void setSearchListener(PhoneSearchListener listener) {
        setListener(listener == null ? null : listener::onSearch);
    }
}
