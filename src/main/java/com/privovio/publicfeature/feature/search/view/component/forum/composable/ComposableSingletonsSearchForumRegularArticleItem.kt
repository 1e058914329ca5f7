/*
 * Builds one fixed regular article, which carries no question or vote content, and renders it
 * through SearchForumRegularArticleItem from a composable lambda. The data is created inside the
 * lambda body, so the publish time is taken again each time the lambda runs.
 */
package com.privovio.publicfeature.feature.search.view.component.forum.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.privovio.publicfeature.feature.search.view.component.forum.model.SearchForumArticle
import com.privovio.publicfeature.feature.search.view.component.forum.model.SearchForumAuthor
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import java.util.Calendar

/**
 * Singleton object holding the lambda, so all readers of the field share one instance.
 */
internal object `ComposableSingletons$SearchForumRegularArticleItemKt` {
    /**
     * publishDate comes from the Calendar of taiwanTime after apply has moved it, and is read as
     * milliseconds. remember keeps a single no-op lambda across recompositions, which gives the
     * item a stable onMoreClick.
     */
    internal val `lambda$-317554380`: @Composable () -> Unit = {
        val articleData = SearchForumArticle.Regular(
            articleId = 2,
            author = SearchForumAuthor(
                accountId = 2,
                editorId = 2,
                nickName = "股市小白",
                avatarUrl = "",
                days = 5,
                isSubscribe = false,
                isMyFollowingCommunity = true,
                isMyFollowingEditor = true
            ),
            publishDate = taiwanTime.apply {
                // 30分鐘前
                add(Calendar.MINUTE, -30)
            }.timeInMillis,
            title = "台積電技術分析",
            articleContent = "從技術面來看，台積電目前站穩月線，短線有機會挑戰前高。建議投資人可以逢低布局，但要注意國際情勢變化。",
            picture = listOf(
                "",
                "",
                ""
            ),
            url = "https://www.youtube.com/watch?v=dQw4w9WgXcQ",
            urlId = "dQw4w9WgXcQ",
            stockTag = emptyList(),
            commentsCount = 45,
            likesCount = 12,
            sharesCount = 8,
            isBullish = true,
            isBearish = false,
            isAnalysis = false
        )
        val onMoreClick = remember { {} }
        SearchForumRegularArticleItem(article = articleData, onMoreClick = onMoreClick)
    }
}
