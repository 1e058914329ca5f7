package com.privovio.forum.core.repositories.stockdata.dto

/**
 * ## 股票統計資料列表介面
 */
interface StockStatisticsDTO {
    /**
     * 個股統計資料列表
     */
    fun items(): List<StockStatisticItemDTO>
}
