/*
 * Renders one settlement record as a rounded white card: the constructor inflates the layout, and
 * bindView writes the record's time, amount, fee, net amount and balance change into the text
 * fields.
 */
package com.obdara.deliver.main.dataview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.obdara.deliver.R;
import com.obdara.deliver.common.util.ShapeUtil;
import com.obdara.deliver.main.model.SettlementItem;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.util.IUtil;

/**
 * 收益明细dataview
 */
public class SettlementDataView extends DataView<SettlementItem> {

    @BindView(R.id.item)
    View itemV;
    @BindView(R.id.create_time)
    TextView createTimeV;
    @BindView(R.id.money)
    TextView moneyV;
    @BindView(R.id.service_charge)
    TextView serviceChargeV;
    @BindView(R.id.actually_arrived)
    TextView actuallyArrivedV;
    @BindView(R.id.balance)
    TextView balanceV;

    public SettlementDataView(Context context) {
        super(context);
        setView(View.inflate(context, R.layout.settlement_dataview, null));
        // itemV is used right after setView, so the layout's views must be bound by then.
        ShapeUtil.shapeRect(itemV, IUtil.dip2px(context, 9), "#ffffff");
    }

    @Override
    public void bindView(SettlementItem item) {
        createTimeV.setText(item.getCreateTime());
        moneyV.setText("¥" + item.getMoney());
        serviceChargeV.setText("服务费(" + item.getServiceCharge() + ")：¥" + item.getServiceChargeprice());
        actuallyArrivedV.setText("实际到账：¥" + item.getActuallyArrived());
        // The before and after amounts are joined with an arrow, e.g. 100 and 90 give "余额：¥100 →
        // ¥90".
        balanceV.setText("余额：¥" + item.getChargeBefore() + " → ¥" + item.getChargeAfter());
    }
}
