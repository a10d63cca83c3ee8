/*
 * Checks a story's comments screen against a local NewsServer. openComments launches home, taps a
 * known headline, then the visible comment button, and waits until a CommentsFragment lists a
 * known comment. The first test likes and reports the first comment, then sends text with no user
 * set and picks Google in the login dialog. The second sets a user through
 * GooglePlusHelper.signInAs before opening, confirms that user in the dialog and sends again.
 * Teardown passes null to signInAs, so a user set by one test does not carry into the next.
 */
package com.velvino.core.ui.comments.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velvino.core.AppHarness;
import com.velvino.core.R;
import com.velvino.core.config.model.UserInfo;
import com.velvino.core.share.GooglePlusHelper;
import com.velvino.core.ui.HomeActivity;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** A story's comment button opens its comments from the server; like, report and post reach their API. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommentsFragmentTest {

    private NewsServer server;
    private HomeActivity home;

    @Before
    public void startServer() throws Exception {
        server = NewsServer.start(AppHarness.SERVER_PORT);
        AppHarness.online();
    }

    @After
    public void stopServer() {
        GooglePlusHelper.signInAs(null);
        server.stop();
    }

    /** Opens the first story from home and taps its comment button; returns the comments shown. */
    private CommentsFragment openComments() throws Exception {
        home = AppHarness.launchHome().get();
        View root = home.getWindow().getDecorView();
        // The condition never holds; this just gives home time to load its feed before the
        // headline is looked up.
        AppHarness.runUntil(() -> false, 1);
        AppHarness.clickText(root, "City council approves new riverside park after long debate");
        // The failure message carries every text on screen, to show what was there instead of the
        // button.
        assertTrue("no comment button: " + AppHarness.texts(root),
                AppHarness.runUntil(() -> shownCommentButton(root) != null, 20));
        shownCommentButton(root).performClick();
        assertTrue("comments never listed", AppHarness.runUntil(() -> comments() != null
                && AppHarness.texts(comments().getView()).contains("Good to see this reported."), 20));
        return comments();
    }

    /**
     * Scans touchable views and returns the first comment button that is shown, or null, so it can
     * be polled. isShown needs the view and all its ancestors to be visible, so attached but
     * hidden copies are skipped.
     */
    private static View shownCommentButton(View root) {
        for (View button : root.getTouchables()) {
            if (button.getId() == R.id.btnComments && button.isShown()) return button;
        }
        return null;
    }

    /**
     * Returns a CommentsFragment only once its view exists, and null before that, which lets
     * runUntil poll it.
     */
    private CommentsFragment comments() {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommentsFragment && f.getView() != null) return (CommentsFragment) f;
        }
        return null;
    }

    /**
     * Looks up the tag comment_login in the comments fragment's parent manager. It returns the
     * fragment only while it has a dialog, so the result is null both before the dialog opens and
     * once it is gone.
     */
    private LoginDialogueFragment login() {
        Fragment f = comments().getParentFragmentManager().findFragmentByTag("comment_login");
        return f instanceof LoginDialogueFragment && ((LoginDialogueFragment) f).getDialog() != null ? (LoginDialogueFragment) f : null;
    }

    @Test
    public void commentsListLikeReportAndSignInAsNobody() throws Exception {
        View view = openComments().getView();
        RecyclerView list = view.findViewById(R.id.comments_list);

        // Position 0 must already be laid out; findViewHolderForAdapterPosition returns null for a
        // row that has no holder yet.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.comment_like).performClick();
        assertTrue(AppHarness.runUntil(() -> "Thank you".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10));
        // Clears recorded toasts so the report check cannot pass on the like's toast, which has
        // the same text.
        ShadowToast.reset();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.comment_report).performClick();
        assertTrue(AppHarness.runUntil(() -> "Thank you".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10));

        ((EditText) view.findViewById(R.id.comment_edit_text)).setText("Nice park");
        view.findViewById(R.id.comment_send).performClick();
        assertTrue("no sign-in offered", AppHarness.runUntil(() -> login() != null, 10));
        View options = login().getDialog().getWindow().getDecorView();
        // No user was set in this test, and choosing Google is expected to end in the login error
        // toast.
        AppHarness.clickText(options, "Google");
        AppHarness.runUntil(() -> false, 1);
        assertEquals(home.getString(R.string.login_error_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSignedInUserPostsTheComment() throws Exception {
        UserInfo user = new UserInfo();
        user.uid = "u-7";
        user.first_name = "Test";
        user.last_name = "Reader";
        // The user is set before the screen opens, so the dialog can offer to continue as them.
        GooglePlusHelper.signInAs(user);
        View view = openComments().getView();

        ((EditText) view.findViewById(R.id.comment_edit_text)).setText("Nice park");
        view.findViewById(R.id.comment_send).performClick();
        assertTrue("no sign-in offered", AppHarness.runUntil(() -> login() != null, 10));
        login().getDialog().findViewById(R.id.continue_logged_in_user).performClick();
        // Waits for the dialog to close before sending again.
        assertTrue(AppHarness.runUntil(() -> login() == null, 5));
        // The first send only offered sign-in; this second tap is the one expected to post the
        // comment.
        view.findViewById(R.id.comment_send).performClick();

        // The failure message shows the latest toast, to tell which outcome happened instead.
        assertTrue("comment never posted: " + ShadowToast.getTextOfLatestToast(), AppHarness.runUntil(
                () -> home.getString(R.string.comment_posted).equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10));
    }
}
