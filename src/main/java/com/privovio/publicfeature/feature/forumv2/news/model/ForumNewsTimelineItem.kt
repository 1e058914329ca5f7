package com.privovio.publicfeature.feature.forumv2.news.model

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
