/*
 * Holds a composable lambda that renders SearchForumVoteArticleItem with one fixed vote article
 * and a click handler that does nothing. Two calendars are set up: one moved a day back is handed
 * to the vote block as endTime, as a Calendar object, and one moved five hours back supplies
 * lastModified in milliseconds. The vote block lists three numbered options, with only the first
 * marked as voted and as the result. It goes into SearchForumArticle.Vote together with an expert
 * author, empty related-stock strings and no view tags.
 */
package com.privovio.publicfeature.feature.search.view.component.forum.composable

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.search.view.component.forum.model.SearchForumArticle
import com.privovio.publicfeature.feature.search.view.component.forum.model.SearchForumAuthor
import com.privovio.publicfeature.feature.search.view.component.forum.model.SearchForumStockTag
import com.privovio.publicfeature.feature.search.view.component.forum.model.SearchForumVoteContent
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar

/**
 * SearchForumVoteArticleItem 的範例內容
 */
internal val voteArticleItemSample: @Composable () -> Unit = {
    val oneDayAgo = getTaiwanTime().apply {
        // Going back one DAY_OF_YEAR keeps the clock time and crosses month and year limits, so 1
        // January 10:00 becomes 31 December 10:00 of the year before. This places the vote's
        // endTime before the current moment.
        add(Calendar.DAY_OF_YEAR, -1)
    }
    val sampleAuthor = SearchForumAuthor(
        id = 2L,
        number = 2L,
        name = "股市觀察家",
        imageUrl = "",
        level = 15,
        isExpert = true,
        isInfluencer = false,
        isMine = true
    )
    val fiveHoursAgo = getTaiwanTime().apply {
        // Calendar.add changes the instance it is called on, and oneDayAgo is later passed as
        // endTime. So the five-hour shift is applied to the result of a separate getTaiwanTime
        // call, and 03:00 becomes 22:00 the day before.
        add(Calendar.HOUR, -5)
    }
    val relatedStocks = listOf("", "", "")
    val viewTags = emptyList<SearchForumStockTag>()
    val sampleContent = SearchForumVoteContent(
        title = "你覺得哪檔 AI 概念股最有潛力？",
        options = listOf(
            SearchForumVoteContent.Option(
                number = 1,
                text = "台積電 2330",
                isVoted = true,
                isResult = true,
                percentage = 80,
                count = 40
            ),
            SearchForumVoteContent.Option(
                number = 2,
                text = "廣達 2382",
                isVoted = false,
                isResult = false,
                percentage = 60,
                count = 30
            ),
            SearchForumVoteContent.Option(
                number = 3,
                text = "緯創 3231",
                isVoted = false,
                isResult = false,
                percentage = 60,
                count = 30
            )
        ),
        remainingGems = 200,
        endTime = oneDayAgo
    )

    SearchForumVoteArticleItem(
        data = SearchForumArticle.Vote(
            articleUid = 2L,
            author = sampleAuthor,
            lastModified = fiveHoursAgo.timeInMillis,
            title = "AI 概念股票選",
            content = "近期 AI 概念股表現亮眼，你覺得哪檔最有潛力？",
            relatedStocks = relatedStocks,
            originalVideoUrl = "https://www.youtube.com/watch?v=dQw4w9WgXcQ",
            referenceId = "dQw4w9WgXcQ",
            viewTags = viewTags,
            heartCount = 100,
            commentCount = 45,
            articleClick = 30,
            canReward = true,
            isEditable = true,
            isPin = false,
            voteContent = sampleContent
        ),
        onClick = {}
    )
}
