// Stand-in for the JVerification SDK's JVerificationInterface: no carrier sign-in. init reports
// success (8000), preLogin succeeds (7000) and sets the pre-login cache, loginAuth reads the SIM's
// own number and hands a login token carrying it ("carrier:<number>:<random>", which the backend
// replacement maps back to the number) with code 6000, or 6001 when no number can be read;
// results arrive on the main thread.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import org.json.JSONObject;

import java.util.UUID;

public class JVerificationInterface {
    private static final String TAG = "JVerification";
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static boolean debugMode;
    private static volatile boolean preLoginCached;
    private static JVerifyUIConfig uiConfig;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context, int timeout, RequestCallback<String> callback) {
        mainHandler.post(() -> callback.onResult(8000, "init success"));
    }

    public static boolean checkVerifyEnable(Context context) {
        return true;
    }

    public static boolean isValidePreloginCache(Context context) {
        return preLoginCached;
    }

    public static void clearPreLoginCache() {
        preLoginCached = false;
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        preLoginCached = true;
        mainHandler.post(() -> listener.onResult(7000, "preLogin success", new JSONObject()));
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        uiConfig = config;
    }

    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        String number = null;
        try {
            number = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        } catch (SecurityException e) {
            Log.w(TAG, "loginAuth: no permission to read the phone number");
        }
        if (number == null || number.isEmpty()) {
            mainHandler.post(() -> listener.onResult(6001, "fetch token error", "", new JSONObject()));
            return;
        }
        String token = "carrier:" + number + ":" + UUID.randomUUID();
        if (debugMode) Log.d(TAG, "loginAuth token " + token);
        mainHandler.post(() -> listener.onResult(6000, token, "", new JSONObject()));
    }

    public static void dismissLoginAuthActivity() {
        if (debugMode) Log.d(TAG, "dismissLoginAuthActivity");
    }
}
