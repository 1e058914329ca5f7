/*
 * Checks pure mapping rules on plain data under the Robolectric runner, with no server or
 * activity. news builds a news article in which only the id, the news title and the stock tags
 * vary, so each assertion can trace a field back to its source. One test maps a mixed list into
 * timeline items; the other names stock tags and picks out ids with no usable commodity.
 */
package com.privovio.publicfeature.feature.forumv2

import com.privovio.publicfeature.domain.model.commodity.EmptyCommodity
import com.privovio.publicfeature.domain.model.commodity.StockCommodity
import com.privovio.publicfeature.feature.forumv2.model.article.ArticleV2
import com.privovio.publicfeature.feature.forumv2.model.article.AuthorV2
import com.privovio.publicfeature.feature.forumv2.model.article.NewsContentV2
import com.privovio.publicfeature.feature.forumv2.model.article.StockTagV2
import com.privovio.publicfeature.feature.forumv2.news.model.hasUnresolvableStockTag
import com.privovio.publicfeature.feature.forumv2.news.model.mapToForumNewsTimelineItems
import com.privovio.publicfeature.feature.forumv2.news.model.selectUnresolvableCommodityIds
import com.privovio.publicfeature.feature.forumv2.news.model.withStockTagNamesFrom
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules the forum news timeline rests on: only news articles become items (the news title
 * first, the link and the source from the news and its author), the read ids mark items read,
 * stock tags get the commodity names, and ids without a commodity are the ones to skip.
 */
@RunWith(RobolectricTestRunner::class)
class ForumNewsTimelineRulesTest {

    /**
     * The author name has spaces around it and the article title is "article" plus the id, so
     * trimming and the title fallback can be seen in the results.
     */
    private fun news(id: Long, newsTitle: String, tags: List<StockTagV2> = emptyList()) = ArticleV2.NewsV2(
        articleId = id,
        author = AuthorV2(name = " 財經日報 "),
        createTime = 1_700_000_000_000L,
        title = "article $id",
        content = "",
        contentImages = emptyList(),
        contentYoutubeUrl = "",
        contentYoutubeId = "",
        stockTags = tags,
        likeCount = 0,
        commentCount = 0,
        bookmarkCount = 0,
        isLiked = false,
        isBookmark = false,
        isFromUser = false,
        newsContent = NewsContentV2(id = id, title = newsTitle, url = "https://news.example/$id")
    )

    @Test
    fun onlyNewsBecomeItemsWithTheirLinkSourceAndReadState() {
        // A regular article with id 9 is placed between the news articles to show it is dropped.
        val regular = ArticleV2.RegularV2.EMPTY.copy(articleId = 9)
        // The read set holds only id 2, so only the second item should be read.
        val items = listOf(news(1, "台積電法說"), regular, news(2, " ")).mapToForumNewsTimelineItems(setOf(2L))

        // Id 9 is gone and the news order is kept.
        assertEquals(listOf(1L, 2L), items.map { it.articleId })
        // News 2's title is blank, so its item falls back to the article title "article 2".
        assertEquals(listOf("台積電法說", "article 2"), items.map { it.title })
        assertEquals("https://news.example/1", items[0].url)
        // The source name is the author name with its spaces trimmed.
        assertEquals("財經日報", items[0].sourceName)
        // The item's time carries the article's createTime in milliseconds unchanged.
        assertEquals(1_700_000_000_000L, items[0].createTime.timeInMillis)
        assertEquals(listOf(false, true), items.map { it.isRead })
    }

    @Test
    fun stockTagsTakeCommodityNamesAndUnknownIdsAreSkipped() {
        // All three tags start with empty names.
        val item = listOf(news(1, "t", listOf(StockTagV2("2330", ""), StockTagV2("9999", ""), StockTagV2("0050", ""))))
            .mapToForumNewsTimelineItems(emptySet()).single()

        // 2330 takes its name; 9999 has no entry and 0050 a blank one, so both keep their ids as
        // names.
        val named = listOf(item).withStockTagNamesFrom(mapOf("2330" to "台積電", "0050" to " ")).single()
        assertEquals(listOf("台積電", "9999", "0050"), named.stockTags.map { it.name })

        val commodities = mapOf(
            "2330" to StockCommodity("2330", "台積電", StockCommodity.Type.Stock, StockCommodity.Market.Tse),
            "0050" to EmptyCommodity("0050")
        )
        // 9999 has no commodity and 0050 maps to an EmptyCommodity, so both are unresolvable while
        // 2330 is not; the duplicate 9999 appears once, and the order follows first appearance.
        val unresolvable = commodities.selectUnresolvableCommodityIds(listOf("9999", "2330", "0050", "9999"))
        assertEquals(listOf("9999", "0050"), unresolvable.toList())
        assertTrue(item.hasUnresolvableStockTag(unresolvable))
        // An item tagged only with 2330 has nothing to skip.
        assertFalse(item.copy(stockTags = listOf(StockTagV2("2330", ""))).hasUnresolvableStockTag(unresolvable))
    }
}
