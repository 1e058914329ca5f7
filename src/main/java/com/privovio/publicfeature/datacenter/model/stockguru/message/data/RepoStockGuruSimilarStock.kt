package com.privovio.publicfeature.datacenter.model.stockguru.message.data

import com.google.gson.annotations.SerializedName

/**
 * @param stockId 股票代碼
 * @param stockName 股票名稱
 * @param type 類別
 * @param score 分數
 * @param similarities 相似度
 * @param price 股票最新價格
 * @param priceChanged 股票價格波動量
 */
data class RepoStockGuruSimilarStock(
    @SerializedName("stockId")
    val stockId: String,
    @SerializedName("stockName")
    val stockName: String,
    @SerializedName("type")
    val type: Type,
    @SerializedName("score")
    val score: Double,
    @SerializedName("similarities")
    val similarities: String,
    @SerializedName("price")
    val price: Double,
    @SerializedName("priceChanged")
    val priceChanged: Double
) {
    /**
     * Closed set of instrument kinds: a `when` over it is exhaustive without an else branch.
     * Unknown stands for any kind other than Stock, Etf or Etn, and adding a subtype breaks every
     * exhaustive `when`.
     */
    sealed class Type {

        /**
         * 股票
         */
        data object Stock : Type()

        /**
         * ETF
         */
        data object Etf : Type()

        /**
         * ETN
         */
        data object Etn : Type()

        /**
         * 未知
         */
        data object Unknown : Type()
    }
}
