/*
 * Maps module names to native activity classes and gives one builder per page that fills String
 * extras and starts it. Each builder makes its Intent in the constructor, its setters add extras,
 * and go starts it.
 */
package net.duohuo.core.build;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obdara.deliver.main.SettingActivity;
import com.obdara.deliver.main.SettlementActivity;
import com.obdara.deliver.order.OrderDetailActivity;

/**
 * Routes of the app's native pages: "<app_code>://module" links and typed builders that start them
 * with String extras.
 */
public class UrlSchemeProxy {

    public static Class urlToActivity(String module) {
        // Names are matched exactly and case-sensitively. An unknown module gives null, which the
        // caller must handle.
        switch (module) {
            case "orderDetail":
                return OrderDetailActivity.class;
            case "settlement":
                return SettlementActivity.class;
            case "setting":
                return SettingActivity.class;
            default:
                return null;
        }
    }

    public static Class urlToFragment(String module) {
        // No module maps to a fragment, so this returns null for every input.
        return null;
    }

    public static OrderDetailBuilder orderDetail(Context context) {
        return new OrderDetailBuilder(context);
    }

    public static SettlementBuilder settlement(Context context) {
        return new SettlementBuilder(context);
    }

    public static SettingBuilder setting(Context context) {
        return new SettingBuilder(context);
    }

    public static class Builder {
        final Context context;
        final Intent intent;

        Builder(Context context, Class cls) {
            this.context = context;
            this.intent = new Intent(context, cls);
        }

        public void go() {
            // Starting an activity from a context that is not an Activity, such as the application
            // context, needs FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static class OrderDetailBuilder extends Builder {
        OrderDetailBuilder(Context context) {
            super(context, OrderDetailActivity.class);
        }

        public OrderDetailBuilder id(String id) {
            // putExtra replaces by key, so calling id twice keeps the last value. An extra that is
            // never set is simply absent from the Intent.
            intent.putExtra("id", id);
            return this;
        }

        public OrderDetailBuilder type(String type) {
            intent.putExtra("type", type);
            return this;
        }
    }

    public static class SettlementBuilder extends Builder {
        SettlementBuilder(Context context) {
            super(context, SettlementActivity.class);
        }

        public SettlementBuilder user_id(String userId) {
            intent.putExtra("user_id", userId);
            return this;
        }
    }

    public static class SettingBuilder extends Builder {
        /**
         * Takes no extras; go opens the settings page as it is.
         */
        SettingBuilder(Context context) {
            super(context, SettingActivity.class);
        }
    }
}
