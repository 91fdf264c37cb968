package com.calderex.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ImageView
import com.calderex.data.proto.DeviceStatusCode
import com.calderex.testing.ChildPhone
import com.calderex.testing.TestBackend
import com.calderex.testing.markOrderPaid
import java.time.LocalDate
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
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The start: the backend replacement, then the app as a phone's launcher starts it (FamPApp, then
 * the manifest's launcher activity). Each screen, popups included, is saved as a PNG under
 * target/start/ and its texts are printed. -Dstart.steps=btn_agree,tab:2,back taps views by id
 * name, tabs by position, or presses back, saving the screen after each step. More steps:
 * sim:<phone> puts that number in the phone's SIM, type:<id>=<text> types into a field ({otp:<phone>} is the code the server sent that phone),
 * text:<label> taps the shown view with that text, finger:ok / finger:fail answer a fingerprint check, wait:<seconds> lets time pass, pay marks the
 * parent's orders paid (the payment provider's side, test code), and the child's phone:
 * child:bind scans the QR code on the screen and binds (child:bind:iOS as an iPhone), child:auth grants its permissions,
 * child:usage reports today's use, child:apps its apps, child:install one more app, child:track an hour's points,
 * child:online its status.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    private val out = File(System.getProperty("start.out", System.getProperty("build.dir", "target") + "/start")).apply { mkdirs() }
    private var shot = 0

    @Test
    fun start() {
        val server = TestBackend.boot()
        if (System.getProperty("start.log") != null) org.robolectric.shadows.ShadowLog.stream = System.out
        System.getProperty("start.qualifiers")?.let { org.robolectric.RuntimeEnvironment.setQualifiers(it) }   // e.g. +h900dp shows long columns whole
        println("backend replacement at ${server.baseUrl}")
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage("com.calderex.parents")
        val info = org.robolectric.RuntimeEnvironment.getApplication().packageManager
            .resolveActivity(launcher, 0)!!.activityInfo
        launcher.setClassName(info.packageName, info.name)
        var activity: Activity = Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>, launcher).setup()
            .also { controllers += it }.get()
        activity = settle(activity, "launch")
        for (step in System.getProperty("start.steps", "").split(',').map { it.trim() }.filter { it.isNotBlank() }) {
            val arg = step.substringAfter(':')
            when {
                step == "back" -> roots().last().takeIf { it !== activity.window.decorView }?.let { popup ->   // a popup takes it first
                    listOf(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP)
                        .forEach { popup.dispatchKeyEvent(android.view.KeyEvent(it, android.view.KeyEvent.KEYCODE_BACK)) }
                } ?: activity.onBackPressed()
                step == "pay" -> server.orders.keys.toList().forEach { server.markOrderPaid(it) }
                step.startsWith("tab:") -> (find(activity, "tabLayout") as TabLayout).getTabAt(arg.toInt())!!.select()
                step.startsWith("type:") -> (find(activity, arg.substringBefore('='))!! as TextView).text =
                    Regex("\\{otp:(\\d+)}").replace(arg.substringAfter('=')) { server.otpFor(it.groupValues[1])!! }
                step.startsWith("text:") -> roots().reversed().firstNotNullOf { withText(it, arg) }
                    .also { println("  (taps ${it.javaClass.simpleName} ${if (it.id > 0) it.resources.getResourceEntryName(it.id) else ""})") }.performClick()
                step.startsWith("sim:") -> {   // and the user lets the app read it
                    shadowOf(activity.application).grantPermissions(android.Manifest.permission.READ_PHONE_STATE)
                    shadowOf(activity.getSystemService(android.telephony.TelephonyManager::class.java)).setLine1Number(arg)
                }
                step == "finger:ok" -> org.robolectric.shadows.ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
                step == "finger:fail" -> org.robolectric.shadows.ShadowBiometricPrompt.failCurrentSessionOnce()
                step.startsWith("wait:") -> ShadowLooper.idleMainLooper(arg.toLong(), TimeUnit.SECONDS)
                step.startsWith("child:bind") -> child = ChildPhone.bind(server, ChildPhone.scan(find(activity, "imgQr") as ImageView),
                    osType = step.substringAfter("child:bind:", "Android"), extra = mapOf("app_version" to "1.7.0"))
                step == "child:auth" -> child!!.authorise()
                step == "child:usage" -> {
                    val nine = LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond() + 9 * 3600
                    child!!.reportDailyStats(LocalDate.now().toString(), mapOf("total_minutes" to 95, "pickup" to 12,
                        "app_stats" to listOf(mapOf("tag" to "视频", "minutes" to 60), mapOf("tag" to "阅读", "minutes" to 35)),
                        "time_stats" to listOf(mapOf("tag" to "9", "minutes" to 60), mapOf("tag" to "10", "minutes" to 35)),
                        "app_timeline" to listOf(mapOf("app_name" to "视频", "pkg_name" to "com.example.video",
                            "start_stamp" to nine, "end_stamp" to nine + 3600))))
                }
                step == "child:apps" -> child!!.reportApps(apps)
                step == "child:install" -> child!!.reportApps(apps + mapOf("name" to "游戏", "package_name" to "com.example.game"))
                step == "child:track" -> listOf(0 to 39.96, 5 to 39.96, 15 to 39.96, 25 to 39.93, 40 to 39.9042, 48 to 39.9043, 55 to 39.9042)
                    .forEach { (min, lat) -> child!!.reportTrackPoint(lat, 116.40, System.currentTimeMillis() / 1000 - 3600 + min * 60) }
                step == "child:online" -> child!!.reportStatus(DeviceStatusCode.DEVICE_STATUS_CODE_SCREEN_ON, "com.example.video", "视频", 5)
                else -> find(activity, step)!!.also { if (!it.hasOnClickListeners()) println("  (nothing listens on $step)") }.performClick()
            }
            activity = settle(activity, step)
        }
        server.stop()
    }

    private var child: ChildPhone? = null
    private val apps = listOf(mapOf("name" to "视频", "package_name" to "com.example.video"), mapOf("name" to "阅读", "package_name" to "com.example.read"))
    private val controllers = mutableListOf<org.robolectric.android.controller.ActivityController<out Activity>>()
    private var toast: android.widget.Toast? = null

    private fun withText(view: View, label: String): View? = when {
        !view.isShown -> null
        view is TextView && view.text.toString() == label -> generateSequence(view as View) { it.parent as? View }
            .firstOrNull { it.hasOnClickListeners() || it is android.widget.CompoundButton } ?: view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { withText(view.getChildAt(it), label) }
        else -> null
    }

    private fun roots(): List<View> = windowRoots().filter { it.isShown && it.width > 0 }

    private fun find(activity: Activity, idName: String): View? =
        shownView(activity.resources.getIdentifier(idName, "id", activity.packageName))

    /** Runs the main looper a while, follows a started activity, then saves and prints the screen. */
    private fun settle(current: Activity, step: String): Activity {
        idle()
        var activity = current
        while (true) {
            val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
            started.filter { it.component == null }.forEach { println("  (asks the system: ${it.action})") }
            val next = started.lastOrNull { it.component != null } ?: break
            println("  (starts ${next.component!!.shortClassName})")
            if (next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) controllers.toList().forEach { close(it) }
            else controllers.lastOrNull()?.takeIf { it !in stopped }?.let { it.pause().stop(); stopped += it }
            val caller = controllers.lastOrNull()
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup()
                .also { controllers += it; if (caller != null) callers[it] = caller to next }.get()
            idle()
        }
        while (controllers.any { it.get().isFinishing }) {
            controllers.filter { it.get().isFinishing }.forEach { close(it); idle() }
            activity = (controllers.lastOrNull() ?: break).also { if (stopped.remove(it)) it.restart().resume() }.get()   // the screen below
            idle()
        }
        println("== after $step: ${activity.javaClass.simpleName}${if (activity.isFinishing) " (finishing)" else ""}")
        ShadowToast.getLatestToast()?.takeIf { it !== toast }?.let { toast = it; println("  (toast: ${ShadowToast.getTextOfLatestToast()})") }
        val all = roots()
        all.drop(maxOf(0, all.indexOf(activity.window.decorView))).forEach { root ->
            val file = File(out, "%02d-%s.png".format(++shot, step.replace(Regex("[:/={}]"), "-").take(40)))
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("  [${file.path}] " + texts(root).joinToString(" | "))
        }
        return activity
    }

    /** Two seconds on the main looper's clock, with real time between for the network threads. */
    private fun idle() = repeat(4) {
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()
    }

    private val stopped = mutableSetOf<org.robolectric.android.controller.ActivityController<out Activity>>()

    private val callers = HashMap<org.robolectric.android.controller.ActivityController<out Activity>,
        Pair<org.robolectric.android.controller.ActivityController<out Activity>, Intent>>()

    /** Closes a screen; a finishing one hands its result to the screen that started it for one. */
    private fun close(controller: org.robolectric.android.controller.ActivityController<out Activity>) {
        val done = shadowOf(controller.get())
        callers.remove(controller)?.takeIf { controller.get().isFinishing && it.first in controllers }?.let { (caller, intent) ->
            runCatching { shadowOf(caller.get()).receiveResult(intent, done.resultCode, done.resultIntent) }
        }
        if (!stopped.remove(controller)) controller.pause().stop()
        controller.destroy()
        controllers -= controller
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
