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
    public String userType;
    public TextView  youngFootTab, midFieldTab, forwardTab, guardTab;
    public androidx.fragment.app.FragmentPagerAdapter pagerAdapter;
    public ViewPager viewPager;

    public List<Fragment> fragments = new ArrayList<>();

    public PositionTabsFragment() {
        new ArrayList<>();
    }

    public void initViews() {
        youngFootTab = (TextView) rootView.findViewById(R.id.tv_youngfootable);
        midFieldTab = (TextView) rootView.findViewById(R.id.tv_midfield);
        forwardTab = (TextView) rootView.findViewById(R.id.tv_forward);
        guardTab = (TextView) rootView.findViewById(R.id.tv_guard);
        viewPager = (ViewPager) rootView.findViewById(R.id.mview_pager);

        youngFootTab.setOnClickListener(this);
        midFieldTab.setOnClickListener(this);
        forwardTab.setOnClickListener(this);
        guardTab.setOnClickListener(this);
        WebLinkFragment  webLinkFragment  = new WebLinkFragment();
        fragments.clear();
        youngFootTab.setVisibility(View.GONE);
        midFieldTab.setVisibility(View.GONE);
        forwardTab.setVisibility(View.GONE);
        if (Integer.parseInt(userType) == 1) {
            fragments.add(webLinkFragment);

        } else {
            guardTab.setVisibility(View.GONE);
        }
    }

    public void resetTabColors() {
        youngFootTab.setTextColor(Color.rgb(56, 56, 56));
        midFieldTab.setTextColor(Color.rgb(56, 56, 56));
        forwardTab.setTextColor(Color.rgb(56, 56, 56));
        guardTab.setTextColor(Color.rgb(56, 56, 56));
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_youngfootable:
                resetTabColors();
                youngFootTab.setTextColor(Color.rgb(87, 153, 8));
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_midfield:
                resetTabColors();
                midFieldTab.setTextColor(Color.rgb(87, 153, 8));
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_forward:
                resetTabColors();
                forwardTab.setTextColor(Color.rgb(87, 153, 8));
                viewPager.setCurrentItem(2);
                break;
            case R.id.tv_guard:
                resetTabColors();
                guardTab.setTextColor(Color.rgb(87, 153, 8));
                viewPager.setCurrentItem(3);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_baobaokan_main, container, false);
        userType = AppPrefs.getUserType();
        initViews();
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

            @Override
            public void onPageSelected(int position) {
                resetTabColors();
                switch (position) {
                    case 0:
                        youngFootTab.setTextColor(Color.rgb(87, 153, 8));
                        break;

                    case 1:
                        midFieldTab.setTextColor(Color.rgb(87, 153, 8));
                        break;

                    case 2:
                        forwardTab.setTextColor(Color.rgb(87, 153, 8));
                        break;

                    case 3:
                        guardTab.setTextColor(Color.rgb(87, 153, 8));
                        break;

                    default:
                        youngFootTab.setTextColor(Color.rgb(87, 153, 8));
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
