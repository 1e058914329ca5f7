/*
 * Renders one regular forum article from search results as a clickable dark card. The card has a
 * header row with the author and a follow/drop-down menu, then an optional title, stock tags,
 * content text, up to three images and a YouTube preview. Each optional section is drawn only when
 * its field holds data, so an article with all of those fields empty shows just the header row. A
 * tap anywhere on the card calls onArticleClick. A private preview renders two sample articles for
 * the design tool.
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
import com.privovio.publicfeature.feature.search.view.component.forum.common.SearchForumYoutubePreviewImage
import com.privovio.publicfeature.feature.search.view.component.forum.model.SearchForumArticle
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E

/**
 * 一般文章 Item
 */
@Composable
fun SearchForumRegularArticleItem(
    article: SearchForumArticle.Regular,
    onArticleClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first in the chain, and clickable sits before padding. This
    // means the whole padded card, not just its content, responds to taps.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = ColorFF1E1E1E)
            .clickable(onClick = onArticleClick)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Author & Follow
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The weights split the row in proportion 221:126. For example, a 347dp-wide row gives
            // the author 221dp and the menu 126dp. The 8dp end padding is applied after weight, so
            // it comes out of the author's share.
            SearchForumArticleAuthorRow(
                author = article.author,
                createTime = article.createTime,
                modifier = Modifier
                    .weight(221f)
                    .padding(end = 8.dp)
            )

            // Follow And DropDown Menu
            SearchForumFollowAndDropDownMenu(
                isFromUser = article.isFromUser,
                isFollowing = article.author.isFollowing,
                modifier = Modifier
                    .weight(126f)
            )
        }

        //Title
        if (article.title.isNotBlank()) {
            // A title that is empty or only whitespace is skipped. Long titles are cut to two
            // lines ending in an ellipsis.
            SearchForumArticleTitle(
                title = article.title,
                modifier = Modifier
                    .padding(vertical = 8.dp),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
        }

        //Stock Tags
        if (article.stockTags.isNotEmpty()) {
            // The tag row is omitted entirely for an empty tag list, so it leaves no extra 8dp gap
            // in the column.
            SearchForumStockTags(
                stockTags = article.stockTags,
                modifier = Modifier
                    .padding(vertical = 4.dp)
            )
        }

        //Content
        val isContentImagesExist = article.contentImages.isNotEmpty()
        // The image flag is computed once and used twice: it is passed to the content text and it
        // also gates the image section below. Blank content is skipped even when images exist.
        if (article.content.isNotBlank()) {
            SearchForumArticleContent(
                content = article.content,
                hasContentImage = isContentImagesExist
            )
        }

        // Image
        if (isContentImagesExist) {
            // Only the first three URLs are passed. Five images yield three, and two images yield
            // both.
            SearchForumArticleImages(
                imageUrls = article.contentImages.take(3)
            )
        }

        //YoutubeLink Preview Image
        if (article.contentYoutubeUrl.isNotEmpty() && article.contentYoutubeId.isNotEmpty()) {
            // Both the URL and the id must be non-empty; if either one is empty, no video preview
            // is drawn.
            SearchForumYoutubePreviewImage(
                youtubeUrl = article.contentYoutubeUrl,
                youtubeId = article.contentYoutubeId
            )
        }
    }
}

/**
 * This preview is used only by the design-time tooling and is never called from app code.
 */
@Preview
@Composable
private fun SearchForumRegularArticleItemPreview() {
    PublicFeatureTheme {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // This sample has no images and empty YouTube fields, so only the header, title and
            // content sections are exercised.
            SearchForumRegularArticleItem(
                article = SearchForumArticle.Regular.EMPTY.copy(
                    title = "世界如此美好，不要停下前進的腳步",
                    content = "王小明隨後與張太陽互為異性好朋友，塵世間好友王大雨又遭遇海難被沖到荒島去...世界如此美好，不要停下前進的腳步",
                    contentImages = emptyList(),
                    contentYoutubeUrl = "",
                    contentYoutubeId = "",
                    isFromUser = true
                ),
                onArticleClick = {}
            )

            // This sample sets two image URLs and both YouTube fields with isFromUser false, so it
            // exercises the image and video preview branches.
            SearchForumRegularArticleItem(
                article = SearchForumArticle.Regular.EMPTY.copy(
                    title = "世界如此美好，不要停下前進的腳步",
                    content = "王小明隨後與張太陽互為異性好朋友，塵世間好友王大雨又遭遇海難被沖到荒島去...世界如此美好，不要停下前進的腳步",
                    contentImages = listOf(
                        "https://files.example/Discussion/v2/File/610842729",
                        "https://files.example/Discussion/v2/File/587015067"
                    ),
                    contentYoutubeUrl = "https://files.example/Discussion/v2/File/587015067",
                    contentYoutubeId = "IMjzhzqRG6s",
                    isFromUser = false
                ),
                onArticleClick = {}
            )
        }
    }
}
