/*
 * Lists the rider's settlement records: an adapter over the API.User.page request, filtered by the
 * user_id extra, turns each SettlementItem into a SettlementDataView row.
 */
package com.obdara.deliver.main;

import android.os.Bundle;

import butterknife.BindView;

import com.obdara.deliver.API;
import com.obdara.deliver.R;
import com.obdara.deliver.common.base.MagBaseActivity;
import com.obdara.deliver.common.view.MagListView;
import com.obdara.deliver.main.dataview.SettlementDataView;
import com.obdara.deliver.main.model.SettlementItem;

import net.duohuo.core.adapter.IncludeEmptyAdapter;

/**
 * Earnings: the rider's settlement records, one page of API.User.page at a time.
 */
public class SettlementActivity extends MagBaseActivity {

    @BindView(R.id.listView)
    MagListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class binds listView here, so this must come before any use of listView.
        setContentView(R.layout.settlement_activity);
        setTitle("收益明细");
        IncludeEmptyAdapter adapter = new IncludeEmptyAdapter(getActivity(), API.User.page, SettlementItem.class, SettlementDataView.class);
        adapter.param("user_id", getIntent().getStringExtra("user_id"));
        // The first next() runs before the adapter is attached to the list.
        adapter.next();
        listView.setAdapter(adapter);
    }
}
