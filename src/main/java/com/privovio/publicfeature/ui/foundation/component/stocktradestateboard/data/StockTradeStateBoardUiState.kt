package com.privovio.publicfeature.ui.foundation.component.stocktradestateboard.data

/**
 * 股票交易狀態 UI State
 *
 * @property type 股票交易狀態類型
 * @property date 標記日期，可為 null
 */
data class StockTradeStateBoardUiState(
    val type: StockTradeStateBoardType = StockTradeStateBoardType.Normal,
    val date: String? = null,
)
