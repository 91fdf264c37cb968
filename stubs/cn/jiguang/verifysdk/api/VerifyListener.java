// Stand-in for the JVerification SDK's VerifyListener: receives the one-tap login result; on
// success content is the login token.
package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

public interface VerifyListener {
    void onResult(int code, String content, String operator, JSONObject operatorReturn);
}
