// Stand-in for the JVerification SDK's PreLoginListener: receives the pre-login result.
package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

public interface PreLoginListener {
    void onResult(int code, String content, JSONObject extra);
}
