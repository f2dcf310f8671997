/*
 * Drives the essay list screen, ShouChangActivity, end to end against the local EssayServer, which
 * AppTestSupport.setUp reaches through the HTTP proxy settings. The tests page through a grade
 * list, run a search typed on the home screen, and fetch one essay's text with EssayFetcher.
 * Replies arrive asynchronously, so each test waits with AppTestSupport.await before checking.
 */
package zalvabex.zuowen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import app.model2.Essay;
import app.model2.EssayFetcher;
import app.ui.HomeFragment;
import app.util.AppPrefs;
import app.util.ArticleParser;

@RunWith(RobolectricTestRunner.class)
public class EssayListTest {
    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    /**
     * Collects titles in list order, so whole pages can be compared at once.
     */
    private static List<String> titles(ShouChangActivity list) {
        List<String> titles = new ArrayList<>();
        for (Essay essay : list.articles) {
            titles.add(essay.getBiaoti());
        }
        return titles;
    }

    private static void scrollToEnd(ShouChangActivity list) {
        // Selecting the last row and idling the main looper puts the last row in view, so the list
        // can ask for the next page.
        list.listView.setSelection(list.articles.size() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gradeListPagesThroughServerTitlesToTheLastPage() throws Exception {
        AppPrefs.putString("cur_nianji", "三年级");
        // "0" in cur_search is what a grade-row tap stores, so the screen lists by grade instead
        // of by search.
        AppPrefs.putString("cur_search", "0");
        ShouChangActivity list = Robolectric.buildActivity(ShouChangActivity.class).setup().get();
        AppTestSupport.await(() -> list.articles.size() > 0);
        assertEquals(10, list.articles.size());
        assertEquals("我的妈妈", list.articles.get(0).getBiaoti());
        assertEquals(View.VISIBLE, list.listView.getVisibility());
        assertEquals(View.GONE, list.loadingBar.getVisibility());

        scrollToEnd(list);
        AppTestSupport.await(() -> list.articles.size() > 10);
        // A second page of 2 brings the list to 12, and 12 distinct titles show the page was
        // appended, not a repeat of the first.
        assertEquals(12, list.articles.size());
        assertEquals("我的家乡", list.articles.get(11).getBiaoti());
        assertEquals(12, new java.util.HashSet<>(titles(list)).size());

        // past the last page nothing more is added
        scrollToEnd(list);
        // Sleeping and then idling gives any request started by this scroll time to land; the
        // count staying at 12 shows the end was reached.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, list.articles.size());
    }

    @Test
    public void homeSearchListsOnlyMatchingTitles() throws Exception {
        SecondImplementionsActivity main = Robolectric.buildActivity(SecondImplementionsActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        home.searchBar.performClick();
        EditText input = home.searchInput;
        assertEquals(View.VISIBLE, input.getVisibility());
        assertEquals(View.GONE, home.titleView.getVisibility());
        input.setText("妈妈");
        // Firing IME_ACTION_SEARCH on the field runs the same listener as the keyboard's search
        // key.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("妈妈", AppPrefs.getString("cur_search"));

        // The started intent carries no query; the list screen is built from it and takes the
        // query from AppPrefs.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ShouChangActivity.class.getName(), intent.getComponent().getClassName());
        ShouChangActivity list = Robolectric.buildActivity(ShouChangActivity.class, intent).setup().get();
        AppTestSupport.await(() -> list.articles.size() > 0);
        // Only the two titles containing 妈妈 come back, in this order.
        assertEquals(List.of("我的妈妈", "我的妈妈和我"), titles(list));
    }

    @Test
    public void contentRequestHandsEssayTextToListener() throws Exception {
        BlockingQueue<String> replies = new ArrayBlockingQueue<>(1);
        // The constructor alone starts the request, since nothing else is called on the fetcher.
        // The queue hands the reply to this thread whichever thread delivers it, and poll gives up
        // after ten seconds.
        new EssayFetcher(RuntimeEnvironment.getApplication(), replies::add, "我的梦想", "四年级", "", 0, true);
        String reply = replies.poll(10, TimeUnit.SECONDS);
        List<Essay> essays = ArticleParser.parseEssays(reply);
        assertEquals(1, essays.size());
        assertEquals("这是四年级的作文《我的梦想》。", essays.get(0).getContent());
        assertTrue(essays.get(0).getZishu() != null);
    }
}
