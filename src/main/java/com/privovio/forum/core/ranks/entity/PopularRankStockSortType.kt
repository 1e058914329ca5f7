/*
 * Declares three sort kinds, Hot, Delta and Trending, for popular stock rankings.
 */
package com.privovio.forum.core.ranks.entity

/**
 * 排序種類
 */
enum class PopularRankStockSortType {

    /**
     * 熱門個股
     */
    Hot,

    /**
     * 熱度強弱
     */
    Delta,
    Trending

}
