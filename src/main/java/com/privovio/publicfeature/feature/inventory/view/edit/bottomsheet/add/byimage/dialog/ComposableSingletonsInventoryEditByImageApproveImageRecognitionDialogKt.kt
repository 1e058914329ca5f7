package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.dialog

import androidx.compose.runtime.Composable

/**
 * `@Composable` [InventoryEditByImageApproveImageRecognitionDialog]
 */
val lambda1673323890: @Composable () -> Unit = {
    InventoryEditByImageApproveImageRecognitionDialog(
        onDisapproveClicked = {},
        onApproveClicked = {}
    )
}
