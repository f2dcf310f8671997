/*
 * Tabbed fragment whose pages depend on the stored user type. onCreateView inflates the layout and
 * reads the user type from AppPrefs. It then calls initViews, which wires four tabs and builds the
 * page list that the adapter serves to the ViewPager. The first three tabs are always hidden; the
 * fourth shows only when the user type parses to 1, and then the pager holds a single
 * WebLinkFragment page. Tab clicks and page changes share one coloring scheme: gray for all tabs
 * and green for the selected one.
 */
package app.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.util.AppPrefs;

import java.util.ArrayList;
import java.util.List;

import zalvabex.zuowen.R;

public class PositionTabsFragment extends Fragment implements View.OnClickListener {
    public View rootView;
    /**
     * Raw user type string from AppPrefs, set in onCreateView before initViews reads it.
     */
    public String userType;
    public TextView  firstTab, secondTab, thirdTab, fourthTab;
    public androidx.fragment.app.FragmentPagerAdapter pagerAdapter;
    public ViewPager viewPager;

    public List<Fragment> fragments = new ArrayList<>();

    public PositionTabsFragment() {
    }

    public void initViews() {
        firstTab = rootView.findViewById(R.id.tv_youngfootable);
        secondTab = rootView.findViewById(R.id.tv_midfield);
        thirdTab = rootView.findViewById(R.id.tv_forward);
        fourthTab = rootView.findViewById(R.id.tv_guard);
        viewPager = rootView.findViewById(R.id.mview_pager);

        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);
        thirdTab.setOnClickListener(this);
        fourthTab.setOnClickListener(this);
        WebLinkFragment  webLinkFragment  = new WebLinkFragment();
        // Clearing first keeps a recreated view from adding the page twice.
        fragments.clear();
        firstTab.setVisibility(View.GONE);
        secondTab.setVisibility(View.GONE);
        thirdTab.setVisibility(View.GONE);
        // userType must be a decimal integer string, or parseInt throws; for example "1" adds the
        // web page, while "2" leaves the list empty and hides the fourth tab too.
        if (Integer.parseInt(userType) == 1) {
            fragments.add(webLinkFragment);

        } else {
            fourthTab.setVisibility(View.GONE);
        }
    }

    /**
     * Grays all four tabs, including hidden ones, before one is marked green.
     */
    public void resetTabColors() {
        firstTab.setTextColor(Color.rgb(56, 56, 56));
        secondTab.setTextColor(Color.rgb(56, 56, 56));
        thirdTab.setTextColor(Color.rgb(56, 56, 56));
        fourthTab.setTextColor(Color.rgb(56, 56, 56));
    }

    /**
     * Tabs map to pager positions 0 to 3 in order; each tab resets the colors, turns itself green
     * and moves the pager.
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
            case R.id.tv_forward:
                resetTabColors();
                thirdTab.setTextColor(Color.rgb(87, 153, 8));
                viewPager.setCurrentItem(2);
                break;
            case R.id.tv_guard:
                resetTabColors();
                fourthTab.setTextColor(Color.rgb(87, 153, 8));
                viewPager.setCurrentItem(3);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_baobaokan_main, container, false);
        // Read before initViews, which parses it to choose tabs and pages.
        userType = AppPrefs.getUserType();
        initViews();
        // Count and items come from the fragments list, so getCount returns 1 or 0 depending on
        // the user type.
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


        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Mirrors the onClick coloring for swipes; any position beyond 3 falls back to the
            // first tab.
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

                    case 3:
                        fourthTab.setTextColor(Color.rgb(87, 153, 8));
                        break;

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
