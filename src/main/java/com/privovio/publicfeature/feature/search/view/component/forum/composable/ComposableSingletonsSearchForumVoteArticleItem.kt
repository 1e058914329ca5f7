/*
 * Builds one fixed vote article, with a three-option poll and an expiry date, and renders it
 * through SearchForumVoteArticleItem from a composable lambda. taiwanTime is read twice. The first
 * Calendar, moved back a day, is passed whole as the poll's expirationDate. The second only
 * supplies publishDate in milliseconds. Everything is created inside the lambda body, so both
 * times are taken again on each run.
 */
package com.privovio.publicfeature.feature.search.view.component.forum.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.privovio.publicfeature.feature.search.view.component.forum.model.SearchForumArticle
import com.privovio.publicfeature.feature.search.view.component.forum.model.SearchForumAuthor
import com.privovio.publicfeature.feature.search.view.component.forum.model.SearchForumVoteContent
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import java.util.Calendar

/**
 * Singleton object holding the lambda, so all readers of the field share one instance.
 */
internal object `ComposableSingletons$SearchForumVoteArticleItemKt` {
    /**
     * Only the first option has both Boolean arguments true. The fifth arguments, 80 + 60 + 60,
     * add to 200, the same as voters. The sixth arguments, 40 + 30 + 30, add to 100. remember
     * keeps one no-op onMoreClick across recompositions.
     */
    internal val `lambda$219616236`: @Composable () -> Unit = {

        val expiredCalendar = taiwanTime.apply {
            // 昨天到期
            add(Calendar.DAY_OF_YEAR, -1)
        }

        val articleData = SearchForumArticle.Vote(
            articleId = 2,
            author = SearchForumAuthor(
                accountId = 2,
                editorId = 2,
                nickName = "股市觀察家",
                avatarUrl = "",
                days = 15,
                isSubscribe = true,
                isMyFollowingCommunity = false,
                isMyFollowingEditor = true
            ),
            publishDate = taiwanTime.apply {
                // 五小時前
                add(Calendar.HOUR, -5)
            }.timeInMillis,
            title = "AI 概念股票選",
            articleContent = "近期 AI 概念股表現亮眼，你覺得哪檔最有潛力？",
            picture = listOf(
                "",
                "",
                ""
            ),
            url = "https://www.youtube.com/watch?v=dQw4w9WgXcQ",
            urlId = "dQw4w9WgXcQ",
            stockTag = emptyList(),
            commentsCount = 100,
            likesCount = 45,
            sharesCount = 30,
            isBullish = true,
            isBearish = true,
            isAnalysis = false,
            voteContent = SearchForumVoteContent(
                question = "你覺得哪檔 AI 概念股最有潛力？",
                options = listOf(
                    SearchForumVoteContent.Option(1, "台積電 2330", true, true, 80, 40),
                    SearchForumVoteContent.Option(2, "廣達 2382", false, false, 60, 30),
                    SearchForumVoteContent.Option(3, "緯創 3231", false, false, 60, 30)
                ),
                voters = 200,
                expirationDate = expiredCalendar
            )
        )
        val onMoreClick = remember { {} }
        SearchForumVoteArticleItem(article = articleData, onMoreClick = onMoreClick)
    }
}
