/*
 * Turns any error in the trade status flow into a single Normal status.
 */
package com.privovio.publicfeature.feature.common.view.stockinformation.quotation

import com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation.data.StockTradeStatus

import kotlinx.coroutines.flow.FlowCollector

// 發生錯誤時發送正常交易狀態
internal suspend fun FlowCollector<StockTradeStatus>.emitNormalOnError(e: Throwable) {
    emit(StockTradeStatus.Normal)
}
