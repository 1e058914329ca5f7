/*
 * Holds fixed composable lambdas that each render ForumPostStockTags with a preset tag list and
 * tag state, and pass no-op lambdas for all five callbacks. The tag lists go from none to five
 * tags. The first three lambdas use CannotAddTag, and the last two use SearchingTag with a
 * different query.
 */
package com.privovio.publicfeature.feature.forum.view.post.component

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.forum.model.article.StockTag
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostStockTagState

/**
 * Each lambda is a val on an object, so it is built once when the object initializes and the same
 * instance is reused on every access.
 */
internal object ComposableSingletonsForumPostStockTagsKt {
    /**
     * 以下 lambda 成員已捕獲一份，簡化呼叫函示的方式
     */

    internal val lambda_1: @Composable () -> Unit = {
        ForumPostStockTags(
            emptyList(),
            ForumPostStockTagState.CannotAddTag,
            {},
            {},
            {},
            {},
            {},
        )
    }
    /**
     * Two tags under CannotAddTag, the smallest non-empty list here.
     */
    internal val lambda_2: @Composable () -> Unit = {
        ForumPostStockTags(
            listOf(
                StockTag("2330", "台積電"),
                StockTag("1234", "推文股"),
            ),
            ForumPostStockTagState.CannotAddTag,
            {},
            {},
            {},
            {},
            {},
        )
    }
    /**
     * Five tags under CannotAddTag; the first code is alphanumeric while the rest are digit-only.
     */
    internal val lambda_3: @Composable () -> Unit = {
        ForumPostStockTags(
            listOf(
                StockTag("TWA00", "加權指數"),
                StockTag("2330", "台積電"),
                StockTag("2884", "玉山金"),
                StockTag("2646", "星宇航空"),
                StockTag("2603", "長榮"),
            ),
            ForumPostStockTagState.CannotAddTag,
            {},
            {},
            {},
            {},
            {},
        )
    }
    /**
     * SearchingTag with an empty query alongside one existing tag.
     */
    internal val lambda_4: @Composable () -> Unit = {
        ForumPostStockTags(
            listOf(
                StockTag("TWA00", "加權指數"),
            ),
            ForumPostStockTagState.SearchingTag(""),
            {},
            {},
            {},
            {},
            {},
        )
    }
    /**
     * Same tag list as lambda_4; only the query text "1" differs.
     */
    internal val lambda_5: @Composable () -> Unit = {
        ForumPostStockTags(
            listOf(
                StockTag("TWA00", "加權指數"),
            ),
            ForumPostStockTagState.SearchingTag("1"),
            {},
            {},
            {},
            {},
            {},
        )
    }
}
