/*
 * Shows commodity price predictions. PredictionScreen reads the view model's commodityData flow as
 * state and asks it to load predictions for today's date. It then passes the result to
 * PredictionScreenContent inside a pull-to-refresh container. CommodityPredictionCard turns one
 * CommodityPredictionResponse into a summary row with today's price and an image, followed by four
 * PredictedPriceListItem rows. Each of those rows compares one forecast with today's price through
 * percentageChange.
 */
package com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.presentation.prediction

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.R
import com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.core.utils.percentageChange
import com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.core.utils.toRupiahFormat
import com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.data.model.CommodityPredictionResponse
import com.evtatia.agrilinkvocpro.core.utils.ResultState
import com.evtatia.agrilinkvocpro.core.utils.extention.toFormattedString
import com.evtatia.agrilinkvocpro.presentation.theme.mainGreen
import org.koin.androidx.compose.koinViewModel
import java.util.Calendar
import java.util.Date

@Composable
fun PredictionScreen(
    navController: NavHostController,
    viewModel: PredictionViewModel = koinViewModel()
){
    // Collecting as state recomposes the screen whenever the view model emits a new ResultState.
    val resultState by viewModel.commodityData.collectAsState()
    val calendar = remember { Calendar.getInstance().apply { add(Calendar.DATE, -1) }}
    val today = Date().toFormattedString()
    val yesterday = calendar.time.toFormattedString()

    val isRefreshing = remember { mutableStateOf(false) }
    // Keyed on Unit, this effect runs once when the screen enters composition. The Idle check
    // means that coming back to the screen with data already loaded or loading does not start
    // another request.
    LaunchedEffect(Unit) {
        if(resultState == ResultState.Idle){
            viewModel.loadCommodityPredictions(today)
        }
    }

    Scaffold(
        topBar = { AgriLinkTopBar() }
    ) {innerPadding ->
            PullToRefreshBox(
                isRefreshing = isRefreshing.value,
                onRefresh = { viewModel.loadCommodityPredictions(today) },

            ) {
                PredictionScreenContent(
                    innerPadding = innerPadding,
                    isLoading = isRefreshing.value,
                    resultState = resultState
                )
            }
    }

}

/**
 * One forecast row with a dimmed period label, the formatted price and a signed change. Zero
 * counts as a rise, so 0.0 shows "↗ 0.00%" in green, while -3.456 shows "↘ -3.46%" in red because
 * the format keeps the minus sign and the arrow only adds direction. "%.2f" uses the default
 * locale, so the decimal separator can be a comma.
 */
@Composable
private fun PredictedPriceListItem(periode: String, harga: String, percentage : Double){
    ListItem(
        headlineContent = {Text(periode, modifier = Modifier.alpha(0.5f), style = MaterialTheme.typography.bodyMedium)},
        supportingContent = {Text(harga, style = MaterialTheme.typography.titleLarge)},
        trailingContent = {
            val arrow = if (percentage >= 0) "↗" else "↘"
            Text("$arrow ${"%.2f".format(percentage)}%", style = MaterialTheme.typography.bodyMedium.copy(
                color = if(percentage >= 0) mainGreen else Color.Red))
        },
        )
}

/**
 * Missing prices become 0 before any comparison. A null forecast therefore shows as a zero price,
 * with whatever percentageChange returns for 0 against today's price.
 */
@Composable
internal fun CommodityPredictionCard(response: CommodityPredictionResponse){

    val todayPrice = response.harga?.toInt() ?: 0
    val tomorrow = response.val_1?.toInt() ?: 0
    val nextWeek = response.val_7?.toInt() ?: 0
    val nextMonth = response.val_30?.toInt() ?: 0
    val nextThreeMonthsFromNow = response.val_90?.toInt() ?: 0

    Column(modifier = Modifier.fillMaxWidth()){
        Row(modifier = Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surfaceContainerHigh, RoundedCornerShape(12.dp))
            .padding(16.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically){
            // weight(1f) lets the text column take the remaining width so the 64 dp image stays at
            // the right end of the row.
            Column(modifier = Modifier.weight(1f)){
                Text("Komoditas", modifier = Modifier.alpha(0.5f), style = MaterialTheme.typography.bodyMedium)
                Text(response.nama_komoditas, style = MaterialTheme.typography.titleLarge)
                Spacer(modifier = Modifier.height(8.dp))
                Text("Harga Hari Ini", style = MaterialTheme.typography.bodySmall)
                Text("${response.harga?.toRupiahFormat()}", style = MaterialTheme.typography.headlineSmall)
            }
            // Picks the image by exact match on the commodity name. Any other name, including a
            // different spelling or letter case, falls back to the bawang_merah drawable.
            Image(painterResource(when(response.nama_komoditas){
                "Cabe Rawit Merah" -> R.drawable.cabe_rawit
                "Cabe Merah Besar" -> R.drawable.cabe_merah_besar
                "Bawang Merah" -> R.drawable.bawang_merah
                "Bawang Putih Sinco/Honan" -> R.drawable.bawang_putih
                "Tomat Merah" -> R.drawable.tomat_merah
                else -> R.drawable.bawang_merah
            }), contentDescription = "commodity", modifier = Modifier.size(64.dp))
        }
            Spacer(modifier = Modifier.height(12.dp))
            // Every row compares its forecast with today's price, not with the previous forecast.
            // For example, the one-month row compares val_30 against harga, and the three-month
            // row compares val_90 against harga.
            PredictedPriceListItem("Besok", tomorrow.toRupiahFormat(), percentageChange(todayPrice, tomorrow))
            PredictedPriceListItem("Minggu Depan", nextWeek.toRupiahFormat(), percentageChange(todayPrice, nextWeek))
            PredictedPriceListItem("Bulan Depan", nextMonth.toRupiahFormat(), percentageChange(todayPrice, nextMonth))
            PredictedPriceListItem("3 Bulan ke Depan", nextThreeMonthsFromNow.toRupiahFormat(), percentageChange(todayPrice, nextThreeMonthsFromNow))
    }
}
