/*
 * Pages through the comments of an article or comment with ForumOceanWeb.getCommentV2. It keeps
 * the next start index and an end flag between calls, so each next() resumes where the last one
 * stopped. Once the server reports no remaining comments, calls return an empty list without a
 * request.
 */
package com.privovio.forum.core.repositories.paginations

import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.forum.core.comments.entities.CommentSortType
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.comments.dto.Backend2CommentDTO
import com.privovio.forum.core.repositories.comments.dto.CommentDTO
import com.privovio.backend2.forumocean.service.api.variable.request.CommentSortType as Backend2CommentSortType

class CommentPagination(
    private val forumOceanWeb: ForumOceanWeb,
    private val articleOrCommentId: String,
    private val pageSize: Int = 20,
    private val asc: Boolean = false,
    private val sortType: CommentSortType = CommentSortType.Default
) : Pagination<CommentDTO> {

    private var nextCommentIndex: Long? = null
    private var reachEnd = false

    override suspend fun next(): Result<List<CommentDTO>> {
        if (reachEnd) {
            return Result.success(emptyList())
        }
        // On the first call, a descending fetch sends Long.MAX_VALUE as the start index, while an
        // ascending one sends null.
        val startIndex = if (asc) {
            nextCommentIndex
        } else {
            nextCommentIndex ?: Long.MAX_VALUE
        }
        // The direction is carried by the sign of num: with the default size of 20, descending
        // requests -20 and ascending requests 20.
        val size = if (asc) {
            pageSize
        } else {
            -pageSize
        }
        val commentSortType = when (sortType) {
            CommentSortType.Default -> Backend2CommentSortType.Default
            CommentSortType.MostRelevant -> Backend2CommentSortType.MostRelevant
            else -> Backend2CommentSortType.Default // fallback , use default
        }
        val result = forumOceanWeb.getCommentV2(
            id = articleOrCommentId,
            startIndex = startIndex,
            num = size,
            sortType = commentSortType
        )
        // State changes only on success, so a failed call can be retried with the same index.
        result.onSuccess {
            reachEnd = it.remainCount == 0
            nextCommentIndex = it.nextCommentIndex
        }
        return result.mapCatching {
            it.comments?.map { commentRes ->
                Backend2CommentDTO(commentRes)
            }.orEmpty()
        }
    }
}
