/*
 * Turns the on/off change of a notification setting into an analytics event. The item type is
 * sorted into one of four scopes: custom group, entire market, focus stocks or inventory. The name
 * and scope then go to the open logger or the close logger, chosen by isEnable. Types outside
 * those lists are not logged at all.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.extenstion

import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logStockCustomNotificationItemClose
import com.privovio.publicfeature.feature.analytics.extension.logStockCustomNotificationItemOpen
import com.privovio.publicfeature.feature.analytics.model.event.other.Other
import com.privovio.publicfeature.feature.common.view.customnotification.data.item.CustomNotificationItemType

/**
 * 記錄各個項目的開關事件
 *
 * @param isEnable 是"開啓", 還是"關閉"
 * @param itemName 項目名稱, ex: 自訂群組
 * @param itemType 項目類型
 */
fun logCustomNotificationItemEvent(
    isEnable: Boolean,
    itemName: String,
    itemType: CustomNotificationItemType
) {
    // The display name is wrapped as given and is sent with every logged event, whatever the
    // scope.
    val paramName = Other.Param.StockCustomNotificationItemName(itemName)
    // Maps each listed item type to its scope; the else branch yields null for any type not listed
    // here, including types added later, so toggling those types produces no event.
    val paramType = when (itemType) {
        // Custom-group scope: for ImportantEvent the listed case is EntireCustomGroup, while each
        // other category uses its own CustomGroupStock type directly.
        CustomNotificationItemType.ImportantEvent.CustomGroupStock.EntireCustomGroup,
        CustomNotificationItemType.StockVolumeUnusual.CustomGroupStock,
        CustomNotificationItemType.StockChangeUnusual.CustomGroupStock,
        CustomNotificationItemType.ClosePriceUnusual.CustomGroupStock,
        CustomNotificationItemType.MainForceUnusual.CustomGroupStock,
        CustomNotificationItemType.LegalPersonUnusual.CustomGroupStock,
        CustomNotificationItemType.DayTradeBrokerStepIn.CustomGroupStock,
        CustomNotificationItemType.StockHitLimit.CustomGroupStock,
        CustomNotificationItemType.BreakWeekAverage.CustomGroupStock,
        CustomNotificationItemType.BreakMonthAverage.CustomGroupStock,
        CustomNotificationItemType.BreakQuarterAverage.CustomGroupStock -> Other.Param.StockCustomNotificationItemType.CustomGroup

        // Whole-market scope, covering the EntireRange type of each of the eleven categories.
        CustomNotificationItemType.ImportantEvent.EntireRange,
        CustomNotificationItemType.StockVolumeUnusual.EntireRange,
        CustomNotificationItemType.StockChangeUnusual.EntireRange,
        CustomNotificationItemType.ClosePriceUnusual.EntireRange,
        CustomNotificationItemType.MainForceUnusual.EntireRange,
        CustomNotificationItemType.LegalPersonUnusual.EntireRange,
        CustomNotificationItemType.DayTradeBrokerStepIn.EntireRange,
        CustomNotificationItemType.StockHitLimit.EntireRange,
        CustomNotificationItemType.BreakWeekAverage.EntireRange,
        CustomNotificationItemType.BreakMonthAverage.EntireRange,
        CustomNotificationItemType.BreakQuarterAverage.EntireRange -> Other.Param.StockCustomNotificationItemType.All

        // Focus scope; for ImportantEvent only the EntireFocusStock case is listed.
        CustomNotificationItemType.ImportantEvent.FocusStock.EntireFocusStock,
        CustomNotificationItemType.StockVolumeUnusual.FocusStock,
        CustomNotificationItemType.StockChangeUnusual.FocusStock,
        CustomNotificationItemType.ClosePriceUnusual.FocusStock,
        CustomNotificationItemType.MainForceUnusual.FocusStock,
        CustomNotificationItemType.LegalPersonUnusual.FocusStock,
        CustomNotificationItemType.DayTradeBrokerStepIn.FocusStock,
        CustomNotificationItemType.StockHitLimit.FocusStock,
        CustomNotificationItemType.BreakWeekAverage.FocusStock,
        CustomNotificationItemType.BreakMonthAverage.FocusStock,
        CustomNotificationItemType.BreakQuarterAverage.FocusStock -> Other.Param.StockCustomNotificationItemType.Focus

        // Inventory scope, following the same pattern, with EntireInventoryStock listed for
        // ImportantEvent.
        CustomNotificationItemType.ImportantEvent.InventoryStock.EntireInventoryStock,
        CustomNotificationItemType.StockVolumeUnusual.InventoryStock,
        CustomNotificationItemType.StockChangeUnusual.InventoryStock,
        CustomNotificationItemType.ClosePriceUnusual.InventoryStock,
        CustomNotificationItemType.MainForceUnusual.InventoryStock,
        CustomNotificationItemType.LegalPersonUnusual.InventoryStock,
        CustomNotificationItemType.DayTradeBrokerStepIn.InventoryStock,
        CustomNotificationItemType.StockHitLimit.InventoryStock,
        CustomNotificationItemType.BreakWeekAverage.InventoryStock,
        CustomNotificationItemType.BreakMonthAverage.InventoryStock,
        CustomNotificationItemType.BreakQuarterAverage.InventoryStock -> Other.Param.StockCustomNotificationItemType.Inventory

        else -> null
    }
    // Unmapped types stop here silently, so a new type added to the settings list needs a matching
    // case above or its toggles go unrecorded.
    if (paramType != null) {
        // True logs an open event and false logs a close event; both receive the same name and
        // scope parameters.
        if (isEnable) {
            analyticsAdapter.logStockCustomNotificationItemOpen(
                from = paramName,
                type = paramType
            )
        } else {
            analyticsAdapter.logStockCustomNotificationItemClose(
                from = paramName,
                type = paramType
            )
        }
    }
}
