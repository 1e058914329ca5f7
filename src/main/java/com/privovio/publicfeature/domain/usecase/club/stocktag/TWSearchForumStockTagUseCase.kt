/*
 * Searches forum stock tags in the Tse stock, Tse index and Otc stock markets for one language,
 * then keeps only whitelisted tags. The whitelist groups feed both steps: their market types form
 * the repository query, and isWhiteTag checks each returned tag against them.
 */
package com.privovio.publicfeature.domain.usecase.club.stocktag

import com.privovio.publicfeature.datacenter.repository.club.stocktag.ForumStockTagRepository
import com.privovio.publicfeature.datacenter.repository.club.stocktag.data.ForumMarketType
import com.privovio.publicfeature.datacenter.repository.club.stocktag.data.ForumStockTag
import com.privovio.publicfeature.datacenter.repository.club.stocktag.data.Language
import com.privovio.publicfeature.domain.usecase.club.stocktag.data.WhiteForumStockTagGroup

class TWSearchForumStockTagUseCase(
    private val forumStockTagRepository: ForumStockTagRepository,
    language: Language
) : SearchForumStockTagUseCase {

    private val languages = listOf(language)
    /**
     * isWhiteTag uses firstOrNull, so only the first group with a tag's market counts. Each market
     * appears just once here.
     */
    private val whiteMarketCollection = listOf(
        WhiteForumStockTagGroup(
            marketType = ForumMarketType.Tse.Stock,
            allowAllStock = true
        ),
        WhiteForumStockTagGroup(
            marketType = ForumMarketType.Tse.Index,
            allowAllStock = false,
            idList = listOf(
                "TWA00"
            )
        ),
        WhiteForumStockTagGroup(
            marketType = ForumMarketType.Otc.Stock,
            allowAllStock = true
        )
    )

    override suspend operator fun invoke(keyword: String): Result<List<ForumStockTag>> {
        val marketTypes = whiteMarketCollection.map { it.marketType }
        // Only markets reach the repository, not ids, so the idList limit on Tse.Index is enforced
        // solely by the local filter. A failed Result passes through unfiltered.
        return forumStockTagRepository.searchStockTags(
            keyword = keyword,
            languages = languages,
            markets = marketTypes
        ).map { forumStockTags ->
            forumStockTags.filter { isWhiteTag(it) }
        }
    }

    /**
     * A tag whose market has no group is rejected. For example, a Tse.Index tag passes only with
     * id "TWA00", while any Tse.Stock or Otc.Stock tag passes.
     */
    private fun isWhiteTag(tag: ForumStockTag): Boolean {
        return whiteMarketCollection.firstOrNull { it.marketType == tag.market }?.let { whiteMarket ->
            when (whiteMarket.allowAllStock) {
                true -> true // 全白
                else -> {
                    // or(false) leaves the contains result unchanged.
                    whiteMarket
                        .idList
                        .contains(tag.id)
                        .or(other = false)
                }
            }
        } ?: false
    }
}
