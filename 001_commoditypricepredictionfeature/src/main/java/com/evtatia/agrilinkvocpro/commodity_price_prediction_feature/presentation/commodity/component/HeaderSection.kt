/*
 * Builds the top panel of the commodity price screen: a banner, a button that opens the price
 * prediction screen, and two option pickers for commodity and location. Both selections live in
 * MutableState objects owned by the caller, so the chosen values survive here only as long as the
 * caller keeps them. Picking either option writes its state first and then asks the view model to
 * reload prices. That reload combines the new pick with the current value of the other selection
 * and the fixed dateYesterday string.
 */
package com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.presentation.commodity.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Analytics
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.core.component.FeatureBanner
import com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.presentation.commodity.CommodityViewModel
import com.evtatia.agrilinkvocpro.presentation.screen.detail.component.DynamicBottomSheet
import com.evtatia.agrilinkvocpro.presentation.theme.mainGreen

/**
 * The caller supplies the option lists and the two states, and this function only reads and writes
 * them. If a state's starting value is not in its option list, the first reload is sent with that
 * starting value.
 */
@Composable
fun HeaderSection(
    navController: NavHostController,
    commodityOptions: List<String>,
    locationOptions: List<String>,
    selectedCommodity: MutableState<String>,
    selectedLocation: MutableState<String>,
    viewModel: CommodityViewModel,
    dateYesterday: String
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = MaterialTheme.colorScheme.surfaceContainer,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        FeatureBanner()
        // The route string must match a destination registered in the navController's graph, or
        // navigation fails at runtime.
        PricePredictionButton(
            onClick = { navController.navigate("prediction_screen") }
        )
        Text("Pilih Komoditas", style = MaterialTheme.typography.labelLarge)
        // The state is written before the load, so the commodity on screen and the one queried are
        // the same. Location is read at selection time, so it is whatever was picked last, or the
        // caller's starting value.
        DynamicBottomSheet(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                MaterialTheme.colorScheme.surfaceContainer,
                RoundedCornerShape(8.dp)
            ),
            options = commodityOptions,
            initValue = 1f,
            onSelected = {
                selectedCommodity.value = it
                viewModel.loadCommodityPrice(it, "", dateYesterday, selectedLocation.value)
            })
        Text("Pilih Lokasi", style = MaterialTheme.typography.labelLarge)
        // This mirrors the commodity picker with the roles swapped. The reload takes the current
        // commodity from state and the location just picked, with the same empty second argument
        // and date.
        DynamicBottomSheet(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                MaterialTheme.colorScheme.surfaceContainer,
                RoundedCornerShape(8.dp)
            ),
            options = locationOptions,
            initValue = 1f,
            onSelected = {
                selectedLocation.value = it
                viewModel.loadCommodityPrice(selectedCommodity.value, "", dateYesterday, it)
            }
        )
    }
}

/**
 * The button is outlined rather than filled: the container is transparent, and the mainGreen
 * border and content colour give it its look.
 */
@Composable
private fun PricePredictionButton(onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = mainGreen
        ),
        border = BorderStroke(1.dp, mainGreen)
    ) {
        // The tint is set on the icon itself so it matches the border colour.
        Icon(
            imageVector = Icons.Default.Analytics,
            contentDescription = "Prediksi Harga",
            tint = mainGreen
        )
        // The spacer keeps the icon and label 8 dp apart inside the button's row.
        Spacer(modifier = Modifier.width(8.dp))
        Text("Prediksi Harga", style = MaterialTheme.typography.labelLarge)
    }
}
