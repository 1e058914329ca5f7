/*
 * A private statement screen passes its state, action callback and modifier straight to
 * InventoryOffsetStatementFunnel. Two previews render it, one loaded with sample rows and one in
 * the error state. Because the screen is private, these previews are its only callers here.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementUiAction
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementUiState
import com.privovio.publicfeature.feature.inventory.view.offset.statement.table.previewInventoryOffsetStatementItems
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E

/**
 * 抵銷對帳單
 */
@Composable
private fun InventoryOffsetStatementScreen(
    viewState: InventoryOffsetStatementUiState,
    onAction: (InventoryOffsetStatementUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The wrapper adds no logic of its own, so what is drawn for each state depends entirely on
    // the funnel.
    InventoryOffsetStatementFunnel(
        viewState = viewState,
        onAction = onAction,
        modifier = modifier
    )
}

@Preview
@Composable
private fun InventoryOffsetStatementScreenPreview() {
    // Loaded state with the sample statement items, drawn on a ColorFF1E1E1E background.
    InventoryOffsetStatementScreen(
        viewState = InventoryOffsetStatementUiState(
            WorkingState.Loaded,
            items = previewInventoryOffsetStatementItems
        ),
        onAction = {},
        modifier = Modifier.background(ColorFF1E1E1E)
    )
}

@Preview
@Composable
private fun InventoryOffsetStatementScreenErrorPreview() {
    // The error state passes only the exception, so items takes its constructor default and no
    // background modifier is applied.
    InventoryOffsetStatementScreen(
        viewState = InventoryOffsetStatementUiState(
            WorkingState.Error(IllegalStateException())
        ),
        onAction = {}
    )
}
