/*
 * Exercises sending feedback from the "my" page and reading feedback replies and system messages
 * through the message tab. Server state is read with MessageJobTest.logs, where category 3 holds
 * feedback and category 2 holds system messages. A reply is added on the test backend with
 * replyFeedback, and the message fragment's list is then reloaded by hand. On the message tab, row
 * 1 leads to system messages and row 2 to feedback, and FeedbackListActivity shows whichever list
 * the tapped row asks for.
 */
package com.zensaren.yitisaas.ui.message;

import static com.zensaren.yitisaas.ui.message.MessageJobTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zensaren.yitisaas.AppTest;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.BillLogMode;
import com.zensaren.yitisaas.ui.MainActivity;
import com.zensaren.yitisaas.ui.my.FeedbackActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 36 and 37: send feedback, read its reply and the system messages. */
public class FeedbackJobTest extends AppTest {

    @Test
    public void feedbackIsSentAndItsReplyAndSystemMessagesRead() {
        signUp("13800000005", "用户丙", 3);
        MainActivity main = launch();
        FeedbackActivity feedback = openFeedback(main);
        ((EditText) feedback.findViewById(R.id.editText)).setText("希望增加导出功能");
        feedback.findViewById(R.id.ivAddFeedback).performClick();
        waitFor("feedback sent", feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // Logs come newest first, so index 0 is the feedback just sent.
        BillLogMode sent = logs(3).get(0);
        assertEquals("希望增加导出功能", sent.getSketch());

        standIns.backend().replyFeedback(sent.getId(), "已安排在下个版本");
        main.getMessageFragment().getListData(); // as its onResume does when the tab shows again
        RecyclerView categories = main.getMessageFragment().getView().findViewById(R.id.recyclerView);
        // The red dot on the feedback row means the new reply is counted as unread.
        waitFor("reply counted", () -> row(categories, 2).findViewById(R.id.v_red_point).getVisibility() == View.VISIBLE);

        row(categories, 2).findViewById(R.id.llRoot).performClick();
        FeedbackListActivity mine = waitForStarted(main, FeedbackListActivity.class);
        RecyclerView replies = mine.findViewById(R.id.recyclerView);
        waitFor("my feedback", () -> replies.getAdapter() != null);
        View reply = row(replies, 0);
        // The reply text is shown after a replied tag.
        assertEquals("[已回复] 已安排在下个版本", ((TextView) reply.findViewById(R.id.tvReply)).getText().toString());
        assertShownWhole(reply.findViewById(R.id.tvMessage));
        assertShownWhole(reply.findViewById(R.id.tvReply));
        reply.performClick();
        // Tapping the reply hides its red mark at once, before the server answers.
        assertEquals(View.GONE, reply.findViewById(R.id.ivRed).getVisibility());
        // is_read becomes 1 once the server has marked the reply read.
        waitFor("reply read on the server", () -> logs(3).get(0).getIs_read() == 1);

        row(categories, 1).findViewById(R.id.llRoot).performClick();
        FeedbackListActivity system = waitForStarted(main, FeedbackListActivity.class);
        RecyclerView notices = system.findViewById(R.id.recyclerView);
        waitFor("system messages", () -> notices.getAdapter() != null);
        View welcome = row(notices, 0);
        // The system list starts with the welcome message created at sign-up.
        assertEquals("欢迎使用易梯，注册成功", ((TextView) welcome.findViewById(R.id.tvMessage)).getText().toString());
        assertShownWhole(welcome.findViewById(R.id.tvMessage));
        welcome.performClick();
        waitFor("system message read on the server", () -> logs(2).get(0).getIs_read() == 1);
    }

    @Test
    public void emptyFeedbackIsRefused() {
        signUp("13800000005", "用户丙", 3);
        MainActivity main = launch();
        FeedbackActivity feedback = openFeedback(main);
        ((EditText) feedback.findViewById(R.id.editText)).setText("   ");
        feedback.findViewById(R.id.ivAddFeedback).performClick();
        assertEquals("内容不能空", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        // The refused feedback never reaches the server.
        assertTrue(logs(3).isEmpty());
    }

    /** The row gives the text room for all of it on one line. */
    private static void assertShownWhole(TextView text) {
        // Compares the view's width with the paint's measured width of the whole text on one line:
        // a 200 px view passes 180 px of text and fails 220 px.
        assertTrue(text.getText() + " cut off", text.getWidth() >= text.getPaint().measureText(text.getText().toString()));
    }

    static FeedbackActivity openFeedback(MainActivity main) {
        RecyclerView my = main.getMyFragment().getView().findViewById(R.id.my_list);
        // The second row of the "my" list opens FeedbackActivity.
        row(my, 1).performClick(); // 意见反馈
        return waitForStarted(main, FeedbackActivity.class);
    }
}
