/*
 * Holds composable lambdas used as slot content for the commodity price screen. They are top-level
 * values rather than functions, so they can be passed straight into slot parameters. The top bar
 * reuses the title lambda. The empty-state lambda is typed with LazyItemScope as its receiver, so
 * it can only be emitted inside a lazy list's item block, where it shows a fixed title, message
 * and mascot image.
 */
package com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.presentation.commodity

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.evtatia.agrilinkvocpro.R
import com.evtatia.agrilinkvocpro.core.components.DefaultErrorComponent

// Title of the commodity price screen's top bar
internal val commodityPriceTitle: @Composable () -> Unit = {
    Text(
        "Commodity Price",
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.titleMedium
    )
}

/**
 * The opt-in is needed because TopAppBar is experimental in Material 3. The title slot gets
 * commodityPriceTitle, whose fillMaxWidth together with centered alignment centers the text across
 * the title area.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal val commodityPriceTopBar: @Composable () -> Unit = {
    TopAppBar(title = commodityPriceTitle)
}

// Shown when the price list is empty
internal val emptyCommodityPriceItem: @Composable LazyItemScope.() -> Unit = {
    DefaultErrorComponent(
        Modifier
            .padding(
                top = 16.dp,
            ),
        "Waduh!",
        "Belum ada data yang tersedia",
        painterResource(R.drawable.mascot_confused),
    )
}
