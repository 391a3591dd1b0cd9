/*
 * Holds the rider home data that fastjson fills from JSON. Each field is bound by @JSONField to
 * its snake_case key, so renaming a Java field does not change the key it reads. The getters and
 * setters only pass the fields through.
 */
package com.obdara.deliver.user.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Rider home data (data of userHome). work_status "1" working / "2" resting; audit_status 1 under review, 2 approved, 3 rejected.
 */
public class UserInfo {

    @JSONField(name = "user_id")
    private String userId;
    @JSONField(name = "name")
    private String name;
    @JSONField(name = "phone")
    private String phone;
    @JSONField(name = "head")
    private String head;
    /**
     * Kept as a String, so it compares against "1" or "2", not numbers; null when the key is
     * absent.
     */
    @JSONField(name = "work_status")
    private String workStatus;
    /**
     * false when the key is absent, the same as an explicit false.
     */
    @JSONField(name = "bind")
    private boolean bind;
    /**
     * 0 when the key is absent, a value outside the documented 1 to 3.
     */
    @JSONField(name = "audit_status")
    private int auditStatus;
    /**
     * Read as a String, so the text is kept as the server sent it, with no numeric parsing.
     */
    @JSONField(name = "account_wait")
    private String accountWait;
    @JSONField(name = "account_settled")
    private String accountSettled;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(String workStatus) {
        this.workStatus = workStatus;
    }

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getAccountWait() {
        return accountWait;
    }

    public void setAccountWait(String accountWait) {
        this.accountWait = accountWait;
    }

    public String getAccountSettled() {
        return accountSettled;
    }

    public void setAccountSettled(String accountSettled) {
        this.accountSettled = accountSettled;
    }
}
