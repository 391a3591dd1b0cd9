package com.obdara.deliver.order.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Delivered order (takenOrderList row, status 5).
 */
public class HistoryOrderItem {

    @JSONField(name = "id")
    private String id;
    @JSONField(name = "business_name")
    private String businessName;
    @JSONField(name = "business_address")
    private String businessAddress;
    @JSONField(name = "receive_user_address")
    private String receiveUserAddress;
    @JSONField(name = "delivery_money")
    private String deliveryMoney;
    @JSONField(name = "time_msg")
    private String timeMsg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessAddress() {
        return businessAddress;
    }

    public void setBusinessAddress(String businessAddress) {
        this.businessAddress = businessAddress;
    }

    public String getReceiveUserAddress() {
        return receiveUserAddress;
    }

    public void setReceiveUserAddress(String receiveUserAddress) {
        this.receiveUserAddress = receiveUserAddress;
    }

    public String getDeliveryMoney() {
        return deliveryMoney;
    }

    public void setDeliveryMoney(String deliveryMoney) {
        this.deliveryMoney = deliveryMoney;
    }

    public String getTimeMsg() {
        return timeMsg;
    }

    public void setTimeMsg(String timeMsg) {
        this.timeMsg = timeMsg;
    }
}
