/*
 * Holds one stock's id and display name, reused inside the history conversation entries.
 */
package com.privovio.publicfeature.datacenter.repository.recommendstockguru.history.data

data class RepoHistoryRecommendStock(
    val stockId:String,
    val stockName:String,
)
