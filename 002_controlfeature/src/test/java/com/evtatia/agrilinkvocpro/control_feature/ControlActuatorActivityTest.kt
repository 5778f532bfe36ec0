/*
 * Runs the actuator control activity. Toggling the pump has to follow the state echoed back. The
 * history screen has to load further pages while scrolling, until the log numbered #1 shows.
 */
package com.evtatia.agrilinkvocpro.control_feature

import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.evtatia.agrilinkvocpro.settle
import com.evtatia.agrilinkvocpro.waitForText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ControlActuatorActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<ControlActuatorActivity>()

    @Test
    fun togglingThePumpSendsTheCommandAndShowsTheEchoedState() {
        rule.waitForText("Pump")
        // Relies on the order of toggleable nodes on screen. Adding or reordering switches above
        // the pump changes which switch is picked.
        val pumpSwitch = rule.onAllNodes(isToggleable())[2]
        pumpSwitch.performScrollTo().assertIsOff().performClick()
        rule.waitForText("Pump turned ON")
        rule.settle(5000) // the snackbar over the switch goes
        pumpSwitch.assertIsOn().performClick()
        rule.waitForText("Pump turned OFF")
        pumpSwitch.assertIsOff()
    }

    @Test
    fun historyListsTheLogsPageByPage() {
        rule.waitForText("History")
        rule.onNodeWithText("History").performClick()
        rule.waitForText("Total", substring = true)
        rule.waitForText("#24")
        // hasText matches the whole text, so "#10" does not count as "#1". Once the row is found,
        // the bare return leaves the test function and skips the final wait. Otherwise up to 20
        // swipes are made.
        repeat(20) {
            if (rule.onAllNodes(hasText("#1")).fetchSemanticsNodes().isNotEmpty()) return
            rule.onNode(hasScrollAction()).performTouchInput { swipeUp() }
            rule.settle(300)
        }
        rule.waitForText("#1")
    }
}
