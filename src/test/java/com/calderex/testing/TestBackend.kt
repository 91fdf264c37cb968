package com.calderex.testing

import android.app.Activity
import android.app.Application
import android.content.pm.ProviderInfo
import android.os.Bundle
import android.view.WindowManagerGlobal
import com.blankj.utilcode.util.UtilsFileProvider
import com.calderex.data.network.NetworkModule
import com.calderex.stubserver.StubServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import razerdp.basepopup.BasePopupInitializer

/**
 * What a phone's process start and the network give the app in tests: the library content
 * providers the manifest declares (Robolectric creates none by itself), and the backend
 * replacement on loopback, one per test JVM, which the app's base URL points at.
 */
object TestBackend {
    val server: StubServer by lazy { StubServer().start() }
    private val opened = mutableListOf<Activity>()

    fun boot(): StubServer {
        // Screens and popups an earlier test left open would go on polling and hearing the event bus under
        // this test's login, as no phone keeps them: they close first.
        opened.filter { !it.isDestroyed }.forEach { runCatching { ReflectionHelpers.callInstanceMethod<Unit>(it, "performDestroy") } }
        opened.clear()
        val windows = WindowManagerGlobal.getInstance()
        windows.viewRootNames.map { windows.getRootView(it) }.forEach { runCatching { windows.removeView(it, true) } }
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) { opened += activity }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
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
