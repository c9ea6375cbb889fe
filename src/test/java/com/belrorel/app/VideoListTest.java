package com.belrorel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.VideoView;

import com.belrorel.app.activity.MainActivity2;
import com.belrorel.app.activity.SearchListActivity;
import com.belrorel.app.activity.VideoPlayActivity;
import com.belrorel.app.bean.RecommendInfo;
import com.belrorel.app.bean.SearchResultInfo;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    private static final String VIDEO = "http://bjz.interface.baomihua.com/video/";

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    /**
     * A null searchContent still puts the extra, which reads back as null: the search list opened
     * with no keyword.
     */
    private static <T extends Activity> T start(Class<T> type, String searchContent) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("searchContent", searchContent);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The item of row i (from 0) of a pull-to-refresh list. */
    private static Object item(PullToRefreshListView view, int i) {
        ListView list = view.getRefreshableView();
        // The list's header views come before the rows, so row i sits at the header count plus i;
        // performItemClick, by contrast, takes the raw position, header included.
        return list.getItemAtPosition(list.getHeaderViewsCount() + i);
    }

    @Test
    public void homeListPagesReloadsAndOpensVideoAndSearch() throws Exception {
        MainActivity2 activity = start(MainActivity2.class, null);
        PullToRefreshListView view = activity.findViewById(R.id.listview);
        // The first page has five rows; a pull up appends the second (10 rows, row 5 its first),
        // and a pull down reloads from the first page, back to 5.
        assertTrue(TestSupport.waitFor(() -> TestSupport.rows(view) == 5));
        TestSupport.pull(view, true);
        assertTrue(TestSupport.waitFor(() -> TestSupport.rows(view) == 10));
        assertEquals("街头篮球精彩集锦", ((RecommendInfo.VideoListInfo) item(view, 5)).Title);
        TestSupport.pull(view, false);
        assertTrue(TestSupport.waitFor(() -> TestSupport.rows(view) == 5));

        shadowOf(view.getRefreshableView()).performItemClick(2);
        TestSupport.assertOpensVideo(activity, "102");
        activity.findViewById(R.id.ll_search).performClick();
        assertEquals(SearchListActivity.class.getName(), TestSupport.started(activity));
    }

    @Test
    public void searchListSearchesTheGivenAndTypedKeywords() throws Exception {
        SearchListActivity activity = start(SearchListActivity.class, "猫咪");
        EditText field = activity.findViewById(R.id.et_search);
        assertEquals("猫咪", field.getText().toString());
        PullToRefreshListView view = activity.findViewById(R.id.pull_to_refresh_listview);
        assertTrue(TestSupport.waitFor(() -> TestSupport.rows(view) == 2));
        shadowOf(view.getRefreshableView()).performItemClick(2);
        TestSupport.assertOpensVideo(activity, "110");

        field.setText("红烧");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Both keywords give two rows, so the count can't show that the new answer came; the wait
        // is on the first title holding 红烧.
        assertTrue(TestSupport.waitFor(() -> ((SearchResultInfo.VideoInfo) item(view, 0)).Title.contains("红烧")));
        assertEquals(2, TestSupport.rows(view));
        assertEquals("家常红烧鱼做法", ((SearchResultInfo.VideoInfo) item(view, 1)).Title);
    }

    @Test
    public void pullingPastTheLastPageToasts() throws Exception {
        MainActivity2 home = start(MainActivity2.class, null);
        PullToRefreshListView view = home.findViewById(R.id.listview);
        // The counts show pages of five: 5, 10, then 12 after a short third page. A pull follows
        // each count; the one at 12 rows finds nothing more, so it toasts and the count stays.
        for (int rows : new int[]{5, 10, 12}) {
            assertTrue(TestSupport.waitFor(() -> TestSupport.rows(view) == rows));
            TestSupport.pull(view, true);
        }
        assertTrue(TestSupport.waitFor(() -> "没有更多数据了...".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(12, TestSupport.rows(view));

        // Cleared so the home list's toast can't satisfy the search list's check.
        ShadowToast.reset();
        SearchListActivity search = start(SearchListActivity.class, "猫咪");
        PullToRefreshListView results = search.findViewById(R.id.pull_to_refresh_listview);
        assertTrue(TestSupport.waitFor(() -> TestSupport.rows(results) == 2));
        TestSupport.pull(results, true);
        assertTrue(TestSupport.waitFor(() -> "没有更多数据了...".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(2, TestSupport.rows(results));
    }

    @Test
    public void searchWithoutKeywordOrMatch() throws Exception {
        SearchListActivity activity = start(SearchListActivity.class, null);
        View empty = activity.findViewById(R.id.tv_search_result_empty);
        EditText field = activity.findViewById(R.id.et_search);
        // With no extra and no typing the field is empty, so the search is refused with a toast.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索关键字不能为空", ShadowToast.getTextOfLatestToast());

        field.setText("没有这个视频");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(TestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE));
        assertEquals(0, TestSupport.rows(activity.findViewById(R.id.pull_to_refresh_listview)));
    }

    @Test
    public void listsToastWithoutNetworkAndSearchOnceItReturns() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept to be put back later; with none active, each activity
        // toasts as it starts.
        NetworkInfo network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        start(MainActivity2.class, null);
        assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        SearchListActivity search = start(SearchListActivity.class, null);
        assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast());

        shadowOf(manager).setActiveNetworkInfo(network);
        EditText field = search.findViewById(R.id.et_search);
        field.setText("猫咪");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(TestSupport.waitFor(() -> TestSupport.rows(search.findViewById(R.id.pull_to_refresh_listview)) == 2));
        search.findViewById(R.id.iv_back_or_search).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void refreshEndsWhenTheServerFailsOrBreaks() throws Exception {
        MainActivity2 home = start(MainActivity2.class, null);
        PullToRefreshListView list = home.findViewById(R.id.listview);
        assertTrue(TestSupport.waitFor(() -> TestSupport.rows(list) == 5));
        SearchListActivity search = start(SearchListActivity.class, "猫咪");
        PullToRefreshListView results = search.findViewById(R.id.pull_to_refresh_listview);
        assertTrue(TestSupport.waitFor(() -> TestSupport.rows(results) == 2));
        EditText field = search.findViewById(R.id.et_search);

        TestSupport.stopServer();
        assertTrue(TestSupport.refreshEnds(list, true));
        assertTrue(TestSupport.refreshEnds(results, false));
        TestSupport.server();
        TestSupport.pull(list, true);
        assertTrue(TestSupport.waitFor(() -> TestSupport.rows(list) == 10));
        field.setText("");
        assertTrue(TestSupport.refreshEnds(results, false));
        field.setText("猫咪");

        // Every request now gets status 500 with an HTML body; the field was set back so the
        // search list refreshes with a keyword.
        TestSupport.answerAll("<html>Server Error</html>");
        assertTrue(TestSupport.refreshEnds(list, true));
        assertTrue(TestSupport.refreshEnds(results, false));
        TestSupport.server();
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(TestSupport.waitFor(() -> TestSupport.rows(results) == 2));
        // A JSON body with errno 0 but no data, still sent with status 500, must end the refresh
        // as well.
        TestSupport.answerAll("{\"errno\":0}");
        assertTrue(TestSupport.refreshEnds(results, false));
    }

    @Test
    public void videoPlayPlaysTheGivenUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("videoId", VIDEO + "101.mp4");
        // The play screen's VideoView is the content view's first child, holding the URL from the
        // videoId extra and started.
        Activity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        ShadowVideoView video = shadowOf((VideoView) content.getChildAt(0));
        assertEquals(VIDEO + "101.mp4", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
