package com.calderex.testing

import com.calderex.data.network.NetworkModule
import com.calderex.data.network.toReqBody
import com.calderex.parents.login.VerifyCodeViewModel
import com.calderex.stubserver.StubServer
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Runs the main looper, its clock 50 ms a step, until [done] holds (about 5 s at most); false if it never did. */
fun waitUntil(done: () -> Boolean): Boolean {
    repeat(100) {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        if (done()) return true
        Thread.sleep(50)
    }
    return done()
}

/** Logs a parent in by the SMS code the server sent, as LoginActivity does, and saves the token. */
fun loginByOtp(server: StubServer, phone: String): String = runBlocking {
    val api = NetworkModule.famApi
    api.sendOtp(mapOf("phone" to phone).toReqBody())
    api.loginParent(mapOf("phone" to phone, "verification_code" to server.otpFor(phone)!!).toReqBody()).body()!!.data!!
        .also { com.calderex.data.user.FamAppInfo.saveToken(it) }
}

/**
 * A parent logged in by OTP with one child and [phones] bound, authorised child phones (child app 1.7.0); the app's
 * store then holds what a login leaves (VerifyCodeViewModel.refreshUserData: the parent, the
 * first child and its first phone).
 */
fun parentWithChild(server: StubServer, parentPhone: String, childName: String, vararg phones: String, phoneInfo: Map<String, Any?> = emptyMap()): List<ChildPhone> = runBlocking {
    val api = NetworkModule.famApi
    loginByOtp(server, parentPhone)
    val child = api.createChild(mapOf("name" to childName, "gender" to "boy", "birthday" to "2015-01-01").toReqBody()).body()!!.data!!
    val bound = phones.map { name ->
        val qr = api.createBindingQrCode(mapOf("child_uuid" to child.uuid).toReqBody()).body()!!.data!!
        ChildPhone.bind(server, qr.token, name = name, extra = mapOf("app_version" to "1.7.0") + phoneInfo).also { it.authorise("accessibility", "usage_stats", "location") }
    }
    val login = VerifyCodeViewModel(api)
    login.refreshUserData(false)
    check(waitUntil { login.nextScreen.value == true }) { "refreshUserData did not finish" }
    bound
}
