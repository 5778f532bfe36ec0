/*
 * Draws the prediction screen: a centred top bar, and a list that turns the prediction call's
 * result state into cards, an error message or a spinner.
 */
package com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.presentation.prediction

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.data.model.CommodityPredictionResponse
import com.evtatia.agrilinkvocpro.core.components.DefaultErrorComponent
import com.evtatia.agrilinkvocpro.core.utils.ResultState

@Composable
fun AgriLinkTopBar() {
    // fillMaxWidth together with centred text puts the title in the middle of the bar instead of
    // at its start.
    TopAppBar(title = {
        Text(
            "Prediksi Harga",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium
        )
    })
}

/**
 * One prediction card per commodity; the list scrolls, so the pull-to-refresh box around it can
 * take the pull.
 */
@Composable
fun PredictionScreenContent(
    innerPadding: PaddingValues,
    isLoading: Boolean,
    resultState: ResultState<List<CommodityPredictionResponse>>
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(innerPadding),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        when (resultState) {
            is ResultState.Success -> items(resultState.data) { CommodityPredictionCard(it) }
            is ResultState.Error -> item { DefaultErrorComponent(title = "Oops!", message = resultState.message) }
            // The spinner appears only while isLoading is false. With isLoading true, the Loading
            // state adds no item and the list stays empty.
            ResultState.Loading -> if (!isLoading) item { CircularProgressIndicator() }
            // Idle adds nothing, which leaves an empty list before the first load.
            ResultState.Idle -> {}
        }
    }
}
