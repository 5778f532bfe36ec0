/*
 * Hosts the recommendation screen. It collects ClusterViewModel state, starts a fetch whenever
 * that state is Idle, and wraps the body in pull-to-refresh. formatDate turns an RFC 1123
 * timestamp into Jakarta local time with Indonesian month names.
 */
package com.evtatia.agrilinkvocpro.growth_recipe_feature.presentation.recomendation

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavController

import com.evtatia.agrilinkvocpro.core.utils.ResultState

import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

import org.koin.androidx.compose.koinViewModel

@Composable
fun ClusterScreen(
    navController: NavController,
    viewModel: ClusterViewModel = koinViewModel(),
) {
    val state by viewModel.state.collectAsState()
    // The refresh handler sets this to true, and the flag is passed on to ClusterScreenBody
    // together with state.
    val isRefreshing = remember { mutableStateOf(false) }

    // Keyed on state, so the effect runs again on every state change. It only fetches on Idle, so
    // Loading or result states never start another request here.
    LaunchedEffect(state) {
        if (state == ResultState.Idle) {
            viewModel.getRecommendation()
        }
    }

    Scaffold(
        topBar = {
            ClusterScreenTopBar()
        },
    ) { innerPadding ->
        androidx.compose.material3.pulltorefresh.PullToRefreshBox(
            isRefreshing = isRefreshing.value,
            onRefresh = {
                isRefreshing.value = true
                viewModel.getRecommendation()
            },
            content = {
                ClusterScreenBody(innerPadding, isRefreshing, state)
            }
        )
    }
}

/**
 * For example, a timestamp at 00:00 GMT becomes 07:00 in Asia/Jakarta, which is UTC+7. Text that
 * does not match RFC 1123 makes ZonedDateTime.parse throw DateTimeParseException.
 */
internal fun formatDate(time: String): String {
    val formatter = DateTimeFormatter.RFC_1123_DATE_TIME
    val dateTime = ZonedDateTime.parse(time, formatter)
    val timeZone = ZoneId.of("Asia/Jakarta")
    val formatted = dateTime.withZoneSameInstant(timeZone)

    // MMMM with the id-ID locale prints the full Indonesian month name.
    val dateFormatter = DateTimeFormatter.ofPattern("dd MMMM yyyy", java.util.Locale("id", "ID"))
    val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")

    val formattedDate = formatted.format(dateFormatter)
    val formattedTime = formatted.format(timeFormatter)

    return "$formattedDate, $formattedTime"
}
