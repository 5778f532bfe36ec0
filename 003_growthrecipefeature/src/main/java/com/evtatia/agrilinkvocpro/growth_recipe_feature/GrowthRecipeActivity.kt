/*
 * Hosts the growth recipe feature as its own activity. Its three Koin modules are registered in
 * onCreate and removed again in onDestroy, so their definitions exist only while an instance is
 * alive. Between those calls, the screen content is the themed Compose navigation graph, drawn
 * edge to edge.
 */
package com.evtatia.agrilinkvocpro.growth_recipe_feature

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.evtatia.agrilinkvocpro.growth_recipe_feature.di.appModule
import com.evtatia.agrilinkvocpro.growth_recipe_feature.di.networkModule
import com.evtatia.agrilinkvocpro.growth_recipe_feature.di.viewModelModule
import com.evtatia.agrilinkvocpro.growth_recipe_feature.naviagtion.SetupNavigation
import com.evtatia.agrilinkvocpro.presentation.theme.AgrilinkVocproTheme
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules

class GrowthRecipeActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Modules are loaded before setContent, so any dependency resolved while the navigation
        // graph composes can find its definition.
        loadKoinModules(
            listOf(
                appModule,
                networkModule,
                viewModelModule
            )
        )

        enableEdgeToEdge()
        setContent {
            AgrilinkVocproTheme {
                SetupNavigation()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unloads the same three modules that onCreate loaded, so their definitions do not outlive
        // the activity; a new instance loads them again.
        unloadKoinModules(
            listOf(
                appModule,
                networkModule,
                viewModelModule
            )
        )
    }
}
