/*
 * Hosts the plant disease detection feature. On creation it registers the camera, diagnosis and
 * database Koin modules, asks for camera permission if it is missing, and sets the Compose content
 * to the themed navigation graph. On destruction it unregisters the same modules. The modules are
 * loaded before `setContent`, so anything the navigation graph injects can be resolved from its
 * first composition.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.navigation.compose.rememberNavController

import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.di.cameraModule
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.di.databaseModule
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.di.diagnosisModule
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.navigation.NavGraph
import com.evtatia.agrilinkvocpro.presentation.theme.AgrilinkVocproTheme

import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules

class PlantDiseaseDetectionActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The modules stay registered for the whole life of this activity. If the activity is
        // destroyed and recreated, they are removed in `onDestroy` and loaded again here.
        loadKoinModules(
            listOf(
                cameraModule,
                diagnosisModule,
                databaseModule
            )
        )
        Log.d("KOIN_DEBUG", "✅ cameraModule loaded, yeay 🤗")

        enableEdgeToEdge()
        // The permission request does not block this method. The content below is set right away,
        // whether or not the user grants camera access; the request code passed is 0.
        if (!hasRequiredPermissions()) {
            ActivityCompat.requestPermissions(
                this,
                CAMERAX_PERMISSIONS,
                0
            )
        }
        setContent {
            AgrilinkVocproTheme {
                NavGraph(navController = rememberNavController())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes exactly the three modules loaded in `onCreate`, so every load has one matching
        // unload.
        unloadKoinModules(
            listOf(
                cameraModule,
                diagnosisModule,
                databaseModule
            )
        )
        Log.d("KOIN_DEBUG", "🧹 cameraModule unloaded")
    }

    /**
     * Returns true only if every entry in `CAMERAX_PERMISSIONS` is granted. With its single CAMERA
     * entry, this reduces to checking camera access.
     */
    private fun hasRequiredPermissions(): Boolean {
        return CAMERAX_PERMISSIONS.all {
            ContextCompat.checkSelfPermission(
                applicationContext,
                it
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    companion object {
        /**
         * Holds the permissions requested at startup and checked by `hasRequiredPermissions`; add
         * an entry here to have it both checked and requested.
         */
        private val CAMERAX_PERMISSIONS = arrayOf(
            Manifest.permission.CAMERA
        )
    }
}
