/*
 * Renders a forum article's body for the post view. The constructor captures the article, the two
 * tag colors, a stock-trend slot, an image loader and the click callbacks. A Compose caller then
 * calls invoke inside a Column. invoke picks a bottom padding from the reactions and comment
 * count, then passes everything to ForumNormalPostContent without an isCell argument, so that
 * parameter takes the callee's own default.
 */
package com.privovio.publicfeature.feature.club.view.club.normalarticledetail

import android.graphics.drawable.Drawable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.club.view.club.common.data.article.ForumNormalArticle

/**
 * These fields are never changed, so repeated renders use the same article and callbacks.
 */
internal class ForumNormalPostLambda(
    private val article: ForumNormalArticle,
    private val tagsBackgroundColor: Color,
    private val tagsButtonTitleColor: Color,
    private val stockTagTrend: @Composable RowScope.(stockId: Int) -> Unit,
    private val loadImage: suspend (String) -> Drawable,
    private val onStockTagsClick: (stockId: Int) -> Unit,
    private val onPhotoClick: (List<String>, currentIndex: Int) -> Unit,
    private val onActionDetailClick: () -> Unit,
    private val onCommentInfoClick: () -> Unit,
    private val onUrlClick: (String) -> Unit
) {

    /**
     * This must be called with this object and a ColumnScope both in scope as receivers.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        // Larger bottom spacing when no reactions or comments follow the content
        val bottomPadding = if (article.reactions.isEmpty() && article.commentCount <= 0) {
            // Both conditions must hold: no reactions and a commentCount of 0 or less give 12.dp.
            12.dp
        } else {
            // Example: two reactions with zero comments still give 4.dp.
            4.dp
        }
        // The only difference from the cell rendering is that isCell is left out here.
        ForumNormalPostContent(
            modifier = Modifier.padding(
                start = 0.dp,
                top = 12.dp,
                end = 0.dp,
                bottom = bottomPadding
            ),
            tagsBackgroundColor = tagsBackgroundColor,
            tagsButtonTitleColor = tagsButtonTitleColor,
            article = article,
            stockTagTrend = stockTagTrend,
            loadImage = loadImage,
            onStockTagsClick = onStockTagsClick,
            onPhotoClick = onPhotoClick,
            onActionDetailClick = onActionDetailClick,
            onCommentInfoClick = onCommentInfoClick,
            onUrlClick = onUrlClick
        )
    }
}
