/*
 * Changes the sell date of one offset statement row by the same path as the buy-date update. A buy
 * date on a day after the sell date only sets the DateError snackbar. Otherwise the copied row
 * gets the new sell date, a new day count and trade type, and is sent to
 * updateBrokerInventoryDealPointUseCase on the compute dispatcher. Success publishes the edited
 * list and UpdateSuccess, and any throw inside runCatching emits Error instead.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement

import com.privovio.publicfeature.feature.inventory.view.offset.data.InventoryOffsetTradeType
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementItem
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementSnackbarType
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementUiEvent
import com.privovio.publicfeature.utils.android.extension.getDaysDifferent
import com.privovio.publicfeature.utils.android.extension.isDayAfter
import java.util.Calendar
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun InventoryOffsetStatementViewModel.updateSellDate(
    buyDate: Calendar,
    sellDate: Calendar,
    currentOffsetStatementItems: List<InventoryOffsetStatementItem>,
    itemIndex: Int
) {
    // When this check fails, nothing else runs: no request, no event, and the list stays as it
    // was.
    if (buyDate.isDayAfter(sellDate)) {
        _uiState.update {
            it.copy(
                snackBarType = InventoryOffsetStatementSnackbarType.DateError
            )
        }
    } else {
        withContext(dispatcherProvider.compute()) {
            runCatching {
                // Edits go into a copy, and the copy is returned only once every step below has
                // finished without throwing.
                val updateStatementItems = currentOffsetStatementItems.toMutableList()
                val updateOffsetStatementItem =
                    currentOffsetStatementItems[itemIndex].copy(
                        sellDate = sellDate
                    )
                // 重新計算交易天數
                val tradeDays = updateOffsetStatementItem.sellDate.getDaysDifferent(buyDate)
                // 交易型態
                val tradeType =
                    InventoryOffsetTradeType.getFromHoldingDays(tradeDays)
                // Here tradeDays is the getDaysDifferent result of the new sell date against
                // buyDate, taken as it is with no absolute value, and the trade type is chosen
                // from that number.
                val updateHoldingOffsetStatementItem =
                    updateOffsetStatementItem.copy(
                        tradeDays = tradeDays,
                        tradeType = tradeType
                    )
                // 更新 api
                val useCaseUpdateDealPointRequest =
                    updateHoldingOffsetStatementItem.toUseCaseUpdateDealPointRequest()
                // A failed result throws here, which skips the list replacement below and ends in
                // onFailure.
                updateBrokerInventoryDealPointUseCase(useCaseUpdateDealPointRequest).getOrThrow()
                // 更新 updateStatementItems 資料
                updateStatementItems[itemIndex] = updateHoldingOffsetStatementItem
                updateStatementItems
            }
        }
            .onSuccess { updateStatementItems ->
                _uiState.update {
                    it.copy(
                        offsetStatementItems = updateStatementItems
                    )
                }
                // The state holds the new list before this event is emitted.
                _uiEvent.emit(InventoryOffsetStatementUiEvent.UpdateSuccess)
            }
            .onFailure {
                // The thrown error is passed on unchanged in the Error event, and _uiState is not
                // touched.
                _uiEvent.emit(InventoryOffsetStatementUiEvent.Error(error = it))
            }
    }
}
