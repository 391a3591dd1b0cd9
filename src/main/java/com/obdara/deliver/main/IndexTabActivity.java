/*
 * Hosts the main tabs. onCreate reads the shared TabConfig, builds a TabGroup with one tab for
 * each config entry of the order or my type, selects tab 0, and registers a NotifyReceiver for the
 * package's push broadcast. A tab click sets the status bar style and, for any tab but 0,
 * refreshes that tab's fragment. Back must be pressed twice within a second to finish, and
 * onDestroy unregisters the receiver.
 */
package com.obdara.deliver.main;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import butterknife.BindView;

import com.obdara.deliver.R;
import com.obdara.deliver.common.base.MagBaseActivity;
import com.obdara.deliver.common.bean.TabConfig;
import com.obdara.deliver.main.indextab.TabGroup;
import com.obdara.deliver.main.indextab.TabView;
import com.obdara.deliver.order.IndexOrderFragment;
import com.obdara.deliver.push.NotifyReceiver;
import com.obdara.deliver.user.UserInfoFragment;

import java.util.HashMap;
import java.util.Map;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.IocContainer;
import net.duohuo.core.util.Constants;

public class IndexTabActivity extends MagBaseActivity {


    @BindView(R.id.content_frame)
    ViewGroup contentFrameV;

    private TabGroup tabGroup;

    /**
     * Maps each configured tab type to its position in the config list, including types that get
     * no tab.
     */
    private Map<String, Integer> tabs = new HashMap<String, Integer>(2);
    NotifyReceiver notifyReceiver;

    /**
     * Time in ms of the last back press that showed the exit toast; 0 until the first press.
     */
    long lastbacktime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_tab);

        TabConfig tabConfig = TabConfig.getInstance();
        // Without a config the activity keeps its empty layout and no receiver is registered,
        // which is why onDestroy checks for null.
        if (tabConfig == null) {
            return;
        }
        tabGroup = new TabGroup(this, tabConfig);
        // Position i in the config list becomes tab index i; types other than TAB_ORDER and TAB_MY
        // are recorded in tabs but get no tab.
        for (int i = 0; i < tabConfig.getTabs().size(); i++) {
            TabConfig.TabBean item = tabConfig.getTabs().get(i);
            tabs.put(item.getType(), i);
            switch (item.getType()) {
                case Constants.TAB_ORDER:
                    tabGroup.addTab(i, R.drawable.tab_order_n, R.drawable.tab_order_f, IndexOrderFragment.class);
                    break;
                case Constants.TAB_MY:
                    tabGroup.addTab(i, R.drawable.tab_userhome_n, R.drawable.tab_userhome_f, UserInfoFragment.class);
                    break;
            }
        }


        // When recreated from saved state, the content frame is emptied before tab 0 is selected.
        if (savedInstanceState != null) {
            contentFrameV.removeAllViews();
        }
        tabGroup.onTabClick(0);//选择直接回到第一个



        tabGroup.setOnTabClickListener(new TabView.OnTabClickListener() {
            @Override
            public void onTabClick(int clickIndex) {
                // Tab 0 gets the black status bar and no refresh. Every other tab gets the white
                // bar, and its fragment's onRefresh runs on each click.
                if (clickIndex == 0) {
                    seStatusBarBlack();
                } else {
                    seStatusBarWhite();
                    tabGroup.getCurrentTabView().getFragment(clickIndex).onRefresh();
                }
            }
        });


        //通知广播接收者
        notifyReceiver = new NotifyReceiver();
        // Matches broadcasts whose action is the package name followed by "push"; priority 3 sets
        // its order among receivers of ordered broadcasts.
        IntentFilter filter = new IntentFilter(getPackageName() + "push");
        filter.setPriority(3);
        registerReceiver(notifyReceiver, filter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 5000 ms records the time and shows the toast, and a press at
            // 5600 ms is within 1000 ms and finishes. Both presses return true, so the default
            // back handling never runs.
            if (System.currentTimeMillis() - lastbacktime < 1000) {
                finish();
            } else {
                lastbacktime = System.currentTimeMillis();
                IocContainer.getShare().get(IDialog.class).showToastShort(this, "再按一次退出应用");
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (notifyReceiver != null) {
            unregisterReceiver(notifyReceiver);
        }
    }


}
