/*
 * Turns failed responses into ApiResponse objects, objects or protobuf bytes into request bodies,
 * and an event-stream body into a Flow of parsed payloads.
 */
package com.calderex.data.network

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calderex.core.FamLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

private val gson = Gson()

/**
 * Walks the cause chain, so a timeout wrapped in another exception still matches.
 */
private fun Throwable?.isExpectedNetworkError(): Boolean {
    var current = this
    while (current != null) {
        when (current) {
            is UnknownHostException,
            is SocketTimeoutException,
            is ConnectException,
            is NoRouteToHostException,
            is SSLException,
            -> return true
        }
        current = current.cause
    }
    return false
}


suspend inline fun <reified T> Response<ApiResponse<T>>.toApiResponseGson(): ApiResponse<T>? {
    if (isSuccessful){
        return body()
    }else{
        // A missing error body becomes an empty string, which JSONObject rejects, so it ends in
        // the fallback.
        val errorBodyString = errorBody()?.string() ?:""
        try {
            FamLog.e("errorBody","errorBody: $errorBodyString")
            val typePair = object :TypeToken<ApiResponse<T>>(){}.type
            // The HTTP status replaces any code in the error JSON, so {"message":"x"} on a 404
            // decodes with code 404.
            return Gson().fromJson(JSONObject(errorBodyString).put("code",code()).toString(),typePair)
        }catch (e:Exception){
            e.printStackTrace()
            return ApiResponse(
                status = false,
                message = ("服务异常，请稍候重试"),
                data = null,
                code = code()
            )
        }
    }
}

fun Any.toReqBody(): RequestBody{
    val json = Gson().toJson(this)
    return json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
}

/**
 * Keeps this from clashing on the JVM with the extension, which also compiles to static
 * toReqBody(Object).
 */
@JvmName("toReqBodyOf")
fun toReqBody(any: Any): RequestBody = any.toReqBody()

fun ResponseBody.asSseFlow(): Flow<SsePayload> = flow {
    val source = source()
    while (!source.exhausted()) {
        val line = source.readUtf8Line() ?: continue
        when {
            // Only data: lines are parsed, each as one JSON payload; malformed ones are dropped.
            line.startsWith("data:")  -> {
                val json = line.removePrefix("data:").trim()
                try {
                    emit(gson.fromJson(json, SsePayload::class.java))
                } catch (e: CancellationException) {
                    // Rethrown so that cancelling the collector is not swallowed by the broad
                    // catch below.
                    throw e
                } catch (e: Exception) { /* 解析失败跳过 */ }
            }
        }
    }
}.flowOn(Dispatchers.IO)
    .catch { e ->
        FamLog.e("asSseFlow", "stream error: $e")
        // Logs, then rethrows, so collectors still receive the failure.
        throw e
    }
    .onCompletion {
        // Closes the body after completion, error or cancellation, releasing the connection.
        this@asSseFlow.close()
    }


/**
 * Sends the raw bytes unchanged, labelled as protobuf.
 */
fun ByteArray.toProtoReqBody(): RequestBody {
    return this.toRequestBody("application/x-protobuf".toMediaType())
}
