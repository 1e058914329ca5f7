package com.privovio.publicfeature.datacenter.repository.recommendstockguru.response.data.recommendstock

/**
 * 推薦老師推薦的股票response
 *
 * @property description 分析描述
 * @property recommendStock 推薦股票
 */
data class RepoExpertRecommendStockRes(
    val description: String,
    val recommendStock: RecommendStock
) {
    /**
     * 推薦股票
     *
     * @property stockId 股票id
     * @property stockName 股票名稱
     */
    data class RecommendStock(
        val stockId: String,
        val stockName: String
    )
}
