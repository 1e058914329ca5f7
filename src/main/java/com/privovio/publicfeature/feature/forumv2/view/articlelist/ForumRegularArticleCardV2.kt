/*
 * Renders a forum card for a regular article: the public composable passes the article and
 * callbacks to a shared card wrapper and supplies the article body as its trailing content. The
 * body stacks the title, stock tags, content text and then either an image gallery or a YouTube
 * preview, skipping each section whose data is blank or empty. Each tap on a child element becomes
 * a ForumArticleUiActionV2 sent through the single onAction callback, while taps on plain text
 * reuse the card's onClick. The previews build one sample article and vary its images and tags.
 */
package com.privovio.publicfeature.feature.forumv2.view.articlelist

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.forumv2.model.article.ArticleV2
import com.privovio.publicfeature.feature.forumv2.model.article.AuthorV2
import com.privovio.publicfeature.feature.forumv2.model.article.StockTagV2
import com.privovio.publicfeature.feature.forumv2.view.common.article.ForumArticleImagesV2
import com.privovio.publicfeature.feature.forumv2.view.common.article.ForumArticleTitleV2
import com.privovio.publicfeature.feature.forumv2.view.common.article.ForumArticleYoutubePreviewImageV2
import com.privovio.publicfeature.feature.forumv2.view.common.data.ForumArticleUiActionV2
import com.privovio.publicfeature.feature.forumv2.view.common.stocktags.ForumStockTagsV2
import com.privovio.publicfeature.feature.forumv2.view.common.text.ForumWhiteListLinkifyTextV2
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * Content text is cut off after this many lines so that long posts keep the card height bounded.
 */
private const val CONTENT_MAX_LINES = 5

/**
 * 一般文章卡片
 *
 * @param article 文章資料
 * @param onAction 文章 UI 互動事件
 * @param onClick 點擊整張卡片（不含圖片、股票、連結、影音）
 * @param modifier Modifier
 */
@Composable
fun ForumRegularArticleCardV2(
    article: ArticleV2.RegularV2,
    onAction: (ForumArticleUiActionV2) -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    ForumArticleCardV2(
        article = article,
        onAction = onAction,
        onClick = onClick,
        modifier = modifier
    ) {
        // The same onClick is passed as onClickText, so tapping non-link text acts like tapping
        // the card itself.
        ForumRegularArticleContentV2(
            article = article,
            onAction = onAction,
            onClickText = onClick
        )
    }
}

/**
 * 一般文章內容
 *
 * @param article 文章資料
 * @param onAction 文章 UI 互動事件
 * @param onClickText 點擊整張卡片（不含圖片、股票、連結、影音）
 * @param modifier Modifier
 */
