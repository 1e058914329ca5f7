/*
 * Holds a composable lambda that builds one fixed question article and renders it through
 * SearchForumQuestionArticleItem, with a click handler that does nothing. It first assembles an
 * author flagged as the viewer's own, a timestamp two hours back, three empty related-stock
 * strings and no view tags. It also builds a paid, adopted question block with no reward users.
 * All of these go in as a single SearchForumArticle.Question. Each run of the lambda rebuilds
 * every value, so the timestamp follows the current clock.
 */
package com.privovio.publicfeature.feature.search.view.component.forum.composable

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.search.view.component.forum.model.SearchForumArticle
import com.privovio.publicfeature.feature.search.view.component.forum.model.SearchForumAuthor
import com.privovio.publicfeature.feature.search.view.component.forum.model.SearchForumQuestionContent
import com.privovio.publicfeature.feature.search.view.component.forum.model.SearchForumStockTag
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar

/**
 * SearchForumQuestionArticleItem 的範例內容
 */
internal val questionArticleItemSample: @Composable () -> Unit = {
    val sampleAuthor = SearchForumAuthor(
        id = 2L,
        number = 2L,
        name = "股市新手",
        imageUrl = "",
        level = 5,
        isExpert = false,
        isInfluencer = false,
        isMine = true
    )
    val twoHoursAgo = getTaiwanTime().apply {
        // add shifts the calendar back two hours in place and rolls over the day when needed, so
        // 01:00 becomes 23:00 the previous day. The shifted calendar's timeInMillis is what
        // becomes lastModified.
        add(Calendar.HOUR, -2)
    }
    val relatedStocks = listOf("", "", "")
    val viewTags = emptyList<SearchForumStockTag>()
    val sampleContent = SearchForumQuestionContent(
        totalCounts = 50,
        remainingGems = 200,
        totalGems = 12345L,
        isFree = false,
        isAdopted = true,
        myRemain = 20,
        rewardUsers = emptyList()
    )

    SearchForumQuestionArticleItem(
        data = SearchForumArticle.Question(
            articleUid = 2L,
            author = sampleAuthor,
            lastModified = twoHoursAgo.timeInMillis,
            title = "請問台積電現在適合進場嗎？",
            content = "最近看到台積電股價回檔，想請問各位大大現在是好的進場時機嗎？",
            relatedStocks = relatedStocks,
            originalVideoUrl = "https://www.youtube.com/watch?v=dQw4w9WgXcQ",
            referenceId = "dQw4w9WgXcQ",
            viewTags = viewTags,
            heartCount = 25,
            commentCount = 12,
            articleClick = 8,
            canReward = true,
            isEditable = false,
            isPin = false,
            questionContent = sampleContent
        ),
        onClick = {}
    )
}
