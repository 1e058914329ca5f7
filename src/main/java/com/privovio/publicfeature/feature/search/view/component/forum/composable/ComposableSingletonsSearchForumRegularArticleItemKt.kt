/*
 * Holds a composable lambda that renders SearchForumRegularArticleItem with one fixed regular
 * article and a click handler that does nothing. It builds an influencer author flagged as the
 * viewer's own, a timestamp thirty minutes back, three empty related-stock strings and no view
 * tags. It then wraps them with fixed heart, comment and click counts in
 * SearchForumArticle.Regular, which is built without a question or vote block.
 */
package com.privovio.publicfeature.feature.search.view.component.forum.composable

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.search.view.component.forum.model.SearchForumArticle
import com.privovio.publicfeature.feature.search.view.component.forum.model.SearchForumAuthor
import com.privovio.publicfeature.feature.search.view.component.forum.model.SearchForumStockTag
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar

/**
 * SearchForumRegularArticleItem 的範例內容
 */
internal val regularArticleItemSample: @Composable () -> Unit = {
    val sampleAuthor = SearchForumAuthor(
        id = 2L,
        number = 2L,
        name = "股市小白",
        imageUrl = "",
        level = 5,
        isExpert = false,
        isInfluencer = true,
        isMine = true
    )
    val thirtyMinutesAgo = getTaiwanTime().apply {
        // Subtracting thirty minutes in place carries into the hour, so 10:15 becomes 09:45. The
        // shifted calendar's timeInMillis is passed as lastModified.
        add(Calendar.MINUTE, -30)
    }
    val relatedStocks = listOf("", "", "")
    val viewTags = emptyList<SearchForumStockTag>()

    SearchForumRegularArticleItem(
        data = SearchForumArticle.Regular(
            articleUid = 2L,
            author = sampleAuthor,
            lastModified = thirtyMinutesAgo.timeInMillis,
            title = "台積電技術分析",
            content = "從技術面來看，台積電目前站穩月線，短線有機會挑戰前高。建議投資人可以逢低布局，但要注意國際情勢變化。",
            relatedStocks = relatedStocks,
            originalVideoUrl = "https://www.youtube.com/watch?v=dQw4w9WgXcQ",
            referenceId = "dQw4w9WgXcQ",
            viewTags = viewTags,
            heartCount = 45,
            commentCount = 12,
            articleClick = 8,
            canReward = true,
            isEditable = false,
            isPin = false
        ),
        onClick = {}
    )
}
