/*
 * Shows the control history in a scaffold with a back arrow that pops the navigation stack and
 * pull-to-refresh around the list. The view model's history state is collected here. It is handed
 * to ControlHistoryListContent together with the scaffold padding and the refresh flag, and that
 * class renders the items. A pull sets the flag and reloads the history from its first page.
 */
package com.evtatia.agrilinkvocpro.control_feature.presentation.history

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.navigation.NavController

import org.koin.androidx.compose.koinViewModel

/**
 * The opt-in is needed because TopAppBar and PullToRefreshBox are experimental Material 3 APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ControlHistoryScreen(
    model: ControlHistoryViewModel = koinViewModel(),
    navController: NavController
) {
    // Collected as Compose State, so each new emission recomposes the screen and the list content
    // reads the current value.
    val historyState = model.historyState.collectAsState()
    // Refresh flag is local to this screen and set true on pull; nothing shown here resets it, so
    // the list content receives it to clear it.
    val isRefreshing = remember { mutableStateOf(false) }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Riwayat Kontrol") },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        // The null content description gives accessibility services no label for
                        // the back button.
                        Icon(Icons.AutoMirrored.Default.ArrowBack, contentDescription = null)
                    }
                }
            )
        },
    ) { innerPadding ->
        PullToRefreshBox(
            isRefreshing = isRefreshing.value,
            onRefresh = {
                isRefreshing.value = true
                model.loadInitialHistory()
            },
            modifier = Modifier
                .fillMaxSize(),
            content = { with(ControlHistoryListContent(
                model,
                innerPadding,
                historyState,
                isRefreshing
            )) { invoke() } }
        )
    }
}
