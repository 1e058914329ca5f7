/*
 * One search result: id, name, guess state and its market.
 */
package com.privovio.publicfeature.datacenter.repository.club.stocktag.data

data class ForumStockTag(
    val id: String,
    val name: String,
    val guess: ForumGuessState,
    val market: ForumMarketType
)
