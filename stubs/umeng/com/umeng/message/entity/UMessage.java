// Stand-in for Umeng's UMessage (cloud push SDK, not usable here): calls stay local.
package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** A push message: {"display_type":..,"body":{"title":..,"text":..,"custom":..},"extra":{..}}. */
public class UMessage {
    public String display_type;
    public String title;
    public String text;
    public String custom;
    public Map<String, String> extra = new HashMap<>();

    /**
     * Parses only these five fields; the SDK's UMessage also fills others, such as msg_id.
     */
    public UMessage(JSONObject json) {
        display_type = json.optString("display_type");
        JSONObject body = json.optJSONObject("body");
        if (body != null) {
            title = body.optString("title");
            text = body.optString("text");
            custom = body.optString("custom");
        }
        JSONObject ext = json.optJSONObject("extra");
        if (ext != null) {
            for (Iterator<String> keys = ext.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, ext.optString(key));
            }
        }
    }
}
