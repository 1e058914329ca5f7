/*
 * A private preview that renders EditCustomGroupContentEmptyLayout with fixed sample data. It
 * passes a one-entry group id list, two popular-stock items in the Loaded state and a do-nothing
 * action callback. Image recognition is turned on, and the layout fills the preview over a dark
 * background.
 */
package com.privovio.publicfeature.feature.customgroup.screen.edit.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.privovio.publicfeature.feature.customgroup.model.popularstock.CustomGroupPopularStockItem
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentEmptyUiState
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentUiAction
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

@Preview
@Composable
private fun EditCustomGroupContentEmptyLayoutContent() {
    // The single id equals the code of the first sample item but not the second, so the layout
    // receives one item that is in the list and one that is not.
    val groupId = listOf("2330")
    // The last two numbers are positive in the first item and negative in the second, so both
    // signs reach the layout.
    val uiState: EditCustomGroupContentEmptyUiState = EditCustomGroupContentEmptyUiState(
        popularStockItems = listOf(
            CustomGroupPopularStockItem(
                1,
                "台積電",
                "2330",
                1050.0,
                15.0,
                1.45
            ),
            CustomGroupPopularStockItem(
                2,
                "鴻海",
                "2317",
                180.0,
                -2.0,
                -1.1
            )
        ),
        workingState = WorkingState.Loaded
    )
    // remember keeps one no-op lambda across recompositions, so the callback passed down keeps the
    // same identity.
    val onUiAction = remember {
        { action: EditCustomGroupContentUiAction -> }
    }
    EditCustomGroupContentEmptyLayout(
        selectedStockIds = groupId,
        emptyUiState = uiState,
        isImageRecognitionEnable = true,
        onUiAction = onUiAction,
        modifier = Modifier
            .fillMaxSize()
            .background(ColorFF252525)
    )
}
