package com.calderex.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calderex.testing.TestBackend
import com.calderex.testing.shownView
import com.calderex.testing.windowRoots
import com.google.android.material.tabs.TabLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The start: the backend replacement, then the app as a phone's launcher starts it (FamPApp, then
 * the manifest's launcher activity). Each screen, popups included, is saved as a PNG under
 * target/start/ and its texts are printed. -Dstart.steps=btn_agree,tab:2,back taps views by id
 * name, tabs by position, or presses back, saving the screen after each step.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    private val out = File("target/start").apply { mkdirs() }
    private var shot = 0

    @Test
    fun start() {
        val server = TestBackend.boot()
        println("backend replacement at ${server.baseUrl}")
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage("com.calderex.parents")
        val info = org.robolectric.RuntimeEnvironment.getApplication().packageManager
            .resolveActivity(launcher, 0)!!.activityInfo
        launcher.setClassName(info.packageName, info.name)
        var activity: Activity = Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>, launcher).setup().get()
        activity = settle(activity, "launch")
        for (step in System.getProperty("start.steps", "").split(',').filter { it.isNotBlank() }) {
            when {
                step == "back" -> activity.onBackPressed()
                step.startsWith("tab:") -> (find(activity, "tabLayout") as TabLayout)
                    .getTabAt(step.removePrefix("tab:").toInt())!!.select()
                else -> find(activity, step)!!.performClick()
            }
            activity = settle(activity, step)
        }
        server.stop()
    }

    private fun roots(): List<View> = windowRoots().filter { it.isShown && it.width > 0 }

    private fun find(activity: Activity, idName: String): View? =
        shownView(activity.resources.getIdentifier(idName, "id", activity.packageName))

    /** Runs the main looper a while, follows a started activity, then saves and prints the screen. */
    private fun settle(current: Activity, step: String): Activity {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        var activity = current
        val started = generateSequence { shadowOf(current).nextStartedActivity }.toList()
        started.filter { it.component == null }.forEach { println("  (asks the system: ${it.action})") }
        started.lastOrNull { it.component != null }?.let { next ->
            val cls = Class.forName(next.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(cls, next).setup().get()
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        }
        println("== after $step: ${activity.javaClass.simpleName}${if (activity.isFinishing) " (finishing)" else ""}")
        roots().forEach { root ->
            val file = File(out, "%02d-%s.png".format(++shot, step.replace(':', '-')))
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("  [${file.path}] " + texts(root).joinToString(" | "))
        }
        return activity
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
