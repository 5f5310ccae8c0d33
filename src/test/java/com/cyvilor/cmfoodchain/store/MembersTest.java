/*
 * Robolectric test for member counts on the member-management screen. It gives one merchant two
 * shops, adds members in two groups on the server, logs in and reads each row of the member list
 * as "group count". Only the first shop's members are counted: the second shop's member in 普通会员 is
 * left out, so that group shows 2 rather than 3.
 */
package com.cyvilor.cmfoodchain.store;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.activity.MemberManagementActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The shop's member groups and their counts, from the store tab's 会员管理 → 会员总数. */
@RunWith(RobolectricTestRunner.class)
public class MembersTest {

    @Test
    public void theMemberGroupsOfTheShopShowHowManyMembersEachHas() {
        AppHarness app = new AppHarness();
        String uid = app.api.addMerchant("13564000001", "pw564", "冯老板");
        String suid = app.api.addShop(uid, "冯记", null, "1");
        String other = app.api.addShop(uid, "冯记二店", null, "1");
        app.api.addMember(suid, "普通会员", "13564100001");
        app.api.addMember(suid, "普通会员", "13564100002");
        app.api.addMember(suid, "金卡会员", "13564100003");
        // This member is in the other shop, so it must not raise the 普通会员 count.
        app.api.addMember(other, "普通会员", "13564100004");

        MemberManagementActivity members = (MemberManagementActivity) app.storeItem(
                app.merchantLogsIn("13564000001", "pw564"), "会员管理", "会员总数");
        List<String> rows = new ArrayList<>();
        for (View row : AppHarness.rows((RecyclerView) members.findViewById(R.id.member_rv))) {
            // Each row is joined as "group name" plus a space plus the count text, e.g. "普通会员
            // 当前会员数：2".
            rows.add(((TextView) row.findViewById(R.id.member_name_tv)).getText() + " " + ((TextView) row.findViewById(R.id.member_num_tv)).getText());
        }
        // Groups appear in the order their first member was added.
        assertEquals(Arrays.asList("普通会员 当前会员数：2", "金卡会员 当前会员数：1"), rows);
    }
}
