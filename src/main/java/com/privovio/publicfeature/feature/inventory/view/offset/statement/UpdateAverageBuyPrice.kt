/*
 * Recomputes one offset statement after its average buy price changes, saves it remotely, and
 * returns a new list with that item replaced in place.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement

import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementItem

internal suspend fun InventoryOffsetStatementViewModel.updateAverageBuyPrice(
    currentOffsetStatementItems: List<InventoryOffsetStatementItem>,
    itemIndex: Int,
    newAverageBuyPrice: Double
): Result<List<InventoryOffsetStatementItem>> = runCatching {
      val newList = currentOffsetStatementItems.toMutableList()
      //在原位置做更新
      val item = newList[itemIndex]

      val soldAmount =
          item.averageSellPrice * item.shareholdings

      val buyAmount =
          newAverageBuyPrice * item.shareholdings

      // Example: sell 12, new buy 10, 1000 shares gives 12000 - 10000 = 2000 profit and
      // calculateRoi(2000, 10000).
      val profitOrLoss =
          soldAmount - buyAmount

      val roi =
          calculateRoi(profitOrLoss, buyAmount)

      val newItem = item.copy(
          averageBuyPrice = newAverageBuyPrice,
          profitAndLossAmount = profitOrLoss,
          returnOnInvestment = roi
      )

      // Saving comes before the replacement, so a failed save yields a failed Result and the
      // caller's list is left untouched.
      updateBrokerInventoryDealPointUseCase(
          request = newItem.toUseCaseUpdateDealPointRequest()
      ).getOrThrow()

      newList[itemIndex] = newItem
      newList
    }
