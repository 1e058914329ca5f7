package com.privovio.publicfeature.feature.inventory.view.offset.statement.data

/**
 * 顯示訊息類型
 */
sealed class InventoryOffsetStatementSnackbarType {

  /** 無訊息 */
  data object None: InventoryOffsetStatementSnackbarType()

  /** 時間錯誤 */
  data object DateError: InventoryOffsetStatementSnackbarType()
}
