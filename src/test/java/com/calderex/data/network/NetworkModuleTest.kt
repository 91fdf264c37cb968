/*
 * Logs a parent in through OTP against the test backend. It checks that the saved token opens the
 * parent detail and that an empty token gets HTTP 401.
 */
package com.calderex.data.network

import com.calderex.data.user.FamAppInfo
import com.calderex.testing.TestBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetworkModuleTest {

    private val server = TestBackend.boot()

    @Test
    fun tokenFromOtpLoginOpensTheParentAndItsAbsenceGives401() = runBlocking {
        val api = NetworkModule.famApi
        val phone = "13800000000"
        api.sendOtp(mapOf("phone" to phone).toReqBody())
        // otpFor reads the code the backend issued for the sendOtp call above.
        val login = api.loginParent(mapOf("phone" to phone, "verification_code" to server.otpFor(phone)!!).toReqBody())
        // The login response's data is saved as the token that later calls carry.
        FamAppInfo.saveToken(login.body()!!.data!!)

        val parent = api.getParentDetail()
        assertEquals(phone, parent.body()!!.data!!.phone)

        FamAppInfo.saveToken("")
        assertEquals(401, api.getParentDetail().code())
    }
}
