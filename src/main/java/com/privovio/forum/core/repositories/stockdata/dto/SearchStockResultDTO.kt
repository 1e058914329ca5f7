package com.privovio.forum.core.repositories.stockdata.dto

/**
 * ## 股票搜尋結果資料物件
 */
interface SearchStockResultDTO {
    /**
     * 股票代碼
     */
    fun key(): String

    /**
     * 市場類型代碼
     */
    fun marketType(): Int

    /**
     * 股票名稱
     */
    fun name(): String

    /**
     * 股票類型
     */
    fun type(): Int
}
