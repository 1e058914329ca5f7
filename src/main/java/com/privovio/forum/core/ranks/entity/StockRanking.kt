/*
 * Implemented by DTOStockRanking from a StockRankingDTO and a name.
 */
package com.privovio.forum.core.ranks.entity

/**
 * 熱門股票排行
 */
interface StockRanking {
    fun id(): String
    fun name(): String
    fun score(): Long
    fun ranking(): Int
    fun lastRanking(): Int
}
