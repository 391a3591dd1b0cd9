// Stand-in for Umeng's PushAgent (cloud push SDK, not usable here): calls stay local.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.android.agoo.common.AgooConstants;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Keeps the push-intent service class, a local device token and the aliases by type. A message
 * handed to deliverMessage reaches the service's onMessage, as the push channel would bring it.
 */
public class PushAgent {
    private static PushAgent sInstance;

    private final Context mContext;
    private Class<? extends UmengMessageService> mServiceClass;
    private String mDeviceToken;
    private final Map<String, Set<String>> mAliases = new HashMap<>();

    private PushAgent(Context context) {
        mContext = context.getApplicationContext();
    }

    /** One agent per application (a new application, as in each Robolectric test, gets a fresh one). */
    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new PushAgent(context);
        }
        return sInstance;
    }

    public void setPushIntentServiceClass(Class<? extends UmengMessageService> serviceClass) {
        mServiceClass = serviceClass;
    }

    /** Gives a device token made on this machine at once. */
    public void register(IUmengRegisterCallback callback) {
        if (mDeviceToken == null) {
            mDeviceToken = UUID.randomUUID().toString().replace("-", "");
        }
        callback.onSuccess(mDeviceToken);
    }

    public synchronized void addAlias(String alias, String aliasType, UTrack.ICallBack callBack) {
        Set<String> aliases = mAliases.get(aliasType);
        if (aliases == null) {
            aliases = new LinkedHashSet<>();
            mAliases.put(aliasType, aliases);
        }
        aliases.add(alias);
        Log.i("PushAgent", "addAlias " + aliasType + ":" + alias);
        callBack.onMessage(true, "alias added");
    }

    /** The aliases added under this type (empty if none). */
    public synchronized Set<String> getAliases(String aliasType) {
        Set<String> aliases = mAliases.get(aliasType);
        return aliases == null ? new LinkedHashSet<String>() : new LinkedHashSet<>(aliases);
    }

    /**
     * Delivers a message body (JSON text, see UMessage) on the calling thread: creates the
     * push-intent service, runs onCreate, onMessage with the body under
     * AgooConstants.MESSAGE_BODY, then onDestroy.
     */
    public void deliverMessage(String body) {
        UmengMessageService service;
        try {
            service = mServiceClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        service.attach(mContext);
        service.onCreate();
        Intent intent = new Intent(mContext, mServiceClass);
        intent.putExtra(AgooConstants.MESSAGE_BODY, body);
        service.onMessage(mContext, intent);
        service.onDestroy();
    }
}
