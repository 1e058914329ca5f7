package com.privovio.publicfeature.feature.inventory.view.edit

import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem

/**
 * 移除編輯庫存項目的 Lambda 實現
 *
 * 此類封裝了從編輯列表中移除股票項目的特定邏輯。
 * 它處理移除新添加的項目和將現有項目標記為已刪除的邏輯。
 *
 * @property model 編輯庫存的 ViewModel，用於存取和管理 UI 狀態
 * @property item 要移除的編輯項目
 */
class RemoveInventoryLambda(
    private val model: InventoryEditViewModel,
    private val item: InventoryEditItem
) {
    /**
     * 從編輯列表中移除指定的庫存項目
     *
     * 此方法會根據項目的狀態執行不同的移除邏輯：
     * - 如果是新添加的項目（isNewAdded = true），則直接從列表中移除
     * - 如果是現有項目，則將其標記為已刪除（hasRemoved = true）但保留在列表中
     *
     * 此方法遍歷編輯項目的列表，找到要刪除的項目的索引。
     * 如果找到該項目，它會根據項目的狀態來創建修改後的項目列表。
     * 如果未找到，則返回原始列表。
     *
     * @return Pair<Int?, List<InventoryEditItem>> 返回一個配對，其中：
     *   - 第一個元素是被刪除項目的索引（如果找到）或 null
     *   - 第二個元素是更新後的編輯項目列表
     */
    operator fun invoke(): Pair<Int?, List<InventoryEditItem>> {
        // 獲取目前的編輯項目列表
        val editItemList = model._uiState.value.editItems

        // 嘗試找到要刪除項目的索引
        val indexToRemove: Int? = editItemList.indexOfFirst {
            (it.stockId == this.item.stockId && it.holdingType == this.item.holdingType)
        }.takeIf { it >= 0 }

        // Matching uses stockId plus holdingType, so the same stock under another holding type is
        // a separate entry. With no match, the unchanged list is returned with a null index.
        if (indexToRemove != null) {
            // 將不可變列表轉換為可變列表，以便進行修改
            val mutableItemList = editItemList.toMutableList()

            // remove() drops the first element equal to the whole item, while the returned index
            // comes only from the stockId and holdingType match.
            if (this.item.isNewAdded) {
                // 對於新添加的項目，直接從列表中移除它
                mutableItemList.remove(this.item)
            } else {
                // 對於現有項目，將其標記為已刪除但保留在列表中
                mutableItemList[indexToRemove] = this.item.copy(hasRemoved = true)
            }

            // 返回一個配對，包含被刪除項目的索引和更新後的項目列表
            return Pair(indexToRemove, mutableItemList)
        } else {
            // 如果找不到要刪除的項目，返回原始列表
            return Pair(null, editItemList)
        }
    }
}
