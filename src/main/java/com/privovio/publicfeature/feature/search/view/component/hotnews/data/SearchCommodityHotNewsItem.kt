/*
 * Value for one hot news entry: its article id, creation time as a Calendar, title, link, author
 * name, read flag and stock tags.
 */
package com.privovio.publicfeature.feature.search.view.component.hotnews.data

import java.util.Calendar

data class SearchCommodityHotNewsItem(
    val articleId: Long,
    val createTime: Calendar,
    val newsTitle: String,
    val newsUrl: String,
    val newsAuthorName: String,
    val stockTags: List<StockTag>,
    val hasRead: Boolean
) {

    data class StockTag(
        val id: String,
        val name: String
    )
}
