/*
 * Holds a guide response's content text together with a millisecond time value.
 */
package com.privovio.publicfeature.datacenter.repository.stockguru.twstock.guide.data

data class RepoTwStockGuruGuideRes(
    val timeInMillis: Long,
    val content: String
)
