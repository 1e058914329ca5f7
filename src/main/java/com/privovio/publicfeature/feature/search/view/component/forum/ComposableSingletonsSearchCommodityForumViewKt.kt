/*
 * Holds sample composable content for the search page's related-articles section. It has a
 * standalone title, one article item for each of three article kinds (Regular, Question and Vote),
 * and a combined list of all three. Each field is a parameterless composable lambda created once
 * with the object, and its body runs each time it is composed. Sample data goes straight into
 * SearchCommodityForumTitle and SearchCommodityForumArticleItem with empty onClick handlers, so
 * taps do nothing. Publish times are read from the Calendar that taiwanTime returns, shifted with
 * apply and taken as milliseconds, so they are computed at composition time rather than fixed in
 * the source.
 */
package com.privovio.publicfeature.feature.search.view.component.forum

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.search.view.component.forum.model.SearchForumArticle
import com.privovio.publicfeature.feature.search.view.component.forum.model.SearchForumAuthor
import com.privovio.publicfeature.feature.search.view.component.forum.model.SearchForumQuestionContent
import com.privovio.publicfeature.feature.search.view.component.forum.model.SearchForumVoteContent
import com.privovio.publicfeature.ui.foundation.theme.ColorFF121212
import com.privovio.publicfeature.utils.android.extension.taiwanTime

import java.util.Calendar

/**
 * [ComposableSingletonsSearchCommodityForumViewKt]
 *
 * 搜尋頁 相關文章 Preview 元件
 */
internal object ComposableSingletonsSearchCommodityForumViewKt {

    /**
     * Calls SearchCommodityForumTitle with no arguments, so the title uses whatever default
     * modifier that function declares. The combined sample below passes full width and padding
     * instead.
     */
    internal val `lambda$884107300`: @Composable () -> Unit = {
        SearchCommodityForumTitle()
    }

    /**
     * Single Regular article sample. The Calendar from taiwanTime is moved back by
     * add(Calendar.HOUR, -1) before timeInMillis is read, so publishTimestamp lands one hour
     * before that Calendar's value at composition. The avatarImageUrl, browse and originalUrl
     * fields are empty strings, and the media and tag lists are empty. Only the text, counts and
     * flags carry sample values.
     */
    internal val `lambda$1360437523`: @Composable () -> Unit = {
        SearchCommodityForumArticleItem(
            articleList = SearchForumArticle.Regular(
                id = 1L,
                author = SearchForumAuthor(
                    groupId = 1L,
                    accountId = 1L,
                    name = "股市達人",
                    avatarImageUrl = "",
                    mapping = 10,
                    isAllowToOpenImageKafkaTopic = true,
                    isVip = true,
                    hideApplyToFeatureArticle = true
                ),
                publishTimestamp = taiwanTime.apply { add(Calendar.HOUR, -1) }.timeInMillis,
                articleSubject = "台積電技術分析",
                content = "從技術面來看，台積電目前站穩月線，短線有機會挑戰前高。",
                mediaList = emptyList(),
                browse = "",
                originalUrl = "",
                tagList = emptyList(),
                viewCount = 45,
                like = 12,
                reactionCount = 8,
                isPurchased = true,
                isHideApplyToFeatureArticle = false,
                isCollected = false,
            ),
            onClick = {}
        )
    }

    /**
     * Single Question article sample, published two hours back with add(Calendar.HOUR, -2). Beyond
     * the shared article fields, its only kind-specific input is questionContent. That content
     * sets followReward 50, followCount 200, commentCount 20, isAdopted true, isClosed false and
     * an empty officialAnswer list.
     */
    internal val `lambda$_1551154643`: @Composable () -> Unit = {
        SearchCommodityForumArticleItem(articleList = SearchForumArticle.Question(
            id = 2L,
            author = SearchForumAuthor(
                groupId = 2L,
                accountId = 2L,
                name = "股市新手",
                avatarImageUrl = "",
                mapping = 5,
                isAllowToOpenImageKafkaTopic = false,
                isVip = false,
                hideApplyToFeatureArticle = true
            ),
            publishTimestamp = taiwanTime.apply { add(Calendar.HOUR, -2) }.timeInMillis,
            articleSubject = "請問台積電現在適合進場嗎？",
            content = "最近看到台積電股價回檔，想請問各位大大現在是好的進場時機嗎？",
            mediaList = emptyList(),
            browse = "",
            originalUrl = "",
            tagList = emptyList(),
            viewCount = 25,
            like = 12,
            reactionCount = 8,
            isPurchased = true,
            isHideApplyToFeatureArticle = false,
            isCollected = false,
            questionContent = SearchForumQuestionContent(
                followReward = 50,
                followCount = 200,
                sellerId = 12345L,
                isClosed = false,
                isAdopted = true,
                commentCount = 20,
                officialAnswer = emptyList()
            )
        ), onClick = {})
    }

