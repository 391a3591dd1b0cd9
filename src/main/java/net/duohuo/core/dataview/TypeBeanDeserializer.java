/*
 * A fastjson deserializer that parses the next JSON object and wraps it in a TypeBean, reading
 * type from its "type" key.
 */
package net.duohuo.core.dataview;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import java.lang.reflect.Type;

/**
 * Reads a JSON object into a TypeBean, keeping the object itself as its data.
 */
public class TypeBeanDeserializer implements ObjectDeserializer {

    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
        JSONObject json = parser.parseObject();
        if (json == null) {
            return null;
        }
        TypeBean bean = new TypeBean();
        bean.type = json.getString("type");
        // The same object, so data still holds "type" and every other key.
        bean.data = json;
        return (T) bean;
    }

    @Override
    public int getFastMatchToken() {
        // Tells fastjson this value begins with an opening brace.
        return JSONToken.LBRACE;
    }
}
