package com.obdara.deliver.order.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Order detail, parsed from the top-level "order" of loadOrderDetail. order_extra is a JSON string.
 */
public class OrderDetailItem {

    @JSONField(name = "id")
    private String id;
    @JSONField(name = "status")
    private String status;
    @JSONField(name = "receive_lng")
    private double receiveLng;
    @JSONField(name = "receive_lat")
    private double receiveLat;
    @JSONField(name = "business_lng")
    private double businessLng;
    @JSONField(name = "business_lat")
    private double businessLat;
    @JSONField(name = "receive_user_phone")
    private String receiveUserPhone;
    @JSONField(name = "receive_user_address")
    private String receiveUserAddress;
    @JSONField(name = "order_type")
    private String orderType;
    @JSONField(name = "business_phone")
    private String businessPhone;
    @JSONField(name = "business_address")
    private String businessAddress;
    @JSONField(name = "business_name")
    private String businessName;
    @JSONField(name = "delivery_money")
    private String deliveryMoney;
    @JSONField(name = "status_msg")
    private String statusMsg;
    @JSONField(name = "receive_user_name")
    private String receiveUserName;
    @JSONField(name = "expected_receive_time")
    private String expectedReceiveTime;
    @JSONField(name = "order_remark")
    private String orderRemark;
    @JSONField(name = "business_icon")
    private String businessIcon;
    @JSONField(name = "money")
    private String money;
    @JSONField(name = "order_extra")
    private String orderExtra;
    @JSONField(name = "good_info")
    private List<GoodInfo> goodInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getReceiveUserPhone() {
        return receiveUserPhone;
    }

    public void setReceiveUserPhone(String receiveUserPhone) {
        this.receiveUserPhone = receiveUserPhone;
    }

    public String getReceiveUserAddress() {
        return receiveUserAddress;
    }

    public void setReceiveUserAddress(String receiveUserAddress) {
        this.receiveUserAddress = receiveUserAddress;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getBusinessPhone() {
        return businessPhone;
    }

    public void setBusinessPhone(String businessPhone) {
        this.businessPhone = businessPhone;
    }

    public String getBusinessAddress() {
        return businessAddress;
    }

    public void setBusinessAddress(String businessAddress) {
        this.businessAddress = businessAddress;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getDeliveryMoney() {
        return deliveryMoney;
    }

    public void setDeliveryMoney(String deliveryMoney) {
        this.deliveryMoney = deliveryMoney;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public String getReceiveUserName() {
        return receiveUserName;
    }

    public void setReceiveUserName(String receiveUserName) {
        this.receiveUserName = receiveUserName;
    }

    public String getExpectedReceiveTime() {
        return expectedReceiveTime;
    }

    public void setExpectedReceiveTime(String expectedReceiveTime) {
        this.expectedReceiveTime = expectedReceiveTime;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public String getBusinessIcon() {
        return businessIcon;
    }

    public void setBusinessIcon(String businessIcon) {
        this.businessIcon = businessIcon;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOrderExtra() {
        return orderExtra;
    }

    public void setOrderExtra(String orderExtra) {
        this.orderExtra = orderExtra;
    }

    public List<GoodInfo> getGoodInfo() {
        return goodInfo;
    }

    public void setGoodInfo(List<GoodInfo> goodInfo) {
        this.goodInfo = goodInfo;
    }

    public static class GoodInfo {

        @JSONField(name = "pic")
        private String pic;
        @JSONField(name = "title")
        private String title;
        @JSONField(name = "item_price")
        private String itemPrice;
        @JSONField(name = "num")
        private String num;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getItemPrice() {
            return itemPrice;
        }

        public void setItemPrice(String itemPrice) {
            this.itemPrice = itemPrice;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
