/*
 * Base contract that takes ExtraData as input and returns Unit; subclasses build the intent and
 * parse the result.
 */
package com.privovio.publicfeature.feature.forum.view.contract.article

import androidx.activity.result.contract.ActivityResultContract

/**
 * 文章內頁合約
 */
abstract class PublicFeatureForumArticleActivityContract :
    ActivityResultContract<PublicFeatureForumArticleActivityContract.ExtraData, Unit>() {
    /**
     * Input handed to createIntent; as a data class, its equality covers all three fields.
     */
    data class ExtraData(
        val articleId: Long,
        val isBoardArticle: Boolean,
        val from: String,
    )
}
