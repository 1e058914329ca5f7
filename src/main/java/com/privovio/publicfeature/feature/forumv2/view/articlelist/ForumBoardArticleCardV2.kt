/*
 * Renders the feed card for a board article. The public composable hands the article and its
 * callbacks to ForumArticleCardV2 and supplies the body as the trailing slot. The body stacks a
 * red badge, an optional title, stock tags, up to five lines of linkified text, and then either an
 * image grid or a YouTube preview, each shown only when its data is non-empty or non-blank. Taps
 * on images, YouTube, links and tags become ForumArticleUiActionV2 values sent to one onAction
 * callback. Taps on the card or the body text call onClick. A preview composable renders one
 * sample article inside the app theme.
 */
package com.privovio.publicfeature.feature.forumv2.view.articlelist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.feature.forumv2.model.article.ArticleV2
import com.privovio.publicfeature.feature.forumv2.model.article.AuthorV2
import com.privovio.publicfeature.feature.forumv2.model.article.SpaceContentV2
import com.privovio.publicfeature.feature.forumv2.model.article.StockTagV2
import com.privovio.publicfeature.feature.forumv2.view.common.article.ForumArticleImagesV2
import com.privovio.publicfeature.feature.forumv2.view.common.article.ForumArticleTitleV2
import com.privovio.publicfeature.feature.forumv2.view.common.article.ForumArticleYoutubePreviewImageV2
import com.privovio.publicfeature.feature.forumv2.view.common.data.ForumArticleUiActionV2
import com.privovio.publicfeature.feature.forumv2.view.common.stocktags.ForumStockTagsV2
import com.privovio.publicfeature.feature.forumv2.view.common.text.ForumWhiteListLinkifyTextV2
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 社團文章卡片元件
 *
 * 與一般文章卡片的差異：
 * - 顯示「社團」標籤
 *
 * @param article 社團文章資料
 * @param onAction UI 動作回呼，用於處理互動事件（點擊圖片/YouTube/連結/標籤）
 * @param onClick 點擊卡片的回呼
 * @param modifier 套用於整張卡片的 [Modifier]
 */
@Composable
fun ForumBoardArticleCardV2(
    article: ArticleV2.BoardV2,
    onAction: (ForumArticleUiActionV2) -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The same onClick is given to the outer card and, as onClickText, to the body text, so both
    // taps reach one handler.
    ForumArticleCardV2(
        article = article,
        onAction = onAction,
        onClick = onClick,
        modifier = modifier,
    ) {
        // The board-specific body is passed as the trailing content lambda of ForumArticleCardV2.
        ForumBoardArticleContentV2(
            article = article,
            onAction = onAction,
            onClickText = onClick,
        )
    }
}

/**
 * 社團文章內容區域
 *
 * 內容不超過 5 行。
 */
