/*
 * Holds an auth string and a nested user record for fastjson; the JSONField names map the JSON
 * keys head, id, name, phone and user_token onto the longer field names.
 */
package com.obdara.deliver.common.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class UserInfoBean {
    public String auth;
    public UserBean user;

    public static class UserBean {
        @JSONField(name = "head")
        public String userHead;
        @JSONField(name = "id")
        public String userId;
        @JSONField(name = "name")
        public String userName;
        @JSONField(name = "phone")
        public String userPhone;
        @JSONField(name = "user_token")
        public String userToken;
    }
}
