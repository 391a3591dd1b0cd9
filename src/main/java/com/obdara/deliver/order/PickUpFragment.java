/*
 * Shows the list loaded from API.Order.takenOrderList, requested with status 2 and the lng and lat
 * held on IndexOrderFragment, or a placeholder screen when location permission, staatus or bind
 * rule the list out. onViewCreated picks the mode, and each mode method builds a fresh adapter for
 * the shared listView. The live list calls the parent's updataTab after every refresh and page
 * load. A listener for API.Event.RefreshToBePickedUp lives from onResume to onStop and refreshes
 * whatever adapter is current.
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
import com.obdara.deliver.order.dataview.PickUpDataView;
import com.obdara.deliver.order.model.OrderGrabbingItem;
import com.obdara.deliver.order.model.PickUpItme;

import net.duohuo.core.adapter.IncludeEmptyAdapter;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;

public class PickUpFragment extends TabFragment {
    /**
     * Replaced by whichever mode method runs. The event listener checks it for null before
     * refreshing.
     */
    private IncludeEmptyAdapter adapter;
    @BindView(R.id.listView)
    MagListView listView;
    EventBus bus;
    /**
     * Underlined action text inside the placeholder layout. Each placeholder mode sets it, and
     * init does not.
     */
    public TextView toApplyV;
    /**
     * Null when the fragment is created through the no-argument constructor, as the framework does
     * when it recreates a fragment. Each use is therefore null-checked.
     */
    IndexOrderFragment indexOrderFragment;
    public PickUpFragment(IndexOrderFragment indexOrderFragment) {
        this.indexOrderFragment = indexOrderFragment;
    }

    public PickUpFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so container's layout params are not applied to the root
        // view.
        return LayoutInflater.from(getActivity()).inflate(R.layout.common_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bus = Ioc.get(EventBus.class);
        // Missing location permission takes priority. With permission, staatus "1" selects the
        // live list and any other value selects the audit-status screen, and both of those first
        // redirect to the binding prompt when bind is false.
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
        // initView is called while refresh is disabled, and refresh is then turned on for the live
        // list only.
        listView.isRefreshAble(false);
        listView.initView();
        listView.isRefreshAble(true);

        // Each override lets the base class load first and then calls updataTab, keeping the
        // parent tab in step after both pull-to-refresh and paging.
        adapter = new IncludeEmptyAdapter(getActivity(), API.Order.takenOrderList, PickUpItme.class, PickUpDataView.class) {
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
        // status 2 is sent as a fixed filter alongside the coordinates on every request this
        // adapter makes.
        adapter.param("status", 2);
        adapter.param("lng", IndexOrderFragment.lng);
        adapter.param("lat", IndexOrderFragment.lat);
        // The first page is requested before the adapter is attached to the list.
        adapter.next();
        listView.setAdapter(adapter);
    }

    public void initNoLocation() {
        listView.isRefreshAble(false);
        adapter = new IncludeEmptyAdapter(getActivity(), "", PickUpItme.class, PickUpDataView.class);
        View emptyLayout = LayoutInflater.from(getContext()).inflate(R.layout.no_location_list_empty, null);
        adapter.setEmptyLayout(emptyLayout);
        adapter.next();
        listView.setAdapter(adapter);

        toApplyV = emptyLayout.findViewById(R.id.to_apply);
        // Html.fromHtml renders the prompt underlined.
        toApplyV.setText(Html.fromHtml("<u>去设置<u/>"));
    }

    public void initStaatusView() {
        if (!IndexOrderFragment.bind) {
            initBuildView();
            return;
        }
        listView.isRefreshAble(false);
        adapter = new IncludeEmptyAdapter(getActivity(), "", PickUpItme.class, PickUpDataView.class);

        View emptyLayout = LayoutInflater.from(getContext()).inflate(R.layout.no_location_list_empty, null);
        adapter.setEmptyLayout(emptyLayout);
        adapter.next();
        listView.setAdapter(adapter);
        TextView text = emptyLayout.findViewById(R.id.list_empty_text);
        ImageView imageView = emptyLayout.findViewById(R.id.list_empty_image);
        imageView.setVisibility(View.VISIBLE);
        toApplyV = emptyLayout.findViewById(R.id.to_apply);
        text.setText(getContext().getResources().getString(R.string.status));
        // For auditStatus 1, the image becomes the under-review picture with a matching message.
        // For 3, the image is hidden but still takes up space. Other values keep the
        // R.string.status text and the layout's own image.
        if (IndexOrderFragment.auditStatus == 1) {
            imageView.setImageResource(R.drawable.pic_under_review);
            text.setText("您的资料已经提交审核，审核通过后即可接单");
        } else if (IndexOrderFragment.auditStatus == 3) {
            imageView.setVisibility(View.INVISIBLE);
            text.setText("很抱歉，您的审核未通过");
        }
        // Cleared so the audit-status screen shows no action prompt.
        toApplyV.setText("");
    }

    public void initBuildView() {
        listView.isRefreshAble(false);
        // Unlike the other modes in this class, the binding prompt builds its adapter with the
        // OrderGrabbingItem and OrderGrabbingDataView types, the same ones OrderGrabbingFragment
        // uses for its prompt.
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
        // The listener is keyed by the simple class name, which is the same key onStop passes when
        // it unregisters.
        bus.registerListener(API.Event.RefreshToBePickedUp, getClass().getSimpleName(), new OnEventListener() {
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

        // Unregistering in onStop pairs with registering in onResume, so the listener is active
        // only while the fragment is resumed or paused.
        bus.unregisterListener(API.Event.RefreshToBePickedUp, getClass().getSimpleName());
    }
}
