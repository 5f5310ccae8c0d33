/*
 * Edits the shop's profile screen by screen after a merchant logs in. setUp opens the profile
 * once; each test opens a row's sub-screen, types and saves, then checks two things. It compares
 * app.api.shopProfile, a '|'-joined string of name, synopsis, notice, address, phone, kinds and
 * hours, and it checks the profile's labels after leaveAndReturn reloads them. Storage and
 * coarse-location permissions are granted up front. The address test replaces the framework
 * Geocoder with DeviceGeocoder, so the lookup gives a fixed place.
 */
package com.cyvilor.cmfoodchain.store;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.common.CommonDialog;
import com.cyvilor.cmfoodchain.store.activity.BusinessTimeListActivity;
import com.cyvilor.cmfoodchain.store.activity.ShopInfoSettingActivity;
import com.cyvilor.cmfoodchain.store.dialog.InputMobilePhoneDialog;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop's profile (store tab, 店铺设置 → 基本设置): name, synopsis, notice, kinds of business,
 * opening hours, phone and in-shop notices, each saved on its screen and shown on the profile.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopProfileTest {

    private AppHarness app;
    private String suid;
    private ShopInfoSettingActivity profile;

    @Before
    public void setUp() {
        app = new AppHarness();
        suid = app.api.addShop(app.api.addMerchant("13813000051", "pw1351", "资老板"), "资记", null, "1");
        // Granted on the application, so the app's checks for these permissions pass without
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The profile is opened once here, and every test starts from it.
        profile = (ShopInfoSettingActivity) app.storeItem(app.merchantLogsIn("13813000051", "pw1351"), "店铺设置", "基本设置");
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the row's screen, types into its field and saves; returns the screen. */
    private Activity edit(int row, int field, String value) {
        // The row, its field and the save button belong to different screens: the row on the
        // profile, the field and save_tv on the screen it opens.
        Activity screen = app.tapAndOpen(profile.findViewById(row));
        ((EditText) screen.findViewById(field)).setText(value);
        screen.findViewById(R.id.save_tv).performClick();
        app.settle();
        return screen;
    }

    @Test
    public void nameSynopsisAndNoticeAreSavedAndTheProfileShowsThemButAnEmptyNameIsRefused() {
        assertEquals("资记", text(profile, R.id.shop_name_tv));
        edit(R.id.shop_name_ll, R.id.shop_name_et, "");
        // An empty name is refused with a toast.
        assertEquals("请输入店铺名称", ShadowToast.getTextOfLatestToast());
        // The & is stored just as typed, as the profile string below shows.
        edit(R.id.shop_name_ll, R.id.shop_name_et, "资记 & 小馆");
        edit(R.id.shop_synopsis_ll, R.id.synopsis_et, "三十年老店");
        edit(R.id.notice_setting_tv, R.id.edit_shop_notice_setting, "周一店休");
        // The full string ends in four empty fields, for address, phone, kinds and hours. Cutting
        // at the last '|' drops the empty hours field: "资记 & 小馆|三十年老店|周一店休|||".
        assertEquals("资记 & 小馆|三十年老店|周一店休|||", app.api.shopProfile(suid).substring(0, app.api.shopProfile(suid).lastIndexOf('|')));

        app.leaveAndReturn(profile);
        assertEquals("资记 & 小馆", text(profile, R.id.shop_name_tv));
        assertEquals("三十年老店", text(profile, R.id.shop_synopsis_tv));
        assertEquals("周一店休", text(profile, R.id.notice_setting_tv));
    }

    @Test
    public void kindsHoursAndPhoneAreSavedAndAnAddressIsAskedFor() {
        Activity kinds = app.tapAndOpen(profile.findViewById(R.id.manage_type_ll));
        RecyclerView types = kinds.findViewById(R.id.type_rv);
        // Each tap on a type's label selects it; the two chosen are saved joined by ';'.
        AppHarness.rowWithText(types, R.id.type_tv, "火锅").findViewById(R.id.type_tv).performClick();
        AppHarness.rowWithText(types, R.id.type_tv, "饮品").findViewById(R.id.type_tv).performClick();
        kinds.findViewById(R.id.save_tv).performClick();
        app.settle();

        BusinessTimeListActivity hours = (BusinessTimeListActivity) app.tapAndOpen(profile.findViewById(R.id.manage_time_ll));
        // Midnight today in milliseconds, the base for the times below.
        long day = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond() * 1000;
        // Calls the screen's selection callback directly with 10:00 to 14:00, in place of using
        // the picker; each range is saved as "HH:mm-HH:mm", and two ranges are joined with ','.
        hours.onTimeSelected(day + 10 * 3600000L, "", day + 14 * 3600000L, "");
        hours.onTimeSelected(day + 17 * 3600000L, "", day + 21 * 3600000L, "");
        hours.findViewById(R.id.save_tv).performClick();
        app.settle();

        profile.findViewById(R.id.contact_number_tv).performClick();
        // The phone is entered in an InputMobilePhoneDialog, found through TablesTest's helper.
        View dialog = TablesTest.dialog(profile, InputMobilePhoneDialog.class).getView();
        ((EditText) dialog.findViewById(R.id.et_phone)).setText("13912345678");
        dialog.findViewById(R.id.tv_confirm).performClick();
        app.settle();
        // Address is still empty (fourth field), and phone, kinds and hours are filled in order.
        assertEquals("资记||||13912345678|火锅;饮品|10:00-14:00,17:00-21:00", app.api.shopProfile(suid));
        app.leaveAndReturn(profile);
        assertEquals("火锅;饮品", text(profile, R.id.business_type_tv));

        Activity address = app.tapAndOpen(profile.findViewById(R.id.shop_address_ll));
        address.findViewById(R.id.save_tv).performClick();
        // Saving with no address is refused at once, before any settle.
        assertEquals("请填写店铺地址", ShadowToast.getTextOfLatestToast());
    }

    /** The device's address lookup (the framework Geocoder): every fix lies in one district. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // A single place with fixed names, returned whatever the coordinates or maxResults.
            Address place = new Address(Locale.CHINA);
            place.setCountryName("中国");
            place.setAdminArea("浙江省");
            place.setLocality("杭州市");
            place.setSubLocality("西湖区");
            return Collections.singletonList(place);
        }
    }

    @Test
    @Config(shadows = DeviceGeocoder.class)
    public void theAddressIsSavedWhereTheDeviceIsAndTheProfileShowsIt() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2741);
        fix.setLongitude(120.1551);
        // Sets a last known GPS fix for the address screen to look up; the shadow Geocoder ignores
        // its coordinates.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        Activity address = app.tapAndOpen(profile.findViewById(R.id.shop_address_ll));
        app.settle();
        // The location label joins country, province, city and district.
        assertEquals("中国浙江省杭州市西湖区", text(address, R.id.location_tv));
        ((EditText) address.findViewById(R.id.input_address_et)).setText("文三路90号");
        address.findViewById(R.id.save_tv).performClick();
        app.settle();
        // Field 3 stores the four parts joined by ',', then a space, then the full address with
        // the typed street added.
        assertEquals("中国,浙江省,杭州市,西湖区 中国浙江省杭州市西湖区文三路90号", app.api.shopProfile(suid).split("\\|")[3]);
        assertEquals(true, address.isFinishing());

        app.leaveAndReturn(profile);
        assertEquals("中国浙江省杭州市西湖区文三路90号", text(profile, R.id.shop_address_tv));
    }

    @Test
    public void anInShopNoticeIsAddedHiddenAndDeletedButNotWithoutATitle() {
        AppCompatActivity list = (AppCompatActivity) app.tapAndOpen(profile.findViewById(R.id.in_shop_notice_ll));
        Activity create = app.tapAndOpen(list.findViewById(R.id.save_tv));
        ((EditText) create.findViewById(R.id.notice_content_et)).setText("今日特价：酸菜鱼");
        create.findViewById(R.id.save_tv).performClick();
        // Saving with content but no title is refused with a toast.
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.notice_title_et)).setText("特价");
        create.findViewById(R.id.save_tv).performClick();
        app.settle();
        // Each notice reads back as title/content/flag; a new notice starts with 1.
        assertEquals(Collections.singletonList("特价/今日特价：酸菜鱼/1"), app.api.inShopNotices(suid));

        app.leaveAndReturn(list);
        RecyclerView notices = ((PullLoadMoreRecyclerView) list.findViewById(R.id.in_shop_rv)).getRecyclerView();
        AppHarness.rows(notices).get(0).findViewById(R.id.show_hide_tv).performClick();
        app.settle();
        // The show/hide tap turns the flag to 0, and the button then offers 显示.
        assertEquals(Collections.singletonList("特价/今日特价：酸菜鱼/0"), app.api.inShopNotices(suid));
        assertEquals("显示", ((TextView) AppHarness.rows(notices).get(0).findViewById(R.id.show_hide_tv)).getText().toString());
        AppHarness.rows(notices).get(0).findViewById(R.id.delete_tv).performClick();
        DialogFragment confirm = TablesTest.dialog(list, CommonDialog.class);
        // The delete only goes through once the CommonDialog is confirmed.
        confirm.getView().findViewById(R.id.positive_tv).performClick();
        app.settle();
        assertEquals(Collections.emptyList(), app.api.inShopNotices(suid));
    }
}
