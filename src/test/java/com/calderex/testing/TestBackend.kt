package com.calderex.testing

import android.content.pm.ProviderInfo
import com.blankj.utilcode.util.UtilsFileProvider
import com.calderex.data.network.NetworkModule
import com.calderex.stubserver.StubServer
import org.robolectric.Robolectric
import razerdp.basepopup.BasePopupInitializer

/**
 * What a phone's process start and the network give the app in tests: the library content
 * providers the manifest declares (Robolectric creates none by itself), and the backend
 * replacement on loopback, one per test JVM, which the app's base URL points at.
 */
object TestBackend {
    val server: StubServer by lazy { StubServer().start() }

    fun boot(): StubServer {
        val info = ProviderInfo().apply {
            authority = "com.calderex.parents.utilcode.fileprovider"
            grantUriPermissions = true
        }
        Robolectric.buildContentProvider(UtilsFileProvider::class.java).create(info)
        Robolectric.buildContentProvider(BasePopupInitializer::class.java)
            .create("com.github.razerdp.com.calderex.parents.BasePopupInitializer")
        NetworkModule.baseUrl = server.baseUrl
        return server
    }
}
