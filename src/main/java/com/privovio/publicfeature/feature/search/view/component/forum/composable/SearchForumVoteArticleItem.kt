/*
 * Renders one vote-type forum article from search results as a dark, clickable card. Sections are
 * stacked in a column with 8dp gaps: a header with the author and the follow/menu controls, then
 * the title, stock tags, body text, up to three images and a YouTube preview, each shown only when
 * its data is non-blank or non-empty. The vote content always comes last. A tap anywhere on the
 * card calls onArticleClick.
 */
package com.privovio.publicfeature.feature.search.view.component.forum.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.search.view.component.forum.common.SearchForumArticleAuthorRow
import com.privovio.publicfeature.feature.search.view.component.forum.common.SearchForumArticleContent
import com.privovio.publicfeature.feature.search.view.component.forum.common.SearchForumArticleImages
import com.privovio.publicfeature.feature.search.view.component.forum.common.SearchForumArticleTitle
import com.privovio.publicfeature.feature.search.view.component.forum.common.SearchForumFollowAndDropDownMenu
import com.privovio.publicfeature.feature.search.view.component.forum.common.SearchForumStockTags
import com.privovio.publicfeature.feature.search.view.component.forum.common.SearchForumVoteContentView
import com.privovio.publicfeature.feature.search.view.component.forum.common.SearchForumYoutubePreviewImage
import com.privovio.publicfeature.feature.search.view.component.forum.model.SearchForumArticle
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 投票文章項目
 *
 * @param article 投票文章
 * @param onArticleClick 文章點擊事件
 */
@Composable
fun SearchForumVoteArticleItem(
    article: SearchForumArticle.Vote,
    onArticleClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Background and clickable come before padding, so the 16dp inset is also painted and
    // tappable. Moving padding earlier would leave an uncolored border that ignores taps.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = ColorFF1E1E1E)
            .clickable(onClick = onArticleClick)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Header
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Both header children are weighted, so the row width is split 221:126. For example, a
            // 347dp row gives the author about 221dp, and its 8dp end padding comes out of that
            // share.
            SearchForumArticleAuthorRow(
                author = article.author,
                createTime = article.createTime,
                modifier = Modifier
                    .weight(221f)
                    .padding(end = 8.dp)
            )
            // isFollowing is read from the author object, while isFromUser comes from the article
            // itself.
            SearchForumFollowAndDropDownMenu(
                isFromUser = article.isFromUser,
                isFollowing = article.author.isFollowing,
                modifier = Modifier.weight(126f)
            )
        }

        // Title
        if (article.title.isNotBlank()) {
            // The title is capped at two lines with an ellipsis. Its 8dp vertical padding adds to
            // the column's 8dp spacing.
            SearchForumArticleTitle(
                title = article.title,
                modifier = Modifier.padding(
                    vertical = 8.dp
                ),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
        }

        // StockTags
        if (article.stockTags.isNotEmpty()) {
            // Skipping an empty tag list also avoids an extra spacing gap in the column.
            SearchForumStockTags(
                stockTags = article.stockTags,
                modifier = Modifier.padding(
                    vertical = 4.dp
                ),
            )
        }

        // Content
        val previewImages = article.contentImages
        // This one flag drives both the content's image hint and whether the image section is
        // drawn, so the two stay consistent.
        val hasImages = previewImages.isNotEmpty()
        // Blank content is skipped, and hasContentImage follows hasImages.
        if (article.content.isNotBlank()) {
            // hasVoteContent is fixed to true because this item always ends with vote content.
            SearchForumArticleContent(
                content = article.content,
                hasContentImage = if (hasImages) true else false,
                hasVoteContent = true
            )
        }

        // ImagePreview
        if (hasImages) {
            // Only the first three URLs are passed. Five images yield the first three, and two
            // yield both.
            SearchForumArticleImages(
                imageUrls = previewImages.take(3)
            )
        }

        // YoutubePreviewImage
        val youtubeId = article.contentYoutubeId
        val youtubeUrl = article.contentYoutubeUrl
        // The URL and the ID must both be non-empty. An article with a URL but an empty ID shows
        // no preview.
        val isValidYoutubeInfo = youtubeUrl.isNotEmpty() && youtubeId.isNotEmpty()
        if (isValidYoutubeInfo) {
            SearchForumYoutubePreviewImage(
                youtubeUrl = youtubeUrl,
                youtubeId = youtubeId
            )
        }

        // Vote Content
        SearchForumVoteContentView(
            content = article.voteContent,
            modifier = Modifier.padding(
                vertical = 12.dp
            ),
        )

    }
}

/**
 * This is a design-time preview only. Being private, it cannot be called from other files.
 */
@Composable
@Preview(showBackground = true)
private fun SearchForumVoteArticleItemPreview() {
    PublicFeatureTheme {

    }
}
