/*
 * Drives GrowthRecipeActivity through its Compose UI. Switching the sensor and the measurement
 * must leave a chart on screen with no spinner and no error. Opening the recommendation must show
 * exactly one dated clustering record. Each test waits for its texts with waitForText before it
 * clicks, and assertChartShown checks the settled screen after every change.
 */
package com.evtatia.agrilinkvocpro.growth_recipe_feature

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.evtatia.agrilinkvocpro.settle
import com.evtatia.agrilinkvocpro.waitForText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class GrowthRecipeActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<GrowthRecipeActivity>()

    /**
     * Passes only when, after settle, no node exposes ProgressBarRangeInfo and no node reads
     * "Oops!". Compose progress indicators set ProgressBarRangeInfo, so the screen is neither
     * loading nor showing an error.
     */
    private fun assertChartShown() {
        rule.settle()
        rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).assertCountEquals(0)
        rule.onAllNodes(hasText("Oops!")).assertCountEquals(0)
    }

    @Test
    fun pickingASensorAndAMeasurementChartsIt() {
        rule.waitForText("Sensor Bedengan 1")
        assertChartShown()
        rule.onNodeWithContentDescription("Choose bet").performClick()
        rule.waitForText("Sensor Bedengan 2")
        rule.onNodeWithText("Sensor Bedengan 2").performClick()
        // Picking sensor 2 must replace sensor 1 as the shown choice, so no node may still carry
        // the old name.
        rule.onAllNodes(hasText("Sensor Bedengan 1")).assertCountEquals(0)
        assertChartShown()
        // Clicking the current measurement opens its menu. Kalium is waited for twice: first as a
        // menu item, then as the new choice.
        rule.onNodeWithText("Suhu Tanah").performClick()
        rule.waitForText("Kalium")
        rule.onNodeWithText("Kalium").performClick()
        rule.waitForText("Kalium")
        assertChartShown()
    }

    @Test
    fun recommendationShowsTheLatestClustering() {
        rule.onNode(hasText("Lihat Rekomendasi Perawatan") and hasClickAction()).performScrollTo().performClick()
        rule.waitForText("Rekomendasi")
        rule.waitForText("Kelembabab", substring = true)
        // the record's date as formatDate shows it, e.g. 01 Juni 2024, 18:05
        val date = Regex("""\d{2} \p{L}+ \d{4}, \d{2}:\d{2}""")
        val dates = rule.onAllNodes(SemanticsMatcher("a date") { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { date.matches(it.text) }
        }).fetchSemanticsNodes()
        assertEquals(1, dates.size)
    }
}
