/*
 * Renders the clustering result screen: a plain top bar and a scrolling body. On success the body
 * shows a cluster picture, a date, the recommendation texts and the readings. On failure it shows
 * an error message, and otherwise a spinner. The body also turns the caller's refresh flag off
 * whenever the state is not Loading.
 */
package com.evtatia.agrilinkvocpro.growth_recipe_feature.presentation.recomendation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.evtatia.agrilinkvocpro.core.components.DefaultErrorComponent
import com.evtatia.agrilinkvocpro.core.utils.ResultState
import com.evtatia.agrilinkvocpro.growth_recipe_feature.R
import com.evtatia.agrilinkvocpro.growth_recipe_feature.core.component.ListItemClustering
import com.evtatia.agrilinkvocpro.growth_recipe_feature.data.model.ClusteringResponse

@Composable
fun ClusterScreenTopBar() {
    TopAppBar(title = { Text("Rekomendasi Perawatan") })
}

/**
 * The latest clustering result; the refresh indicator stops once a result or an error shows.
 */
@Composable
fun ClusterScreenBody(
    innerPadding: PaddingValues,
    isRefreshing: MutableState<Boolean>,
    state: ResultState<ClusteringResponse>
) {
    // Runs on every composition and only ever writes false, so nothing here sets the flag back to
    // true. Idle clears it as well as Success and Error.
    if (state !is ResultState.Loading) isRefreshing.value = false
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(innerPadding)
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Loading and Idle both reach the else branch and show the spinner.
        when (state) {
            is ResultState.Success -> {
                // state is smart-cast here because it is a plain parameter, so its data can be
                // read directly.
                val cluster = state.data
                // The clustering numbers its clusters from 0.
                Image(
                    painter = painterResource(
                        when (cluster.cluster) {
                            // Cluster 0 shows cluster_1 and cluster 1 shows cluster_2. Cluster 2,
                            // or any other number, falls to cluster_3.
                            0 -> R.drawable.cluster_1
                            1 -> R.drawable.cluster_2
                            else -> R.drawable.cluster_3
                        }
                    ),
                    contentDescription = "Cluster ${cluster.cluster}",
                    modifier = Modifier.fillMaxWidth().height(160.dp)
                )
                Text(formatDate(cluster.createdAt), style = MaterialTheme.typography.bodySmall)
                Text("Rekomendasi", style = MaterialTheme.typography.titleMedium)
                Text(cluster.rekomendasi)
                Text("Rekomendasi Perawatan", style = MaterialTheme.typography.titleMedium)
                Text(cluster.rekomendasiPerawatan)
                ListItemClustering(humidity = cluster.humidity, temp = cluster.temperature, pH = cluster.ph)
            }
            is ResultState.Error -> DefaultErrorComponent(title = "Waduh!", message = state.message)
            else -> CircularProgressIndicator()
        }
    }
}
