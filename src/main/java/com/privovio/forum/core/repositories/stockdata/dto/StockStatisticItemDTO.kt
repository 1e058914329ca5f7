package com.privovio.forum.core.repositories.stockdata.dto

/**
 * ## 個股統計資料介面
 */
interface StockStatisticItemDTO {
    /**
     * 股票代碼
     */
    fun stockId(): String

    /**
     * 觀察人數
     */
    fun watchCount(): Long
}
