/*
 * Exercises the store tab's staff and role screens end to end under Robolectric, driving real
 * activities through AppHarness while seeding and checking data through its api object. Each test
 * logs a fresh merchant in and opens a screen with storeItem. It acts on that screen with the
 * small helpers here (type, tick, chooseRole, save) and then either reads rows back or asks
 * app.api what was stored. Staff logins through staffLogsIn end several flows, checking the
 * dashboard menu or the login data held in BaseApplication. setUp must run before each test so
 * that every test owns its own merchant and shop.
 */
package com.cyvilor.cmfoodchain.store;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.home.activity.MainActivity;
import com.cyvilor.cmfoodchain.store.activity.AddRoleActivity;
import com.cyvilor.cmfoodchain.store.activity.AddStaffActivity;
import com.cyvilor.cmfoodchain.store.activity.AddUserActivity;
import com.cyvilor.cmfoodchain.store.activity.DeputyStoreOwnerActivity;
import com.cyvilor.cmfoodchain.store.activity.RoleManagementActivity;
import com.cyvilor.cmfoodchain.store.activity.StaffManagementActivity;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.cyvilor.cmfoodchain.AppHarness.rowWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Roles, staff and deputy owners, reached from the store tab's 人事管理 group: a role made in the
 * role editor decides the dashboard menu of the staff who hold it; a staff member added here logs
 * in by code and chooses the shop.
 */
@RunWith(RobolectricTestRunner.class)
public class StaffAndRolesTest {

    /**
     * Static, so it outlives the instance JUnit builds for each test and keeps counting across
     * setUps, giving every test its own merchant mobile and shop name.
     */
    private static int shops;
    private AppHarness app;
    private String merchant, uid, suid;

    @Before
    public void setUp() {
        app = new AppHarness();
        // The post-increment uses the old value for the mobile and the new one for the shop name:
        // on the first setUp shops is 0, giving merchant 13561000000, then shops becomes 1 and the
        // shop is named 孙记1.
        merchant = "1356100000" + shops++;
        uid = app.api.addMerchant(merchant, "pw561", "孙老板");
        // suid is the shop that every later role and staff lookup in this class is keyed by.
        suid = app.api.addShop(uid, "孙记" + shops, null, "1");
    }

