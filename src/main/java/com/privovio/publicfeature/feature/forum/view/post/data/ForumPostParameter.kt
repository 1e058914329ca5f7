/*
 * Carries a new post's starting text and stock tags as a Parcelable value, either tied to a board
 * id (Space) or not (Regular), so callers branch on the subtype.
 */
package com.privovio.publicfeature.feature.forum.view.post.data

import android.os.Parcelable
import com.privovio.publicfeature.feature.forum.model.article.StockTag
import kotlinx.parcelize.Parcelize

sealed class ForumPostParameter : Parcelable {

    abstract val content : String
    abstract val stockTags : List<StockTag>

    /**
     * Only boardId lacks a default, so a Space needs just that, starting with empty content and no
     * tags.
     */
    @Parcelize
    data class Space constructor(
        val boardId: Long,
        override val content : String = "",
        override val stockTags : List<StockTag> = emptyList()
    ) : ForumPostParameter()

    @Parcelize
    data class Regular constructor(
        override val content: String = "",
        override val stockTags: List<StockTag> = emptyList()
    ) : ForumPostParameter()
}
