/*
 * Robolectric tests for the concern list and the feedback screen, run against a local interface
 * server obtained in setUp. The concern test loads three followed PGCs, unfollows one and pulls to
 * refresh twice. The feedback tests check that a filled form is posted trimmed and thanked, that a
 * blank suggestion or contact is refused without a request, and that a server that is down or
 * answers with HTML gives a failure toast.
 */
package com.belrorel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrorel.app.activity.ConcernActivity;
import com.belrorel.app.activity.HelpActivity;
import com.belrorel.app.bean.MyConcernInfo;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.AppInterfaceServer;

@RunWith(RobolectricTestRunner.class)
public class ConcernHelpTest {

    private AppInterfaceServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void concernListsFollowedPgcsAndUnfollowsOne() throws Exception {
        Activity activity = Robolectric.buildActivity(ConcernActivity.class).setup().get();
        PullToRefreshListView view = activity.findViewById(R.id.listview);
        assertTrue(TestSupport.waitFor(() -> TestSupport.rows(view) == 3));
        ListView list = view.getRefreshableView();
        // Row positions are offset by the list's header count, so first is the first data row.
        int first = list.getHeaderViewsCount();
        View row = list.getAdapter().getView(first + 1, null, list);
        assertEquals("萌宠日记", text(row, R.id.tv_name));
        assertEquals("猫猫狗狗的日常", text(row, R.id.tv_introduce));
        assertEquals("860 人关注", text(row, R.id.tv_follow_count));
        // Unfollowing the middle row moves the third row into its place.
        row.findViewById(R.id.tv_concern).performClick();
        assertEquals(2, TestSupport.rows(view));
        assertEquals("美食小厨", ((MyConcernInfo) list.getItemAtPosition(first)).PGCName);
        assertEquals("旅行者", ((MyConcernInfo) list.getItemAtPosition(first + 1)).PGCName);
        // A refresh reloads from the server, so the removed item comes back and the count returns
        // to three.
        assertTrue(TestSupport.refreshEnds(view, false));
        assertEquals(3, TestSupport.rows(view));
        // Every later request gets a reply with no data, and the refresh must still end.
        TestSupport.answerAll("{\"errno\":0}");
        assertTrue(TestSupport.refreshEnds(view, false));
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    private Activity feedback(String suggestion, String contact) {
        Activity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_suggestion)).setText(suggestion);
        ((EditText) activity.findViewById(R.id.et_contact_mode)).setText(contact);
        activity.findViewById(R.id.iv_feedback).performClick();
        return activity;
    }

    @Test
    public void feedbackIsPostedAndThanked() throws Exception {
        // The spaces around the suggestion are expected to be trimmed before posting.
        Activity activity = feedback(" 希望多一些美食视频 ", "13800000000");
        assertTrue(TestSupport.waitFor(() -> "感谢你的大力支持".equals(ShadowToast.getTextOfLatestToast())));
        List<Map<String, String>> received = server.getFeedbacks();
        // Reads the last entry, so older entries in the server's list do not affect the check.
        assertEquals("希望多一些美食视频", received.get(received.size() - 1).get("Content"));
        assertEquals("13800000000", received.get(received.size() - 1).get("Phone"));
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedbackNeedsSuggestionAndContact() throws Exception {
        int before = server.getFeedbacks().size();
        feedback("", "13800000000");
        assertEquals("请填写建议", ShadowToast.getTextOfLatestToast());
        // A contact made only of spaces counts as empty.
        feedback("希望多一些美食视频", " ");
        assertEquals("请填写联系方式", ShadowToast.getTextOfLatestToast());
        // Gives any stray request time to reach the server before the counts are compared.
        Thread.sleep(500);
        assertEquals(before, server.getFeedbacks().size());
    }

    @Test
    public void feedbackFailsWhenServerIsDownOrBroken() throws Exception {
        TestSupport.stopServer();
        feedback("希望多一些美食视频", "13800000000");
        assertTrue(TestSupport.waitFor(() -> "反馈失败".equals(ShadowToast.getTextOfLatestToast())));
        // Clears the first failure toast so the next wait cannot pass on it.
        ShadowToast.reset();
        TestSupport.answerAll("<html>Server Error</html>");
        feedback("希望多一些美食视频", "13800000000");
        assertTrue(TestSupport.waitFor(() -> "反馈失败".equals(ShadowToast.getTextOfLatestToast())));
    }
}
