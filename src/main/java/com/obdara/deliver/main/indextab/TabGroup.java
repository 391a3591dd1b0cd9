package com.obdara.deliver.main.indextab;

import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obdara.deliver.R;
import com.obdara.deliver.common.bean.TabConfig;
import com.obdara.deliver.main.tab.TabFragment;

/**
 * Bottom tab bar of the main screen. Each tab's fragment is made on its first selection and then
 * shown or hidden in content_frame.
 */
public class TabGroup implements TabView.OnTabClickListener {

    private final FragmentActivity activity;
    private final TabConfig tabConfig;
    private final LinearLayout tabBar;
    private final SparseArray<TabView> tabViews = new SparseArray<>();
    private TabView currentTabView;
    private TabView.OnTabClickListener onTabClickListener;

    public TabGroup(FragmentActivity activity, TabConfig tabConfig) {
        this.activity = activity;
        this.tabConfig = tabConfig;
        tabBar = activity.findViewById(R.id.tab_bar);
    }

    /**
     * index is the tab's position in the config; the label is that entry's name.
     */
    public void addTab(int index, int normalIcon, int selectedIcon, Class<? extends TabFragment> fragmentClass) {
        TabView tabView = new TabView(activity, this, index, tabConfig.getTabs().get(index).getName(),
                normalIcon, selectedIcon, fragmentClass, this);
        tabViews.put(index, tabView);
        tabBar.addView(tabView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    @Override
    public void onTabClick(int index) {
        TabView tabView = tabViews.get(index);
        if (tabView == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tabViews.size(); i++) {
            TabView tab = tabViews.valueAt(i);
            if (tab.fragment == null) {
                // After recreation the fragment manager already holds the fragments shown before.
                tab.fragment = (TabFragment) fm.findFragmentByTag("tab" + tab.index);
            }
            if (tab != tabView && tab.fragment != null) {
                ft.hide(tab.fragment);
            }
            tab.setTabSelected(tab == tabView);
        }
        if (tabView.fragment == null) {
            try {
                tabView.fragment = tabView.fragmentClass.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            ft.add(R.id.content_frame, tabView.fragment, "tab" + index);
        } else {
            ft.show(tabView.fragment);
        }
        // Committed now so the fragment has its view before the listener refreshes it.
        ft.commitNow();
        currentTabView = tabView;
        if (onTabClickListener != null) {
            onTabClickListener.onTabClick(index);
        }
    }

    public void setOnTabClickListener(TabView.OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    public TabView getCurrentTabView() {
        return currentTabView;
    }

    TabView getTabView(int index) {
        return tabViews.get(index);
    }
}
