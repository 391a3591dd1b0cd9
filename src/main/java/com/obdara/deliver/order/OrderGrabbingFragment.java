/*
 * Shows orders loaded page by page from API.Order.waitOrderList with the lng and lat held on
 * IndexOrderFragment, or one of three placeholder screens instead. onViewCreated reads static
 * state on IndexOrderFragment (isLocationPermission, staatus, bind, auditStatus) to pick a mode,
 * and each mode puts a fresh adapter on the shared listView. The live list reports every refresh
 * and page load back to the parent through updataTab. An event-bus listener, registered in
 * onResume and removed in onStop, lets other code force a refresh.
 */
package com.obdara.deliver.order;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.obdara.deliver.API;
import com.obdara.deliver.R;
import com.obdara.deliver.common.view.MagListView;
import com.obdara.deliver.main.tab.TabFragment;
import com.obdara.deliver.order.dataview.OrderGrabbingDataView;
import com.obdara.deliver.order.model.OrderGrabbingItem;

import net.duohuo.core.adapter.IncludeEmptyAdapter;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;

public class OrderGrabbingFragment extends TabFragment {
    /**
     * Replaced by whichever mode method runs. The refresh listener checks it for null before using
     * it.
     */
    private IncludeEmptyAdapter adapter;
    @BindView(R.id.listView)
    MagListView listView;
    EventBus bus;
    /**
     * Underlined action text in the placeholder layout. Each placeholder mode reassigns it, and
     * init leaves it untouched.
     */
    public TextView toApplyV;
    /**
     * Parent fragment to notify after loads. It is null when the fragment is created through the
     * no-argument constructor, as the framework does when it recreates a fragment, so each use
     * checks for null first.
     */
    IndexOrderFragment indexOrderFragment;
    public OrderGrabbingFragment(IndexOrderFragment indexOrderFragment) {
        this.indexOrderFragment = indexOrderFragment;
    }

    public OrderGrabbingFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so no layout params from container are applied
        // to its root.
        return LayoutInflater.from(getActivity()).inflate(R.layout.common_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bus = Ioc.get(EventBus.class);
        // No location permission wins over everything else. With permission, staatus "1" leads to
        // the live list and any other value leads to the audit-status view, and both of these
        // first fall back to the binding prompt when bind is false.
        if (IndexOrderFragment.isLocationPermission) {
            if ("1".equals(IndexOrderFragment.staatus)) {
                init();
            } else {
                initStaatusView();
            }
        } else {
            initNoLocation();
        }
    }
    public void init() {
        if (!IndexOrderFragment.bind) {
            initBuildView();
            return;
        }
        // initView runs while refresh is off, and refresh is enabled only afterwards and only for
        // the live list. The placeholder modes leave it off.
        listView.isRefreshAble(false);
        listView.initView();
        listView.isRefreshAble(true);
        // Both overrides run the base load first and then call updataTab, so the parent's tab is
        // updated after every refresh and every next-page request.
        adapter = new IncludeEmptyAdapter(getActivity(), API.Order.waitOrderList, OrderGrabbingItem.class, OrderGrabbingDataView.class) {
            @Override
            public void refresh() {
                super.refresh();
                if (indexOrderFragment != null) {
                    indexOrderFragment.updataTab();
                }
            }
            @Override
            public void next() {
                super.next();
                if (indexOrderFragment != null) {
                    indexOrderFragment.updataTab();
                }
            }
        };
        adapter.param("lng", IndexOrderFragment.lng);
        adapter.param("lat", IndexOrderFragment.lat);
        // The first page is requested before the adapter is attached to the list.
        adapter.next();
        listView.setAdapter(adapter);
    }

    public void initNoLocation() {
        listView.isRefreshAble(false);
        adapter = new IncludeEmptyAdapter(getActivity(), "", OrderGrabbingItem.class, OrderGrabbingDataView.class);
        View emptylayout = LayoutInflater.from(getContext()).inflate(R.layout.no_location_list_empty, null);
        adapter.setEmptyLayout(emptylayout);
        adapter.next();
        listView.setAdapter(adapter);
        toApplyV = emptylayout.findViewById(R.id.to_apply);
        // The prompt goes through Html.fromHtml so that the text is shown underlined.
        toApplyV.setText(Html.fromHtml("<u>去设置<u/>"));
    }

    public void initStaatusView() {
        if (!IndexOrderFragment.bind) {
            initBuildView();
            return;
        }
        listView.isRefreshAble(false);
        adapter = new IncludeEmptyAdapter(getActivity(), "", OrderGrabbingItem.class, OrderGrabbingDataView.class);
        View emptyLayout = LayoutInflater.from(getContext()).inflate(R.layout.no_location_list_empty, null);
        adapter.setEmptyLayout(emptyLayout);
        adapter.next();
        listView.setAdapter(adapter);
        TextView text = emptyLayout.findViewById(R.id.list_empty_text);
        ImageView imageView = emptyLayout.findViewById(R.id.list_empty_image);
        imageView.setVisibility(View.VISIBLE);
        toApplyV = emptyLayout.findViewById(R.id.to_apply);
        text.setText(getContext().getResources().getString(R.string.status));
        // auditStatus 1 shows the under-review image with its message. A value of 3 hides the
        // image but keeps its space, since it is set INVISIBLE rather than GONE. Any other value
        // keeps the R.string.status text and the layout's own image.
        if (IndexOrderFragment.auditStatus == 1) {
            imageView.setImageResource(R.drawable.pic_under_review);
            text.setText("您的资料已经提交审核，审核通过后即可接单");
        } else if (IndexOrderFragment.auditStatus == 3) {
            imageView.setVisibility(View.INVISIBLE);
            text.setText("很抱歉，您的审核未通过");
        }
        // The action text is emptied, so the audit-status screen shows no underlined prompt.
        toApplyV.setText("");
    }

    public void initBuildView() {
        listView.isRefreshAble(false);
        adapter = new IncludeEmptyAdapter(getActivity(), "", OrderGrabbingItem.class, OrderGrabbingDataView.class);
        View emptyLayout = LayoutInflater.from(getContext()).inflate(R.layout.no_location_list_empty, null);
        adapter.setEmptyLayout(emptyLayout);
        adapter.next();
        listView.setAdapter(adapter);
        TextView text = emptyLayout.findViewById(R.id.list_empty_text);
        text.setText("您需要绑定平台标识码才可以接单");
        toApplyV = emptyLayout.findViewById(R.id.to_apply);
        toApplyV.setText(Html.fromHtml("<u>去绑定<u/>"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is keyed by the class's simple name, the same key onStop uses to remove it,
        // so each resume and stop pair uses a matching key.
        bus.registerListener(API.Event.RefreshOrderGrabbing, getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                if (adapter != null) {
                    adapter.refresh();
                }
                return super.doInUI(event);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        bus.unregisterListener(API.Event.RefreshOrderGrabbing, getClass().getSimpleName());
    }
}
