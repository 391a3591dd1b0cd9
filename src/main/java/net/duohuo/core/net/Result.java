/*
 * Read-only view of one answer's JSON, where an absent success reads as false and an absent msg as
 * null through fastjson's getters.
 */
package net.duohuo.core.net;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.util.SafeJsonUtil;

/**
 * A server answer: {"success":…,"code":…,"msg":…,"data":{…}}.
 */
public class Result {

    private final JSONObject json;

    public Result(JSONObject json) {
        this.json = json;
    }

    public boolean success() {
        return json.getBooleanValue("success");
    }

    public String msg() {
        return json.getString("msg");
    }

    public JSONObject json() {
        return json;
    }

    public JSONObject getData() {
        // Null when data is missing or cannot be read as an object; SafeJsonUtil swallows the
        // conversion error.
        return SafeJsonUtil.getJSONObject(json, "data");
    }
}
