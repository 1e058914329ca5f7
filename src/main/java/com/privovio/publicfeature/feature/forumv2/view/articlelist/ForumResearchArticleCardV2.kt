/*
 * Renders a research-article card for the forum list by wrapping the shared card container around
 * a research-specific body. The body always shows a research badge, then the title, stock tags,
 * content and one attachment, each only when its data is non-blank or non-empty. Taps on tags,
 * links, images and videos become ForumArticleUiActionV2 values sent through onAction, and taps on
 * the content text reuse the card's onClick. A preview renders the card inside the theme with
 * sample data.
 */
package com.privovio.publicfeature.feature.forumv2.view.articlelist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.forumv2.R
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
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 研究報告貼文卡片（V2）。
 *
 * 內容：「研究」標籤 > 標題 > 股票標籤 > 內容（5 行截斷）> 附加內容
 */
@Composable
fun ForumResearchArticleCardV2(
    article: ArticleV2.ResearchV2,
    onAction: (ForumArticleUiActionV2) -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The container gets the same article, callbacks and modifier, and the trailing lambda
    // supplies its body.
    ForumArticleCardV2(
        article = article,
        onAction = onAction,
        onClick = onClick,
        modifier = modifier,
    ) {
        // onClick is passed as onClickText, so tapping the truncated content fires the same
        // callback as the card itself.
        ForumResearchArticleContentV2(
            article = article,
            onAction = onAction,
            onClickText = onClick,
        )
    }
}

@Composable
private fun ForumResearchArticleContentV2(
    article: ArticleV2.ResearchV2,
    onAction: (ForumArticleUiActionV2) -> Unit,
    onClickText: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Each spacer sits inside its section's branch, so a skipped section leaves no gap behind it.
    Column(modifier = modifier) {
        // 「研究」標籤
        ForumResearchBadgeV2()
        Spacer(modifier = Modifier.height(8.dp))

        // 標題
        if (article.title.isNotBlank()) {
            ForumArticleTitleV2(title = article.title)
            // The gap after the title depends on what follows: 4.dp when stock tags come next,
            // 8.dp otherwise. The preview article has one tag, so it gets 4.dp.
            Spacer(modifier = Modifier.height(if (article.stockTags.isNotEmpty()) 4.dp else 8.dp))
        }

        // 股票標籤
        if (article.stockTags.isNotEmpty()) {
            // Each tapped tag is wrapped as ClickStockTag and forwarded through onAction.
            ForumStockTagsV2(
                stockTags = article.stockTags,
                onClickStockTag = { tag -> onAction(ForumArticleUiActionV2.ClickStockTag(tag)) },
            )
            Spacer(modifier = Modifier.height(8.dp))
        }

        // 內文（5 行截斷）
        if (article.content.isNotBlank()) {
            // Links in the content become ClickLink actions. Taps elsewhere in the text go to
            // onClickText.
            ForumWhiteListLinkifyTextV2(
                text = article.content,
                onClickLink = { url -> onAction(ForumArticleUiActionV2.ClickLink(url)) },
                fontSize = 18.textDp,
                maxLines = CONTENT_MAX_LINES,
                onClickText = onClickText,
            )
            Spacer(modifier = Modifier.height(8.dp))
        }

        // 附加內容
        if (article.contentImages.isNotEmpty()) {
            // Images take precedence, so an article with both images and a YouTube id shows only
            // the images. No spacer follows the attachment, so nothing is added below the last
            // block.
            ForumArticleImagesV2(
                imageUrls = article.contentImages,
                onClickImage = { index -> onAction(ForumArticleUiActionV2.ClickImage(article.contentImages, index)) },
            )
        } else if (article.contentYoutubeId.isNotBlank()) {
            // This preview is shown only when contentYoutubeId is non-blank, but both the URL and
            // the id are passed in.
            ForumArticleYoutubePreviewImageV2(
                youtubeUrl = article.contentYoutubeUrl,
                youtubeId = article.contentYoutubeId,
                onClickYoutube = { url -> onAction(ForumArticleUiActionV2.ClickPlayYoutube(url)) },
            )
        }
    }
}

@Composable
private fun ForumResearchBadgeV2(modifier: Modifier = Modifier) {
    // The text uses textAndIconTheme1, and the badge background is the same color at 20% alpha.
    val extColors = LocalExtensionColorScheme.current
    Text(
        text = stringResource(R.string.public_feature_feature_forumv2_badge_research),
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(extColors.textAndIconTheme1.copy(alpha = 0.2f))
            .padding(horizontal = 8.dp, vertical = 2.dp),
        color = extColors.textAndIconTheme1,
        fontSize = 12.textDp,
        fontWeight = FontWeight.Medium,
    )
}

/**
 * The content is cut off after this many lines.
 */
private const val CONTENT_MAX_LINES = 5

@Preview(showBackground = true)
@Composable
private fun ForumResearchArticleCardV2Preview() {
    PublicFeatureTheme {
        ForumResearchArticleCardV2(
            article = getPreviewResearchArticleV2(),
            onAction = {},
            onClick = {},
        )
    }
}

/**
 * Images and the YouTube fields are empty, so the preview shows no attachment. createTime uses the
 * current clock, so it changes on each render.
 */
private fun getPreviewResearchArticleV2() = ArticleV2.ResearchV2(
    articleId = 1L,
    author = AuthorV2(
        level = 30,
        name = "Example 研究團隊",
        isKol = true,
    ),
    createTime = System.currentTimeMillis(),
    title = "台積電 2024 年第四季財報分析",
    content = "本研究報告針對台積電 2024 年第四季財報進行深度分析，包含營收成長、毛利率變化、資本支出計畫等關鍵指標...",
    contentImages = emptyList(),
    contentYoutubeUrl = "",
    contentYoutubeId = "",
    stockTags = listOf(StockTagV2(id = "2330", name = "台積電")),
    likeCount = 312,
    commentCount = 56,
    bookmarkCount = 89,
    isLiked = false,
    isBookmark = true,
    isFromUser = false,
)
