/*
 * Tests feedback sent from the mine tab against the stub server's list of received reports. Each
 * test logs in a new merchant, opens the feedback screen, checks that no permission is asked, and
 * settles. The report test picks a module from the server's list, adds two photos through the
 * album picker, and sends. It then settles until the screen finishes, up to five seconds of real
 * time, because the upload takes several rounds. sent keeps only this account's reports, so the
 * checks read one complete report with its type, module, text, contact and both images. The second
 * test shows that an empty text is refused and sends nothing.
 */
package com.cyvilor.cmfoodchain.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.home.activity.MainActivity;
import com.cyvilor.cmfoodchain.mine.activity.FeedbackActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Feedback from the mine tab: a problem report with its module, text, contact and photos goes to
 * the server photo by photo, then the text; an empty text is refused on the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * Static so that each test instance gets a different mobile number and its own reports.
     */
    private static int accounts;
    private AppHarness app;
    private String mobile;

    @Before
    public void setUp() {
        app = new AppHarness();
        mobile = "1383000090" + accounts++;
        app.api.addShop(app.api.addMerchant(mobile, "right91", "吴老板"), "吴记", null, "1");
    }

    private FeedbackActivity openFeedback() {
        MainActivity main = app.merchantLogsIn(mobile, "right91");
        app.tab(main, 3);
        main.findViewById(R.id.feedback_rl).performClick();
        FeedbackActivity feedback = (FeedbackActivity) AppHarness.next();
        assertEquals(List.of(), AppHarness.allowAsked(feedback)); // the photos' storage
        app.settle();
        return feedback;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Removes reports from other senders so the size checks count only this account's reports.
     */
    private List<ApiServer.Feedback> sent() {
        List<ApiServer.Feedback> mine = app.api.feedbacks();
        mine.removeIf(f -> !f.from.equals(mobile));
        return mine;
    }

    /** Picks the file in the album the screen opens, as the system picker answers. */
    private void pickPhoto(FeedbackActivity feedback, File photo) {
        // Goes from the camera icon to the album choice in the photo dialog, then answers the
        // recorded GET_CONTENT request with the file's URI, as the system picker would.
        feedback.findViewById(R.id.camera_iv).performClick();
        feedback.getSupportFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) feedback.getSupportFragmentManager().findFragmentByTag("tag_choose_photo");
        dialog.getView().findViewById(R.id.tv_album).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(feedback).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(feedback).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /**
     * Writes a small 40×30 JPEG into the app's cache directory so the picker can return a real,
     * readable file.
     */
    private static File writePhoto(String name) throws IOException {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return photo;
    }

    @Test
    public void aProblemReportSendsItsPhotosThenItsTextModuleAndContact() throws IOException {
        String moduleId = app.api.addFeedbackModule("打印设置");
        FeedbackActivity feedback = openFeedback();
        feedback.findViewById(R.id.rb_problem).performClick();
        feedback.findViewById(R.id.tv_chose_module).performClick();
        RecyclerView modules = feedback.findViewById(R.id.recyclerView_problem_module);
        int added = modules.getAdapter().getItemCount() - 1; // the server lists the newest module last
        modules.scrollToPosition(added);
        modules.measure(0, 0);
        // Lays out the module list so the holder for the last position exists before it is
        // clicked.
        modules.layout(0, 0, 500, 500);
        modules.findViewHolderForAdapterPosition(added).itemView.performClick();
        assertEquals("打印设置", ((TextView) feedback.findViewById(R.id.tv_chose_module)).getText().toString());

        pickPhoto(feedback, writePhoto("dish.jpg"));
        pickPhoto(feedback, writePhoto("receipt.jpg"));
        type(feedback, R.id.edit_question, "打印机不出单");
        type(feedback, R.id.edit_contact_info, "13800000091");
        feedback.findViewById(R.id.save_tv).performClick();
        // Sending takes several settle rounds, photos first and then the text, so this loops until
        // the screen finishes or five seconds of real time pass.
        long end = System.currentTimeMillis() + 5000;
        while (!feedback.isFinishing() && System.currentTimeMillis() < end) {
            app.settle();
        }

        assertTrue(feedback.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        List<ApiServer.Feedback> sent = sent();
        assertEquals(1, sent.size());
        ApiServer.Feedback report = sent.get(0);
        // One complete report holding both images shows the photos were attached to the same
        // feedback, not sent as separate reports.
        assertTrue(report.complete);
        // The problem option was selected, and it is recorded as type 1.
        assertEquals(1, report.type);
        assertEquals(moduleId, report.moduleId);
        assertEquals("打印机不出单", report.content);
        assertEquals("13800000091", report.contact);
        assertEquals("both photos went into the same feedback", 2, report.images.size());
    }

    @Test
    public void anEmptyTextIsRefusedAndNothingIsSent() {
        FeedbackActivity feedback = openFeedback();
        // The advice option with a contact but no text must be refused by the screen before
        // anything is sent.
        feedback.findViewById(R.id.rb_advice).performClick();
        type(feedback, R.id.edit_contact_info, "13800000091");
        feedback.findViewById(R.id.save_tv).performClick();
        app.settle();
        assertEquals("请输入您的建议", ShadowToast.getTextOfLatestToast());
        assertTrue(sent().isEmpty());
    }
}
