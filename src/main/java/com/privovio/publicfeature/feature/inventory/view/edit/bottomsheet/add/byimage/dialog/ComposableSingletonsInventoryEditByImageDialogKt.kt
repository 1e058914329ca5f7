package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.dialog

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.data.InventoryEditByImageDialogType

/**
 * `@Composable` [InventoryEditByImageDialog]
 */
val lambda18699732: @Composable () -> Unit = {
    InventoryEditByImageDialog(
        type = InventoryEditByImageDialogType.ApproveImageRecognition,
        onUiAction = {}
    )
}
