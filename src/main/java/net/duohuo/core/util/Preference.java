/*
 * Persists a settings object by reflection. Each public field that is neither static nor final,
 * inherited public ones included, is one key in a private SharedPreferences file named by the
 * subclass's full class name. load copies stored values into the fields whose names are present,
 * commit writes every field back, and reset empties the file and restores the values a fresh
 * instance starts with. reset needs a no-argument constructor that reflection can call.
 */
package net.duohuo.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.duohuo.core.ioc.Ioc;

/**
 * Base of a settings bean: the subclass's public fields (String, boolean, int, long, float) are
 * kept in SharedPreferences named after the class.
 */
public class Preference {

    private SharedPreferences preferences() {
        return Ioc.getApplicationContext().getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
    }

    private List<Field> fields() {
        List<Field> fields = new ArrayList<>();
        for (Field field : getClass().getFields()) {
            int mod = field.getModifiers();
            // Static and final fields are skipped, so constants never become keys.
            if (!Modifier.isStatic(mod) && !Modifier.isFinal(mod)) {
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * Reads the stored values; a field with nothing stored keeps its value.
     */
    public void load() {
        Map<String, ?> stored = preferences().getAll();
        try {
            for (Field field : fields()) {
                if (stored.containsKey(field.getName())) {
                    // The stored object is set as it is, so its type must match what commit wrote
                    // for that field.
                    field.set(this, stored.get(field.getName()));
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public void commit() {
        SharedPreferences.Editor editor = preferences().edit();
        try {
            for (Field field : fields()) {
                String key = field.getName();
                Object value = field.get(this);
                // A null field removes its key, so the next load leaves that field untouched.
                if (value == null) {
                    editor.remove(key);
                } else if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) value);
                } else if (value instanceof Integer) {
                    editor.putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    editor.putLong(key, (Long) value);
                } else if (value instanceof Float) {
                    editor.putFloat(key, (Float) value);
                } else {
                    // Any other type is saved as its toString text and read back later as a
                    // String.
                    editor.putString(key, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        // commit() writes at once and returns only after the file is updated.
        editor.commit();
    }

    /**
     * Clears what is stored and puts the fields back to their defaults.
     */
    public void reset() {
        preferences().edit().clear().commit();
        try {
            // A new instance supplies the values its field initializers give. The cleared file
            // stays empty until the next commit.
            Object defaults = getClass().getDeclaredConstructor().newInstance();
            for (Field field : fields()) {
                field.set(this, field.get(defaults));
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