@Composable
private fun ForumRegularArticleContentV2(
    article: ArticleV2.RegularV2,
    onAction: (ForumArticleUiActionV2) -> Unit,
    onClickText: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        // 標題
        if (article.title.isNotBlank()) {
            ForumArticleTitleV2(title = article.title)
            // The gap under the title is 4dp when stock tags follow and 8dp otherwise. For
            // example, title plus tags gives title, 4dp, tags, 8dp, while title plus text gives
            // title, 8dp, text.
            Spacer(Modifier.height(if (article.stockTags.isNotEmpty()) 4.dp else 8.dp))
        }

        // 股票標籤
        if (article.stockTags.isNotEmpty()) {
            // remember keyed on onAction keeps the same lambda instance across recompositions
            // while the parent callback is unchanged, so the tag row is not handed a new function
            // object on every pass.
            val onClickStockTag: (StockTagV2) -> Unit =
                remember(onAction) {
                    { onAction(ForumArticleUiActionV2.ClickStockTag(it)) }
                }

            ForumStockTagsV2(
                stockTags = article.stockTags,
                onClickStockTag = onClickStockTag
            )
            Spacer(Modifier.height(8.dp))
        }

        // 文章文字
        if (article.content.isNotBlank()) {
            // Cached the same way as the tag handler; the clicked link string is forwarded
            // unchanged inside ClickLink.
            val onClickLink: (String) -> Unit =
                remember(onAction) {
                    { onAction(ForumArticleUiActionV2.ClickLink(it)) }
                }
            ForumWhiteListLinkifyTextV2(
                text = article.content,
                onClickLink = onClickLink,
                fontSize = 18.textDp,
                maxLines = CONTENT_MAX_LINES,
                onClickText = onClickText
            )
            Spacer(Modifier.height(8.dp))
        }

        // 圖片/影片
        if (article.contentImages.isNotEmpty()) {
            // The key also includes article because the lambda captures article.contentImages.
            // Keying on onAction alone would keep sending the previous article's image list once a
            // new article arrives. The Int is the index of the tapped image, passed along with the
            // full list.
            val onClickImage: (Int) -> Unit =
                remember(onAction, article) {
                    { onAction(ForumArticleUiActionV2.ClickImage(article.contentImages, it)) }
                }

            ForumArticleImagesV2(
                imageUrls = article.contentImages,
                onClickImage = onClickImage
            )
        } else if (article.contentYoutubeId.isNotBlank()) {
            // 文章有 Youtube ID 才會嘗試顯示影片預覽圖
            val onClickYoutube: (String) -> Unit =
                remember(onAction) {
                    { onAction(ForumArticleUiActionV2.ClickPlayYoutube(it)) }
                }

            // This is reached only when there are no content images, so images take precedence and
            // the YouTube preview is hidden whenever both are present.
            ForumArticleYoutubePreviewImageV2(
                youtubeId = article.contentYoutubeId,
                youtubeUrl = article.contentYoutubeUrl,
                onClickYoutube = onClickYoutube
            )
        }
    }
}

@Preview
@Composable
private fun ForumRegularArticleCardV2Preview() {
    PublicFeatureTheme {
        // This is the base preview: title and text only, with no images, tags or video.
        ForumRegularArticleCardV2(
            article = getPreviewRegularArticleV2(),
            onAction = {},
            onClick = {}
        )
    }
}

@Preview
@Composable
private fun ForumRegularArticleCardV2WithImagesPreview() {
    PublicFeatureTheme {
        // Three generated image URLs exercise the gallery branch, which also suppresses the
        // YouTube branch.
        ForumRegularArticleCardV2(
            article = getPreviewRegularArticleV2().copy(
                contentImages = List(3) {
                    "https://picsum.photos/200/200?random=$it"
                }
            ),
            onAction = {},
            onClick = {}
        )
    }
}

@Preview
@Composable
private fun ForumRegularArticleCardV2WithStockTagsPreview() {
    PublicFeatureTheme {
        // A single tag exercises the tag row and the 4dp spacing under the title.
        ForumRegularArticleCardV2(
            article = getPreviewRegularArticleV2().copy(
                stockTags = listOf(com.privovio.publicfeature.feature.forumv2.model.article.StockTagV2(id = "2330", name = "台積電"))
            ),
            onAction = {},
            onClick = {}
        )
    }
}

/**
 * Shared sample data for all previews. createTime uses the current clock, so this value changes on
 * every render, and the empty image, tag and YouTube fields mean only the title and text sections
 * appear unless a copy overrides them.
 */
private fun getPreviewRegularArticleV2() = ArticleV2.RegularV2(
    articleId = 1L,
    author = AuthorV2(
        name = "投資達人",
        level = 15,
        isFollowing = true
    ),
    createTime = System.currentTimeMillis(),
    title = "台股今日走勢分析與操作建議",
    content = "今天台股開高走低，主要受到國際股市影響。建議投資人注意以下幾點...",
    contentImages = emptyList(),
    contentYoutubeId = "",
    contentYoutubeUrl = "",
    stockTags = emptyList(),
    reactionCount = 128,
    likeCount = 128,
    commentCount = 45,
    bookmarkCount = 23,
    isLiked = true,
    isBookmark = false,
    isFromUser = false
)
