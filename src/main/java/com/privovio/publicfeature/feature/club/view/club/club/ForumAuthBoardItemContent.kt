/*
 * Renders one row of a lazy list of forum articles. The article at the given index is drawn as a
 * ForumNormalCell, followed by a coloured divider unless it is the last row. Each click handler is
 * built inside remember, keyed on the article and the callback it wraps, so recomposition reuses
 * the same lambda until one of those changes. Navigation goes through goToDetail with an ARTICLE,
 * COMMENT or REPLY intent plus the isAdmin flag. The more-options and reaction-detail actions
 * instead write shared MutableState: they store the article in currentArticleDelegate and then
 * raise a flag for the caller to react to.
 */
package com.privovio.publicfeature.feature.club.view.club.club

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logPostEngagementClicked
import com.privovio.publicfeature.feature.club.view.club.common.data.article.ForumNormalArticle
import com.privovio.publicfeature.feature.club.view.club.common.data.reaction.ForumReactionType
import com.privovio.publicfeature.feature.club.view.club.normalarticledetail.ForumNormalArticleDetailIntent
import com.privovio.publicfeature.feature.club.view.club.normalarticledetail.ForumNormalCell

/**
 * Implements the LazyItemScope indexed item-content function type, so it can be passed where a
 * lazy list expects an item lambda. It holds no state of its own and only writes to the three
 * delegates.
 */
private class ForumAuthBoardItemContent(
    private val articles: List<ForumNormalArticle>,
    private val backgroundColor: Color,
    private val createdTimeTextColor: Color,
    private val tagsBackgroundColor: Color,
    private val tagsButtonTitleColor: Color,
    private val footerTextColor: Color,
    private val context: Context,
    private val goToCommodityInfo: (String) -> Unit,
    private val goToDetail: (ForumNormalArticle, ForumNormalArticleDetailIntent, isPinned: Boolean) -> Unit,
    private val isAdmin: Boolean,
    private val goToImageDetail: (List<String>, Int) -> Unit,
    private val onReactionTypeChanged: (articleId: Long, ForumReactionType) -> Unit,
    private val shareArticle: (article: ForumNormalArticle) -> Unit,
    private val goToWeb: (String) -> Unit,
    private val postDividerColor: Color,
    private val currentArticleDelegate: MutableState<ForumNormalArticle>,
    private val showMoreOptionsDelegate: MutableState<Boolean>,
    private val showReactionDetailDelegate: MutableState<Boolean>
) : @Composable LazyItemScope.(index: Int) -> Unit {

    @Composable
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        // index must lie in 0 until articles.size, so the item count given to the lazy list must
        // match this list, or this lookup throws.
        val article = articles[index]
        val onMoreClick: () -> Unit = remember(article) {
            {
                // The article is stored before the flag is set, so whatever reacts to
                // showMoreOptionsDelegate already finds the matching article in
                // currentArticleDelegate.
                currentArticleDelegate.value = article
                showMoreOptionsDelegate.value = true
            }
        }
        val onTagClick: (Int) -> Unit = remember(article, goToCommodityInfo) {
            { position: Int ->
                val id: String = article.stockTags[position].id
                goToCommodityInfo(id)
            }
        }
        val onArticleClick: () -> Unit = remember(goToDetail, article, isAdmin) {
            {
                goToDetail(
                    article,
                    ForumNormalArticleDetailIntent.ARTICLE,
                    isAdmin
                )
            }
        }
        // Keyed only on goToImageDetail because this lambda captures no article; photos and
        // position come from the cell.
        val onImageClick: (List<String>, Int) -> Unit = remember(goToImageDetail) {
            { photos: List<String>, position: Int ->
                goToImageDetail(photos, position)
            }
        }
        val onReactionDetailClick: () -> Unit = remember(article) {
            {
                currentArticleDelegate.value = article
                // Same order as onMoreClick: the article is set first, then the flag.
                showReactionDetailDelegate.value = true
            }
        }
        val onCommentAreaClick: () -> Unit = remember(goToDetail, article, isAdmin) {
            {
                goToDetail(
                    article,
                    ForumNormalArticleDetailIntent.COMMENT,
                    isAdmin
                )
            }
        }
        // Logs a "like" engagement for every reaction type chosen, then forwards the article id
        // and the new type.
        val onReactionTypeClick: (ForumReactionType) -> Unit =
            remember(article, onReactionTypeChanged) {
                { newReactionType: ForumReactionType ->
                    analyticsAdapter.logPostEngagementClicked(
                        "club",
                        "like",
                        "${article.id}"
                    )
                    onReactionTypeChanged(article.id, newReactionType)
                }
            }
        val onReactionNone: () -> Unit = remember(onReactionTypeChanged, article) {
            {
                // Clearing a reaction goes through the same callback with NONE and logs no
                // engagement event.
                onReactionTypeChanged(article.id, ForumReactionType.NONE)
            }
        }
        val onReplyClick: () -> Unit = remember(article, goToDetail, isAdmin) {
            {
                analyticsAdapter.logPostEngagementClicked(
                    "club",
                    "comment",
                    "${article.id}"
                )
                // Reply logs a "comment" engagement before opening the detail screen with the
                // REPLY intent.
                goToDetail(
                    article,
                    ForumNormalArticleDetailIntent.REPLY,
                    isAdmin
                )
            }
        }
        val onShareClick: () -> Unit = remember(article, shareArticle) {
            {
                analyticsAdapter.logPostEngagementClicked(
                    "club",
                    "share",
                    "${article.id}"
                )
                shareArticle(article)
            }
        }
        // The body factory ignores its argument and builds ForumAuthBoardArticleContent from the
        // captured article, which is the same object passed as data.
        ForumNormalCell(
            backgroundColor = backgroundColor,
            createdTimeTextColor = createdTimeTextColor,
            tagsBackgroundColor = tagsBackgroundColor,
            tagsButtonTitleColor = tagsButtonTitleColor,
            footerTextColor = footerTextColor,
            context = remember(context) {
                // Wrapped once per context, so the cell receives the same ForumBoardContext
                // instance across recompositions.
                ForumBoardContext(context)
            },
            data = article,
            bodyFactory = { _: ForumNormalArticle ->
                ForumAuthBoardArticleContent(article)
            },
            onMoreClick = onMoreClick,
            onTagClick = onTagClick,
            onArticleClick = onArticleClick,
            onImageClick = onImageClick,
            onReactionDetailClick = onReactionDetailClick,
            onCommentAreaClick = onCommentAreaClick,
            onReactionTypeClick = onReactionTypeClick,
            onReactionNone = onReactionNone,
            onReplyClick = onReplyClick,
            onShareClick = onShareClick,
            goToWeb = goToWeb
        )
        // Divider between posts, skipped after the last one
        if (index != articles.lastIndex) {
            // For three articles lastIndex is 2, so 8 dp dividers follow rows 0 and 1 only.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(8.dp)
                    .background(postDividerColor)
            )
        }
    }
}