    private MainActivity merchantLogIn() {
        return app.merchantLogsIn(merchant, "pw561");
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Picks the role in the add-staff screen's role sheet and confirms it. */
    private static void chooseRole(AddStaffActivity screen, String role) {
        screen.findViewById(R.id.linear_role).performClick();
        // The sheet is taken as the latest dialog shown, so it is read right after the click that
        // opened it.
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The row is matched by the text of its tv_problem_module label and picked before tv_ok
        // confirms the sheet.
        rowWithText(sheet.findViewById(R.id.recyclerView), R.id.tv_problem_module, role).performClick();
        sheet.findViewById(R.id.tv_ok).performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(Activity screen, int id) {
        return ((PullLoadMoreRecyclerView) screen.findViewById(id)).getRecyclerView();
    }

    /** Ticks the permission groups of those names in the role editor, as a finger does. */
    private static void tick(AddRoleActivity editor, String... names) {
        // Walks both nesting levels, permission sections and then the groups inside each, clicking
        // every checkbox whose label is among names; a click toggles a CheckBox, so ticking a
        // group that is already ticked clears it.
        for (View section : AppHarness.rows(editor.findViewById(R.id.recycler_view_role))) {
            for (View group : AppHarness.rows(section.findViewById(R.id.recycler_view_permission))) {
                CheckBox box = group.findViewById(R.id.cb_permission_name);
                if (Arrays.asList(names).contains(box.getText().toString())) {
                    box.setPressed(true);
                    box.performClick();
                }
            }
        }
    }

    private void save(Activity screen) {
        // Every save settles the harness after the click, so callers can assert on toasts,
        // finishing state or stored data straight away.
        screen.findViewById(R.id.save_tv).performClick();
        app.settle();
    }

    private static List<String> dashboardMenu(MainActivity main) {
        // Takes the first fragment of the main screen as the dashboard and collects the
        // tv_store_item title of each row of its grid, in on-screen order.
        RecyclerView grid = main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view);
        List<String> titles = new ArrayList<>();
        for (View row : AppHarness.rows(grid)) titles.add(text(row, R.id.tv_store_item));
        return titles;
    }

    @Test
    public void aRoleMadeInTheEditorDecidesTheDashboardMenuOfStaffHoldingIt() {
        RoleManagementActivity roles = (RoleManagementActivity) app.storeItem(merchantLogIn(), "人事管理", "角色管理");
        // A new shop's role list already holds three rows; elsewhere in this class 副店主, 经理 and 店员
        // show up with role ids 1, 2 and 3.
        assertEquals(3, AppHarness.rows(list(roles, R.id.role_rv)).size());
        AppHarness.onScreen(roles.findViewById(R.id.tv_add_role));
        AddRoleActivity editor = (AddRoleActivity) app.tapAndOpen(roles.findViewById(R.id.tv_add_role));
        ((EditText) editor.findViewById(R.id.role_name_et)).setText("收银");
        tick(editor, "订单管理", "结账", "报表");
        save(editor);
        assertTrue(editor.isFinishing());

        // The new role's id is read from the api so the staff member can be employed under it
        // without going through the staff screens.
        String cashier = app.api.roleId(suid, "收银");
        RoleManagementActivity again = (RoleManagementActivity) app.storeItem(merchantLogIn(), "人事管理", "角色管理");
        View row = rowWithText(list(again, R.id.role_rv), R.id.rule_name_tv, "收银");
        // The summary lists the groups as 报表、订单管理、结账, not in the order they were ticked.
        assertEquals("拥有权限：报表、订单管理、结账", text(row, R.id.permission_tv));

        app.api.addStaff("13561100001", "小孙");
        app.api.employ("13561100001", suid, cashier);
        // Of the three groups the cashier's menu shows 报表 and 订单管理 plus 更多, while 结账 gets no entry
        // of its own.
        assertEquals(Arrays.asList("报表", "订单管理", "更多"), dashboardMenu(app.staffLogsIn("13561100001", 0)));
    }

    @Test
    public void theRoleEditorRefusesAnEmptyNameOrNoGroup() {
        RoleManagementActivity roles = (RoleManagementActivity) app.storeItem(merchantLogIn(), "人事管理", "角色管理");
        AddRoleActivity editor = (AddRoleActivity) app.tapAndOpen(roles.findViewById(R.id.tv_add_role));
        tick(editor, "订单管理");
        // With a group ticked but no name, the save is refused on the name first.
        save(editor);
        assertEquals("请填写角色名称", ShadowToast.getTextOfLatestToast());
        type(editor, R.id.role_name_et, "传菜");
        // 订单管理 is still ticked from the first attempt, so this second tick clears it and the save
        // fails for having no group; nothing named 传菜 is stored.
        tick(editor, "订单管理");
        save(editor);
        assertEquals("请选择角色权限", ShadowToast.getTextOfLatestToast());
        assertNull(app.api.roleId(suid, "传菜"));
    }

    @Test
    public void anEditedRoleChangesTheMenuOfItsStaffAndIsNotDeletedWhileHeld() {
        RoleManagementActivity roles = (RoleManagementActivity) app.storeItem(merchantLogIn(), "人事管理", "角色管理");
        AddRoleActivity editor = (AddRoleActivity) app.tapAndOpen(roles.findViewById(R.id.tv_add_role));
        type(editor, R.id.role_name_et, "领班");
        tick(editor, "订单管理");
        save(editor);
        app.api.addStaff("13561100002", "小钱");
        // The staff member is employed directly through the api under the id of the role just
        // saved.
        app.api.employ("13561100002", suid, app.api.roleId(suid, "领班"));

        roles = (RoleManagementActivity) app.storeItem(merchantLogIn(), "人事管理", "角色管理");
        View row = rowWithText(list(roles, R.id.role_rv), R.id.rule_name_tv, "领班");
        editor = (AddRoleActivity) app.tapAndOpen(row.findViewById(R.id.edit_role_tv));
        assertEquals("领班", ((EditText) editor.findViewById(R.id.role_name_et)).getText().toString());
        // The editor loaded the role with 订单管理 ticked, so this toggles it off and adds 人事管理,
        // leaving the staff member's menu as 员工管理 and 更多 only.
        tick(editor, "订单管理", "人事管理");
        save(editor);
        assertEquals(Arrays.asList("员工管理", "更多"), dashboardMenu(app.staffLogsIn("13561100002", 0)));

        roles = (RoleManagementActivity) app.storeItem(merchantLogIn(), "人事管理", "角色管理");
        row = rowWithText(list(roles, R.id.role_rv), R.id.rule_name_tv, "领班");
        row.findViewById(R.id.delete_role_tv).performClick();
        // The delete is confirmed yet refused, because 小钱 still holds the role and stays employed
        // under the same role id.
        app.confirm(roles);
        assertEquals("该角色下还有员工，不能删除", ShadowToast.getTextOfLatestToast());
        assertEquals(app.api.roleOf("13561100002", suid), app.api.roleId(suid, "领班"));
    }

    @Test
    public void aStaffMemberAddedHereLogsInByCodeAndChoosesTheShop() {
        StaffManagementActivity staff = (StaffManagementActivity) app.storeItem(merchantLogIn(), "人事管理", "员工管理");
        // On the staff list, the button that opens the add screen carries the id save_tv.
        AddStaffActivity add = (AddStaffActivity) app.tapAndOpen(staff.findViewById(R.id.save_tv));
        type(add, R.id.et_name, "小李");
        type(add, R.id.et_mobile, "13561200001");
        chooseRole(add, "店员");
        // tv_role is looked up from the window's decor view and shows the chosen role's name once
        // the sheet has closed.
        assertEquals("店员", text(add.getWindow().getDecorView(), R.id.tv_role));
        save(add);
        assertTrue(add.isFinishing());
        // 店员 is stored as role id 3 for this shop.
        assertEquals("3", app.api.roleOf("13561200001", suid));

        app.staffLogsIn("13561200001", 0);
        // The login data held by BaseApplication records the shop and the role name of the staff
        // member who logged in.
        assertEquals(suid, BaseApplication.getInstance().getLoginData().suid);
        assertEquals("店员", BaseApplication.getInstance().getLoginData().role);
    }

    @Test
    public void addingStaffRefusesAnEmptyNameAWrongMobileNoRoleOrSomeoneAlreadyThere() {
        // 小吴 is employed as 店员 (id 3) beforehand, so the last save can hit the already-employed
        // case.
        app.api.addStaff("13561200002", "小吴");
        app.api.employ("13561200002", suid, "3");
        StaffManagementActivity staff = (StaffManagementActivity) app.storeItem(merchantLogIn(), "人事管理", "员工管理");
        AddStaffActivity add = (AddStaffActivity) app.tapAndOpen(staff.findViewById(R.id.save_tv));
        // The checks fire in the order of the toasts below: name, mobile, role, then whether the
        // person already works here; each step fills only the field just refused.
        save(add);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_name, "小吴");
        // Ten digits, one short of the eleven in the numbers accepted elsewhere, so the mobile is
        // refused.
        type(add, R.id.et_mobile, "1356120000");
        save(add);
        assertEquals("手机号不正确", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_mobile, "13561200002");
        save(add);
        assertEquals("请选择角色", ShadowToast.getTextOfLatestToast());
        chooseRole(add, "经理");
        save(add);
        assertEquals("该员工已在本店", ShadowToast.getTextOfLatestToast());
        // The refused save leaves 小吴 at role 3 rather than 经理.
        assertEquals("3", app.api.roleOf("13561200002", suid));
    }

