package com.privovio.publicfeature.datacenter.repository.additionalinformation.similarstock.data

/**
 * 相似股票的資訊
 * @property similarStocks 所有相似股票的資訊
 */
data class RepoSimilarStockRes(val similarStocks: List<SimilarStock>) {
    /**
     * 單一相似股票
     * @property stockId 股票id
     * @property score 此股票與目標股票的相似程度
     * @property similarities 與目標股票相似的特徵資訊
     */
    data class SimilarStock(
        val stockId: String,
        val score: Double,
        val similarities: List<RepoSimilarStockSimilarity>
    )
}
