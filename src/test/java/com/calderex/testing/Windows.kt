package com.calderex.testing

import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import org.robolectric.shadows.ShadowLooper

/** Every window's root view (activities and popups), the topmost last. */
fun windowRoots(): List<View> {
    ShadowLooper.idleMainLooper()
    val wm = WindowManagerGlobal.getInstance()
    return wm.viewRootNames.map { wm.getRootView(it) }
}

/**
 * The shown view with this id in any window, the topmost window first. Walks the children itself:
 * BasePopup's window root doesn't find its content's views by findViewById.
 */
fun shownView(id: Int): View? {
    fun search(view: View): View? = when {
        !view.isShown -> null
        view.id == id -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { search(view.getChildAt(it)) }
        else -> null
    }
    return windowRoots().reversed().firstNotNullOfOrNull { search(it) }
}
