package com.privovio.publicfeature.feature.inventory.view.offset.statement.data

/**
 * 沖銷明細顯示彈窗類型
 */
sealed class InventoryOffsetStatementDialogType {

  /** 無任何彈窗 */
  data object None: InventoryOffsetStatementDialogType()

  /**
   * 刪除歷史資料彈窗
   *
   * @property item 特定一筆交易資料
   */
  data class Delete(val item: InventoryOffsetStatementItem): InventoryOffsetStatementDialogType()
}
