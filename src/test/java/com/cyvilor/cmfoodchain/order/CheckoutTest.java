/*
 * Drives the check-out of one open dine-in order for table A1, worth 42.00, through the app's
 * screens against app.api, and reads each outcome back from app.api.orderState and from a newly
 * built orders tab. Every test opens the order with checkOut, which reuses OpenOrderTest's login
 * and table-grid path, then picks a way to pay in the dialog that appears. For the scanning way,
 * camera() reaches the camera the scanning screen opened, frame() draws a QR code into a preview
 * buffer and scan() raises the surface, delivers the frame and waits for the screen to finish.
 */
package com.cyvilor.cmfoodchain.order;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.order.activity.OrderDetailsActivity;
import com.cyvilor.cmfoodchain.qrcode.camera.ViewfinderView;
import com.cyvilor.cmfoodchain.qrcode.camera.open.OpenCamera;
import com.cyvilor.cmfoodchain.store.activity.PaySuccessActivity;
import com.cyvilor.cmfoodchain.store.activity.ProcessPayActivity;
import com.cyvilor.cmfoodchain.store.activity.ReceiveMoneyCodeActivity;
import com.cyvilor.cmfoodchain.store.activity.ScanReceiveMoneyActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.cyvilor.cmfoodchain.order.OpenOrderTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Checking out an open dine-in order from its detail screen: the amount due (getorderprice), then
 * the pay dialog's three ways: cash (setorderstatus, then the guests leave), the shop's payment
 * code (ReceiveMoneyCodeActivity, newsm and newqueryorder until paid) and the customer's code read
 * by the scanning screen from the camera's frame (ProcessPayActivity), also when the cashier turns
 * to it from the shop's code.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    /**
     * Today at 12:00 local time, in epoch seconds, so the order is dated within the current day.
     */
    private final long noon = LocalDate.now().atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
    private AppHarness app;
    private String suid, order;

    @Before
    public void setUp() {
        app = new AppHarness();
        suid = app.api.addShop(app.api.addMerchant("13800000702", "pw702", "甲老板"), "甲记", null, "2");
        // The order's total is 2 × 18.00 + 3 × 2.00 = 42.00, the amount every test below expects
        // to be charged.
        order = app.api.addOrder(suid, app.api.addTable(suid, "A1"), null, "4", noon);
        app.api.addOrderGoods(order, "宫保鸡丁", "18.00", 2, true);
        app.api.addOrderGoods(order, "米饭", "2.00", 3, true);
    }

    /** Opens the order and taps check-out; returns its screen with the pay dialog up. */
    private OrderDetailsActivity checkOut() {
        // Logs the merchant in and opens the first tile of the table grid; with a single table,
        // that tile is A1.
        OrderDetailsActivity screen = OpenOrderTest.openFirstTable(app, "13800000702", "pw702");
        screen.findViewById(R.id.tv_pay_order).performClick();
        // Lets the click's requests and posted work run so that the pay dialog exists before
        // ShadowDialog is asked for it.
        app.settle();
        return screen;
    }

    private void tapInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        app.settle();
    }

    /** The table's tile in a fresh orders tab, as the lists read the order now. */
    private String tileStatus() {
        // Logs in again to build a new orders tab, so the tile reflects the order as the list
        // loads it now rather than a view cached before the payment.
        View grid = app.tab(app.merchantLogsIn("13800000702", "pw702"), 1).getView();
        View tile = ((PullLoadMoreRecyclerView) grid.findViewById(R.id.order_rv)).getRecyclerView()
                .findViewHolderForAdapterPosition(0).itemView;
        return text(tile, R.id.tv_status);
    }

    @Test
    public void cashIsTakenAtTheTableAndTheGuestsLeave() {
        OrderDetailsActivity screen = checkOut();
        Dialog pay = ShadowDialog.getLatestDialog();
        // The pay dialog puts the 42.00 into the home_pay_money format, while the cash dialog
        // below shows the bare amount.
        assertEquals(screen.getString(R.string.home_pay_money, "42.00"), text(pay.findViewById(android.R.id.content), R.id.tv_pay_money));
        tapInDialog(R.id.tv_pay_cash);
        assertEquals("42.00", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.tv_pay_money));
        tapInDialog(R.id.tv_ok);
        // After cash, orderState reads "A1 6 42.00 3"; the later steps of this test and the others
        // compare against these exact fields.
        assertEquals("A1 6 42.00 3", app.api.orderState(order));
        assertEquals("客人离开", text(screen, R.id.tv_pay_order));
        assertEquals("现金支付", text(screen, R.id.tv_pay_way));
        assertEquals("甲老板", text(screen, R.id.tv_checkout_person));
        assertEquals("已结账", tileStatus());

        // After payment the same button reads "客人离开", and a second tap releases the table: the
        // status field goes from 6 to 2, the bottom bar is hidden and the tile shows "空闲".
        screen.findViewById(R.id.tv_pay_order).performClick();
        app.settle();
        assertEquals("A1 2 42.00 3", app.api.orderState(order));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals("空闲", tileStatus());
    }

    @Test
    public void theCustomerScansTheShopsCodeAndTheScreenWaitsUntilPaid() {
        checkOut();
        // Showing the shop's code starts ReceiveMoneyCodeActivity; its QR image is present only
        // after settle lets the payment request return.
        tapInDialog(R.id.tv_pay_receipt_code);
        Activity code = AppHarness.next();
        assertTrue(code instanceof ReceiveMoneyCodeActivity);
        app.settle();
        assertNotNull(((android.widget.ImageView) code.findViewById(R.id.iv_qr_code)).getDrawable());
        // The payment number recorded for this order, which the success screen must repeat later.
        String payment = app.api.lastPayment(order);
        app.settle(Duration.ofSeconds(3));
        // Three seconds with the payment still open start no new screen, and the order stays at
        // "A1 4 42.00 0".
        assertNull("no answer before the customer pays", AppHarness.started());
        assertEquals("A1 4 42.00 0", app.api.orderState(order));

        // Once app.api marks the payment complete with way 2, the next three seconds bring
        // PaySuccessActivity, which shows "支付宝支付" and moves the order to status 6 with 2 as its
        // last field.
        app.api.completePayment(order, 2);
        app.settle(Duration.ofSeconds(3));
        Activity success = AppHarness.next();
        assertTrue(success instanceof PaySuccessActivity);
        assertEquals("42.00元", text(success, R.id.tv_pay_money));
        assertEquals(payment, text(success, R.id.tv_pay_order_num));
        assertEquals("支付宝支付", text(success, R.id.tv_pay_way));
        assertEquals("A1", text(success, R.id.tv_desk));
        assertEquals("A1 6 42.00 2", app.api.orderState(order));
        assertEquals("已结账", tileStatus());
    }

    /** The back camera the scanning screen opens (Robolectric's camera is its stand-in). */
    private static Camera camera(ViewfinderView viewfinder) throws ReflectiveOperationException {
        // Reads ViewfinderView's private field "openCamera" by reflection, so renaming that field
        // breaks this helper.
        Field open = ViewfinderView.class.getDeclaredField("openCamera");
        open.setAccessible(true);
        return ((OpenCamera) open.get(viewfinder)).getCamera();
    }

    /** A preview frame (NV21) of the camera's preview size showing the text as a QR code. */
    private static byte[] frame(Camera camera, String text) throws WriterException {
        // The buffer has to match the size the camera preview reports, because the scanner reads
        // the frame at that size.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Asks for a 200 × 200 matrix; the centring below assumes that the preview is at least
        // that large in both directions.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        // An NV21 buffer holds a full-size Y plane of width × height bytes followed by interleaved
        // chroma at half size, so it totals width × height × 3 / 2 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Every byte starts at 255, so the Y plane reads as white everywhere except where dark
        // modules are drawn.
        Arrays.fill(frame, (byte) 255);
        // Centres the code; for example, a 640 × 480 preview and a 200-wide matrix give left 220
        // and top 140.
        int left = (size.width - code.getWidth()) / 2, top = (size.height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                // Only the Y plane is written, one byte per dark module at row (top + y) and
                // column (left + x); the chroma bytes keep 255.
                if (code.get(x, y)) frame[(top + y) * size.width + left + x] = 0;
            }
        }
        return frame;
    }

    /** Opens the scanning screen the app started, lets its surface come up and shows the camera the code. */
    private void scan(String code) throws Exception {
        Activity scanning = AppHarness.next();
        assertTrue(scanning instanceof ScanReceiveMoneyActivity);
        ViewfinderView viewfinder = scanning.findViewById(R.id.viewfinder_view);
        SurfaceHolder holder = viewfinder.getHolder();
        // Robolectric never creates the view's surface itself, so each registered callback is
        // handed surfaceCreated here; the camera is fetched only after this step.
        for (SurfaceHolder.Callback callback : shadowOf(viewfinder).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Camera camera = camera(viewfinder);
        ((ShadowCamera) org.robolectric.shadow.api.Shadow.extract(camera)).invokePreviewCallback(frame(camera, code));
        // Idles the main looper and sleeps in turn for up to 10 seconds, so that work posted to
        // the main thread after the frame can run until the screen finishes.
        for (long end = System.currentTimeMillis() + 10000; !scanning.isFinishing() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fails when the 10 seconds pass and the scanning screen has not finished.
        assertTrue("the scanning screen is done", scanning.isFinishing());
        app.settle();
    }

    @Test
    public void theCustomersCodeIsScannedAndPaidOnceTheCustomerConfirms() throws Exception {
        // Registers a back-facing camera as id 0 and grants CAMERA permission before the scanning
        // screen starts.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        checkOut();
        tapInDialog(R.id.tv_pay_scan);
        // A web address is not a payment code: a not-supported toast appears and no payment is
        // recorded for the order.
        scan("https://example.com/menu");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_not_support_the_qrcode), ShadowToast.getTextOfLatestToast());
        assertNull(app.api.lastPayment(order));

        // From the shop's code the cashier turns to scanning the customer's code instead.
        checkOut();
        tapInDialog(R.id.tv_pay_receipt_code);
        Activity code = AppHarness.next();
        app.settle();
        // Turning from the shop's code to scanning finishes the code screen, which is destroyed
        // here before the scanning screen is driven.
        code.findViewById(R.id.tv_sweep_code).performClick();
        app.destroyFinished(code);
        // A numeric code opens ProcessPayActivity, and the order waits at status 4 until app.api
        // completes the payment.
        scan("134567890123456789");
        Activity paying = AppHarness.next();
        assertTrue(paying instanceof ProcessPayActivity);
        app.settle();
        assertEquals("A1 4 42.00 0", app.api.orderState(order));

        // Completing with way 0 shows "微信支付" on the screen and leaves 1 as the order's last field,
        // so that field is not the way number passed in.
        app.api.completePayment(order, 0);
        app.settle(Duration.ofSeconds(3));
        assertEquals("42.00元", text(paying, R.id.tv_pay_money));
        assertEquals("微信支付", text(paying, R.id.tv_pay_way));
        assertEquals("A1 6 42.00 1", app.api.orderState(order));
        assertEquals("已结账", tileStatus());
    }
}
