/*
 * Groups a forum market type with an allowAllStock flag and an ID list that defaults to empty.
 */
package com.privovio.publicfeature.domain.usecase.club.stocktag.data

import com.privovio.publicfeature.datacenter.repository.club.stocktag.data.ForumMarketType

data class WhiteForumStockTagGroup(
    val marketType: ForumMarketType,
    val allowAllStock: Boolean,
    val idList: List<String> = emptyList()
)
