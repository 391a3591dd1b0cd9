/*
 * Lists orders with status 5 from takenOrderList, using the coordinates stored on
 * IndexOrderFragment, in a cached paged list. When the first page's "num" is positive, it is shown
 * in the title. The tag box gets a white rounded background and a click handler with an empty
 * body.
 */
package com.obdara.deliver.order;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdara.deliver.API;
import com.obdara.deliver.R;
import com.obdara.deliver.common.base.MagBaseActivity;
import com.obdara.deliver.common.util.ShapeUtil;
import com.obdara.deliver.common.view.MagListView;
import com.obdara.deliver.order.dataview.HistoryOrderDataView;
import com.obdara.deliver.order.model.HistoryOrderItem;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.IncludeEmptyAdapter;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;

public class HistoryOrderlActivity extends MagBaseActivity {

    private IncludeEmptyAdapter adapter;
    @BindView(R.id.listView)
    MagListView listView;
	@BindView(R.id.tag_box)
  	View tagBoxV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_orderl_activity);
        setTitle("历史订单");
        // The radius is 21dp converted to device pixels, with a white fill.
        ShapeUtil.shapeRect(tagBoxV, IUtil.dip2px(getActivity(),21),"#ffffff", true);

        init();

    }

    private void init() {
        adapter = new IncludeEmptyAdapter(getActivity(), API.Order.takenOrderList, HistoryOrderItem.class, HistoryOrderDataView.class);
        adapter.param("status", 5);
        adapter.param("lng", IndexOrderFragment.lng);
        adapter.param("lat", IndexOrderFragment.lat);
        // cache() is called before next() so that the setting is in place for the first page load.
        adapter.cache();
        adapter.next();
        listView.setAdapter(adapter);
        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int page) {
                // Only page 1 changes the title, so loading further pages leaves it alone. A num
                // of 0 or less keeps the plain title; num 7 gives "历史订单(7)".
                if (page == 1 && task.getResult().success()) {
                    int num=SafeJsonUtil.getInteger(task.getResult().getData(), "num");
                    if(num>0){
                        setTitle("历史订单("+num+")");
                    }
                }
            }
        });
    }


	@OnClick({R.id.tag_box})
	public void tagBoxClick(){

	}
}
