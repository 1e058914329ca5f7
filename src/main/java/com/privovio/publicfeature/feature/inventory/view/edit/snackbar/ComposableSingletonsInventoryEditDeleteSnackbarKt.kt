package com.privovio.publicfeature.feature.inventory.view.edit.snackbar

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem

/**
 * 刪除 snackbar 預覽內容
 */
internal val inventoryEditDeleteSnackbarViewPreviewContent: @Composable () -> Unit = {
  InventoryEditDeleteSnackbarView(
    index = 0,
    deletedItem = InventoryEditItem.Companion.default(),
    onClick = { _, _ ->
    }
  )
}
