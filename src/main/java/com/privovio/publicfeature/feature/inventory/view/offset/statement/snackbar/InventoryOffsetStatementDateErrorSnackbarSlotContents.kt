/*
 * Two lambdas show the same date error view, one as plain content and one shaped for a snackbar
 * slot.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement.snackbar

import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:max-line-length", "ktlint:compose:backing-property-naming")
internal object InventoryOffsetStatementDateErrorSnackbarSlotContents {
    val dateErrorView: @Composable (() -> Unit) = {
        InventoryOffsetStatementDateErrorView()
    }
    /**
     * The SnackbarData argument is ignored, so the snackbar's message and action never reach the
     * view.
     */
    val dateErrorSnackbar: @Composable (SnackbarData) -> Unit = {
        InventoryOffsetStatementDateErrorView()
    }
}
