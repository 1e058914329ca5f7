package com.privovio.publicfeature.datacenter.repository.recommendstockguru.response.data.recommendstock

/**
 * 推薦股票請求
 *
 * @property userId 會員id
 * @property recommendType 查詢類型
 * @property modelId 推薦id
 */
data class RepoRecommendStockRequest(
    val userId:String,
    val recommendType:RepoRecommendType,
    val modelId:Int
)
