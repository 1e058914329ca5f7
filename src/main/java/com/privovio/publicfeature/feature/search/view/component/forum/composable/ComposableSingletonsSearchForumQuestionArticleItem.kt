/*
 * Builds one fixed question article, with its author, a publish time set relative to taiwanTime
 * and the question's vote figures, and renders it through SearchForumQuestionArticleItem from a
 * composable lambda. All the data is created inside the lambda body, so it is built again, and the
 * publish time read again, every time the lambda runs.
 */
package com.privovio.publicfeature.feature.search.view.component.forum.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.privovio.publicfeature.feature.search.view.component.forum.model.SearchForumArticle
import com.privovio.publicfeature.feature.search.view.component.forum.model.SearchForumAuthor
import com.privovio.publicfeature.feature.search.view.component.forum.model.SearchForumQuestionContent
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import java.util.Calendar

/**
 * Keeps the lambda in a singleton object, so every reader of the field gets the same lambda
 * instance.
 */
internal object `ComposableSingletons$SearchForumQuestionArticleItemKt` {
    /**
     * apply moves the Calendar from taiwanTime in place, and timeInMillis is read only after that
     * move. The vote figures agree with each other: 50 correct out of 50 + 200 = 250 votes is 20
     * percent, the accuracy given. remember holds one no-op lambda across recompositions, so
     * onMoreClick stays the same instance.
     */
    internal val `lambda$-975386516`: @Composable () -> Unit = {
        val questionData = SearchForumArticle.Question(
            articleId = 2,
            author = SearchForumAuthor(
                accountId = 2,
                editorId = 2,
                nickName = "股市新手",
                avatarUrl = "",
                days = 5,
                isSubscribe = false,
                isMyFollowingCommunity = false,
                isMyFollowingEditor = true
            ),
            publishDate = taiwanTime.apply {
                // 兩小時前
                add(Calendar.HOUR, -2)
            }.timeInMillis,
            title = "請問台積電現在適合進場嗎？",
            articleContent = "最近看到台積電股價回檔，想請問各位大大現在是好的進場時機嗎？",
            picture = listOf(
                "",
                "",
                ""
            ),
            url = "https://www.youtube.com/watch?v=dQw4w9WgXcQ",
            urlId = "dQw4w9WgXcQ",
            stockTag = emptyList(),
            commentsCount = 25,
            likesCount = 12,
            sharesCount = 8,
            isBullish = true,
            isBearish = false,
            isAnalysis = false,
            questionContent = SearchForumQuestionContent(
                correctVote = 50,
                wrongVote = 200,
                rewards = 12345,
                isMyVote = false,
                isMyCorrectVote = true,
                accuracy = 20,
                voters = emptyList()
            )
        )
        val onMoreClick = remember { {} }
        SearchForumQuestionArticleItem(question = questionData, onMoreClick = onMoreClick)
    }
}
