/*
 * Renders a forum article's body as a list cell. The constructor captures the article, the two tag
 * colors, a stock-trend slot, an image loader and the click callbacks. A Compose caller then calls
 * invoke inside a Column. invoke picks a bottom padding from the article's reactions and comment
 * count, then passes every captured value unchanged to ForumNormalPostContent with isCell set to
 * true.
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
 * The fields are never changed, so each call to invoke renders from the same article and
 * callbacks.
 */
internal class ForumNormalCellLambda(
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
     * As a member extension, this needs both this object and a ColumnScope as receivers, so it can
     * only run inside a Column's content.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        // Larger bottom spacing when no reactions or comments follow the content
        val bottomPadding = if (article.reactions.isEmpty() && article.commentCount <= 0) {
            // Example: no reactions and a commentCount of 0 give 12.dp, and a negative count gives
            // 12.dp too.
            12.dp
        } else {
            // Example: one reaction, or a commentCount of 3 with no reactions, gives 4.dp, because
            // 12.dp needs both conditions.
            4.dp
        }
        // Only vertical spacing is added: start and end stay at 0.dp, top is fixed at 12.dp, and
        // the bottom uses the padding chosen above.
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
            isCell = true,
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
