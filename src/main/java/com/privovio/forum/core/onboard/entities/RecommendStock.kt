/*
 * Declares two non-null stock id lists: recommended and popular.
 */
package com.privovio.forum.core.onboard.entities

/**
 * 推薦股票
 * */
interface RecommendStock {

    val recommendStockIds: List<String>

    val popularStockIds: List<String>
}
