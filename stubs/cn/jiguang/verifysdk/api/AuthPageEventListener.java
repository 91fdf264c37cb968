// Stand-in for the JVerification SDK's AuthPageEventListener: receives auth-page events.
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String msg);
}
