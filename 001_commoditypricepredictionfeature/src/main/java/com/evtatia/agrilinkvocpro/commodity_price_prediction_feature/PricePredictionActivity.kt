/*
 * Hosts the price prediction feature. On creation it adds the feature's Koin modules to the global
 * Koin context, then shows the navigation graph from SetupNavigation inside the app theme, using a
 * remembered nav controller. On destruction it removes the same three modules.
 */
package com.evtatia.agrilinkvocpro.commodity_price_prediction_feature

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.navigation.compose.rememberNavController
import com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.di.appModule
import com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.di.networkModule
import com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.di.viewModelModule
import com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.navigation.SetupNavigation
import com.evtatia.agrilinkvocpro.presentation.theme.AgrilinkVocproTheme
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules

class PricePredictionActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Loaded before setContent, so whatever the navigation graph resolves from these modules
        // is already registered when composition starts.
        loadKoinModules(listOf(appModule, viewModelModule, networkModule))

        setContent {
            AgrilinkVocproTheme {
                SetupNavigation(rememberNavController())
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Unloads exactly the list loaded in onCreate, so each load has a matching removal.
        unloadKoinModules(listOf(appModule, viewModelModule, networkModule))
    }
}
