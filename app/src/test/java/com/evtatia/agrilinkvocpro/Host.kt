package com.evtatia.agrilinkvocpro

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * Lets the app's work run: the main looper's and Compose's clocks move on (the view models wait
 * before their calls, snackbars time out) while the stand-in servers answer on other threads.
 */
fun ComposeTestRule.settle(millis: Long = 1500) {
    // Moves in 100 ms steps, so 1500 gives 15 rounds; any remainder under 100 ms is dropped.
    repeat((millis / 100).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        mainClock.advanceTimeBy(100)
        // A real sleep, so work on other threads can progress; the two clocks above only move test
        // time.
        Thread.sleep(100)
        waitForIdle()
    }
}

/** Waits until a node with this text shows. */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) =
    waitFor(hasText(text, substring), "\"$text\"")

/** Waits until a node that the matcher matches shows. */
fun ComposeTestRule.waitFor(matcher: SemanticsMatcher, what: String) {
    // At most 100 tries of 200 ms each, about 20 s of app time, before failing.
    repeat(100) {
        if (onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()) return
        settle(200)
    }
    throw AssertionError("$what did not show; the screen shows ${visibleTexts()}")
}

/** The texts that the screen shows, top to bottom. */
fun ComposeTestRule.visibleTexts(): List<String> =
    onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true).fetchSemanticsNodes()
        .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
