/*
 * Converts forum articles into timeline display items and adjusts their stock tags with commodity
 * data. News articles are mapped first, then tag names are filled in from a name map. The
 * resolution helpers find commodity ids that cannot be looked up and the items that reference
 * them.
 */
package com.privovio.publicfeature.feature.forumv2.news.model

import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.model.commodity.EmptyCommodity
import com.privovio.publicfeature.feature.forumv2.model.article.ArticleV2
import com.privovio.publicfeature.feature.forumv2.model.article.StockTagV2
import java.util.Calendar


/**
 * 展示用時間軸項目。
 */
data class ForumNewsTimelineItem(
    val articleId: Long,
    val title: String,
    val url: String,
    /** 來源名稱。 */
    val sourceName: String,
    /** 發布時間。 */
    val createTime: Calendar,
    val stockTags: List<StockTagV2>,
    val isRead: Boolean
)

fun List<ArticleV2>.mapToForumNewsTimelineItems(
    readArticleIds: Set<Long>
): List<ForumNewsTimelineItem> {
    /**
     * Non-news articles are dropped. A blank news title falls back to the article title, and the
     * read state is membership in readArticleIds.
     */
    return filterIsInstance<ArticleV2.NewsV2>()
        .map { news ->
            ForumNewsTimelineItem(
                articleId = news.articleId,
                title = news.newsContent.title.ifBlank { news.title },
                url = news.newsContent.url,
                sourceName = news.author.name.trim(),
                createTime = Calendar.getInstance().apply {
                    // createTime is treated as epoch milliseconds. Each item gets its own Calendar
                    // in the default time zone, and the grouper's day and minute bucketing uses
                    // it.
                    timeInMillis = news.createTime
                },
                stockTags = news.stockTags,
                isRead = news.articleId in readArticleIds
            )
        }
}

/**
 * Replaces each stock tag's name with the commodity name; falls back to the tag id when no name is known.
 */
fun List<ForumNewsTimelineItem>.withStockTagNamesFrom(
    commodityNames: Map<String, String>
): List<ForumNewsTimelineItem> {
    return map { item ->
        if (item.stockTags.isEmpty()) {
            item
        } else {
            item.copy(
                stockTags = item.stockTags.map { tag: StockTagV2 ->
                    val name = commodityNames[tag.id]
                    // A missing or blank name maps to the tag id, so every tag's previous name is
                    // replaced either way.
                    if (!name.isNullOrBlank()) {
                        tag.copy(name = name)
                    } else {
                        tag.copy(name = tag.id)
                    }
                }
            )
        }
    }
}

/**
 * Ids that are missing from the map or map to an [EmptyCommodity].
 */
fun Map<String, AppCommodity>.selectUnresolvableCommodityIds(
    queriedCommodityIds: Collection<String>
): Set<String> {
    // LinkedHashSet keeps the first-seen order of the queried ids and drops duplicates.
    return queriedCommodityIds.filterTo(LinkedHashSet()) { id ->
        val commodity = this[id]
        commodity == null || commodity is EmptyCommodity
    }
}

fun ForumNewsTimelineItem.hasUnresolvableStockTag(
    unresolvableCommodityIds: Set<String>
): Boolean {
    // Items with no stock tags always return false.
    return stockTags.any { it.id in unresolvableCommodityIds }
}
