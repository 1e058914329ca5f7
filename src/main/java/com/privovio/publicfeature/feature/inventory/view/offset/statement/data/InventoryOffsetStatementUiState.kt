/*
 * Holds everything the offset statement screen shows as one value. Every field is a val, so an
 * update builds a new instance, for example through copy.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement.data

import com.privovio.publicfeature.feature.inventory.view.data.InventoryBroker
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState

/**
 * The defaults give the empty starting state: idle, no brokers or items, and no snackbar or
 * dialog.
 */
data class InventoryOffsetStatementUiState(
    val workingState: WorkingState = WorkingState.Idle,
    val brokers: List<InventoryBroker> = emptyList(),
    val offsetStatementItems: List<InventoryOffsetStatementItem> = emptyList(),
    val snackbarType: InventoryOffsetStatementSnackbarType = InventoryOffsetStatementSnackbarType.None,
    val dialogType: InventoryOffsetStatementDialogType = InventoryOffsetStatementDialogType.None,
)
