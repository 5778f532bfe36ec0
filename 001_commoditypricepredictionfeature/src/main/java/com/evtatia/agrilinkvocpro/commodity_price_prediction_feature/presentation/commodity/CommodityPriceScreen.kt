/*
 * Shows market price records for a chosen commodity and location on the day before today. The
 * picked commodity, the picked location and yesterday's date are remembered state, and they are
 * passed with the view model to HeaderSection. The view model's state flow then decides what
 * follows the header. Loading shows a spinner and Error shows the error component. An empty
 * success or Idle shows a shared placeholder, and a non-empty success shows one row per record.
 */
package com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.presentation.commodity

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.core.utils.toRupiahFormat
import com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.presentation.commodity.component.HeaderSection
import com.evtatia.agrilinkvocpro.core.components.DefaultErrorComponent
import com.evtatia.agrilinkvocpro.core.utils.ResultState
import com.evtatia.agrilinkvocpro.core.utils.extention.toFormattedString
import java.util.Calendar
import org.koin.androidx.compose.koinViewModel

// The commodities whose predictions the app knows, and the cities of the price records.
private val commodityOptions = listOf(
    "Cabe Rawit Merah", "Cabe Merah Besar", "Bawang Merah", "Bawang Putih Sinco/Honan", "Tomat Merah"
)
private val locationOptions = listOf("Kota Malang", "Kab. Malang", "Kota Batu")

@Composable
fun CommodityPriceScreen(
    navController: NavHostController,
    viewModel: CommodityViewModel = koinViewModel()
) {
    // Read through a delegate, so each new value from the view model's flow recomposes the screen.
    val state by viewModel.state.collectAsState()
    // Both pickers start on their first option, as DynamicBottomSheet shows it.
    val selectedCommodity = remember { mutableStateOf(commodityOptions[0]) }
    val selectedLocation = remember { mutableStateOf(locationOptions[0]) }
    // Computed once when the screen first composes and kept across recompositions. Calendar.add
    // rolls over the month and the year, so on 1 March it gives the last day of February.
    val dateYesterday = remember {
        Calendar.getInstance().apply { add(Calendar.DATE, -1) }.time.toFormattedString()
    }

    Scaffold(topBar = commodityPriceTopBar) { innerPadding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(innerPadding),
            contentPadding = PaddingValues(16.dp)
        ) {
            // The header is the list's first item, so it scrolls away with the results instead of
            // staying fixed.
            item {
                HeaderSection(
                    navController, commodityOptions, locationOptions, selectedCommodity,
                    selectedLocation, viewModel, dateYesterday
                )
            }
            // Copied into a local so the smart casts below work, because a delegated property
            // can't be smart-cast.
            when (val result = state) {
                is ResultState.Loading -> item { CircularProgressIndicator(Modifier.padding(16.dp)) }
                is ResultState.Error -> item {
                    DefaultErrorComponent(Modifier.padding(top = 16.dp), "Oops!", result.message)
                }
                is ResultState.Success -> if (result.data.isEmpty()) {
                    item(content = emptyCommodityPriceItem)
                } else {
                    // Each record becomes a row: the market as headline, the city and date below
                    // it, and the price per unit at the end. Any null field shows as "-". For
                    // harga 42000 and satuan "kg" the trailing text is "Rp42.000/kg".
                    items(result.data) { price ->
                        ListItem(
                            headlineContent = { Text(price.pasar ?: "-") },
                            supportingContent = { Text("${price.kab_kota ?: "-"} · ${price.tanggal ?: "-"}") },
                            trailingContent = {
                                Text(
                                    "${price.harga?.toRupiahFormat() ?: "-"}/${price.satuan ?: "-"}",
                                    style = MaterialTheme.typography.titleSmall
                                )
                            }
                        )
                    }
                }
                // Before any load, the screen shows the same placeholder as a load that found no
                // records.
                ResultState.Idle -> item(content = emptyCommodityPriceItem)
            }
        }
    }
}
