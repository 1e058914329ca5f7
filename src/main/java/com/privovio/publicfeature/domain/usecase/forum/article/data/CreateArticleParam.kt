/*
 * Holds the input for creating a forum article as a sealed hierarchy of three variants. Each
 * carries content, stock tags, local image files and an optional video URL, then adds its own
 * fields, so a `when` over the variants needs no else branch.
 */
package com.privovio.publicfeature.domain.usecase.forum.article.data

import com.privovio.publicfeature.domain.model.forum.article.data.ForumStockTag
import java.io.File

/**
 * 建立文章參數
 */
sealed class CreateArticleParam {

    abstract val content: String

    abstract val stockTags: List<ForumStockTag>

    abstract val images: List<File>

    /**
     * Nullable, so an article may have no video URL.
     */
    abstract val videoUrl: String?

    data class RegularArticle(
        override val content: String,
        override val stockTags: List<ForumStockTag>,
        override val images: List<File>,
        override val videoUrl: String?,
        val title: String,
    ) : CreateArticleParam()

    /**
     * Same as RegularArticle plus a boardId.
     */
    data class BoardArticle(
        override val content: String,
        override val stockTags: List<ForumStockTag>,
        override val images: List<File>,
        override val videoUrl: String?,
        val boardId: Long,
        val title: String
    ) : CreateArticleParam()

    /**
     * Has no title field and adds an anonymity flag instead.
     */
    data class QuestionArticle(
        override val content: String,
        override val stockTags: List<ForumStockTag>,
        override val images: List<File>,
        override val videoUrl: String?,
        val isAnonymous: Boolean
    ) : CreateArticleParam()
}
