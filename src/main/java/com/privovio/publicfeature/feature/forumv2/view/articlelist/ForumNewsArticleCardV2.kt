/*
 * Renders a forum news post as a card: the public entry point hands the article and callbacks to
 * ForumArticleCardV2 and supplies the news-specific body as its trailing content lambda. The body
 * stacks a badge, then an optional title, stock tags, content text, a link row to the news source
 * that is always shown, and optional images. Every tap inside the body becomes a
 * ForumArticleUiActionV2 passed to onAction, except taps on plain content text, which go to the
 * same onClick as the card. Previews build a sample NewsV2 wrapped in PublicFeatureTheme.
 */
package com.privovio.publicfeature.feature.forumv2.view.articlelist

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.feature.forumv2.model.article.ArticleV2
import com.privovio.publicfeature.feature.forumv2.model.article.AuthorV2
import com.privovio.publicfeature.feature.forumv2.model.article.NewsContentV2
import com.privovio.publicfeature.feature.forumv2.model.article.StockTagV2
import com.privovio.publicfeature.feature.forumv2.view.common.article.ForumArticleImagesV2
import com.privovio.publicfeature.feature.forumv2.view.common.article.ForumArticleTitleV2
import com.privovio.publicfeature.feature.forumv2.view.common.data.ForumArticleUiActionV2
import com.privovio.publicfeature.feature.forumv2.view.common.stocktags.ForumStockTagsV2
import com.privovio.publicfeature.feature.forumv2.view.common.text.ForumWhiteListLinkifyTextV2
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * Caps the body text at 5 lines, so a long post shows only its opening inside the card.
 */
private const val CONTENT_MAX_LINES = 5

@Composable
internal fun ForumNewsArticleCardV2(
    article: ArticleV2.NewsV2,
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
        // onClick is passed on as onClickText, so tapping ordinary body text has the same effect
        // as tapping the card, while links inside the text send ClickLink instead.
        ForumNewsArticleContentV2(
            article = article,
            onAction = onAction,
            onClickText = onClick
        )
    }
}

@Composable
private fun ForumNewsArticleContentV2(
    article: ArticleV2.NewsV2,
    onAction: (ForumArticleUiActionV2) -> Unit,
    onClickText: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        ForumNewsBadgeV2()

        Spacer(modifier = Modifier.height(8.dp))

        // Blank titles are skipped together with their trailing spacer, so no empty gap appears
        // above the tags or content.
        if (article.title.isNotBlank()) {
            ForumArticleTitleV2(title = article.title)
            // The gap is 4dp when stock tags follow directly, which keeps tags close to the title,
            // and 8dp otherwise.
            Spacer(modifier = Modifier.height(if (article.stockTags.isNotEmpty()) 4.dp else 8.dp))
        }

        if (article.stockTags.isNotEmpty()) {
            // Each tapped tag is wrapped as ClickStockTag, so the caller handles navigation and
            // this card holds no state.
            ForumStockTagsV2(
                stockTags = article.stockTags,
                onClickStockTag = {
                    onAction(ForumArticleUiActionV2.ClickStockTag(it))
                }
            )
            Spacer(modifier = Modifier.height(8.dp))
        }

        if (article.content.isNotBlank()) {
            ForumWhiteListLinkifyTextV2(
                text = article.content,
                fontSize = 18.textDp,
                maxLines = CONTENT_MAX_LINES,
                onClickLink = { url -> onAction(ForumArticleUiActionV2.ClickLink(url)) },
                onClickText = onClickText
            )
            Spacer(modifier = Modifier.height(8.dp))
        }

        // The link row has no guard and is always drawn, because every NewsV2 carries a
        // newsContent; its tap reports the news URL through the same ClickLink action used for
        // links in the body.
        ForumNewsLinkV2(
            newsContent = article.newsContent,
            onClick = { onAction(ForumArticleUiActionV2.ClickLink(article.newsContent.url)) }
        )

        // Here the spacer comes before the images rather than after, so the card never ends with
        // trailing blank space. The images callback sends the whole list plus the tapped index,
        // which lets a viewer open at that image.
        if (article.contentImages.isNotEmpty()) {
            Spacer(modifier = Modifier.height(8.dp))
            ForumArticleImagesV2(
                imageUrls = article.contentImages,
                onClickImage = { imageIndex ->
                    onAction(ForumArticleUiActionV2.ClickImage(article.contentImages, imageIndex))
                }
            )
        }
    }
}

@Composable
private fun ForumNewsBadgeV2(
    modifier: Modifier = Modifier
) {
    // Colors come from the theme's extension scheme instead of MaterialTheme, so the badge follows
    // whatever scheme PublicFeatureTheme provides.
    val colorScheme = LocalExtensionColorScheme.current
    Text(
        text = stringResource(id = R.string.public_feature_feature_forumv2_badge_news),
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(colorScheme.textAndIconBadge.copy(alpha = 0.2f))
            .padding(horizontal = 8.dp, vertical = 2.dp),
        color = colorScheme.textAndIconBadge,
        fontSize = 12.textDp,
        fontWeight = FontWeight.Medium
    )
}

@Composable
private fun ForumNewsLinkV2(
    newsContent: NewsContentV2,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colorScheme = LocalExtensionColorScheme.current
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(colorScheme.surfaceSecondary)
            .clickable(onClick = onClick)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = R.drawable.public_feature_feature_forumv2_menu),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = colorScheme.textAndIconTertiary
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = newsContent.title.ifBlank {
                stringResource(id = R.string.public_feature_feature_forumv2_view_news)
            },
            modifier = Modifier.weight(1f),
            color = colorScheme.textAndIconPrimary,
            fontSize = 14.textDp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
    }
}

@Preview
@Composable
private fun ForumNewsArticleCardV2Preview() {
    PublicFeatureTheme {
        ForumNewsArticleCardV2(
            article = getPreviewNewsArticleV2(),
            onAction = {},
            onClick = {}
        )
    }
}

/**
 * Sample data for the preview only. createTime is read from the clock each time this runs, and
 * newsContent has a non-blank title, so the fallback label is not shown in the preview.
 */
private fun getPreviewNewsArticleV2(): ArticleV2.NewsV2 {
    return ArticleV2.NewsV2(
        articleId = 1,
        author = AuthorV2(
            name = "財經新聞",
            level = 0,
        ),
        createTime = System.currentTimeMillis(),
        title = "台積電法說會釋正向訊息",
        content = "台積電今日舉行法說會，對於未來展望釋出正向訊息...",
        contentImages = emptyList(),
        contentYoutubeUrl = "",
        contentYoutubeId = "",
        stockTags = listOf(
            StockTagV2(id = "2330", name = "台積電")
        ),
        commentCount = 256,
        likeCount = 78,
        bookmarkCount = 45,
        isBookmark = false,
        isFromUser = false,
        isLiked = false,
        newsContent = NewsContentV2(
            id = 123,
            title = "台積電法說會：AI 需求強勁，維持全年營收成長展望",
            url = "https://news.example.com/tsmc-earnings"
        )
    )
}
