/*
 * Searches forum stock tags in the UsaStock market for one language. The single whitelist group
 * sets the queried market and, through isWhiteTag, drops any returned tag from another market.
 */
package com.privovio.publicfeature.domain.usecase.club.stocktag

import com.privovio.publicfeature.datacenter.repository.club.stocktag.ForumStockTagRepository
import com.privovio.publicfeature.datacenter.repository.club.stocktag.data.ForumMarketType
import com.privovio.publicfeature.datacenter.repository.club.stocktag.data.ForumStockTag
import com.privovio.publicfeature.datacenter.repository.club.stocktag.data.Language
import com.privovio.publicfeature.domain.usecase.club.stocktag.data.WhiteForumStockTagGroup

class USSearchForumStockTagUseCase(
    private val forumStockTagRepository: ForumStockTagRepository,
    language: Language
): SearchForumStockTagUseCase {

    private val languages = mutableListOf(language)
    private val whiteMarketCollection = listOf(
        WhiteForumStockTagGroup(
            marketType = ForumMarketType.UsaStock,
            allowAllStock = true
        )
    )

    /**
     * On success the list is filtered by isWhiteTag; a failed Result is returned as is.
     */
    override suspend operator fun invoke(keyword: String): Result<List<ForumStockTag>> {
        val marketTypes = whiteMarketCollection.map { it.marketType }
        return forumStockTagRepository.searchStockTags(
            keyword = keyword,
            languages = languages,
            markets = marketTypes
        ).map { forumStockTags ->
            forumStockTags.filter { isWhiteTag(it) }
        }
    }

    /**
     * The only group has allowAllStock true, so every UsaStock tag passes and the idList branch is
     * not reached. A tag from any other market yields false through the elvis.
     */
    private fun isWhiteTag(tag: ForumStockTag): Boolean {
        return whiteMarketCollection.firstOrNull { it.marketType == tag.market }?.let { whiteMarket ->
            when (whiteMarket.allowAllStock) {
                true -> true // 全白
                else -> {
                    whiteMarket
                        .idList
                        .contains(tag.id)
                        .or(other = false)
                }
            }
        } ?: false
    }
}
