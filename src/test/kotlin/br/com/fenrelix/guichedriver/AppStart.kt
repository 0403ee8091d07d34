/*
 * Drives the app under Robolectric from a line-per-step script, keeping its own back stack of
 * Screen records whose controllers it moves through pause, stop, restart, resume and destroy. run
 * launches the launcher activity and then, for each script line, calls step and settle. settle
 * advances the main looper in real time, and handOn turns every activity start into a new Screen
 * and pops every finishing one, delivering results to its parent. Two pieces of state stand in for
 * things outside the app: hostScreen holds another app's screen opened for a result, and
 * pendingPermission holds a permission request. Later `back` and `permission` steps answer them.
 */
package br.com.fenrelix.guichedriver

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * The app's start under Robolectric, its host here: boots GDriverApplication from the manifest, opens the
 * launcher activity and plays a plain-text script of user steps, one a line (README lists them), handing
 * started activities, results and dialogs on as Android does and printing what each screen shows.
 *
 * Not a test: run it with `mvn -q test -Dtest=AppStart -Dscript=<file>`.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class, shadows = [HostBluetooth.Device::class, HostBluetooth.Socket::class])
class AppStart {

    /**
     * One opened activity: its controller, the request code it was started with (-1 when no result
     * is wanted) and the screen that started it, which receives that result.
     */
    private class Screen(val controller: ActivityController<out Activity>, val requestCode: Int, val parent: Screen?) {
        val activity: Activity get() = controller.get()
        /** Covered by a screen opened over it: paused and stopped, as Android does; restarted when it shows again. */
        var stopped = false
    }

    /**
     * Open screens from bottom to top; the last is the one shown, and it receives taps, menus and
     * back.
     */
    private val stack = ArrayList<Screen>()
    /**
     * The text of the last toast printed, so a toast that is still the latest is not printed again
     * on every settle.
     */
    private var lastToast: String? = null
    /**
     * For each printer output file name, the length already printed, so each pass prints only what
     * was appended.
     */
    private val printed = HashMap<String, Long>()

    @Test
    fun run() {
        // Without a script property the run is a single "screen" step, which prints the launcher's
        // screen.
        val script = System.getProperty("script")?.let { File(it).readLines() } ?: listOf("screen")
        StandIns.start()
        try {
            printNewPages()
            // The first screen has no parent and request code -1, so nothing receives its result.
            launch(packageLauncher(), -1, null)
            settle()
            for (raw in script) {
                val line = raw.trim()
                // Blank lines and lines starting with # are skipped without being echoed.
                if (line.isEmpty() || line.startsWith("#")) continue
                println("> $line")
                try {
                    step(line)
                } catch (e: Throwable) {
                    // A failing step is printed with its cause and the script goes on, and settle
                    // still runs after it.
                    println("! step failed: $e")
                    e.cause?.let { println("!   caused by: $it") }
                }
                settle()
            }
        } finally {
            // Stops StandIns even when the launch or a settle throws.
            StandIns.stop()
        }
    }

    private fun packageLauncher(): Intent {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // The manifest's launcher intent, or SplashActivity by class name when the package
        // declares none.
        return app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: Intent().setClassName(app, "br.com.fenrelix.guichedriver.splash.SplashActivity")
    }

