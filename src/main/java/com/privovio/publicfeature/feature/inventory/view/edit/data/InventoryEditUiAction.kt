/*
 * Defines the set of actions the inventory edit screen can send. Item updates carry the edited
 * InventoryEditItem and a nullable new value, while plain clicks are data objects with no payload.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.data

/**
 * Because the class is sealed, a `when` over these actions can cover every subtype without an else
 * branch.
 */
sealed class InventoryEditUiAction {

    data class ClickDelete(val deleteItem: InventoryEditItem): InventoryEditUiAction()

    data class UpdateAverageCost(val item: InventoryEditItem, val averageCost: Double?): InventoryEditUiAction()

    data class UpdateTotalCost(val item: InventoryEditItem, val totalCost: Double?): InventoryEditUiAction()

    /**
     * Share counts are whole numbers (Long?), while the cost and dividend fields use Double?.
     */
    data class UpdateShare(val item: InventoryEditItem, val share: Long?): InventoryEditUiAction()

    data class UpdateCashDividend(val item: InventoryEditItem, val cashDividend: Double?): InventoryEditUiAction()

    data class UpdateShareDividend(val item: InventoryEditItem, val shareDividend: Double?): InventoryEditUiAction()

    /**
     * Carries the brokerId string along with the click.
     */
    data class ClickSyncByImage(val brokerId: String) : InventoryEditUiAction()

    data object ClickAddManually: InventoryEditUiAction()

    data object ClickBrokerMenu: InventoryEditUiAction()

    data object ClickAutoSync: InventoryEditUiAction()

    data object ClickSave: InventoryEditUiAction()

    data object ClickBack: InventoryEditUiAction()

    data object ClickFeeSettings : InventoryEditUiAction()

    data object ClickFeeSettingsBubbleHint : InventoryEditUiAction()

    data object ClickProfitOrLossFeatureBubbleHint : InventoryEditUiAction()
}
