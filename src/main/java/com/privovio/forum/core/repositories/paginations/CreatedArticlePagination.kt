/*
 * Wraps another article pagination and, on the first successful page only, puts in front of it the
 * locally created articles from the cache that belong to any of the given channel names. The local
 * articles come newest first by id, and any whose id already appears in that page are skipped.
 * Later pages pass through unchanged. The firstPageFetched flag is the only state kept between
 * calls.
 */
package com.privovio.forum.core.repositories.paginations

import com.privovio.forum.core.Market
import com.privovio.forum.core.articles.entities.Article
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.articles.ArticleCache
import com.privovio.forum.core.repositories.articles.dto.ArticleDTO

/**
 * 在訂閱看板的第一頁文章裡，決定要把所有本地建立的文章放哪裡
 */
internal class CreatedArticlePagination(
    private val appId: Int,
    private val channelName: List<String>,
    private val articleCache: ArticleCache,
    private val original: Pagination<ArticleDTO>,
) : Pagination<ArticleDTO> {

    companion object {
        private const val MARKET_TYPE_STOCK = "Stock"
        private const val MARKET_TYPE_US_STOCK = "USStock"
    }

    /**
     * Once true it is never reset, so this instance merges cached articles only once.
     */
    private var firstPageFetched: Boolean = false

    override suspend fun next(): Result<List<ArticleDTO>> {
        return original.next()
            .mapCatching {
                var data = it
                // mapCatching runs this only when the wrapped call succeeded, so a failed first
                // page leaves the flag false and the next successful page is treated as the first.
                // If reading the cache throws, the flag is already true and the error becomes the
                // failure result.
                if (!firstPageFetched) {
                    firstPageFetched = true

                    // Example: server page ids [5, 3] and matching local ids [7, 5] give [7] + [5,
                    // 3] = [7, 5, 3].
                    val allArticleIds = data.map { it.id() }
                    data = getCreatedArticles(
                        channelName = channelName,
                        articles = articleCache.getLocalCreated()
                    ).filter {
                        it.id() !in allArticleIds
                    } + data

                }
                data
            }
    }

    private fun getCreatedArticles(
        channelName: List<String>,
        articles: List<ArticleDTO>
    ): List<ArticleDTO> {
        // The cache list is filtered to the channels first, then sorted by descending id, so the
        // newest local article comes first.
        return articles.filter {
            it.isInChannel(channelName)
        }.sortedByDescending { it.id() }
    }

    private fun ArticleDTO.isInChannel(channelName: List<String>): Boolean {
        // Each type builds its own candidate channel names, and the article matches if any one of
        // them is in channelName. Types not listed never match.
        return when (type()) {
            Article.Type.NORMAL -> {
                // Example: author 42 matches through "Member.42" or "Member-All.42-USStock", as
                // well as through the plain "Stock" or "USStock" names.
                val articleChannels = listOf(
                    channelName.contains(MARKET_TYPE_STOCK),
                    channelName.contains(MARKET_TYPE_US_STOCK),
                    channelName.contains("Member-All.${authorId()}"),
                    channelName.contains("Member.${authorId()}"),
                    channelName.contains("Member-All.${authorId()}-$MARKET_TYPE_US_STOCK"),
                    channelName.contains("Member.${authorId()}-$MARKET_TYPE_US_STOCK"),
                    *stockTags().map {
                        // Example: a US tag with id 7 and appId 1 checks "USStock", "All-USStock",
                        // "USStock.7", "1-USStock.7" and "All-USStock.7".
                        val market = it.market().toMarketString()
                        listOf(
                            channelName.contains(market),
                            channelName.contains("All-${market}"),
                            channelName.contains("${market}.${it.id()}"),
                            channelName.contains("${appId}-${market}.${it.id()}"),
                            channelName.contains("All-${market}.${it.id()}"),
                        ).contains(true)
                    }.toTypedArray()
                ).contains(true)
                articleChannels
            }
            Article.Type.QUESTION -> {
                // "Member-Question" has no author part, so it matches every question article.
                val questionChannels = listOf(
                    channelName.contains("Question-$MARKET_TYPE_STOCK"),
                    channelName.contains("Question-$MARKET_TYPE_US_STOCK"),
                    channelName.contains("Member-All.${authorId()}"),
                    channelName.contains("Member-Question"),
                    channelName.contains("Member-Question.${authorId()}"),
                    channelName.contains("Member-All.${authorId()}-$MARKET_TYPE_US_STOCK"),
                    channelName.contains("Member-Question.${authorId()}-$MARKET_TYPE_US_STOCK"),
                    *stockTags().map {
                        // Uses the same names as the normal case, except that the plain market
                        // name and the market name with an id carry a "Question-" prefix.
                        val market = it.market().toMarketString()
                        listOf(
                            channelName.contains("Question-$market"),
                            channelName.contains("All-$market"),
                            channelName.contains("Question-$market.${it.id()}"),
                            channelName.contains("${appId}-$market.${it.id()}"),
                            channelName.contains("All-$market.${it.id()}"),
                        ).contains(true)
                    }.toTypedArray()
                ).contains(true)
                questionChannels
            }
            Article.Type.GROUP -> {
                channelName.contains("Group.${groupId()}")
            }
            Article.Type.SPACE -> {
                channelName.contains("Board.${spaceContent().boardId()}")
            }
            // Matches the general "Columnist" channel or that author's own columnist channel.
            Article.Type.COLUMN -> {
                listOf(
                    channelName.contains("Columnist"),
                    channelName.contains("Member-Columnist.${authorId()}"),
                ).contains(true)
            }
            else -> false
        }
    }

    private fun Market.toMarketString(): String {
        return when (this) {
            // TW and EMERGING share the "Stock" name. Because the when has no else branch, adding
            // a Market value stops compiling until it is mapped here.
            Market.TW, Market.EMERGING -> MARKET_TYPE_STOCK
            Market.US -> MARKET_TYPE_US_STOCK
        }
    }
}
