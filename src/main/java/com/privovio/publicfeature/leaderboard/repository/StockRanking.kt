package com.privovio.publicfeature.leaderboard.repository

/**
 * One stock on a leaderboard, in board order.
 */
data class StockRanking(
    val stockId: String
)
