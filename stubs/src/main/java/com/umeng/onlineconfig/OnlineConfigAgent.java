/*
 * Stand-in for the Umeng online-config service, which cannot be had here. The parameters are the
 * values kept in this stand-in's own preferences file "umeng_online_config" (empty unless something
 * writes it); an update hands them all to the listener.
 */
package com.umeng.onlineconfig;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.Map;

public class OnlineConfigAgent {
    public static final String PREFS = "umeng_online_config";
    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();
    private UmengOnlineConfigureListener listener;

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    public void setOnlineConfigListener(UmengOnlineConfigureListener listener) {
        this.listener = listener;
    }

    public String getConfigParams(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public void updateOnlineConfig(Context context) {
        if (listener != null) {
            JSONObject data = new JSONObject();
            try {
                for (Map.Entry<String, ?> entry : prefs(context).getAll().entrySet()) {
                    data.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            } catch (Exception e) {
                return;
            }
            listener.onDataReceived(data);
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