    /**
     * Single Vote article sample. voteEndTime is the taiwanTime Calendar moved forward one day
     * through DAY_OF_YEAR, and it is passed to voteEndTimestamp as the Calendar object itself.
     * publishTimestamp, by contrast, takes milliseconds from five hours back. The three options
     * have votedEmployeeCount 80 + 60 + 60 = 200, which matches totalVotes, and votedCount 40 + 30
     * + 30 = 100. Only option 1 has both official flags set. This sample alone sets
     * isHideApplyToFeatureArticle to true.
     */
    internal val `lambda$1012587433`: @Composable () -> Unit = {
        val voteEndTime = taiwanTime.apply { add(Calendar.DAY_OF_YEAR, 1) }
        SearchCommodityForumArticleItem(articleList = SearchForumArticle.Vote(
            id = 3L,
            author = SearchForumAuthor(
                groupId = 3L,
                accountId = 3L,
                name = "股市觀察家",
                avatarImageUrl = "",
                mapping = 15,
                isAllowToOpenImageKafkaTopic = true,
                isVip = false,
                hideApplyToFeatureArticle = true
            ),
            publishTimestamp = taiwanTime.apply { add(Calendar.HOUR, -5) }.timeInMillis,
            articleSubject = "AI 概念股票選",
            content = "近期 AI 概念股表現亮眼，你覺得哪檔最有潛力？",
            mediaList = emptyList(),
            browse = "",
            originalUrl = "",
            tagList = emptyList(),
            viewCount = 100,
            like = 45,
            reactionCount = 30,
            isPurchased = true,
            isHideApplyToFeatureArticle = true,
            isCollected = false,
            voteContent = SearchForumVoteContent(
                question = "你覺得哪檔 AI 概念股最有潛力？",
                options = listOf(
                    SearchForumVoteContent.Option(
                        optionId = 1,
                        title = "台積電 2330",
                        isOfficialAdd = true,
                        isOfficialInitial = true,
                        votedEmployeeCount = 80,
                        votedCount = 40
                    ),
                    SearchForumVoteContent.Option(
                        optionId = 2,
                        title = "廣達 2382",
                        isOfficialAdd = false,
                        isOfficialInitial = false,
                        votedEmployeeCount = 60,
                        votedCount = 30
                    ),
                    SearchForumVoteContent.Option(
                        optionId = 3,
                        title = "緯創 3231",
                        isOfficialAdd = false,
                        isOfficialInitial = false,
                        votedEmployeeCount = 60,
                        votedCount = 30
                    )
                ),
                totalVotes = 200,
                voteEndTimestamp = voteEndTime
            )
        ), onClick = {})
    }

