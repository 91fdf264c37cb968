// Stand-in for the BaiduAction ad-attribution SDK: nothing is sent or recorded; every call is only logged.
package com.baidu.mobads.action;

import android.content.Context;
import android.util.Log;

public class BaiduAction {
    private static final String TAG = "BaiduAction";

    public static void init(Context context, long userActionSetId, String appSecretKey) {
        Log.d(TAG, "init " + userActionSetId);
    }

    public static void setActivateInterval(Context context, int days) {
        Log.d(TAG, "setActivateInterval " + days);
    }

    public static void setPrivacyStatus(int status) {
        Log.d(TAG, "setPrivacyStatus " + status);
    }

    public static void setOaid(String oaid) {
        Log.d(TAG, "setOaid " + oaid);
    }

    public static void logAction(String type) {
        Log.d(TAG, "logAction " + type);
    }
}
