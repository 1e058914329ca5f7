package com.privovio.publicfeature.domain.usecase.stock.board.data

/**
 * @param id 證券代號
 * @param name 名稱
 * @param category 分類
 */
data class StockBoardItemProperty(
    val id: String,
    val name: String,
    val category: CommodityCategory,
) {

    /**
     * 產品群組分類
     */
    sealed class CommodityCategory {

        /**
         * 上市
         */
        data object Market : CommodityCategory()

        /**
         * 上櫃
         */
        data object Otc : CommodityCategory()

        /**
         * 興櫃
         */
        data object Emerging : CommodityCategory()
    }
}
