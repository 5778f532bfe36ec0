/*
 * Compose selector that shows the current choice in a bordered row with a dropdown arrow; tapping
 * the row sets showSheet, which brings the ModalBottomSheet into composition. Choosing an entry
 * reports it through onSelected, shows it in the row and closes the sheet. Dismissing the sheet
 * closes it and leaves the choice unchanged. The displayed choice lives only in this composable's
 * remembered state and starts as the first option.
 */
package com.evtatia.agrilinkvocpro.presentation.screen.detail.component

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Dropdown-like selector that opens a modal bottom sheet listing options; the chosen text is shown
 * in the row and passed to onSelected.
 */
@Composable
fun DynamicBottomSheet(
    modifier: Modifier = Modifier,
    initValue: Float = 0.5f,
    options: List<String> = listOf("Pilih Item"),
    onSelected: (String) -> Unit
) {
    var showSheet by remember { mutableStateOf(false) }
    // Indexing options[0] throws on an empty list; because remember has no key, a later change to
    // options does not reset the text shown here.
    var selectedOption = remember { mutableStateOf(options[0]) }
    // The sheet state is remembered so its open/animation state survives recomposition while the
    // sheet is shown.
    val sheetState = rememberModalBottomSheetState()

    // The border is drawn before padding, so the 8dp padding sits inside the outline;
    // fillMaxWidth(initValue) comes last, so the bordered row takes that share of the width.
    Row(
        modifier = modifier
            .clickable { showSheet = true }
            .border(
                width = 1.dp,
                color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.3f),
                shape = RoundedCornerShape(8.dp)
            )
            .padding(8.dp)
            .fillMaxWidth(initValue),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(selectedOption.value)
        // The weighted Spacer takes all leftover width, pushing the arrow icon to the row's end.
        Spacer(Modifier.weight(1f))
        Icon(
            imageVector = Icons.Filled.ArrowDropDown,
            contentDescription = "Dropdown Arrow"
        )
    }

    // The sheet is composed only while showSheet is true; onDismissRequest clears it after a swipe
    // down or a tap outside the sheet.
    if (showSheet) {
        ModalBottomSheet(
            onDismissRequest = { showSheet = false },
            sheetState = sheetState
        ) {
            options.forEach { option ->
                Text(
                    text = option,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // The caller is notified first, then the shown text is updated, then
                            // the sheet is closed, all within the same click.
                            onSelected(option)
                            selectedOption.value = option
                            showSheet = false
                        }
                        .padding(16.dp)
                )
            }
        }
    }
}
