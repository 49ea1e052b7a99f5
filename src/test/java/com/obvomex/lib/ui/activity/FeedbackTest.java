/*
 * Drives the feedback screen through Robolectric: submit fills the suggestion and contact fields
 * and taps the submit button, and each test then polls with DetailsTest.await until the request's
 * outcome shows on screen. A successful submit is expected to hide the loading dialog, show a
 * toast, finish the activity and leave a line in the server's feedback file. An empty suggestion
 * is expected to keep the screen open with the typed contact intact.
 */
package com.obvomex.lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.obvomex.lib.StubServer;
import com.obvomex.library.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The feedback screen posting to the news API stand-in, which records feedback in its file. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @BeforeClass
    public static void startStub() throws Exception {
        // Makes the package's data directory on the host file system; mkdirs returns false rather
        // than failing when it already exists, so repeated runs are harmless.
        new File("/data/data/com.obvomex.library").mkdirs();
        StubServer.ensureStarted();
    }

    @Test
    public void submitReachesTheStubThenToastsAndCloses() throws Exception {
        // System.nanoTime makes the suggestion unique per run, so the contains check below cannot
        // pass on a line left in the same file by an earlier run.
        String suggestion = "希望增加夜间模式 " + System.nanoTime();
        FeedBackActivity a = submit(suggestion, "tester@example.com");
        // Polls until isFinishing turns true, so the assertions below see the state after the
        // server's reply has been handled.
        DetailsTest.await(a::isFinishing);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("提交成功,感谢您的支持.", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText());
        // The stub's default record, relative to the working directory it was started in.
        assertTrue(Files.readAllLines(Path.of("target/stub-feedback.txt")).contains(suggestion + "\ttester@example.com"));
    }

    @Test
    public void emptySuggestionKeepsTheScreenOpen() throws Exception {
        FeedBackActivity a = submit("", "tester@example.com");
        // Loading shows on the request's progress and hides on the server's error.
        DetailsTest.await(() -> { Dialog d = ShadowDialog.getLatestDialog(); return d != null && !d.isShowing(); });
        // The activity staying open and the contact field keeping its text show that the error
        // path neither finishes the screen nor clears the form.
        assertFalse(a.isFinishing());
        assertEquals("tester@example.com", a.contactEdit.getText().toString());
    }

    private static FeedBackActivity submit(String suggestion, String contact) {
        // setupActivity runs create, start, resume and visible, so the views are laid out and
        // clickable before the title check.
        FeedBackActivity a = Robolectric.setupActivity(FeedBackActivity.class);
        assertEquals("意见提交", ((TextView) a.findViewById(R.id.title)).getText());
        ((EditText) a.findViewById(R.id.edit_suggestion)).setText(suggestion);
        ((EditText) a.findViewById(R.id.edit_contact)).setText(contact);
        // The click only starts the submit; each caller waits for the outcome itself.
        a.findViewById(R.id.btn_submit).performClick();
        return a;
    }
}