@Composable
private fun ForumBoardArticleContentV2(
    article: ArticleV2.BoardV2,
    onAction: (ForumArticleUiActionV2) -> Unit,
    onClickText: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // 社團標籤
        ForumBoardBadgeV2()

        // This 8dp gap after the badge is fixed, whatever element follows it.
        Spacer(Modifier.height(8.dp))

        // 標題（有標題時才顯示）
        if (article.title.isNotBlank()) {
            ForumArticleTitleV2(title = article.title)
            // The gap is tightened when tags follow. With a title and one or more tags there is
            // 4dp between them; with a title and no tags there is 8dp before the content.
            Spacer(Modifier.height(if (article.stockTags.isNotEmpty()) 4.dp else 8.dp))
        }

        // 股票標籤
        if (article.stockTags.isNotEmpty()) {
            // Keyed on onAction so the tag lambda keeps one instance across recompositions and is
            // rebuilt only when onAction changes.
            val onTagClick = remember(onAction) {
                { tag: StockTagV2 -> onAction(ForumArticleUiActionV2.ClickStockTag(tag)) }
            }
            ForumStockTagsV2(
                stockTags = article.stockTags,
                onClickStockTag = onTagClick,
            )
            Spacer(Modifier.height(8.dp))
        }

        // 內文（限制最多 5 行）
        if (article.content.isNotBlank()) {
            val textDp = 18.textDp
            val onLinkClick = remember(onAction) {
                { url: String -> onAction(ForumArticleUiActionV2.ClickLink(url)) }
            }
            // Text is capped at CONTENT_MAX_LINES (5). A link tap is forwarded as ClickLink with
            // its url, and any other tap on the text calls onClickText.
            ForumWhiteListLinkifyTextV2(
                text = article.content,
                onClickLink = onLinkClick,
                fontSize = textDp,
                maxLines = CONTENT_MAX_LINES,
                onClickText = onClickText,
            )
            Spacer(Modifier.height(8.dp))
        }

        // 圖片顯示，沒有圖片時顯示 YouTube 預覽
        if (article.contentImages.isNotEmpty()) {
            // Also keyed on article because the lambda captures article.contentImages. Without
            // that key, a new article would still send the old list. The tapped position is sent
            // with the whole list, so tapping the second image yields ClickImage(list, 1).
            val onImageClick = remember(article, onAction) {
                { index: Int ->
                    onAction(ForumArticleUiActionV2.ClickImage(article.contentImages, index))
                }
            }
            ForumArticleImagesV2(
                imageUrls = article.contentImages,
                onClickImage = onImageClick,
            )
        } else if (article.contentYoutubeId.isNotBlank()) {
            // Reached only when there are no images and the YouTube id is not blank. Images take
            // priority, so an article with both shows only images.
            val onYoutubeClick = remember(onAction) {
                { url: String -> onAction(ForumArticleUiActionV2.ClickPlayYoutube(url)) }
            }
            // The preview receives both the url and the id. Its click hands back a url string,
            // which is wrapped as ClickPlayYoutube.
            ForumArticleYoutubePreviewImageV2(
                youtubeUrl = article.contentYoutubeUrl,
                youtubeId = article.contentYoutubeId,
                onClickYoutube = onYoutubeClick,
            )
        }
    }
}

/**
 * 社團標籤
 *
 * 圓角背景的標籤，顯示社團文字。
 */
@Composable
private fun ForumBoardBadgeV2(
    modifier: Modifier = Modifier,
) {
    // One theme color drives the badge: at full strength for the text and at 20% alpha for the
    // background tint.
    val mainRed = LocalExtensionColorScheme.current.textAndIconFall
    // The clip comes before the background so the tint follows the 4dp rounded corners. The
    // padding comes after it so the padding lies inside the tinted area.
    Text(
        text = stringResource(R.string.public_feature_feature_forumv2_badge_board),
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(mainRed.copy(alpha = 0.20f))
            .padding(horizontal = 8.dp, vertical = 2.dp),
        color = mainRed,
        fontSize = 12.textDp,
        fontWeight = FontWeight.Medium,
    )
}

/**
 * 文章卡片內容的行數上限
 */
private const val CONTENT_MAX_LINES = 5

/**
 * Shows a captioned sample board card inside PublicFeatureTheme and a white Surface, with no-op
 * callbacks.
 */
@Composable
private fun ForumBoardArticleCardV2Preview() {
    PublicFeatureTheme {
        Surface(
            modifier = Modifier.background(Color.White),
        ) {
            Column {
                Text(
                    modifier = Modifier.padding(12.dp),
                    fontSize = 16.textDp,
                    text = "官方文章卡片（顯示社團標籤）",
                )
                ForumBoardArticleCardV2(
                    article = getPreviewBoardArticleV2(),
                    onAction = {},
                    onClick = {},
                )
            }
        }
    }
}

/**
 * The sample has no images and blank YouTube fields, so the media section draws nothing. It has
 * one stock tag, so the title is followed by the 4dp gap. createTime is read from the clock on
 * each call.
 */
private fun getPreviewBoardArticleV2() = ArticleV2.BoardV2(
    articleId = 1L,
    author = AuthorV2(
        name = "台積電社團版主",
        level = 25,
        isKol = true,
    ),
    createTime = System.currentTimeMillis(),
    title = "【社團公告】本週重要事項提醒",
    content = "大家好，這是本週的重要公告事項，請大家注意以下幾點...",
    contentImages = emptyList(),
    contentYoutubeId = "",
    contentYoutubeUrl = "",
    stockTags = listOf(
        com.privovio.publicfeature.feature.forumv2.model.article.StockTagV2(
            id = "2330",
            name = "台積電",
        ),
    ),
    likeCount = 89,
    commentCount = 23,
    bookmarkCount = 15,
    isLiked = true,
    isBookmark = false,
    isFromUser = false,
    spaceContent = SpaceContentV2(
        spaceId = 200L,
        boardId = 100L,
    ),
)
