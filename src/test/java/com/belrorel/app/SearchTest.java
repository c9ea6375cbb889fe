/*
 * Drives SearchActivity through Robolectric, with a fresh activity and its views from setUp for
 * each test. search() types a term and fires the keyboard's search action, and history() reads the
 * history grid's terms. The tests check what a search starts, what the back-or-search icon shows
 * and does, and how the history keeps, orders, saves and deletes terms.
 */
package com.belrorel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.belrorel.app.activity.SearchActivity;
import com.belrorel.app.activity.SearchListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private ActivityController<SearchActivity> controller;
    private SearchActivity activity;
    private EditText field;
    private ImageView icon;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(SearchActivity.class).setup();
        activity = controller.get();
        field = activity.findViewById(R.id.et_search);
        icon = activity.findViewById(R.id.iv_back_or_search);
    }

    /** Types the term and presses the search key, then lets time pass so the next search is newer. */
    private void search(String term) throws InterruptedException {
        field.setText(term);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Thread.sleep moves the real clock, which idleFor leaves alone; idleFor then runs the
        // main looper and its clock a second on, so posted work is done before the test looks.
        Thread.sleep(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static List<String> history(SearchActivity activity) {
        GridView grid = activity.findViewById(R.id.gv);
        List<String> terms = new ArrayList<>();
        // Items come in the grid adapter's order, so the list compares directly with a
        // newest-first expectation; an empty grid gives an empty list.
        for (int i = 0; i < grid.getCount(); i++) {
            terms.add((String) grid.getItemAtPosition(i));
        }
        return terms;
    }

    @Test
    public void searchesAreKeptOnceEachNewestFirst() throws Exception {
        search("猫咪");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("猫咪", intent.getStringExtra("searchContent"));
        // Typing alone, without a search, switches the icon to the search image; a click on it
        // then searches like the keyboard key.
        field.setText("红烧");
        assertEquals(R.mipmap.btn_sousuo, shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon.performClick();
        assertEquals("红烧", shadowOf(activity).getNextStartedActivity().getStringExtra("searchContent"));
        // The icon search bypasses search(), so this sleep keeps the repeat search of 猫咪 apart
        // from it.
        Thread.sleep(5);
        search("猫咪");

        controller.pause().resume();
        // Three searches but two terms: the repeated 猫咪 shows once, ahead of 红烧.
        assertEquals(Arrays.asList("猫咪", "红烧"), history(activity));
        shadowOf((GridView) activity.findViewById(R.id.gv)).performItemClick(1);
        assertEquals("红烧", field.getText().toString());
        // A newly built activity shows the same list, so the history is kept outside the activity.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(Arrays.asList("猫咪", "红烧"), history(again));
    }

    @Test
    public void emptyFieldToastsAndItsIconCloses() throws Exception {
        search("");
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        field.setText("猫咪");
        // The text goes from 猫咪 to empty so the icon switches through a text change; empty, it
        // shows the cancel image, and a click finishes the activity.
        field.setText("");
        assertEquals(R.mipmap.btn_quxiao, shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteEmptiesHistory() throws Exception {
        search("猫咪");
        controller.pause().resume();
        assertEquals(1, history(activity).size());
        activity.findViewById(R.id.iv_delete_history).performClick();
        assertEquals(0, history(activity).size());
        // A fresh activity is empty too, so the delete clears the saved history, not only the
        // grid.
        assertEquals(0, history(Robolectric.buildActivity(SearchActivity.class).setup().get()).size());
    }
}
