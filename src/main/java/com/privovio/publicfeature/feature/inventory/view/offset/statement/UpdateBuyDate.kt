/*
 * Changes the buy date of one offset statement. It recomputes the holding days from the given sell
 * date and derives the trade type from those days, then persists the item and returns a copy of
 * the list with it replaced.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement

import com.privovio.publicfeature.feature.inventory.view.offset.data.InventoryOffsetTradeType
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementItem
import com.privovio.publicfeature.utils.android.extension.getDaysDifferent
import java.util.Calendar

internal suspend fun InventoryOffsetStatementViewModel.updateBuyDate(
    currentOffsetStatementItems: List<InventoryOffsetStatementItem>,
    sellDate: Calendar,
    buyDate: Calendar,
    itemIndex: Int
): Result<List<InventoryOffsetStatementItem>> = runCatching {
        val newList = currentOffsetStatementItems.toMutableList()

        val days =
            sellDate.getDaysDifferent(buyDate)

        val tradeType =
            InventoryOffsetTradeType.getFromHoldingDays(days)

        // Only buyDate, holdingDays and tradeType change; sellDate feeds the day count but is not
        // written into the item.
        val item = newList[itemIndex].copy(
            buyDate = buyDate,
            holdingDays = days,
            tradeType = tradeType
        )

        updateBrokerInventoryDealPointUseCase(
            request = item.toUseCaseUpdateDealPointRequest()
        ).getOrThrow()
        newList[itemIndex] = item
        newList
    }
