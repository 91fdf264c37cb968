/*
 * Rewrites each outgoing OkHttp request before passing it down the chain. intercept first merges
 * the headers built by getHeadersMap into the request. For GET it then rebuilds the query string
 * from the original query parameters plus those from getParamsMap; for other methods it merges
 * those parameters into a JSON body. getHeadersMap reads the current token from FamAppInfo on
 * every call and caches the app version name in a field. getParamsMap returns an empty map, so
 * non-GET bodies pass through unchanged.
 */
package com.calderex.data.network;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.calderex.data.user.FamAppInfo;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONObject;

public class HttpCommonInterceptor implements Interceptor {

    /**
     * Overwritten by each getHeadersMap call with the latest token, so it reflects only the most
     * recent request.
     */
    private String token = "";

    @Override
    public Response intercept(Chain chain) throws IOException {
        // 要发送得请求
        Request oldRequest = chain.request();
        // 1 生成新的params参数
        Map<String, Object> newParamsMap = getParamsMap(oldRequest);
        // 2 生成新的请求头参数
        Map<String, Object> newHeaderMap = getHeadersMap();

        Request.Builder requestBuilder = oldRequest.newBuilder();
        // The presence of a token header, even an empty one, is what decides whether the
        // credential headers below are skipped.
        String headerToken = oldRequest.header("token");
        boolean isToken = headerToken != null;
        //  添加请求头到原先的请求头
        if (newHeaderMap.size() > 0) {
            Headers.Builder headerBuilder = oldRequest.headers().newBuilder();
            for (Map.Entry<String, Object> params : newHeaderMap.entrySet()) {
                // A request that already carries a token header keeps its own credentials. Only
                // Authorization and token are skipped; the version and OS headers are still added.
                if (isToken && (params.getKey().equalsIgnoreCase("Authorization")
                        || params.getKey().equalsIgnoreCase("token"))) {
                    // 请求已带token时不再添加Authorization和token
                } else {
                    // Headers.Builder.add appends, so a header name already on the request gains a
                    // second value rather than being replaced.
                    headerBuilder.add(params.getKey(), (String) params.getValue());
                }
            }
            Headers headers = headerBuilder.build();
            requestBuilder.headers(headers);
        }

        if (oldRequest.method().equals("GET")){
            //构造新的请求链接
            HttpUrl httpUrl = oldRequest.url();
            // queryParameter returns only the first value of a repeated key, so a=1&a=2 is rebuilt
            // as a=1; the map is a HashMap, so the rebuilt parameters can come out in a different
            // order.
            for (String key : httpUrl.queryParameterNames()) {
                newParamsMap.put(key, httpUrl.queryParameter(key));
            }
            String oldUrl = httpUrl.toString();
            int queryStart = oldUrl.indexOf("?");
            if (queryStart > 0) {
                oldUrl = oldUrl.substring(0, queryStart);
            }
            StringBuilder retUrl = new StringBuilder();
            int index = 0;
            for (Map.Entry<String, Object> entry : newParamsMap.entrySet()) {
                if (index > 0) {
                    retUrl.append("&");
                }
                // URLEncoder encodes a space as +, which is swapped for %20, so a value like "a b"
                // becomes a%20b.
                retUrl.append(URLEncoder.encode(entry.getKey(), "UTF-8").replace("+", "%20"));
                retUrl.append("=");
                retUrl.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8").replace("+", "%20"));
                index++;
            }
            requestBuilder.url(oldUrl + "?" + retUrl.toString());

        }else {
            RequestBody oldRequestBody = oldRequest.body();
            // With getParamsMap's empty map this branch is skipped and the original body is sent
            // as it was.
            if (oldRequestBody != null && newParamsMap.size() > 0) {
                try {

                    String body = "";

                    Buffer buffer = new Buffer();
                    oldRequestBody.writeTo(buffer);
                    body = buffer.readUtf8();

                    JSONObject object = null;
                    if (TextUtils.isEmpty(body)) {
                        object = new JSONObject();
                    } else {
                        // A body that is not a JSON object throws here; the catch below only logs
                        // it, and the request continues with its original body.
                        object = new JSONObject(body);
                    }

                    for (Map.Entry<String, Object> params : newParamsMap.entrySet()) {
                        object.put(params.getKey(), params.getValue());
                    }

                    // The new body is labelled JSON whatever the original content type was.
                    RequestBody newFormBody = RequestBody.create(
                            MediaType.parse("application/json; charset=utf-8"),
                            object.toString()
                    );
                    requestBuilder.method(oldRequest.method(), newFormBody);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        return chain.proceed(requestBuilder.build());


    }





    private String appVersion = "";

    /**
     * @return 获取请求头参数
     */
    public Map<String, Object> getHeadersMap() {
        HashMap<String, Object> headerMap = new HashMap<>();
        token = FamAppInfo.INSTANCE.getToken();
        // The version name is fetched once and reused; an empty result is fetched again on the
        // next call.
        if (appVersion.isEmpty()){
            appVersion = AppUtils.getAppVersionName();
        }
        // An empty token gives an empty Authorization value instead of "Bearer "; a token abc
        // gives "Bearer abc".
        if (token.isEmpty()) {
            headerMap.put("Authorization", token);
        } else {
            headerMap.put("Authorization", "Bearer " + token);
        }
        headerMap.put("token", token);
        headerMap.put("X-App-Version", appVersion);
        headerMap.put("X-OS-Type", "Android");
        return headerMap;
    }

    /**
     * @return 获取相关参数
     */
    public Map<String, Object> getParamsMap(Request oldRequest) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        return paramsMap;
    }



    /**
     * Reads versionName from the package manager for the given context and returns null if the
     * lookup throws; getHeadersMap uses AppUtils instead of this method.
     */
    public String getVersionName(Context mContext){
        String versionName = "";
        try {
            //获取软件版本名
            versionName = mContext.getPackageManager().
                    getPackageInfo(mContext.getPackageName(), 0).versionName;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return versionName;
    }
}
