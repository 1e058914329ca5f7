package com.privovio.publicfeature.tradestatus

import kotlinx.coroutines.flow.Flow

/**
 * 取得正常及非正常盤中交易狀態
 */
interface GetStockTradeStatusUseCase {
    /**
     * @param stockIds 股票代碼
     */
    operator fun invoke(stockIds: List<String>): Flow<Map<String, StockTradeStatus>>
}
