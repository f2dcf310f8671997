/*
 * Checks the home fragment's three grade pages. Tab taps and swipes keep the pager and the tab
 * colours in step, a grade row stores its grade and opens the essay list, a group without an asset
 * shows no rows, and the lists survive recreating the activity. Each test starts from a freshly
 * built main tabs activity with the home fragment in fl_content.
 */
package zalvabex.zuowen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.ui.GradeListFragment;
import app.ui.HomeFragment;
import app.util.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private ActivityController<SecondImplementionsActivity> controller;
    private SecondImplementionsActivity activity;
    private HomeFragment home;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
        controller = Robolectric.buildActivity(SecondImplementionsActivity.class).setup();
        activity = controller.get();
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    private void assertGreen(TextView green, TextView... grey) {
        // The selected tab's text is rgb(87,153,8) and every other tab's is rgb(56,56,56),
        // compared as packed colour ints.
        assertEquals(Color.rgb(87, 153, 8), green.getCurrentTextColor());
        for (TextView t : grey) {
            assertEquals(Color.rgb(56, 56, 56), t.getCurrentTextColor());
        }
    }

    @Test
    public void tabTapAndSwipeSwitchPageAndColours() {
        home.secondTab.performClick();
        assertEquals(1, home.viewPager.getCurrentItem());
        assertGreen(home.secondTab, home.firstTab, home.thirdTab);
        // Changing the page without a tap must recolour the tabs too, so the colours follow page
        // changes and not only clicks.
        home.viewPager.setCurrentItem(2);
        assertGreen(home.thirdTab, home.firstTab, home.secondTab);
        home.firstTab.performClick();
        assertEquals(0, home.viewPager.getCurrentItem());
        assertGreen(home.firstTab, home.secondTab, home.thirdTab);
    }

    @Test
    public void gradeRowTapStoresGradeAndOpensEssayList() {
        // Idling lets the first page's child fragment create its view and fill the list before any
        // row is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView grades = home.fragments.get(0).getView().findViewById(R.id.ListView1);
        assertEquals(6, grades.getAdapter().getCount());
        TextView third = grades.getChildAt(2).findViewById(R.id.itemNameList);
        assertEquals("三年级", third.getText().toString());
        // A search query is set first, so the check below proves the tap resets it to "0".
        AppPrefs.putString("cur_search", "妈妈");
        // Clicks the third row, at position 2 with id 2, as a tap would.
        grades.performItemClick(grades.getChildAt(2), 2, 2);
        assertEquals("三年级", AppPrefs.getString("cur_nianji"));
        assertEquals("0", AppPrefs.getString("cur_search"));
        assertEquals(ShouChangActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void groupWithoutAssetListsNoGrades() {
        // The third group has no grade asset, so its list gets an adapter with zero rows.
        home.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        ListView grades = home.fragments.get(2).getView().findViewById(R.id.ListView1);
        assertEquals(0, grades.getAdapter().getCount());
    }

    @Test
    public void gradeListsComeBackWhenTheScreenIsRecreated() {
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment restored = (HomeFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so this
        // finds the fragment the manager restored rather than a new one.
        GradeListFragment first = (GradeListFragment) restored.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":0");
        ListView grades = first.getView().findViewById(R.id.ListView1);
        assertEquals(6, grades.getAdapter().getCount());
    }
}
