/*
 * Checks the main tabs activity's bottom bar: each tab's indicator text, icon and visibility, and
 * that the home search bar sits below the action bar. It also checks that switching tabs swaps the
 * fragment in fl_content and that the listen button shows its toast. setUp creates the database
 * before each test.
 */
package zalvabex.zuowen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.database.DatabaseHelper;
import app.ui.CategoryFragment;
import app.ui.HomeFragment;
import app.ui.PositionTabsFragment;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
        new DatabaseHelper(RuntimeEnvironment.getApplication()).createDatabase();
    }

    private static TextView indicator(FragmentTabHost tabHost, String tag) {
        // Looks the tab up by its label, used as its tag, and returns the tv_indicator TextView.
        return shadowOf(shadowOf(tabHost).getSpecByTag(tag)).getIndicatorAsView().findViewById(R.id.tv_indicator);
    }

    private static int top(View view) {
        // Returns the y coordinate of the view's top within its window, so views in different
        // parents can be compared.
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1];
    }

    @Test
    public void bottomTabsShowEachFragmentAndListenToasts() {
        SecondImplementionsActivity activity = Robolectric.buildActivity(SecondImplementionsActivity.class).setup().get();
        FragmentTabHost tabHost = activity.findViewById(R.id.tabhost);
        // Robolectric's TabHost keeps each tab's indicator with its spec
        TextView home = indicator(tabHost, "首页");
        TextView watch = indicator(tabHost, "动画");
        TextView topic = indicator(tabHost, "话题");
        assertEquals("首页", home.getText().toString());
        // Index 1 of the compound drawables is the top one, so the home icon sits above its label.
        assertTrue(home.getCompoundDrawables()[1] != null);
        // The middle tab's label is INVISIBLE rather than GONE, so it keeps its space.
        assertEquals(View.INVISIBLE, watch.getVisibility());
        assertEquals("话题", topic.getText().toString());

        HomeFragment homeTab = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        View bar = activity.getWindow().getDecorView().findViewById(androidx.appcompat.R.id.action_bar_container);
        // Without an action bar, the search bar only needs a non-negative top.
        assertTrue(top(homeTab.searchBar) >= (bar == null ? 0 : top(bar) + bar.getHeight()));
        tabHost.setCurrentTab(1);
        // Idling runs the pending fragment transaction before fl_content is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof PositionTabsFragment);
        tabHost.setCurrentTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof CategoryFragment);

        activity.findViewById(R.id.listen).performClick();
        assertEquals("点击了图片", ShadowToast.getTextOfLatestToast());
    }
}
