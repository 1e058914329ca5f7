/*
 * Renders one post row in a lazy list: a ForumNormalPost followed by an 8 dp divider. The parent's
 * callbacks and the article are wrapped in remembered lambdas, so ForumNormalPost gets the same
 * handler instances until one of their keys changes. Stock tag indices coming back from
 * ForumNormalPost are looked up in article.stockTags, both for the trend chip content and for chip
 * clicks. A comment click logs analytics, sets the shared focusedState and shows the keyboard.
 */
package com.privovio.publicfeature.feature.club.view.club.normalarticledetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logPostEngagementClicked
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumMoreOption
import com.privovio.publicfeature.feature.club.view.club.common.data.article.ForumNormalArticle
import com.privovio.publicfeature.feature.club.view.club.common.data.reaction.ForumReactionType
import com.privovio.publicfeature.feature.club.view.club.common.data.stocktag.ForumStockTag
import com.privovio.publicfeature.feature.club.view.club.common.funandext.getArticleForumMoreOptions
import com.privovio.publicfeature.feature.club.view.club.common.ui.stocktag.ForumStockTagTrend
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.utils.android.utils.loadImage

/**
 * 一般貼文明細的item
 */
@Composable
internal fun LazyItemScope.ForumNormalArticleDetailItem(
    article: ForumNormalArticle,
    backgroundColor: Color,
    createdTimeTextColor: Color,
    tagsBackgroundColor: Color,
    tagsButtonTitleColor: Color,
    footerTextColor: Color,
    context: Context,
    userId: Long,
    isAdmin: Boolean,
    memberId: Long?,
    onMoreClick: (List<ForumMoreOption>) -> Unit,
    onStockTagClick: (ForumStockTag) -> Unit,
    onPhotoClick: (List<String>, Int) -> Unit,
    onActionDetailClick: () -> Unit,
    reactToArticle: (ForumReactionType) -> Unit,
    from: String,
    articleId: Long,
    keyboardController: SoftwareKeyboardController?,
    shareArticle: () -> Unit,
    onUrlClick: (String) -> Unit,
    focusedState: MutableState<Boolean>,
) {
    // Not remembered, so this lambda is rebuilt on every recomposition. The index it receives must
    // be valid for article.stockTags.
    val trendingContent: @Composable RowScope.(Int) -> Unit = {
        article.stockTags[it].run {
            ForumStockTagTrend(
                id = id,
                forumMarket = market,
            )
        }
    }
    // Keyed on context, so the image loader is recreated only when the context changes. It is a
    // suspend function, so ForumNormalPost must call it from a coroutine.
    val drawImage: suspend (String) -> Drawable? = remember(context) {
        { imageUrl: String -> loadImage(context, imageUrl) }
    }
    // The menu options are built when the click happens, not during composition. A null memberId
    // gives an empty list through listOfNotNull; an id of 5 gives listOf(5).
    val moreClick = remember(
        article,
        userId,
        isAdmin,
        memberId,
        onMoreClick,
    ) {
        {
            onMoreClick.invoke(
                article.getArticleForumMoreOptions(
                    userId,
                    isAdmin,
                    listOfNotNull(memberId)
                )
            )
        }
    }
    // Keyed on article, so after the article changes an index resolves against the new article's
    // stockTags.
    val trendingClick = remember(
        article,
        onStockTagClick,
    ) {
        { index: Int ->
            onStockTagClick.invoke(
                article.stockTags[index]
            )
        }
    }
    // Smart report does nothing here. It has no keys, so the same empty lambda is kept for the
    // life of the item.
    val smartReportClick = remember { {} }
    // Forwards the chosen reaction unchanged to reactToArticle.
    val reactClick = remember(reactToArticle) {
        { react: ForumReactionType ->
            reactToArticle.invoke(react)
        }
    }
    // Unreacting reuses the react path by sending ForumReactionType.NONE.
    val unreactClick = remember(reactToArticle) {
        { reactToArticle.invoke(ForumReactionType.NONE) }
    }
    val commentClick = remember(
        from,
        articleId,
        keyboardController
    ) {
        {
            // Logs only when a screen name is given. With from equal to "", the click still
            // focuses the input and opens the keyboard, but nothing is logged.
            if (from.isNotEmpty()) {
                analyticsAdapter.logPostEngagementClicked(
                    from = from,
                    tab = "comment",
                    articleId = articleId.toString()
                )
            }
            // Writes the state only when it is false, which avoids a redundant state write while
            // the input is already focused.
            if (!focusedState.value)
                focusedState.value = true

            // Safe call, so with a null controller the focus still changes but no keyboard is
            // shown.
            keyboardController?.show()
        }
    }
    val shareClick = remember(shareArticle) {
        { shareArticle() }
    }

    ForumNormalPost(
        backgroundColor = backgroundColor,
        createdTimeTextColor = createdTimeTextColor,
        tagsBackgroundColor = tagsBackgroundColor,
        tagsButtonTitleColor = tagsButtonTitleColor,
        footerContentColor = footerTextColor,
        loadImage = drawImage,
        article = article,
        stockTagTrend = trendingContent,
        onMoreClick = moreClick,
        onStockTagsClick = trendingClick,
        onPhotoClick = onPhotoClick,
        onActionDetailClick = onActionDetailClick,
        onCommentInfoClick = smartReportClick,
        onReactionSelect = reactClick,
        onReactionCancel = unreactClick,
        onCommentClick = { commentClick() },
        onShareClick = shareClick,
        onUrlClick = onUrlClick,
    )

    // The divider color comes from the theme's extension color scheme rather than from the item's
    // parameters.
    val extensionColorScheme = LocalExtensionColorScheme.current
    val dividerColor = extensionColorScheme.surfaceBackground1
    val dividerHeight = 8.dp

    ItemDivider(
        color = dividerColor,
        height = dividerHeight
    )
}

/**
 * The default color comes from a composition local, so it is resolved from the caller's theme at
 * composition time.
 */
@Composable
private fun ItemDivider(
    color: Color = LocalExtensionColorScheme.current.borderPrimary,
    height: Dp = 1.dp,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .background(color)
    )
}
