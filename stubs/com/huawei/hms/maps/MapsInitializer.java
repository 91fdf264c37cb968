// Stands in for com.huawei.hms.maps.MapsInitializer (Huawei maps SDK): keeps the context and API key;
// there is no map service to sign in to.
package com.huawei.hms.maps;

import android.content.Context;

public class MapsInitializer {
    private static Context context;
    private static String apiKey;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void setApiKey(String key) {
        apiKey = key;
    }
}
