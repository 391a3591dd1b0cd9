package com.obdara.deliver.common.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.obdara.deliver.R;
import com.obdara.deliver.common.navibar.NavigatorBar;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.IProxy;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;

/**
 * Base of every screen: fills @Extra fields through the generated $$Proxy classes, binds
 * ButterKnife as soon as the content view is set, and draws the layout under a transparent
 * status bar.
 */
public class MagBaseActivity extends FragmentActivity {

    private final List<IProxy> proxies = new ArrayList<>();

    private NavigatorBar navigatorBar;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each class up the hierarchy has its own proxy, which sets only that class's fields.
        for (Class<?> c = getClass(); c != MagBaseActivity.class; c = c.getSuperclass()) {
            try {
                IProxy proxy = (IProxy) Class.forName(c.getName() + "$$Proxy").newInstance();
                proxy.inject(this, this);
                proxy.injectEvent(this);
                proxies.add(proxy);
            } catch (ClassNotFoundException e) {
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        seStatusBarBlack();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
        // The layout is drawn under the status bar, so its spacer takes the bar's height.
        View blank = findViewById(R.id.blank_for_status);
        if (blank != null) {
            ViewGroup.LayoutParams params = blank.getLayoutParams();
            params.height = IUtil.getStatusHeight();
            blank.setLayoutParams(params);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onDestroy() {
        super.onDestroy();
        for (IProxy proxy : proxies) {
            proxy.unInjectEvent(this);
        }
    }

    public MagBaseActivity getActivity() {
        return this;
    }

    public NavigatorBar getNavigator() {
        if (navigatorBar == null) {
            navigatorBar = NavigatorBar.init(this);
        }
        return navigatorBar;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        getNavigator().setTitle(title);
    }

    public void showToast(String msg) {
        Ioc.get(IDialog.class).showToastShort(this, msg);
    }

    /**
     * Dark status-bar icons over a transparent bar.
     */
    public void seStatusBarBlack() {
        setStatusBar(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Light status-bar icons over a transparent bar.
     */
    public void seStatusBarWhite() {
        setStatusBar(0);
    }

    private void setStatusBar(int iconFlag) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | iconFlag);
    }
}
