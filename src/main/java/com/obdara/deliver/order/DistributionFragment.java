/*
 * Shows the courier's taken-order list in one tab of IndexOrderFragment. At view creation it picks
 * one of four states from static flags on that class: no location permission, status other than
 * "1", platform not bound, or the live list. Only the live list queries takenOrderList (status 4,
 * stored coordinates). The other states give the adapter an empty URL and attach a custom empty
 * layout with a message and a link text. While resumed, two event-bus events refresh whichever
 * adapter exists, and onStop removes both listeners. Live-list refreshes and page loads also ask
 * the parent fragment to update its tabs.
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
import com.obdara.deliver.order.dataview.DistributionDataView;
import com.obdara.deliver.order.dataview.OrderGrabbingDataView;
import com.obdara.deliver.order.model.DistributionItem;
import com.obdara.deliver.order.model.OrderGrabbingItem;

import net.duohuo.core.adapter.IncludeEmptyAdapter;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;

public class DistributionFragment extends TabFragment {

    EventBus bus;
    private IncludeEmptyAdapter adapter;
    public TextView toApplyV;
    @BindView(R.id.listView)
    MagListView listView;

    IndexOrderFragment indexOrderFragment;

    /**
     * The parent is kept only so it can be told to update its tabs after loads. The no-argument
     * constructor leaves it null, and those updates are then skipped.
     */
    public DistributionFragment(IndexOrderFragment indexOrderFragment) {
        this.indexOrderFragment = indexOrderFragment;
    }

    public DistributionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates common_layout without attaching it to container. ButterKnife binding then
        // happens in TabFragment.onViewCreated.
        return LayoutInflater.from(getActivity()).inflate(R.layout.common_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bus = Ioc.get(EventBus.class);
        // Permission is checked first, then status "1". Both init and initStaatusView test the
        // bind flag before anything else, so an unbound account gets the bind prompt whatever its
        // status. For example, permission granted, status "2" and unbound leads to initBuildView.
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
        // Pull-to-refresh is switched off around initView and back on after it. Every other state
        // leaves it off.
        listView.isRefreshAble(false);
        listView.initView();
        listView.isRefreshAble(true);
        // Both refresh and next are overridden so that each full reload and each next-page load of
        // this list also triggers the parent's tab update.
        adapter = new IncludeEmptyAdapter(getActivity(), API.Order.takenOrderList, DistributionItem.class, DistributionDataView.class) {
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
        // Status 4 selects this tab's orders. HistoryOrderlActivity queries the same endpoint with
        // status 5.
        adapter.param("status", 4);
        adapter.param("lng", IndexOrderFragment.lng);
        adapter.param("lat", IndexOrderFragment.lat);
        adapter.next();
        listView.setAdapter(adapter);
    }

    public void initNoLocation() {
        listView.isRefreshAble(false);
        // With an empty URL, this adapter only carries the no-location empty layout below.
        adapter = new IncludeEmptyAdapter(getActivity(), "", DistributionItem.class, DistributionDataView.class);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.no_location_list_empty, null);
        adapter.setEmptyLayout(view);
        adapter.next();
        listView.setAdapter(adapter);
        // toApplyV is looked up in whichever empty layout was built last. init never assigns it,
        // so on the live list it stays null unless another state ran earlier.
        toApplyV = view.findViewById(R.id.to_apply);
        // Sets underlined "go to settings" text.
        toApplyV.setText(Html.fromHtml("<u>去设置<u/>"));
    }

    public void initStaatusView() {
        if (!IndexOrderFragment.bind) {
            initBuildView();
            return;
        }
        listView.isRefreshAble(false);
        adapter = new IncludeEmptyAdapter(getActivity(), "", DistributionItem.class, DistributionDataView.class);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.no_location_list_empty, null);
        adapter.setEmptyLayout(view);
        adapter.next();
        listView.setAdapter(adapter);
        TextView listEmptyText = view.findViewById(R.id.list_empty_text);
        ImageView listEmptyImage = view.findViewById(R.id.list_empty_image);
        listEmptyImage.setVisibility(View.VISIBLE);
        toApplyV = view.findViewById(R.id.to_apply);
        // The default text is the status string resource. auditStatus 1 swaps in an under-review
        // image and a "submitted, you can take orders once approved" message. auditStatus 3 hides
        // the image and shows a rejection message. Any other value keeps the default text and the
        // layout's image, which the line above made visible.
        listEmptyText.setText(getContext().getResources().getString(R.string.status));
        if (IndexOrderFragment.auditStatus == 1) {
            listEmptyImage.setImageResource(R.drawable.pic_under_review);
            listEmptyText.setText("您的资料已经提交审核，审核通过后即可接单");
        } else if (IndexOrderFragment.auditStatus == 3) {
            listEmptyImage.setVisibility(View.INVISIBLE);
            listEmptyText.setText("很抱歉，您的审核未通过");
        }
        // The link text is cleared in every audit state, so this view never shows an action link.
        toApplyV.setText("");

    }

    public void initBuildView() {
        listView.isRefreshAble(false);
        // Although the item and view classes here are the order-grabbing ones, the empty URL means
        // only the empty layout is shown.
        adapter = new IncludeEmptyAdapter(getActivity(), "", OrderGrabbingItem.class, OrderGrabbingDataView.class);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.no_location_list_empty, null);
        adapter.setEmptyLayout(view);
        adapter.next();
        listView.setAdapter(adapter);
        TextView listEmptyText = view.findViewById(R.id.list_empty_text);
        // Tells the user a platform identification code must be bound before taking orders. The
        // link below reads "go to bind", underlined.
        listEmptyText.setText("您需要绑定平台标识码才可以接单");
        toApplyV = view.findViewById(R.id.to_apply);
        toApplyV.setText(Html.fromHtml("<u>去绑定<u/>"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both events run the same adapter refresh. The listeners are keyed by the simple class
        // name, which onStop passes to remove them.
        bus.registerListener(API.Event.RefreshDeliveryInProgress, getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                if (adapter != null) {
                    adapter.refresh();
                }
                return super.doInUI(event);
            }
        });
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
        // Removal happens in onStop rather than onPause, so a fragment that is paused but still
        // visible keeps refreshing on these events.
        bus.unregisterListener(API.Event.RefreshToBePickedUp, getClass().getSimpleName());
        bus.unregisterListener(API.Event.RefreshDeliveryInProgress, getClass().getSimpleName());
    }

}
