/*
 * Read-only view of an ordered list of recommended stocks.
 */
package com.privovio.forum.core.recommendationstock.entities

interface RecommendationStocks {
    fun items(): List<RecommendationStock>
}
