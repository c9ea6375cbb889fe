/*
 * Robolectric tests of the launcher screen against a local interface server. They check that
 * switching tabs moves the indicator line and restyles the tab labels, that the menu button slides
 * the content aside and back, that menu entries start their screens, that both pager pages fill
 * from the server, and that an HTML error reply does not crash the app.
 */
package com.belrorel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belrorel.app.activity.ConcernActivity;
import com.belrorel.app.activity.HelpActivity;
import com.belrorel.app.activity.MainActivity;
import com.belrorel.app.activity.MainActivity2;
import com.belrorel.app.activity.PersonalDataActivity;
import com.belrorel.app.activity.SearchActivity;
import com.belrorel.app.activity.ThirdLoginActivity;
import com.belrorel.app.bean.MyConcernInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        activity = TestSupport.launch();
    }

    @Test
    public void launcherSwitchesTabsTogglesMenuAndOpensSearch() {
        assertEquals(MainActivity.class, activity.getClass());
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // One page per tab: recommend and concern.
        assertEquals(2, pager.getAdapter().getCount());
        TextView recommend = activity.findViewById(R.id.tv_recommend);
        TextView concern = activity.findViewById(R.id.tv_concern);
        View line = activity.findViewById(R.id.indicate_line);
        int blue = activity.getResources().getColor(R.color.blue_indicate_line);

        concern.performClick();
        TestSupport.settle(activity);
        assertEquals(1, pager.getCurrentItem());
        // The line moves one line-width per tab, so on page 1 its offset equals its own width.
        assertEquals(line.getWidth(), line.getTranslationX(), 0.5);
        assertEquals(blue, concern.getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.halfblack), recommend.getCurrentTextColor());
        // The selected tab is scaled to 1.2 and the other kept at 1.0.
        assertEquals(1.2f, concern.getScaleX(), 0.01);
        assertEquals(1.0f, recommend.getScaleX(), 0.01);
        recommend.performClick();
        TestSupport.settle(activity);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, line.getTranslationX(), 0.5);
        assertEquals(blue, recommend.getCurrentTextColor());

        View menu = activity.findViewById(R.id.fl_menu);
        View content = (View) pager.getParent().getParent();
        assertFalse(menu.isShown());
        activity.findViewById(R.id.iv_open_menu).performClick();
        assertTrue(menu.isShown());
        // Opening the menu shifts the content by seven tenths of its width, e.g. 700 for a width
        // of 1000, within one pixel.
        assertEquals(content.getWidth() * 7 / 10, content.getTranslationX(), 1);
        activity.findViewById(R.id.iv_open_menu).performClick();
        assertFalse(menu.isShown());
        assertEquals(0, content.getTranslationX(), 0.5);

        activity.findViewById(R.id.iv_search).performClick();
        assertEquals(SearchActivity.class.getName(), TestSupport.started(activity));
    }

    @Test
    public void menuEntriesOpenTheirScreens() {
        int[] entries = {R.id.tv_login, R.id.tv_personal_data, R.id.tv_my_concern, R.id.tv_help, R.id.tv_home};
        // Kept in the same order as entries, so entry i must open screens[i]; tv_home maps to
        // MainActivity2.
        Class<?>[] screens = {ThirdLoginActivity.class, PersonalDataActivity.class, ConcernActivity.class,
                HelpActivity.class, MainActivity2.class};
        activity.findViewById(R.id.iv_open_menu).performClick();
        for (int i = 0; i < entries.length; i++) {
            activity.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), TestSupport.started(activity));
        }
    }

    @Test
    public void pagesListVideosAndFollowedPgcs() throws Exception {
        ListView recommend = TestSupport.page(activity, 0);
        assertTrue(TestSupport.waitFor(() -> recommend.getCount() > 0));
        // Ten rows, the page size the recommend request asks for.
        assertEquals(10, recommend.getCount());
        shadowOf(recommend).performItemClick(1);
        // The second row's video must be the one opened.
        TestSupport.assertOpensVideo(activity, "102");

        ListView concern = TestSupport.page(activity, 1);
        assertTrue(TestSupport.waitFor(() -> concern.getCount() > 0));
        assertEquals(3, concern.getCount());
        // Clicking the 已关注 label of row 1 drops that item, so the third item moves to index 1.
        concern.getAdapter().getView(1, null, concern).findViewById(R.id.tv_concern).performClick();
        assertEquals(2, concern.getCount());
        assertEquals("旅行者", ((MyConcernInfo) concern.getItemAtPosition(1)).PGCName);
    }

    @Test
    public void pagesOutliveAnErrorPage() throws Exception {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // OkHttp callbacks run off the test thread, so crashes there are caught through the
        // default handler.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        TestSupport.answerAll("<html>Server Error</html>");
        TestSupport.settle(TestSupport.launch());
        // Waits for the page requests to be answered and parsed.
        Thread.sleep(1000);
        // Cleared before the assertion, so a failure leaves no handler installed for later tests.
        Thread.setDefaultUncaughtExceptionHandler(null);
        // An empty list means neither page threw on the HTML reply; PageFragment's parse guard
        // absorbs it.
        assertEquals(List.of(), crashes);
    }
}
