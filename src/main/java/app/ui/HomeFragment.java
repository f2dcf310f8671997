/*
 * Home screen fragment with three text tabs over a ViewPager, plus a search bar. onCreateView
 * inflates the layout, then initViews wires the views, hands search clicks and editor actions to a
 * SearchBarHandler and fills the page list. An adapter then serves those pages. Tab clicks and
 * swipes stay in step: both paint the chosen tab green and the rest gray, so the tab at index n
 * matches page n.
 */
package app.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.SearchBarHandler;

import java.util.ArrayList;
import java.util.List;

import zalvabex.zuowen.R;

public class HomeFragment extends Fragment implements View.OnClickListener {
    public View rootView;
    public TextView firstTab, secondTab, thirdTab,fourthTab,titleView;
    public androidx.fragment.app.FragmentPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public EditText searchInput;

    /**
     * Releases the search handler along with the view; the handler is created in initViews, so
     * this relies on onCreateView having run.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        searchController.release();
    }

    public ImageView searchBar;
    public SearchBarHandler searchController;
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * Needs rootView already inflated. Clearing the list first keeps a second view creation from
     * adding three more pages.
     */
    public void initViews() {
        firstTab = rootView.findViewById(R.id.tv_youngfootable);
        secondTab = rootView.findViewById(R.id.tv_midfield);
        thirdTab = rootView.findViewById(R.id.tv_guard);
        viewPager = rootView.findViewById(R.id.view_pager);
        searchBar = rootView.findViewById(R.id.search_bar);
        searchInput = rootView.findViewById(R.id.edit_search);
        titleView=rootView.findViewById(R.id.mtitle);
        searchController =new SearchBarHandler(getActivity(),searchBar,searchInput,titleView,"");
        searchBar.setOnClickListener(searchController);
        searchInput.setOnEditorActionListener(searchController);
        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);
        thirdTab.setOnClickListener(this);
        // List order sets the page index: erge at 0, gushi at 1 and the empty file name at 2,
        // matching the first, second and third tabs.
        GradeListFragment ergeFragment = new GradeListFragment("erge.json");
        GradeListFragment gushiFragment = new GradeListFragment("gushi.json");
        GradeListFragment otherFragment = new GradeListFragment("");
        fragments.clear();
        fragments.add(ergeFragment);//0
        fragments.add(gushiFragment);//1
        fragments.add(otherFragment);//2
    }

    /**
     * Paints all three tabs dark gray (56,56,56) so the caller can then mark one tab green.
     */
    public void resetTabColors() {
        firstTab.setTextColor(Color.rgb(56, 56, 56));
        secondTab.setTextColor(Color.rgb(56, 56, 56));
        thirdTab.setTextColor(Color.rgb(56, 56, 56));
    }

    /**
     * Each tab resets the colors, marks itself green (87,153,8) and moves the pager to its page;
     * when the page changes, onPageSelected repaints the tabs the same way.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_youngfootable:
                resetTabColors();
                firstTab.setTextColor(Color.rgb(87, 153, 8));
                viewPager.setCurrentItem(0);

                break;
            case R.id.tv_midfield:
                resetTabColors();
                secondTab.setTextColor(Color.rgb(87, 153, 8));
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_guard:
                resetTabColors();
                thirdTab.setTextColor(Color.rgb(87, 153, 8));
                viewPager.setCurrentItem(2);
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_home_main, container, false);
        initViews();
        // The adapter reads the shared fragments list for both count and items, so the list must
        // be filled before setAdapter.
        pagerAdapter = new androidx.fragment.app.FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        viewPager.setAdapter(pagerAdapter);


        // Keeps tab colors in step when the user swipes instead of tapping.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                resetTabColors();
                switch (position) {
                    case 0:
                        firstTab.setTextColor(Color.rgb(87, 153, 8));
                        break;

                    case 1:
                        secondTab.setTextColor(Color.rgb(87, 153, 8));
                        break;

                    case 2:
                        thirdTab.setTextColor(Color.rgb(87, 153, 8));
                        break;

                    case 4:
                        fourthTab.setTextColor(Color.rgb(87, 153, 8));
                        break;

                    // Any unmatched position falls back to highlighting the first tab.
                    default:
                        firstTab.setTextColor(Color.rgb(87, 153, 8));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });


        return rootView;
    }
}
