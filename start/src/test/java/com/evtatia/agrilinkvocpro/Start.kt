package com.evtatia.agrilinkvocpro

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.compose.ui.layout.LayoutInfo
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts one activity of the app as a user would (see README): the permissions that the manifest
 * asks for granted, then each text of start.taps tapped in turn; after the start and each tap it
 * prints the texts on screen and saves a screenshot. The system photo picker is answered with the
 * image file start.pick.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class Start {
    @get:Rule
    val rule = createEmptyComposeRule()

    private lateinit var activity: Activity
    private var step = 0

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<HostApp>()
        val info = app.packageManager.getPackageInfo(
            app.packageName, PackageManager.GET_ACTIVITIES or PackageManager.GET_PERMISSIONS
        )
        // Grants every permission the manifest requests before launch, so runtime checks pass.
        shadowOf(app).grantPermissions(*info.requestedPermissions.orEmpty())
        val wanted = System.getProperty("start.activity").orEmpty()
        // Takes a simple class name, matched after a dot, or the full name.
        val name = info.activities.orEmpty().map { it.name }.firstOrNull { it.endsWith(".$wanted") || it == wanted }
            ?: error("no activity \"$wanted\"; the app has ${info.activities.orEmpty().map { it.name }}")
        ActivityScenario.launch<Activity>(Intent().setClassName(app, name)).onActivity { activity = it }
        show("start")
        // Taps are separated by "|"; empty entries, as from an unset property, are skipped.
        System.getProperty("start.taps").orEmpty().split("|").filter { it.isNotEmpty() }.forEach { text ->
            // A text, or the description of a control that shows none
            val matcher = hasText(text) or hasContentDescription(text)
            rule.waitFor(matcher, "\"$text\"")
            // The control that the text labels: the clickable node nearest to it in the layout
            val label = rule.onAllNodes(matcher, true).onFirst().fetchSemanticsNode()
            val controls = rule.onAllNodes(hasClickAction(), true).fetchSemanticsNodes()
            // Walks up from the label; the first ancestor that is or encloses a clickable node
            // picks that node, so text inside a button taps the button.
            val control = ancestors(label.layoutInfo)
                .firstNotNullOfOrNull { a -> controls.firstOrNull { a in ancestors(it.layoutInfo) } }
                ?: error("nothing to tap at \"$text\"")
            // Matches by semantics id, so only the chosen node is clicked even when several share
            // the text.
            rule.onNode(SemanticsMatcher("tap") { it.id == control.id }, true).performClick()
            show(text)
        }
    }

    private fun ancestors(layout: LayoutInfo) = generateSequence(layout) { it.parentInfo }

    private fun show(label: String) {
        rule.settle()
        val picked = System.getProperty("start.pick").orEmpty()
        // Only peeked here; the request is taken only when start.pick is set, otherwise it stays
        // pending.
        val picker = shadowOf(activity).peekNextStartedActivityForResult()
        if (picked.isNotEmpty() && picker != null) {
            shadowOf(activity).receiveResult(
                shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK,
                Intent().setData(Uri.fromFile(File(picked)))
            )
            rule.settle(3000)
        }
        val view = activity.window.decorView
        // The decor view must already be laid out; createBitmap throws on zero width or height.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Numbered in call order: the start is 00.png, the first tap 01.png.
        val file = File(System.getProperty("agrilink.shots"), "%02d.png".format(step++))
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== $label: ${file.absolutePath}")
        rule.visibleTexts().forEach { println("   $it") }
    }
}