    /**
     * Combined sample that builds the same three articles again as fresh instances rather than
     * reusing the single samples. They go in the order Regular, Question, Vote. The list sits in a
     * full-width Column with the ColorFF121212 background, arranged top and start-aligned. The
     * Column holds a title followed by one item per article. Any change to the single samples must
     * be copied here by hand for the two to stay alike.
     */
    internal val `lambda$113452040`: @Composable () -> Unit = {
        val voteEndTime = taiwanTime.apply { add(Calendar.DAY_OF_YEAR, 1) }
        val articles = listOf(
            SearchForumArticle.Regular(
                id = 1L,
                author = SearchForumAuthor(
                    groupId = 1L,
                    accountId = 1L,
                    name = "股市達人",
                    avatarImageUrl = "",
                    mapping = 10,
                    isAllowToOpenImageKafkaTopic = true,
                    isVip = true,
                    hideApplyToFeatureArticle = true
                ),
                publishTimestamp = taiwanTime.apply { add(Calendar.HOUR, -1) }.timeInMillis,
                articleSubject = "台積電技術分析",
                content = "從技術面來看，台積電目前站穩月線，短線有機會挑戰前高。",
                mediaList = emptyList(),
                browse = "",
                originalUrl = "",
                tagList = emptyList(),
                viewCount = 45,
                like = 12,
                reactionCount = 8,
                isPurchased = true,
                isHideApplyToFeatureArticle = false,
                isCollected = false,
            ),
            SearchForumArticle.Question(
                id = 2L,
                author = SearchForumAuthor(
                    groupId = 2L,
                    accountId = 2L,
                    name = "股市新手",
                    avatarImageUrl = "",
                    mapping = 5,
                    isAllowToOpenImageKafkaTopic = false,
                    isVip = false,
                    hideApplyToFeatureArticle = true
                ),
                publishTimestamp = taiwanTime.apply { add(Calendar.HOUR, -2) }.timeInMillis,
                articleSubject = "請問台積電現在適合進場嗎？",
                content = "最近看到台積電股價回檔，想請問各位大大現在是好的進場時機嗎？",
                mediaList = emptyList(),
                browse = "",
                originalUrl = "",
                tagList = emptyList(),
                viewCount = 25,
                like = 12,
                reactionCount = 8,
                isPurchased = true,
                isHideApplyToFeatureArticle = false,
                isCollected = false,
                questionContent = SearchForumQuestionContent(
                    followReward = 50,
                    followCount = 200,
                    sellerId = 12345L,
                    isClosed = false,
                    isAdopted = true,
                    commentCount = 20,
                    officialAnswer = emptyList()
                )
            ),
            SearchForumArticle.Vote(
                id = 3L,
                author = SearchForumAuthor(
                    groupId = 3L,
                    accountId = 3L,
                    name = "股市觀察家",
                    avatarImageUrl = "",
                    mapping = 15,
                    isAllowToOpenImageKafkaTopic = true,
                    isVip = false,
                    hideApplyToFeatureArticle = true
                ),
                publishTimestamp = taiwanTime.apply { add(Calendar.HOUR, -5) }.timeInMillis,
                articleSubject = "AI 概念股票選",
                content = "近期 AI 概念股表現亮眼，你覺得哪檔最有潛力？",
                mediaList = emptyList(),
                browse = "",
                originalUrl = "",
                tagList = emptyList(),
                viewCount = 100,
                like = 45,
                reactionCount = 30,
                isPurchased = true,
                isHideApplyToFeatureArticle = true,
                isCollected = false,
                voteContent = SearchForumVoteContent(
                    question = "你覺得哪檔 AI 概念股最有潛力？",
                    options = listOf(
                        SearchForumVoteContent.Option(
                            optionId = 1,
                            title = "台積電 2330",
                            isOfficialAdd = true,
                            isOfficialInitial = true,
                            votedEmployeeCount = 80,
                            votedCount = 40
                        ),
                        SearchForumVoteContent.Option(
                            optionId = 2,
                            title = "廣達 2382",
                            isOfficialAdd = false,
                            isOfficialInitial = false,
                            votedEmployeeCount = 60,
                            votedCount = 30
                        ),
                        SearchForumVoteContent.Option(
                            optionId = 3,
                            title = "緯創 3231",
                            isOfficialAdd = false,
                            isOfficialInitial = false,
                            votedEmployeeCount = 60,
                            votedCount = 30
                        )
                    ),
                    totalVotes = 200,
                    voteEndTimestamp = voteEndTime
                )
            )
        )
        val modifier1: Modifier = Modifier.fillMaxWidth().background(ColorFF121212)
        Column(
            modifier = modifier1,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Here the title gets full width plus 16dp horizontal and 8dp vertical padding, unlike
            // the standalone title sample.
            SearchCommodityForumTitle(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp))
            // Emits every article at once in list order, with no lazy list or keys. The lambda
            // parameter named articleList holds one article, not a list.
            articles.forEach { articleList ->
                SearchCommodityForumArticleItem(
                    articleList = articleList,
                    onClick = {}
                )
            }
        }
    }
}
