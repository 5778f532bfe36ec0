/*
 * Tests the feature's rules below the UI. It checks how PlantDiseaseDetectionRepository turns
 * model replies into a diagnosis or a DiagnosisException, how CameraViewModel saves only
 * successful diagnoses into a Room database, and how timestamps are formatted. FakeModel
 * implements DiagnosisService: it answers every request with a JSON text that the test swaps
 * between steps, and it records each request so the prompt and image parts can be inspected. The
 * view-model test uses an in-memory database and polls the main looper until the state leaves
 * Loading.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature

import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.evtatia.agrilinkvocpro.core.utils.ResultState
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.core.extention.toFormattedDate
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.local.PlantDiagnosisDatabase
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.model.Candidate
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.model.CandidateContent
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.model.GenerateContentRequest
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.model.GenerateContentResponse
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.model.Part
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.model.Treatment
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.network.DiagnosisService
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.repository.DiagnosisException
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.repository.PlantDiagnosisLocalRepository
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.repository.PlantDiseaseDetectionRepository
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.camera.CameraViewModel
import java.time.Duration
import java.util.TimeZone
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlantDiseaseDetectionRulesTest {
    /** A model that replies with the given text and keeps the requests. */
    private class FakeModel(var reply: String) : DiagnosisService {
        /**
         * A request is appended on each call, so single() below also asserts that exactly one
         * request was sent.
         */
        val requests = mutableListOf<GenerateContentRequest>()
        /**
         * model and key are ignored. The reply is wrapped as one candidate holding one text part,
         * which is the response shape the repository parses.
         */
        override suspend fun generateContent(model: String, key: String, request: GenerateContentRequest) =
            GenerateContentResponse(listOf(Candidate(CandidateContent(listOf(Part(reply)))))).also { requests += request }
    }

    /**
     * The JSON is split across two raw strings only for length. Concatenated, it is one object in
     * which treatment is a list of method/description pairs and prevention is a list of strings.
     */
    private val disease = """{"diagnosis":"Antraknosa","cause":"Jamur","description":"Bercak hitam",""" +
        """"treatment":[{"method":"Fungisida","description":"Semprot"}],"prevention":["Sanitasi"]}"""
    /**
     * This reply has an error field instead of a diagnosis. The repository must raise that text as
     * the exception message, and the view model must show it and store nothing.
     */
    private val noLeaf = """{"error":"Gambar tidak menunjukkan daun tanaman"}"""

    @Test
    fun repliesAreReadAsHealthyDiseaseOrNoLeaf() = runBlocking {
        val model = FakeModel("""{"diagnosis":"Sehat"}""")
        val repository = PlantDiseaseDetectionRepository(model, "")
        val healthy = repository.diagnose(byteArrayOf(1, 2, 3))
        assertEquals("Sehat", healthy.diagnosis)
        // A healthy reply has no treatment field, and the parsed result leaves treatment null.
        assertNull(healthy.treatment)
        // The one request holds one content whose parts are the prompt text first and the image
        // data second.
        val parts = model.requests.single().contents.single().parts
        assertTrue(parts[0].text!!.startsWith("Kamu adalah ahli tanaman"))
        assertEquals("AQID", parts[1].inlineData!!.data)

        // reply is a var, so the same repository and FakeModel serve all three cases in turn.
        model.reply = disease
        val sick = repository.diagnose(byteArrayOf(1))
        assertEquals(listOf(Treatment("Fungisida", "Semprot")), sick.treatment)
        assertEquals(listOf("Sanitasi"), sick.prevention)

        model.reply = noLeaf
        // diagnose is a suspend function, so the lambda needs its own runBlocking. assertThrows
        // returns the exception so its message can be checked.
        val error = assertThrows(DiagnosisException::class.java) { runBlocking { repository.diagnose(byteArrayOf(1)) } }
        assertEquals("Gambar tidak menunjukkan daun tanaman", error.message)
    }

    @Test
    fun aDiagnosisIsStoredWithItsPictureAndAnErrorIsNot() = runBlocking {
        // allowMainThreadQueries lets the DAO be queried from the test thread, which Robolectric
        // runs as the main thread.
        val database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), PlantDiagnosisDatabase::class.java)
            .allowMainThreadQueries().build()
        val store = PlantDiagnosisLocalRepository(database.plantDiagnosisDao())
        val model = FakeModel(noLeaf)
        val viewModel = CameraViewModel(PlantDiseaseDetectionRepository(model, ""), store)
        // Starts a diagnosis and polls up to 30 rounds. Each round runs 100 ms of main-looper work
        // and stops as soon as the state is no longer Loading; otherwise it sleeps 50 ms so work
        // on other threads can progress. Because repeat is inline, return leaves diagnose itself.
        fun diagnose() {
            viewModel.diagnose(leaf(spots = true))
            repeat(30) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                if (viewModel.diagnosisState.value !is ResultState.Loading) return
                Thread.sleep(50)
            }
        }
        diagnose()
        // ResultState.Error is a data class, so this equality compares the message.
        assertEquals(ResultState.Error("Gambar tidak menunjukkan daun tanaman"), viewModel.diagnosisState.value)
        // first() takes the current list from the Flow. Zero rows shows that the failed diagnosis
        // was not saved.
        assertEquals(0, store.getAllDiagnosis().first().size)

        model.reply = disease
        diagnose()
        // single() fails if the earlier error left a row or if the success was saved more than
        // once.
        val stored = store.getAllDiagnosis().first().single()
        assertEquals("Antraknosa" to "Bercak hitam", stored.diagnosis to stored.description)
        // The timestamp is in epoch milliseconds and is only checked to lie within 60,000 ms of
        // now.
        assertTrue(System.currentTimeMillis() - stored.timestamp < 60_000)
        // The stored image must decode back to the 240-pixel width that leaf draws.
        assertEquals(240, android.graphics.BitmapFactory.decodeByteArray(stored.image, 0, stored.image.size).width)
        database.close()
    }

    @Test
    fun datesAreShownInIndonesian() {
        // The formatted text depends on the default time zone. The zone is therefore pinned for
        // this check and restored in finally, so later tests keep the JVM's own zone.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Jakarta"))
        try {
            // The expected text uses a two-digit day, a short month name, a four-digit year and
            // 24-hour time.
            assertEquals("01 Jun 2024, 18:05", 1717239900000L.toFormattedDate())
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
