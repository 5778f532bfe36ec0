/*
 * Hosts the control feature as its own Activity. On creation it registers the feature's three Koin
 * modules and then shows the themed root edge to edge. Loading happens before setContent, so
 * anything the content resolves from these modules is already registered.
 */
package com.evtatia.agrilinkvocpro.control_feature

import android.os.Bundle
import android.util.Log

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge

import com.evtatia.agrilinkvocpro.control_feature.di.controlModule
import com.evtatia.agrilinkvocpro.control_feature.di.networkModule
import com.evtatia.agrilinkvocpro.control_feature.di.viewModelModule

import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules

class ControlActuatorActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // --- KOIN DYNAMIC MODULE LOAD ---
        loadKoinModules(listOf(
            controlModule,
            networkModule,
            viewModelModule
        ))

        Log.d("KOIN_DEBUG", "✅ controlModule loaded, yeay 🤗")

        enableEdgeToEdge()

        setContent(
            content = themedControlActuatorRoot
        )
    }

    /**
     * Unloads the same three modules that onCreate loaded, so the feature's definitions are
     * removed from Koin when this Activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()

        // --- KOIN DYNAMIC MODULE UNLOAD---
        unloadKoinModules(listOf(
            controlModule,
            networkModule,
            viewModelModule
        ))
        Log.d("KOIN_DEBUG", "🧹 controlModule unloaded")
    }
}