    @Test
    public void aDisabledStaffMemberCannotChooseTheShopAndADeletedOneIsGone() {
        app.api.addStaff("13561200003", "小郑");
        app.api.employ("13561200003", suid, "3");
        StaffManagementActivity staff = (StaffManagementActivity) app.storeItem(merchantLogIn(), "人事管理", "员工管理");
        View row = rowWithText(list(staff, R.id.recyclerview), R.id.tv_staff_name, "小郑");
        // The row shows the role name and the mobile in separate labels, joined here to check both
        // at once.
        assertEquals("店员 13561200003", text(row, R.id.tv_staff_role) + " " + text(row, R.id.tv_staff_mobile));
        row.findViewById(R.id.tv_staff_forbidden).performClick();
        // The disable click raises no confirmation; settling is enough for it to be stored.
        app.settle();
        assertTrue(app.api.staffDisabled("13561200003", suid));
        // A disabled staff member's login returns null and shows the toast below instead of
        // reaching the dashboard.
        assertNull(app.staffLogsIn("13561200003", 0));
        assertEquals("您已被该门店禁用", ShadowToast.getTextOfLatestToast());

        // The list is reopened so the row reflects the stored disabled state, whose button now
        // reads 启用.
        staff = (StaffManagementActivity) app.storeItem(merchantLogIn(), "人事管理", "员工管理");
        row = rowWithText(list(staff, R.id.recyclerview), R.id.tv_staff_name, "小郑");
        assertEquals("启用", text(row, R.id.tv_staff_forbidden));
        row.findViewById(R.id.tv_staff_delete).performClick();
        app.confirm(staff);
        // Deleting removes the employment altogether, so no role is left for this shop.
        assertNull(app.api.roleOf("13561200003", suid));
    }

