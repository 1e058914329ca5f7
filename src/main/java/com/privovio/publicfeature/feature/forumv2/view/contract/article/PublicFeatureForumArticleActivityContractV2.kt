/*
 * Base article-page contract that takes ExtraData as input and produces Unit, so no result value
 * reaches the caller and subclasses supply only intent creation and parsing.
 */
package com.privovio.publicfeature.feature.forumv2.view.contract.article

import androidx.activity.result.contract.ActivityResultContract

/**
 * 文章內頁 contract
 */
abstract class PublicFeatureForumArticleActivityContractV2 :
    ActivityResultContract<PublicFeatureForumArticleActivityContractV2.ExtraData, Unit>() {

    data class ExtraData(
        val articleId: Long,
        val isBoardArticle: Boolean,
        val from: String
    )
}
