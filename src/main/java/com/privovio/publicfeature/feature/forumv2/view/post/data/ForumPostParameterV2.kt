/*
 * Parcelable arguments for the post editor, as one of three kinds: regular post, question, or
 * board post, the last also carrying a board id.
 */
package com.privovio.publicfeature.feature.forumv2.view.post.data

import android.os.Parcelable
import com.privovio.publicfeature.feature.forumv2.model.article.StockTagV2
import kotlinx.parcelize.Parcelize

sealed class ForumPostParameterV2 : Parcelable {
    /**
     * Every kind defaults to empty content and no stock tags, so only Space needs an argument (its
     * boardId).
     */
    abstract val content: String
    abstract val stockTags: List<StockTagV2>

    /**
     * 一般貼文
     */
    @Parcelize
    data class Regular(
        override val content: String = "",
        override val stockTags: List<StockTagV2> = listOf()
    ) : ForumPostParameterV2()

    /**
     * 問答
     */
    @Parcelize
    data class Question(
        override val content: String = "",
        override val stockTags: List<StockTagV2> = listOf()
    ) : ForumPostParameterV2()

    /**
     * 看板發文
     */
    @Parcelize
    data class Space(
        val boardId: Long,
        override val content: String = "",
        override val stockTags: List<StockTagV2> = listOf()
    ) : ForumPostParameterV2()
}
