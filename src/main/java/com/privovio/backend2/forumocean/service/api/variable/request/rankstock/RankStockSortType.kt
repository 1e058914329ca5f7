package com.privovio.backend2.forumocean.service.api.variable.request.rankstock

/**
 * 人氣股排序: most discussed, biggest change, or trending
 */
enum class RankStockSortType(val value: String) {
    Hot("hot"),
    Delta("delta"),
    Trending("trending")
}
