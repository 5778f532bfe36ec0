/*
 * Shows the saved plant diagnoses and picks its layout from whether the view model's diagnoses
 * list is empty. With no data, the column offers a banner, a button that goes to the
 * "camera_screen" route and an error-style empty message. With data, a lazy list shows three fixed
 * header items, then one row per diagnosis built by DiagnosisHistoryItem. DiagnosisListItem draws
 * a single saved diagnosis as a card. Tapping it puts the entity in the current back stack entry's
 * saved state and then navigates to the detail route, so the destination reaches the entity
 * through the previous back stack entry.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.history

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.evtatia.agrilinkvocpro.R
import com.evtatia.agrilinkvocpro.core.components.DefaultErrorComponent
import com.evtatia.agrilinkvocpro.core.components.ItemContentType
import com.evtatia.agrilinkvocpro.core.components.NoContentType
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.core.component.DiseaseDetectionBanner
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.core.extention.toBitmap
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.core.extention.toFormattedDate
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.local.entity.PlantDiagnosisEntity
import com.evtatia.agrilinkvocpro.presentation.theme.mainGreen

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HistoryScreen(
    navController: NavHostController,
    viewModel: HistoryViewModel
) {

    // collectAsState subscribes for the life of this composition, and each new emission recomposes
    // the screen, so the empty check below is made again whenever the list changes.
    val diagnoses by viewModel.diagnoses.collectAsState()
    val commonModifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp)

    Scaffold(topBar = {
        TopAppBar(
            navigationIcon = {
                IconButton(
                    onClick = {
                        navController.popBackStack()
                    }
                ) {
                    // Screen readers announce "Back", which matches the popBackStack action.
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = "Back"
                    )
                }
            },
            title = {
                Text(
                    text = "Riwayat",
                    style = MaterialTheme.typography.titleLarge
                )
            }
        )
    }) { innerPadding ->
        val modifier = commonModifier.then(Modifier.padding(innerPadding))
        // Both branches share a modifier that adds 16dp horizontal padding to the scaffold's inner
        // padding, so the content never sits under the top bar.
        if (diagnoses.isEmpty()) {
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                DiseaseDetectionBanner()
                StartDiagnosisButton {
                    // The route string has to match the one registered in the navigation graph, or
                    // navigate throws at runtime.
                    navController.navigate("camera_screen")
                }
                DefaultErrorComponent(
                    title = "Waduh!",
                    message = "Ga ada data sama sekali, coba tambahkan",
                    iconPainter = painterResource(id = R.drawable.mascot_surprised)
                )
            }
        } else {
            // The first three children are fixed header items, so the diagnosis at index 0 is the
            // fourth child of this list.
            LazyColumn(
                modifier = modifier,
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                item {
                    HistoryScreenUsageImages()
                }

                item {
                    historyItemContent(navController)
                }

                item {
                    HistoryScreenHistoryTitle()
                }

                // With key set to null, rows are identified only by their position. itemContent
                // gets a function from DiagnosisHistoryItem and calls it with the item scope and
                // index, so that function chooses which diagnosis to draw at each index.
                items(
                    count = diagnoses.size,
                    key = null,
                    contentType = ItemContentType(
                        NoContentType,
                        diagnoses
                    ),
                    itemContent = { index ->
                        DiagnosisHistoryItem(diagnoses, navController)
                            .invoke(this, index)
                    }
                )
            }
        }
    }

}

@Composable
internal fun StartDiagnosisButton(onClick: () -> Unit) {
    // The transparent container, the mainGreen text and the 1dp mainGreen border give this button
    // an outlined look instead of a filled one.
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = mainGreen
        ),
        border = BorderStroke(1.dp, mainGreen),
    ) {
        Text("Mulai Diagnosis")
    }
}

/**
 * The saved-state write must come before navigate, because after navigating, currentBackStackEntry
 * is the destination and not this screen. If there is no current entry, the safe calls skip
 * storing the entity, but navigation still happens. The id is also put into the route, for example
 * id 7 gives "detail-history/7".
 */
@Composable
internal fun DiagnosisListItem(
    entity: PlantDiagnosisEntity,
    navController: NavHostController
) {

    // Hand the entity to the detail screen through the current entry's saved state
    val onClick = {
        navController.currentBackStackEntry?.savedStateHandle?.set("plantData", entity)
        navController.navigate("detail-history/${entity.id}")
    }


    // The clickable sits on the outermost Box, so taps anywhere on the card, padding included,
    // open the detail screen.
    Box(
        modifier = Modifier
            .clickable(onClick = onClick)
            .fillMaxWidth()
            .background(
                MaterialTheme.colorScheme.surfaceContainer,
                RoundedCornerShape(8.dp)
            )
    ) {
        Row(
            modifier = Modifier
                .padding(12.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            // The fixed 80dp box limits the image's size, and the clip rounds the thumbnail's
            // corners to 4dp.
            Box(
                modifier = Modifier
                    .size(80.dp)
                    .clip(RoundedCornerShape(4.dp))

            ) {

                // The bitmap is decoded from entity.image right during composition, so it is
                // rebuilt each time this item recomposes.
                Image(
                    bitmap = entity.image.toBitmap().asImageBitmap(),
                    contentDescription = "Diagnosis Image"
                )
            }

            Spacer(modifier = Modifier.width(8.dp))

            // The column's 80dp height matches the thumbnail. SpaceBetween pins the title to the
            // top and the date row to the bottom, with the description in between.
            Column(
                modifier = Modifier.height(80.dp),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                // The title is held to one line and cut off with an ellipsis, so long disease
                // names keep the 80dp layout intact.
                Text(
                    text = "Diagnosis: ${entity.diagnosis}",
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.labelLarge
                )
                // The description may use up to two lines before it is cut off, which still fits
                // between the title and the date row.
                Text(
                    text = entity.description,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodySmall
                )
                Row(
                    verticalAlignment = Alignment.Top
                ) {
                    // The gray-tinted 14dp calendar icon is sized to sit beside the bodySmall date
                    // text.
                    Image(
                        painter = painterResource(id = R.drawable.ic_calendar),
                        contentDescription = "Date Icon",
                        modifier = Modifier.size(14.dp),
                        colorFilter = ColorFilter.tint(Color.Gray)
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = entity.timestamp.toFormattedDate(),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}
