/*
 * Draws one bottom-bar item, a 24dp icon above an 11sp label, and forwards its click to the
 * listener with its own index. TabGroup reads the package-private fields and fills fragment on a
 * tab's first selection. setTabSelected swaps the icon and the label colour, and getFragment
 * reaches a sibling's fragment through the group.
 */
package com.obdara.deliver.main.indextab;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdara.deliver.main.tab.TabFragment;

import net.duohuo.core.util.IUtil;

/**
 * One item of the bottom bar: icon above name. It keeps the fragment of its tab once made.
 */
public class TabView extends LinearLayout {

    public interface OnTabClickListener {
        void onTabClick(int clickIndex);
    }

    final TabGroup group;
    final int index;
    final int normalIcon;
    final int selectedIcon;
    final Class<? extends TabFragment> fragmentClass;
    /**
     * Null until TabGroup makes or finds this tab's fragment.
     */
    TabFragment fragment;

    private final ImageView iconV;
    private final TextView nameV;

    public TabView(Context context, TabGroup group, int index, String name, int normalIcon, int selectedIcon,
                   Class<? extends TabFragment> fragmentClass, final OnTabClickListener listener) {
        super(context);
        this.group = group;
        this.index = index;
        this.normalIcon = normalIcon;
        this.selectedIcon = selectedIcon;
        this.fragmentClass = fragmentClass;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = IUtil.dip2px(context, 5);
        setPadding(0, pad, 0, pad);
        iconV = new ImageView(context);
        int size = IUtil.dip2px(context, 24);
        addView(iconV, new LayoutParams(size, size));
        nameV = new TextView(context);
        nameV.setTextSize(11);
        nameV.setText(name);
        addView(nameV, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Every tab starts unselected until TabGroup selects one.
        setTabSelected(false);
        // Reports the index, not the view, so the listener looks the tab up itself.
        setOnClickListener(v -> listener.onTabClick(this.index));
    }

    void setTabSelected(boolean selected) {
        iconV.setImageResource(selected ? selectedIcon : normalIcon);
        nameV.setTextColor(Color.parseColor(selected ? "#2BACFE" : "#999999"));
    }

    /**
     * The fragment of the tab at index, or null if that tab has not been shown yet.
     */
    public TabFragment getFragment(int index) {
        // Looks up the argument's tab through the group, not this tab; an index with no tab also
        // gives null.
        TabView tab = group.getTabView(index);
        return tab == null ? null : tab.fragment;
    }
}
