/*
 * Robolectric tests for the topics tab. setUp creates the database, starts
 * SecondImplementionsActivity, switches to tab 2 and keeps the CategoryFragment in the content
 * frame. Every test but the last reads that fragment through the activity and topics fields.
 */
package zalvabex.zuowen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.database.DatabaseHelper;
import app.model.Article;
import app.ui.CategoryFragment;
import app.ui.CategoryItem;

@RunWith(RobolectricTestRunner.class)
public class TopicsTest {
    private SecondImplementionsActivity activity;
    private CategoryFragment topics;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
        // Created before the activity is built, so the category grid has database rows to show.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).createDatabase();
        activity = Robolectric.buildActivity(SecondImplementionsActivity.class).setup().get();
        ((FragmentTabHost) activity.findViewById(R.id.tabhost)).setCurrentTab(2);
        // Idling runs the fragment transaction queued by the tab switch; without it
        // findFragmentById would not yet return the topics fragment.
        shadowOf(Looper.getMainLooper()).idle();
        topics = (CategoryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    /**
     * Builds each row's view afresh (null convertView) and reads the TextView with textId, giving
     * the adapter's labels in order; a row lacking that id throws NullPointerException.
     */
    private static List<String> texts(ListAdapter adapter, ViewGroup parent, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            texts.add(((TextView) adapter.getView(i, null, parent).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    @Test
    public void categoryGridFromDatabaseOpensThatCategorysEssays() {
        assertEquals("话题", topics.search_title.getText().toString());
        assertEquals(List.of("写人", "写景", "叙事", "状物"),
                texts(topics.mGridview.getAdapter(), topics.mGridview, R.id.mitemNameGrid));
        // Position 1 is the second cell, so the category screen must show the second name and that
        // category's two essays.
        topics.mGridview.performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(gridviewactivity.class.getName(), intent.getComponent().getClassName());

        gridviewactivity category = Robolectric.buildActivity(gridviewactivity.class, intent).setup().get();
        ArrayList<View> shown = new ArrayList<>();
        category.getWindow().getDecorView().findViewsWithText(shown, "写景", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(shown.get(0).isShown());
        ListView list = category.findViewById(R.id.ListView1);
        assertEquals(List.of("美丽的秋天", "家乡的小河"), texts(list.getAdapter(), list, R.id.itemNameList));
    }

    @Test
    public void gridKeepsOneCellPerCategoryAfterTabsSwitchBack() {
        FragmentTabHost tabs = activity.findViewById(R.id.tabhost);
        tabs.setCurrentTab(0);
        shadowOf(Looper.getMainLooper()).idle();
        tabs.setCurrentTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("写人", "写景", "叙事", "状物"),
                texts(topics.mGridview.getAdapter(), topics.mGridview, R.id.mitemNameGrid));
    }

    @Test
    public void dispatchedEssayJsonReplacesTheGrid() {
        // Made visible first, so the GONE check below shows that dispatchEssays hid it.
        topics.loading_bar.setVisibility(View.VISIBLE);
        // Two entries give two cells labelled by each entry's fenlei in array order; essays keeps
        // the parsed entries, so index 1 holds the second biaoti.
        CategoryFragment.dispatchEssays(topics,
                "[{\"biaoti\":\"我的梦想\",\"fenlei\":\"写人\"},{\"biaoti\":\"下雪了\",\"fenlei\":\"写景\"}]");
        assertEquals(List.of("写人", "写景"), texts(topics.mGridview.getAdapter(), topics.mGridview, R.id.mitemNameGrid));
        assertEquals("下雪了", topics.essays.get(1).getBiaoti());
        assertEquals(View.GONE, topics.loading_bar.getVisibility());
        assertEquals(View.VISIBLE, topics.mGridview.getVisibility());
    }

    @Test
    public void articleFromCategoryItem() {
        // The first string fills both arter and title, the two URLs become image and path, and 1
        // and 3 become cateid and indexid.
        Article article = Article.frommlist(new CategoryItem("三年级", "http://media.example/3.png", "http://media.example/3", 1, 3));
        assertEquals("http://media.example/3.png", article.getImage());
        assertEquals("三年级", article.getArter());
        assertEquals("三年级", article.getTitle());
        assertEquals("http://media.example/3", article.getPath());
        assertEquals(1, article.getCateid());
        assertEquals(3, article.getIndexid());
    }
}
