package com.privovio.publicfeature.domain.model.forum.article

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.forum.core.articles.GetArticle
import com.privovio.forum.core.comments.GetArticleComments
import com.privovio.forum.core.comments.entities.Comment
import com.privovio.forum.core.pagination.Pagination
import com.privovio.publicfeature.domain.model.forum.article.data.ArticleWithComments
import kotlinx.coroutines.withContext

/**
 * forum 留言相關功能
 *
 * @property getArticle 取得文章
 * @property getComments 取得文章留言
 * @property dispatcherProvider provide dispatcher
 */
class ForumArticleWithCommentsModel(
    private val getArticle: GetArticle,
    private val getComments: GetArticleComments,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    /**
     * 取得ＯＯＯ文章+留言
     *
     * @param articleId 文章id
     * @param isIncludingPollContent 投票文章是否一併回傳投票內容
     * @param asc 是否要用順序排列
     * @return 文章+留言
     */
    suspend fun getArticleWithComments(
        articleId: Long,
        isIncludingPollContent: Boolean = false,
        asc: Boolean = false
    ): Result<ArticleWithComments> = withContext(dispatcherProvider.compute()) {
        kotlin.runCatching {
            val resultArticle = getArticle.execute(articleId, isIncludingPollContent).getOrThrow()
            //clear cache data
            commentPagination = null
            subCommentsPaginationMap.clear()

            // The qualified call runs this class's getComments function, which starts a fresh
            // pagination and returns its first page.
            val resultComments = this@ForumArticleWithCommentsModel.getComments(articleId, asc)
                .getOrThrow()

            ArticleWithComments(
                resultArticle,
                resultComments
            )
        }
    }

    private var commentPagination: Pagination<Comment>? = null

    /**
     * get comments
     *
     * @param articleId article id
     * @param asc is ascending sort
     * @return comments of the next page
     */
    suspend fun getComments(articleId: Long, asc: Boolean = false): Result<List<Comment>> =
        withContext(dispatcherProvider.compute()) {
            kotlin.runCatching {
                // The pagination is created once and later calls fetch its next page, so a
                // different articleId or asc is ignored until getArticleWithComments resets it.
                if (commentPagination == null) {
                    commentPagination = getComments.execute(articleId, asc)
                }

                // A failed page fetch throws here and comes back as a failed Result.
                commentPagination?.next()?.getOrThrow() ?: emptyList()
            }
        }

    // key as commentId, value as pagination for next page requested.
    private val subCommentsPaginationMap = mutableMapOf<String, Pagination<Comment>>()


    /**
     * 依據commentId 取得子留言
     *
     * @param commentId 留言id
     * @param refreshPagination 是否要重新取分頁
     * @return Result< [ List< Comment > ] >
     */
    suspend fun getSubComments(
        commentId: String,
        refreshPagination: Boolean = false
    ): Result<List<Comment>> = withContext(dispatcherProvider.compute()) {
        kotlin.runCatching {
            if (refreshPagination) {
                // Dropping the entry makes the next step start this comment's replies from the
                // first page.
                subCommentsPaginationMap.remove(commentId)
            }

            if (subCommentsPaginationMap[commentId] == null) {
                subCommentsPaginationMap[commentId] = getComments.execute(commentId)
            }

            subCommentsPaginationMap[commentId]?.next()?.getOrThrow() ?: emptyList()
        }
    }
}
