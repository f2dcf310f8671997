/*
 * Lists the bottom tabs in screen order, each with its label, icon drawable and fragment class;
 * MainTabsTest looks the tabs up by these labels as tags.
 */
package app.common.tab;

import app.ui.CategoryFragment;
import app.ui.HomeFragment;
import app.ui.PositionTabsFragment;
import zalvabex.zuowen.R;

/**
 * The bottom tabs, in their order on screen.
 */
public enum TabType {
    HOME("首页", R.drawable.tab_home, HomeFragment.class),
    WATCH("动画", R.drawable.tab_watch, PositionTabsFragment.class),
    TOPIC("话题", R.drawable.tab_topic, CategoryFragment.class);

    private final String name;
    private final int icon;
    /**
     * The fragment class shown for the tab.
     */
    private final Class<?> cla;

    TabType(String name, int icon, Class<?> cla) {
        this.name = name;
        this.icon = icon;
        this.cla = cla;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public Class<?> getCla() {
        return cla;
    }
}
