/*
 * Holds three composable lambdas that render the regular article card: one uses the plain preview
 * article, and the others use copies of it that replace only tags or only stockIdTags, each with
 * no-op onEvent and onUpdate callbacks.
 */
package com.privovio.publicfeature.feature.forumv2.view.articlelist

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.forumv2.model.article.StockTagV2

/**
 * The stock variant passes two StockTagV2 entries, each pairing a stockId string with its
 * stockName, while the tags variant passes a three-item list of empty strings.
 */
internal object ComposableSingletonsForumRegularArticleCardV2Kt {

    //Preview Regular Article
    val RegularArticleCardPreview: @Composable() () -> Unit = {
        ForumRegularArticleCardV2(
            article = previewRegularArticleV2,
            onEvent = {},
            onUpdate = {}
        )
    }

    //Preview Regular Article with tags
    val RegularArticleCardWithTagsPreview: @Composable() () -> Unit = {
        ForumRegularArticleCardV2(
            article = previewRegularArticleV2.copy(
                tags = listOf("", "", ""),
            ),
            onEvent = {},
            onUpdate = {}
        )
    }

    //Preview Regular Article with stock tags
    val RegularArticleCardWithStockTagsPreview: @Composable() () -> Unit = {
        ForumRegularArticleCardV2(
            article = previewRegularArticleV2.copy(
                stockIdTags = listOf(
                    StockTagV2(stockId = "2330", stockName = "台積電"),
                    StockTagV2(stockId = "2317", stockName = "鴻海")
                ),
            ),
            onEvent = {},
            onUpdate = {}
        )
    }
}
