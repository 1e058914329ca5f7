/*
 * Changes the buy date of one offset statement row and recomputes that row. A buy date on a day
 * after the sell date only raises the date-error snackbar. Otherwise the row is rebuilt and sent
 * through updateBrokerInventoryDealPointUseCase, and the new list goes to _uiState with an
 * UpdateSuccess event. The rebuild and request run on the compute dispatcher inside runCatching,
 * so a throw, including an out-of-range itemIndex, becomes an Error event.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement

import com.privovio.publicfeature.feature.inventory.view.offset.data.InventoryOffsetTradeType
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementItem
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementSnackbarType
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementUiEvent
import com.privovio.publicfeature.utils.android.extension.getDaysDifferent
import com.privovio.publicfeature.utils.android.extension.isDayAfter
import java.util.Calendar
import kotlin.math.abs
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun InventoryOffsetStatementViewModel.updateBuyDate(
    buyDate: Calendar,
    sellDate: Calendar,
    currentOffsetStatementItems: List<InventoryOffsetStatementItem>,
    itemIndex: Int
) {
    // On this branch only the snackbar type changes: no request is sent and no event is emitted.
    if (buyDate.isDayAfter(sellDate)) {
        _uiState.update {
            it.copy(
                snackBarType = InventoryOffsetStatementSnackbarType.DateError
            )
        }
    } else {
        withContext(dispatcherProvider.compute()) {
            runCatching {
                // The caller's list is copied before editing, so the input list is never mutated.
                val updateStatementItems = currentOffsetStatementItems.toMutableList()
                val updateOffsetStatementItem =
                    currentOffsetStatementItems[itemIndex].copy(
                        buyDate = buyDate
                    )
                // 重新計算交易天數
                val tradeDays =
                    abs(sellDate.getDaysDifferent(buyDate))
                // 交易型態
                val tradeType =
                    InventoryOffsetTradeType.getFromHoldingDays(tradeDays)
                // The stored tradeDays is an absolute count, so a getDaysDifferent result of -9 or
                // 9 both store 9, and the trade type is picked from that count.
                val updateHoldingOffsetStatementItem =
                    updateOffsetStatementItem.copy(
                        tradeDays = tradeDays,
                        tradeType = tradeType
                    )
                // 更新 api
                val useCaseUpdateDealPointRequest =
                    updateHoldingOffsetStatementItem.toUseCaseUpdateDealPointRequest()
                // getOrThrow turns a failed result into an exception, so the row is replaced only
                // after this request succeeds.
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
                // Emitted after the state update, so observers reacting to UpdateSuccess already
                // see the new rows.
                _uiEvent.emit(InventoryOffsetStatementUiEvent.UpdateSuccess)
            }
            .onFailure {
                // On failure _uiState is left as it was, so the shown rows keep their previous buy
                // date.
                _uiEvent.emit(InventoryOffsetStatementUiEvent.Error(error = it))
            }
    }
}
