package com.privovio.publicfeature.leaderboard.usecase

/**
 * One leaderboard row: its 1-based rank, the stock and the index it belongs to.
 */
data class LeaderboardItem(
    val rank: Int,
    val commodityId: String,
    val commodityName: String,
    val indexId: String,
    val indexName: String
)
