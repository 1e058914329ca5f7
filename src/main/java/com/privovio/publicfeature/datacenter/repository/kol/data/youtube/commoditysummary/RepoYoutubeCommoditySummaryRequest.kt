package com.privovio.publicfeature.datacenter.repository.kol.data.youtube.commoditysummary

/**
 * 查詢某商品次的最新youtube club摘要
 * @param commodityId 商品id
 * @param kolId 商品內的kol id
 */
data class RepoYoutubeCommoditySummaryRequest(
    val commodityId: String,
    val kolId: Long
)
