package net.duohuo.core.dataview;

import com.alibaba.fastjson.JSONObject;

/**
 * An item of a list whose rows differ by kind: its "type" and the whole item as JSON.
 */
public class TypeBean {
    public String type;
    public JSONObject data;
}
