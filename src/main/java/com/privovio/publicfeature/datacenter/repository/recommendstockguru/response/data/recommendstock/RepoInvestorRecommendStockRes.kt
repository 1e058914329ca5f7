package com.privovio.publicfeature.datacenter.repository.recommendstockguru.response.data.recommendstock

/**
 * 投資人(外資、投信、主力)推薦股的 response
 *
 * @property content 伺服器回傳的推薦內容
 */
data class RepoInvestorRecommendStockRes(
    val content: String
)