    private fun step(line: String) {
        // Splits into at most three parts, so the third keeps its spaces: "type name Ana Maria"
        // gives ["type", "name", "Ana Maria"]. "tap" instead takes the whole rest of the line, so
        // "tap Sign in" looks for "Sign in".
        val parts = line.split(Regex("\\s+"), limit = 3)
        val arg = parts.getOrNull(1)
        when (parts[0]) {
            "screen" -> printScreen()
            "tap" -> click(findView(line.substringAfter(' ').trim()) ?: error("nothing to tap: $arg"))
            "type" -> {
                // The field is found by id name or by its text, then focused and cleared. EditText
                // gets the text through append, while a plain TextView gets it set directly.
                val view = findView(arg!!) as? TextView ?: error("no field $arg")
                view.requestFocus()
                view.text = ""
                (view as? EditText)?.append(parts.getOrElse(2) { "" }) ?: run { view.text = parts.getOrElse(2) { "" } }
            }
            // the keyboard's Done key on a field (its editor action)
            "done" -> (findView(arg!!) as? TextView ?: error("no field $arg")).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE)
            "item" -> clickItem(arg!!, parts[2].toInt())
            "menu" -> {
                // `menu home` is the toolbar's navigation button (android.R.id.home), e.g. the drawer's
                val id = if (arg == "home") android.R.id.home else idOf(arg!!)
                // clickMenuItem reports whether the activity handled the item; an unhandled one is
                // only printed.
                val handled = shadowOf(top().activity).clickMenuItem(id)
                if (!handled) println("! menu item $arg not handled")
            }
            "back" -> {
                val dialog = openDialog()
                // A pending host screen is closed by back only when no dialog is showing; an open
                // dialog always takes back first.
                val host = hostScreen
                if (host != null && dialog == null) {
                    hostScreen = null
                    // The parent receives RESULT_CANCELED with no data, matched through the intent
                    // it started the host screen with, and hostScreen is cleared so a second back
                    // goes to our screen.
                    shadowOf(host.first.activity).receiveResult(host.third, Activity.RESULT_CANCELED, null)
                    println("== back from the host's screen to ${host.first.activity.javaClass.simpleName}")
                } else if (dialog != null) dialog.onBackPressed() else top().activity.onBackPressed()
            }
            "wait" -> idleFor((arg!!.toDouble() * 1000).toLong())
            "device" -> {
                // Build.MANUFACTURER and MODEL change through ShadowBuild, and MODEL stays null
                // when only one word is given.
                ShadowBuild.setManufacturer(arg)
                ShadowBuild.setModel(parts.getOrNull(2))
                // StandIns receives an empty model instead of null when the step names only a
                // manufacturer.
                StandIns.device(arg!!, parts.getOrNull(2) ?: "")
                println("device: ${Build.MANUFACTURER} ${Build.MODEL}")
            }
            "set" -> { System.setProperty(arg!!, parts.getOrElse(2) { "" }); println("$arg = ${parts.getOrNull(2)}") }
            "card" -> { StandIns.card(line.substringAfter(' ').trim()); println("card: ${line.substringAfter(' ')}") }
            "scan" -> StandIns.scan(top().activity, arg!!, parts.getOrElse(2) { "CODE_128" })
            "bluetooth" -> StandIns.printer(arg!!, parts.getOrElse(2) { "00:11:22:33:44:55" })
            "permission" -> answerPermission(arg == "allow")
            "location" -> StandIns.location(arg!!.toDouble(), parts[2].toDouble())
            "jobs" -> StandIns.runJobs()
            "clock" -> { // the device's clock, set this many minutes off (0 puts it right)
                // Shifts only Joda's clock: "clock 5" sets +300000 ms, "clock -1.5" sets -90000
                // ms, and 0 removes the offset. System.currentTimeMillis, which idleFor uses, is
                // not shifted.
                org.joda.time.DateTimeUtils.setCurrentMillisOffset((arg!!.toDouble() * 60_000).toLong())
                println("clock: ${org.joda.time.DateTime.now()}")
            }
            "api" -> StandIns.apiLog()
            // as `adb shell am start -n`: opens an activity of the app by its class name (e.g. a screen no menu shows)
            "start" -> {
                val app = org.robolectric.RuntimeEnvironment.getApplication()
                // A name starting with "." is relative to the app's package:
                // ".login.LoginActivity" becomes the package name followed by
                // ".login.LoginActivity".
                val name = arg!!.let { if (it.startsWith(".")) app.packageName + it else it }
                // Opened over the current top with request code -1, so no result is delivered back
                // when it closes.
                launch(Intent().setClassName(app, name), -1, stack.lastOrNull())
            }
            "restart" -> {
                // Every screen is popped without results or resuming the one beneath, so the
                // launcher starts on an empty stack.
                while (stack.isNotEmpty()) pop(stack.last(), deliver = false)
                launch(packageLauncher(), -1, null)
            }
            else -> println("! unknown step: $line")
        }
    }

    // ---- activities ----

    private fun top(): Screen = stack.lastOrNull() ?: error("no activity open")

    private fun launch(intent: Intent, requestCode: Int, parent: Screen?) {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // This is the intent Activity.requestPermissions starts. It is held instead of launched,
        // and the `permission` step later answers it for the requesting screen.
        if (intent.action == "android.content.pm.action.REQUEST_PERMISSIONS" && parent != null) {
            val names = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES") ?: emptyArray()
            pendingPermission = Triple(parent, requestCode, names)
            println("(permission asked: ${names.joinToString()}; answer with `permission allow|deny`)")
            return
        }
        // An implicit intent goes to the screen that answers it, as Android resolves it (e.g. a host app's).
        val name = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
        // Unresolvable intents go to the host: those with no component that nothing resolves, and
        // explicit ones that resolve to nothing and name a class outside the app's package. An
        // explicit class in the app's own package is launched even when it does not resolve.
        if (name == null || app.packageManager.resolveActivity(intent, 0) == null && !name.startsWith(app.packageName)) {
            println("(intent handed to the host: ${intent.action ?: ""} ${intent.dataString ?: ""} ${name ?: ""}".trimEnd() + ")")
            // Extras are printed in key order, and array values are joined so their contents show.
            intent.extras?.let { extras -> extras.keySet().sorted().forEach { key ->
                val value = extras.get(key).let { if (it is Array<*>) it.joinToString() else it.toString() }
                println("   [extra] $key: $value")
            } }
            // A host screen started for a result answers when the user comes back from it (`back`).
            if (requestCode >= 0 && parent != null) hostScreen = Triple(parent, requestCode, intent)
            // The host screen gets no Screen on the stack, so taps and screen dumps still see the
            // screen that started it.
            return
        }
        // Class.forName throws for a name that resolves but has no class here, and run prints that
        // as a failed step.
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(name) as Class<Activity>
        // FLAG_ACTIVITY_CLEAR_TOP: an open screen of this class and every screen above it close, and the screen
        // opens again with the new intent (standard launch mode), as Android does.
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0) {
            // The first and lowest screen of this class counts. With stack [Main, List, Detail]
            // and CLEAR_TOP for Main, all three close without delivering results, and a new Main
            // opens on the empty stack.
            val index = stack.indexOfFirst { it.activity.javaClass == cls }
            if (index >= 0) while (stack.size > index) {
                println("== ${stack.last().activity.javaClass.simpleName} closed (clear top)")
                pop(stack.last(), deliver = false)
            }
        }
        // The covered screen is paused and stopped before the new one is built, and marked so that
        // pop restarts it when it shows again.
        stack.lastOrNull()?.let { covered -> covered.controller.pause().stop(); covered.stopped = true }
        val controller = Robolectric.buildActivity(cls, intent)
        val screen = Screen(controller, requestCode, parent)
        stack.add(screen)
        // setup takes the new activity through create, start, post-create, resume and becoming
        // visible.
        controller.setup()
        println("== ${cls.simpleName}")
    }

    /** The host's screen (another app's, e.g. the system's Bluetooth settings) open over one of ours. */
    private var hostScreen: Triple<Screen, Int, Intent>? = null

    private var pendingPermission: Triple<Screen, Int, Array<String>>? = null

    /** Answers the permission dialog the system would show, delivering the result as Android does. */
    private fun answerPermission(allow: Boolean) {
        // Fails as a step when nothing was asked. It is cleared before answering, so each answer
        // consumes exactly one request.
        val (screen, requestCode, names) = pendingPermission ?: error("no permission asked")
        pendingPermission = null
        // Granting or denying on the application's shadow makes later permission checks report the
        // answer.
        if (allow) shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(*names)
        else shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).denyPermissions(*names)
        // Result 0 and -1 are PERMISSION_GRANTED and PERMISSION_DENIED, one per name, with the
        // same extras the framework uses.
        val data = Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { if (allow) 0 else -1 })
        // dispatchRequestPermissionsResult is not public, so reflection calls it on the requesting
        // activity, which routes the answer to its onRequestPermissionsResult.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod<Any>(screen.activity, "dispatchRequestPermissionsResult",
            org.robolectric.util.ReflectionHelpers.ClassParameter.from(Int::class.javaPrimitiveType, requestCode),
            org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent::class.java, data))
        println("permission ${if (allow) "granted" else "denied"}: ${names.joinToString()}")
    }

    private fun pop(screen: Screen, deliver: Boolean = true) {
        // Taken before removal, because only closing the shown screen brings the one beneath back
        // into view.
        val wasTop = stack.lastOrNull() === screen
        stack.remove(screen)
        val shadow = shadowOf(screen.activity)
        // The screen's shadow is taken before destroy, so its result code and intent are still
        // readable below.
        screen.controller.pause().stop().destroy()
        val parent = screen.parent
        // A result goes back only when the screen was started for one and its parent is still
        // open. It is matched through the screen's own starting intent.
        if (deliver && parent != null && stack.contains(parent) && screen.requestCode >= 0) {
            shadow.resultIntent.let { data ->
                shadowOf(parent.activity).receiveResult(screen.controller.intent, shadow.resultCode, data)
            }
        }
        if (deliver && wasTop && stack.isNotEmpty()) {
            // A covered screen is restarted only if it was stopped, then resumed either way,
            // following Android's order when returning to a screen.
            stack.last().let { shown -> if (shown.stopped) shown.controller.restart(); shown.stopped = false }
            stack.last().controller.resume()
            println("== back to ${stack.last().activity.javaClass.simpleName}")
        }
    }

    /** Runs the main looper in real time until the screens stop changing. */
    private fun settle() {
        // quiet counts consecutive 50 ms slices in which nothing started or finished; guard caps
        // the loop at 200 slices.
        var quiet = 0
        var guard = 0
        // Ends after about 400 ms of calm (8 quiet slices), or after 200 slices, which is at least
        // 10 s, if screens keep changing.
        while (quiet < 8 && guard++ < 200) {
            idleFor(50)
            // Any start or finish resets the quiet count.
            if (handOn()) quiet = 0 else quiet++
        }
        printNewToast()
        printNewPages()
    }

    private fun idleFor(millis: Long) {
        // Runs in real time: "wait 1.5" lasts 1500 ms, and the do-while makes even "wait 0" run
        // one pass.
        val end = System.currentTimeMillis() + millis
        do {
            val before = System.currentTimeMillis()
            Thread.sleep(10)
            // Advances the looper's clock by the real time that just passed, so posted delays run
            // alongside the app's background threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(System.currentTimeMillis() - before))
            frame()
            // Starts and finishes are handled on every pass, and settle counts them through its
            // own call.
            handOn()
        } while (System.currentTimeMillis() < end)
    }

    /**
     * The part of drawing a frame that views animating by scrolling need (Robolectric draws none): computeScroll,
     * e.g. a navigation drawer sliding open.
     */
    private fun frame() {
        fun walk(view: View) {
            view.computeScroll()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        // Only the top activity's views are walked, not those of a dialog or of covered screens.
        stack.lastOrNull()?.activity?.window?.decorView?.let { walk(it) }
    }

    /** Starts what was started and closes what finished; true when something changed. */
    private fun handOn(): Boolean {
        var changed = false
        while (true) {
            val current = stack.lastOrNull() ?: break
            // Takes the next activity start made from the current top for a result; the loop
            // follows chains, since each launch becomes the new current.
            val started = shadowOf(current.activity).nextStartedActivityForResult ?: break
            // Drops one entry from the application's queue of started activities, keeping it in
            // step with the one consumed from the activity.
            shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).nextStartedActivity
            launch(started.intent, started.requestCode, current)
            changed = true
        }
        // With every screen closed, a start left on the application's queue still opens, as a root
        // screen.
        if (stack.isEmpty()) {
            val intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).nextStartedActivity
            if (intent != null) { launch(intent, -1, null); changed = true }
        }
        // Iterates a copy because pop changes the stack; each finishing screen delivers its result
        // and shows the one beneath.
        for (screen in stack.toList()) {
            if (screen.activity.isFinishing || screen.activity.isDestroyed) {
                println("== ${screen.activity.javaClass.simpleName} finished")
                pop(screen)
                changed = true
            }
        }
        return changed
    }

    // ---- views ----

    private fun openDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun roots(): List<View> {
        val list = ArrayList<View>()
        // The dialog comes first, so findView prefers the dialog's views over the activity's
        // beneath it.
        openDialog()?.window?.decorView?.let { list.add(it) }
        stack.lastOrNull()?.activity?.window?.decorView?.let { list.add(it) }
        return list
    }

    private fun idOf(name: String): Int {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val id = app.resources.getIdentifier(name, "id", app.packageName)
        // Looks up the app's own id first, then the framework's "android" ids, and returns 0 when
        // neither exists.
        return if (id != 0) id else app.resources.getIdentifier(name, "id", "android")
    }

    private fun findView(key: String): View? {
        val id = idOf(key)
        for (root in roots()) {
            // Within each root, a shown view with that id name wins, then a shown text equal to
            // the key ignoring case. A substring match is tried only after every root fails.
            if (id != 0) root.findViewById<View>(id)?.takeIf { it.isShown }?.let { return it }
            find(root) { it is TextView && it.isShown && it.text.toString().equals(key, ignoreCase = true) }?.let { return it }
        }
        // Fallback: "tap save" matches "Save changes" only when no root holds an exact "save".
        for (root in roots()) {
            find(root) { it is TextView && it.isShown && it.text.toString().contains(key, ignoreCase = true) }?.let { return it }
        }
        return null
    }

    private fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    private fun click(view: View) {
        var v: View? = view
        // Climbs to the nearest clickable ancestor or CompoundButton, so tapping a row's label
        // clicks the row; when there is none, the view itself is used.
        while (v != null && !v.isClickable && v !is CompoundButton) v = v.parent as? View
        // A touch focuses what takes focus in touch mode (a field) before it clicks, as on a device.
        (v ?: view).let { if (it.isFocusableInTouchMode && !it.isFocused) it.requestFocus() }
        // A disabled control takes no touch, as on a device (performClick alone would still run its listener).
        if (!(v ?: view).isEnabled) return println("! ${(v ?: view).javaClass.simpleName} is disabled")
        (v ?: view).performClick()
    }

    private fun clickItem(listId: String, position: Int) {
        val list = findView(listId) ?: error("no list $listId")
        when (list) {
            is RecyclerView -> {
                // Measures 1080 wide and up to 4000 high and then lays out, because without a
                // layout pass the RecyclerView binds no holder for the position.
                list.scrollToPosition(position)
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
                list.layout(0, 0, 1080, list.measuredHeight)
                // The holder exists only if the position was laid out after scrolling, and
                // otherwise the step fails.
                val holder = list.findViewHolderForAdapterPosition(position) ?: error("no item $position in $listId")
                // A row whose own view takes no tap is tapped where it does (e.g. a card inside it).
                (if (holder.itemView.hasOnClickListeners()) holder.itemView
                    else find(holder.itemView) { it.hasOnClickListeners() } ?: holder.itemView).performClick()
            }
            is android.widget.AbsSpinner -> list.setSelection(position) // picks the n-th entry of a drop-down
            is AdapterView<*> -> list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position))
            else -> error("$listId is not a list")
        }
    }

    private fun printScreen() {
        val screen = stack.lastOrNull()
        println("-- screen: ${screen?.activity?.javaClass?.simpleName ?: "(none)"}")
        // Prints the AppCompat action bar's title when the activity has one.
        screen?.activity?.let { (it as? androidx.appcompat.app.AppCompatActivity)?.supportActionBar?.title?.let { t -> println("   [title] $t") } }
        screen?.activity?.window?.decorView?.let { dump(it, "   ") }
        openDialog()?.let { dialog ->
            println("-- dialog")
            dialog.window?.decorView?.let { dump(it, "   ") }
        }
        (screen?.activity as? FragmentActivity)?.supportFragmentManager?.fragments?.filter { it.isVisible }?.let { list ->
            if (list.isNotEmpty()) println("   [fragments] ${list.joinToString { it.javaClass.simpleName }}")
        }
    }

    private fun dump(view: View, indent: String) {
        if (!view.isShown) return
        // ids made at run time (View.generateViewId, below the resource ids' range) have no name
        val name = if (view.id >= 0x01000000) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        when (view) {
            is EditText -> println("$indent[${name ?: "field"}] ${view.text.ifEmpty { "(" + (view.hint ?: "") + ")" }}")
            is CompoundButton -> println("$indent[${if (view.isChecked) "x" else " "}] ${view.text}")
            is TextView -> if (view.text.isNotBlank()) println("$indent${if (view.isClickable) "(${view.text})" else view.text}")
        }
        // Shows the adapter's item count, and rows inside a RecyclerView are indented two more
        // spaces.
        if (view is RecyclerView) println("$indent[list ${name ?: ""}: ${view.adapter?.itemCount ?: 0} items]")
        if (view is android.webkit.WebView) println("$indent[web page ${shadowOf(view).lastLoadedUrl ?: "(none)"}]")
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), if (view is RecyclerView) "$indent  " else indent)
    }

    private fun printNewToast() {
        val toast = ShadowToast.getTextOfLatestToast()
        // A toast prints once even if it is still the latest at later settles; a new text prints
        // again.
        if (toast != null && toast != lastToast) println("   [toast] $toast")
        lastToast = toast
    }

    /** Shows what the printer stand-ins wrote since the last step. */
    private fun printNewPages() {
        // Without the print directory property nothing is printed.
        val dir = File(System.getProperty("guichedriver.print.dir") ?: return)
        dir.listFiles()?.sortedBy { it.name }?.forEach { file ->
            val seen = printed[file.name] ?: 0L
            if (file.length() > seen) {
                // Prints only the tail past the recorded length: with 120 seen and 200 now, the
                // text from offset 120 on.
                val text = file.readText().substring(seen.toInt().coerceAtMost(file.length().toInt()))
                println("-- printed on ${file.nameWithoutExtension}:")
                text.lines().filter { it.isNotEmpty() }.forEach { println("   | $it") }
                // Records the new length so the next pass starts after it.
                printed[file.name] = file.length()
            }
        }
    }
}
