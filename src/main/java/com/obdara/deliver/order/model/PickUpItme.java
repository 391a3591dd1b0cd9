package com.obdara.deliver.order.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Taken order waiting for pickup (takenOrderList row, status 2).
 */
public class PickUpItme {

    @JSONField(name = "id")
    private String id;
    @JSONField(name = "business_name")
    private String businessName;
    @JSONField(name = "business_address")
    private String businessAddress;
    @JSONField(name = "business_phone")
    private String businessPhone;
    @JSONField(name = "receive_user_address")
    private String receiveUserAddress;
    @JSONField(name = "receive_lng")
    private double receiveLng;
    @JSONField(name = "receive_lat")
    private double receiveLat;
    @JSONField(name = "business_lng")
    private double businessLng;
    @JSONField(name = "business_lat")
    private double businessLat;
    @JSONField(name = "order_type")
    private String orderType;
    @JSONField(name = "time_msg")
    private String timeMsg;
    @JSONField(name = "delivery_money")
    private String deliveryMoney;
    @JSONField(name = "business_distance")
    private String businessDistance;
    @JSONField(name = "receive_distance")
    private String receiveDistance;
    @JSONField(name = "status")
    private String status;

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

    public String getBusinessPhone() {
        return businessPhone;
    }

    public void setBusinessPhone(String businessPhone) {
        this.businessPhone = businessPhone;
    }

    public String getReceiveUserAddress() {
        return receiveUserAddress;
    }

    public void setReceiveUserAddress(String receiveUserAddress) {
        this.receiveUserAddress = receiveUserAddress;
    }

    public double getReceiveLng() {
        return receiveLng;
    }

    public void setReceiveLng(double receiveLng) {
        this.receiveLng = receiveLng;
    }

    public double getReceiveLat() {
        return receiveLat;
    }

    public void setReceiveLat(double receiveLat) {
        this.receiveLat = receiveLat;
    }

    public double getBusinessLng() {
        return businessLng;
    }

    public void setBusinessLng(double businessLng) {
        this.businessLng = businessLng;
    }

    public double getBusinessLat() {
        return businessLat;
    }

    public void setBusinessLat(double businessLat) {
        this.businessLat = businessLat;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getTimeMsg() {
        return timeMsg;
    }

    public void setTimeMsg(String timeMsg) {
        this.timeMsg = timeMsg;
    }

    public String getDeliveryMoney() {
        return deliveryMoney;
    }

    public void setDeliveryMoney(String deliveryMoney) {
        this.deliveryMoney = deliveryMoney;
    }

    public String getBusinessDistance() {
        return businessDistance;
    }

    public void setBusinessDistance(String businessDistance) {
        this.businessDistance = businessDistance;
    }

    public String getReceiveDistance() {
        return receiveDistance;
    }

    public void setReceiveDistance(String receiveDistance) {
        this.receiveDistance = receiveDistance;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
