/*
 * Stand-in for the Umeng online-config service: told when the parameters are updated.
 */
package com.umeng.onlineconfig;

import org.json.JSONObject;

public interface UmengOnlineConfigureListener {
    void onDataReceived(JSONObject data);
}
