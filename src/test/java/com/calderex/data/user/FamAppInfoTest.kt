/*
 * Checks that clearing the stored user info empties the token, the login state and both child ids,
 * while the privacy agreement flag stays set. MMKV is initialised again after the writes and again
 * after the clear, so each group of reads goes through a freshly initialised store.
 */
package com.calderex.data.user

import org.robolectric.RuntimeEnvironment
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FamAppInfoTest {

    @Test
    fun clearAllInfoWipesLoginAndChildButKeepsPrivacyAgreementAcrossReopen() {
        FamAppInfo.agreedPrivacyPolicy = true
        FamAppInfo.saveToken("token-1")
        FamAppInfo.saveChildUuid("child-1")
        FamAppInfo.saveChildDeviceUuid("device-1")
        MMKV.initialize(RuntimeEnvironment.getApplication())
        assertEquals("token-1", FamAppInfo.token)
        assertTrue(FamAppInfo.isLoggedIn)

        FamAppInfo.clearAllInfo()
        MMKV.initialize(RuntimeEnvironment.getApplication())

        assertEquals("", FamAppInfo.token)
        assertFalse(FamAppInfo.isLoggedIn)
        assertEquals("", FamAppInfo.childUuid)
        assertEquals("", FamAppInfo.childDeviceUuid)
        assertTrue(FamAppInfo.agreedPrivacyPolicy)
    }
}
