/*
 * Recomputes one offset statement after its average sell price changes, keeping its buy price and
 * shares. It then persists the item and returns a copy of the list with that item replaced.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement

import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementItem

internal suspend fun InventoryOffsetStatementViewModel.updateAverageSellPrice(
    currentOffsetStatementItems: List<InventoryOffsetStatementItem>,
    itemIndex: Int,
    newAverageSellPrice: Double
): Result<List<InventoryOffsetStatementItem>> = runCatching {
      val newList = currentOffsetStatementItems.toMutableList()
      //在原位置做更新
      val item = newList[itemIndex]

      val buyAmount =
          item.averageBuyPrice * item.shareholdings

      val sellAmount =
          newAverageSellPrice * item.shareholdings

      // Example: buy 50, new sell 45, 200 shares gives 9000 - 10000 = -1000, stored as a negative
      // profit.
      val profitOrLoss =
          sellAmount - buyAmount

      val roi =
          calculateRoi(profitOrLoss, buyAmount)

    val newItem = item.copy(
        averageSellPrice = newAverageSellPrice,
        profitAndLossAmount = profitOrLoss,
        returnOnInvestment = roi
    )

    // Persisting first means that a failed update or a bad index yields a failed Result, with no
    // changed list.
    updateBrokerInventoryDealPointUseCase(
        request = newItem.toUseCaseUpdateDealPointRequest()
    ).getOrThrow()

    newList[itemIndex] = newItem
    newList
    }
