/*
 * Holds one settlement record read through fastjson, with snake_case JSON keys mapped onto fields
 * by @JSONField. The five BigDecimal amounts (money, service charge price, actually arrived,
 * charge before, charge after) are stored exactly as set. Every amount getter divides the stored
 * value by moneyDecimal and rounds to two decimal places with HALF_UP, so setters and getters work
 * at different scales. The name, phone, user id, service charge and create time strings pass
 * through unchanged.
 */
package com.obdara.deliver.main.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class SettlementItem {

	    @JSONField(name = "user_name")
	    private String userName;

	    private String phone;

	    @JSONField(name = "user_id")
	    private String userId;
	    
	    /**
	     * Shared divisor for all five amount getters. It is public and mutable, so replacing it
	     * changes every amount read afterwards. With 100, a stored 1234.5 reads as 12.35 after
	     * HALF_UP rounding (12.345 rounds up).
	     */
	    public BigDecimal moneyDecimal = new BigDecimal(100);
	    
	    /**
	     * Starts at zero so getMoney returns 0.00 when the JSON has no value. Passing null to
	     * setMoney would make getMoney throw, because divide is called on the stored value.
	     */
	    private BigDecimal money = new BigDecimal(0);


	    public String getUserName() {
	        return userName;
	    }

	    public void setUserName(String userName) {
	        this.userName = userName;
	    }

	    public String getPhone() {
	        return phone;
	    }

	    public void setPhone(String phone) {
	        this.phone = phone;
	    }

	    public String getUserId() {
	        return userId;
	    }

	    public void setUserId(String userId) {
	        this.userId = userId;
	    }

		public BigDecimal getMoney() {
			// Converts the stored amount to two decimals, e.g. 250 becomes 2.50. The getters below
			// repeat the same scaling for the other amounts.
			return money.divide(moneyDecimal, 2, RoundingMode.HALF_UP);
		}

		public void setMoney(BigDecimal money) {
			this.money = money;
		}

	    @JSONField(name = "service_charge")
	    private String serviceCharge;

	    public String getServiceCharge() {
	        return serviceCharge;
	    }

	    public void setServiceCharge(String serviceCharge) {
	        this.serviceCharge = serviceCharge;
	    }

	    @JSONField(name = "service_charge_price")
	    private BigDecimal serviceChargeprice = new BigDecimal(0);

	    public BigDecimal getServiceChargeprice() {
	        return serviceChargeprice.divide(moneyDecimal, 2, RoundingMode.HALF_UP);
	    }

	    public void setServiceChargeprice(BigDecimal serviceChargeprice) {
	        this.serviceChargeprice = serviceChargeprice;
	    }

	    @JSONField(name = "actually_arrived")
	    private BigDecimal actuallyArrived = new BigDecimal(0);

	    public BigDecimal getActuallyArrived() {
	        return actuallyArrived.divide(moneyDecimal, 2, RoundingMode.HALF_UP);
	    }

	    public void setActuallyArrived(BigDecimal actuallyArrived) {
	        this.actuallyArrived = actuallyArrived;
	    }

	    @JSONField(name = "charge_before")
	    private BigDecimal chargeBefore = new BigDecimal(0);

	    public BigDecimal getChargeBefore() {
	        return chargeBefore.divide(moneyDecimal, 2, RoundingMode.HALF_UP);
	    }

	    public void setChargeBefore(BigDecimal chargeBefore) {
	        this.chargeBefore = chargeBefore;
	    }

	    @JSONField(name = "charge_after")
	    private BigDecimal chargeAfter = new BigDecimal(0);

	    public BigDecimal getChargeAfter() {
	        return chargeAfter.divide(moneyDecimal, 2, RoundingMode.HALF_UP);
	    }

	    public void setChargeAfter(BigDecimal chargeAfter) {
	        this.chargeAfter = chargeAfter;
	    }

	    @JSONField(name = "create_time")
	    private String createTime;

	    public String getCreateTime() {
	        return createTime;
	    }

	    public void setCreateTime(String createTime) {
	        this.createTime = createTime;
	    }
}
