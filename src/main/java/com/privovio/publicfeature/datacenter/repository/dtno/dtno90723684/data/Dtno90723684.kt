package com.privovio.publicfeature.datacenter.repository.dtno.dtno90723684.data

/**
 * 股票櫃買指數_台指原貨_台指電子盤
 */
data class Dtno90723684(
    val commodityId: String?,
    val commodityName: String?,
    val date: String?,
    val closePrice: Double?,
    val priceChange: Double?,
    val quoteChange: Double?,
    val repoIndexType: RepoIndexType
)
