/*
 * Robolectric UI tests drive PlantDiseaseDetectionActivity through Compose in three cases: an
 * empty history, a gallery pick that is diagnosed and then listed in the history, and a row
 * inserted straight into the repository that opens its detail screen. leaf draws the test pictures
 * in memory, so no asset files are needed. Each check goes through waitForText, which keeps
 * advancing the looper and the Compose clock until the text shows. This matters because diagnosis
 * and database reads finish asynchronously.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.local.entity.PlantDiagnosisEntity
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.repository.PlantDiagnosisLocalRepository
import com.evtatia.agrilinkvocpro.settle
import com.evtatia.agrilinkvocpro.waitForText
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** A leaf on a light background, with brown spots when asked. */
fun leaf(spots: Boolean): Bitmap {
    val bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap).apply { drawColor(Color.rgb(235, 235, 225)) }
    // The oval is centred at (120,120) with half-axes of 90 and 60, which leaves background on
    // every side. Every spot centre falls inside it; for example, (80,100) gives (40/90)² +
    // (20/60)² ≈ 0.31, which is below 1.
    canvas.drawOval(30f, 60f, 210f, 180f, Paint().apply { color = Color.rgb(46, 139, 62) })
    if (spots) listOf(80f to 100f, 120f to 130f, 150f to 95f, 100f to 150f).forEach { (x, y) ->
        canvas.drawCircle(x, y, 10f, Paint().apply { color = Color.rgb(120, 72, 30) })
    }
    return bitmap
}

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlantDiseaseDetectionActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<PlantDiseaseDetectionActivity>()

    @Test
    fun anEmptyHistoryOffersToStartADiagnosis() {
        // These are two separate waits, because the empty-state message and the start button are
        // both expected when no diagnosis is stored.
        rule.waitForText("Ga ada data sama sekali, coba tambahkan")
        rule.waitForText("Mulai Diagnosis")
    }

    @Test
    fun aPickedLeafIsDiagnosedStoredAndListed() {
        rule.waitForText("Mulai Diagnosis")
        rule.onNodeWithText("Mulai Diagnosis").performClick()
        rule.onNodeWithContentDescription("Galeri").performClick()
        // The picture goes through a real file because the gallery result carries only a file Uri,
        // which the activity then reads back.
        val file = File.createTempFile("leaf", ".png")
        file.outputStream().use { leaf(spots = true).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Robolectric records the picker launch instead of showing it. Answering that
        // started-for-result intent with RESULT_OK and the file Uri delivers the result that
        // choosing a picture would.
        val picker = shadowOf(rule.activity).nextStartedActivityForResult
        shadowOf(rule.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        rule.waitForText("Diagnosis: Bercak Daun Cercospora")
        rule.waitForText("Jamur Cercospora sp.")
        rule.onNodeWithContentDescription("Kembali").performClick()
        // settle lets the back navigation finish before the history button is looked up.
        rule.settle()
        rule.onNodeWithContentDescription("Riwayat").performClick()
        rule.waitForText("Riwayat Diagnosis")
        // Finding the same diagnosis in the history shows that the result was written to local
        // storage, not only displayed.
        rule.waitForText("Diagnosis: Bercak Daun Cercospora")
    }

    @Test
    fun aStoredDiagnosisOpensItsDetail() {
        // The entity stores encoded picture bytes. A plain leaf without spots is enough here
        // because no diagnosis runs in this test.
        val jpeg = ByteArrayOutputStream().also { leaf(spots = false).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Waiting for the start button first ensures the activity has started and the list is
        // showing before the row is inserted.
        rule.waitForText("Mulai Diagnosis")
        // insertDiagnosis is a suspend function. The history list, already on screen, must pick up
        // the new row without a restart.
        runBlocking {
            GlobalContext.get().get<PlantDiagnosisLocalRepository>().insertDiagnosis(
                PlantDiagnosisEntity(image = jpeg.toByteArray(), diagnosis = "Sehat", description = "", timestamp = 0)
            )
        }
        rule.waitForText("Diagnosis: Sehat")
        // Tapping the row's text clicks the row, and the detail screen must then show the same
        // diagnosis.
        rule.onNodeWithText("Diagnosis: Sehat").performClick()
        rule.waitForText("Detail Riwayat")
        rule.waitForText("Diagnosis: Sehat")
    }
}
