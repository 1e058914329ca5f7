/*
 * Lists the bubble hints the inventory edit screen can show, with None for no hint; each case is a
 * data object, so cases compare by type alone.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.data

/**
 * 編輯庫存的氣泡提示類型
 */
sealed class InventoryEditBubbleHintType {

    data object None : InventoryEditBubbleHintType()

    /**
     * 損益把握-氣泡提示
     */
    data object ProfitOrLossFeature : InventoryEditBubbleHintType()

    /**
     * 費用設定-氣泡提示
     */
    data object FeeSettingsFeature : InventoryEditBubbleHintType()
}
