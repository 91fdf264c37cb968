// Stand-in for the JVerification SDK's RequestCallback: receives a request's result code and message.
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T msg);
}
