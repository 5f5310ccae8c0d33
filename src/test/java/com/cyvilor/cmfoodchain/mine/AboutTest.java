/*
 * Tests the about screen and the web page screen reached from the mine tab of a logged-in
 * merchant. setUp grants the storage permissions, logs in a new merchant, and switches to tab 3,
 * so each test begins on the mine tab. The update tests set the version on the stub server and
 * read the update dialog by its tag after running pending fragment transactions. download reads
 * the latest request from Robolectric's DownloadManager shadow, which is how both download tests
 * check the URL that was queued. The device token test relies on the token uploaded during login.
 */
package com.cyvilor.cmfoodchain.mine;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.home.activity.MainActivity;
import com.cyvilor.cmfoodchain.mine.activity.AboutActivity;
import com.cyvilor.cmfoodchain.mine.activity.AnnounceStateActivity;
import com.cyvilor.cmfoodchain.mine.activity.WebViewActivity;
import com.cyvilor.cmfoodchain.mine.dialog.DeviceTokenDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The about screen from the mine tab: the update check and its dialog, the legal and announcement
 * pages, the device token dialog; and the web page's download mode.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /**
     * Static so each test instance gets a new mobile number from the same counter.
     */
    private static int accounts;
    private AppHarness app;
    private String mobile;
    private MainActivity main;

    @Before
    public void setUp() {
        app = new AppHarness();
        mobile = "1383000092" + accounts++;
        app.api.addShop(app.api.addMerchant(mobile, "right92", "郑老板"), "郑记", null, "1");
        // Granted before login, so downloads started later find the storage permissions already in
        // place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = app.merchantLogsIn(mobile, "right92");
        app.tab(main, 3);
    }

    private AboutActivity openAbout() {
        main.findViewById(R.id.about_rl).performClick();
        AboutActivity about = (AboutActivity) AppHarness.next();
        app.settle();
        return about;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Returns the most recently queued download request, or null when nothing has been queued.
     */
    private static DownloadManager.Request download() {
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(manager);
        return shadow.getRequestCount() == 0 ? null : shadow.getRequest(shadow.getRequestCount() - 1);
    }

    @Test
    public void aNewerVersionIsOfferedAndUpdatingStartsItsDownload() {
        app.api.setLatestVersion("2.2.0", "https://downloads.example/cmfoodchain-2.2.0.apk", false, "18.5M", "修复打印问题");
        AboutActivity about = openAbout();
        assertEquals("V2.1.0", text(about.findViewById(R.id.tv_about_current_version)));
        // The build reports V2.1.0 and the server offers 2.2.0, so the screen shows the newer
        // version.
        assertEquals("新版本V2.2.0", text(about.findViewById(R.id.tv_version_update)));

        about.findViewById(R.id.rl_update).performClick();
        // The dialog is shown through a fragment transaction, which only runs here; without this
        // line the tag lookup returns null.
        about.getSupportFragmentManager().executePendingTransactions();
        View dialog = ((DialogFragment) about.getSupportFragmentManager().findFragmentByTag("updateDialog")).getView();
        assertEquals("发现新版本V2.2.0", text(dialog.findViewById(R.id.tv_update_title)));
        assertEquals("大小：18.5M", text(dialog.findViewById(R.id.tv_update_size)));
        assertEquals("修复打印问题", text(dialog.findViewById(R.id.tv_update_content)));

        dialog.findViewById(R.id.tv_update_now).performClick();
        // Tapping update queues a download of the server's URL and shows the toast.
        assertEquals("https://downloads.example/cmfoodchain-2.2.0.apk", shadowOf(download()).getUri().toString());
        assertEquals("新版本正在下载，完成后将自动安装", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCurrentVersionIsReportedLatestAndOffersNoUpdate() {
        app.api.setLatestVersion("2.1.0", "https://downloads.example/cmfoodchain-2.1.0.apk", false, "18M", "");
        AboutActivity about = openAbout();
        assertEquals("已是最新版本", text(about.findViewById(R.id.tv_version_update)));
        about.findViewById(R.id.rl_update).performClick();
        about.getSupportFragmentManager().executePendingTransactions();
        // When the server's version equals the current one, tapping update shows no dialog.
        assertNull(about.getSupportFragmentManager().findFragmentByTag("updateDialog"));
    }

    @Test
    public void privacyAgreementAndAnnouncementOpenTheirPages() {
        AboutActivity about = openAbout();
        about.findViewById(R.id.tv_provision).performClick();
        WebViewActivity privacy = (WebViewActivity) AppHarness.next();
        assertEquals("https://app.example/cater/privacy",
                shadowOf((WebView) privacy.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The privacy page shows its divider line, unlike the download-mode page in the last test.
        assertEquals(View.VISIBLE, privacy.findViewById(R.id.view_line).getVisibility());

        about.findViewById(R.id.tv_service).performClick();
        WebViewActivity agreement = (WebViewActivity) AppHarness.next();
        assertEquals("https://app.example/cater/agreement",
                shadowOf((WebView) agreement.findViewById(R.id.web_view)).getLastLoadedUrl());

        about.findViewById(R.id.tv_announce).performClick();
        AnnounceStateActivity announce = (AnnounceStateActivity) AppHarness.next();
        assertEquals("公告", text(announce.findViewById(R.id.title_tv)));
    }

    @Test
    public void theDeviceTokenDialogShowsTheUploadedTokenAndCopiesIt() {
        // The login in setUp already uploaded a push token, and the dialog should show that token.
        String token = app.api.deviceToken(mobile);
        assertFalse(token == null || token.isEmpty());
        AboutActivity about = openAbout();
        about.findViewById(R.id.tv_device_token).performClick();
        about.getSupportFragmentManager().executePendingTransactions();
        // The dialog is found by its type, not by a tag, among the fragments on the about screen.
        View dialog = about.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DeviceTokenDialog).findFirst().get().getView();
        assertEquals(token, text(dialog.findViewById(R.id.tv_device_token)));

        dialog.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(token, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMerchantAppPageInDownloadModeDownloadsTheTappedLink() {
        main.findViewById(R.id.look_all_accounts_rl).performClick();
        WebViewActivity page = (WebViewActivity) AppHarness.next();
        WebView web = page.findViewById(R.id.web_view);
        assertEquals(View.GONE, page.findViewById(R.id.view_line).getVisibility());

        String apk = "https://downloads.example/exampleshop.apk";
        // Returning true means the WebView does not load the link; the page queues the download
        // instead and finishes.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, apk));
        assertEquals(apk, shadowOf(download()).getUri().toString());
        assertTrue(page.isFinishing());
    }
}