    @Test
    public void aDeputyOwnerAddedFromTheRoleListWorksAtEveryShopOfTheOwnerUntilDeleted() {
        // A second shop of the same merchant shows that a deputy added at one shop is given both.
        String second = app.api.addShop(uid, "孙记分店" + shops, null, "1");
        RoleManagementActivity roles = (RoleManagementActivity) app.storeItem(merchantLogIn(), "人事管理", "角色管理");
        View deputy = rowWithText(list(roles, R.id.role_rv), R.id.rule_name_tv, "副店主");
        AddUserActivity add = (AddUserActivity) app.tapAndOpen(deputy.findViewById(R.id.add_user_tv));
        save(add);
        // With both fields empty, the name is checked first.
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.role_name_et, "老周");
        type(add, R.id.phone_num_et, "13561300001");
        save(add);
        assertTrue(add.isFinishing());
        // The deputy is stored under role id 1 at both shops, joined into one string to check them
        // together.
        assertEquals("1 1", app.api.roleOf("13561300001", suid) + " " + app.api.roleOf("13561300001", second));

        // The deputy list opens from the same 副店主 row of the role screen that is still open.
        DeputyStoreOwnerActivity owners = (DeputyStoreOwnerActivity) app.tapAndOpen(deputy.findViewById(R.id.rule_lis_tv));
        View row = rowWithText(owners.findViewById(R.id.store_owner_rv), R.id.store_owner_name_tv, "老周");
        assertEquals("13561300001", text(row, R.id.store_owner_phone_tv));
        row.findViewById(R.id.delete_tv).performClick();
        app.confirm(owners);
        // Deleting the deputy from the list removes the role at both shops at once.
        assertNull(app.api.roleOf("13561300001", suid));
        assertNull(app.api.roleOf("13561300001", second));
    }

    @Test
    public void anEditedStaffMemberHoldsTheNewRoleAtTheNextLogin() {
        app.api.addStaff("13561200004", "小冯");
        app.api.employ("13561200004", suid, "3");
        StaffManagementActivity staff = (StaffManagementActivity) app.storeItem(merchantLogIn(), "人事管理", "员工管理");
        View row = rowWithText(list(staff, R.id.recyclerview), R.id.tv_staff_name, "小冯");
        // Editing reuses AddStaffActivity, opened from the row's edit button with the existing
        // mobile filled in.
        AddStaffActivity edit = (AddStaffActivity) app.tapAndOpen(row.findViewById(R.id.tv_staff_edit));
        assertEquals("13561200004", ((EditText) edit.findViewById(R.id.et_mobile)).getText().toString());
        type(edit, R.id.et_name, "冯经理");
        chooseRole(edit, "经理");
        save(edit);
        assertTrue(edit.isFinishing());
        // 经理 is stored as role id 2.
        assertEquals("2", app.api.roleOf("13561200004", suid));

        app.staffLogsIn("13561200004", 0);
        // The next login picks up both the new role name and the edited user_name.
        assertEquals("经理 冯经理", BaseApplication.getInstance().getLoginData().role + " " + BaseApplication.getInstance().getLoginData().user_name);
    }
}
