/*
 * Builds the comment repository on top of ForumOceanWeb. Each method forwards to one service call,
 * wraps raw comments in Backend2CommentDTO, and passes failures through backend2ExceptionParsed;
 * getSingleComment instead maps HTTP errors itself. The list methods make no service call here:
 * they hand the service to a CommentPagination wrapped in ForumOceanFailurePagination. Article ids
 * and comment ids go to the same service parameters, so replies to a comment follow the same path
 * as comments on an article. The only state is the injected service.
 */
package com.privovio.forum.core.repositories.comments

import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.backend2.forumocean.service.api.comment.update.UpdateCommentHelper
import com.privovio.backend2.forumocean.service.api.variable.request.mediatype.MediaType
import com.privovio.backend2.forumocean.service.api.variable.request.mediatype.Type
import com.privovio.forum.core.ContentDeletedException
import com.privovio.forum.core.RelationChangedException
import com.privovio.forum.core.comments.entities.CommentSortType
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.backend2ExceptionParsed
import com.privovio.forum.core.repositories.comments.dto.Backend2CommentDTO
import com.privovio.forum.core.repositories.comments.dto.CommentDTO
import com.privovio.forum.core.repositories.paginations.CommentPagination
import com.privovio.forum.core.repositories.paginations.ForumOceanFailurePagination
import retrofit2.HttpException

class ForumOceanCommentRepository constructor(
    private val service: ForumOceanWeb
) : CommentRepository {
    /**
     * The return inside onFailure leaves the whole function, because onFailure is inline. For an
     * HttpException, code 403 yields RelationChangedException, code 404 yields
     * ContentDeletedException, and any other code keeps the original exception. A failure that is
     * not an HttpException falls through and is returned unchanged, without
     * backend2ExceptionParsed.
     */
    override suspend fun getSingleComment(commentId: String): Result<CommentDTO> {
        return service.getSingleComment(commentId = commentId)
            .map {
                Backend2CommentDTO(it)
            }
            .onFailure { exception ->
                if (exception is HttpException) {
                    exception.code().let { code ->
                        return when (code) {
                            403 -> {
                                Result.failure(RelationChangedException())
                            }
                            404 -> {
                                Result.failure(ContentDeletedException())
                            }
                            else -> {
                                Result.failure(exception)
                            }
                        }
                    }
                }
            }
    }

    override suspend fun getComments(
        articleId: Long,
        asc: Boolean,
        sortType: CommentSortType
    ): Pagination<CommentDTO> {
        // The numeric article id becomes a string so that the same CommentPagination serves both
        // this overload and the reply overload below.
        return ForumOceanFailurePagination(
            pagination = CommentPagination(
                forumOceanWeb = service,
                articleOrCommentId = articleId.toString(),
                asc = asc,
                sortType = sortType
            )
        )
    }

    override suspend fun getComments(
        commentId: String, asc: Boolean, sortType: CommentSortType
    ): Pagination<CommentDTO> {
        return ForumOceanFailurePagination(
            pagination = CommentPagination(
                forumOceanWeb = service,
                articleOrCommentId = commentId,
                asc = asc,
                sortType = sortType
            )
        )
    }

    override suspend fun getCommentsByIndex(
        articleId: Long,
        commentIndices: List<Long>
    ): Result<List<CommentDTO>> {
        // A successful list is mapped element by element, so an empty indices result gives an
        // empty list.
        return service.getCommentsByIndex(articleId = articleId.toString(), indices = commentIndices)
            .map {
                it.map {
                    Backend2CommentDTO(it)
                }
            }
            .backend2ExceptionParsed()
    }

    override suspend fun getCommentsByIndex(
        commentId: String,
        commentIndices: List<Long>
    ): Result<List<CommentDTO>> {
        // The parent comment id is passed as articleId, so replies are fetched by the same service
        // parameter as article comments.
        return service.getCommentsByIndex(articleId = commentId, indices = commentIndices)
            .map {
                it.map {
                    Backend2CommentDTO(it)
                }
            }
            .backend2ExceptionParsed()
    }

    override suspend fun create(
        articleId: Long,
        content: String,
        imageUris: List<String>
    ): Result<String> {
        // Each uri becomes one IMAGE media entry in input order; an empty list sends no media.
        val mediaTypes = imageUris.map {
            MediaType(
                type = Type.IMAGE,
                path = it
            )
        }
        // The returned id is the parent id, a dash, then the new index. For example, articleId 42
        // with commentIndex 7 gives "42-7". A response without an index gives "42--1".
        return service.createCommentV2(
            contentId = articleId.toString(), text = content, mediaTypes = mediaTypes
        )
            .map {
                "$articleId-${it.commentIndex ?: -1}"
            }
            .backend2ExceptionParsed()
    }

    override suspend fun create(
        parentCommentId: String,
        content: String,
        imageUris: List<String>
    ): Result<String> {
        val mediaTypes = imageUris.map {
            MediaType(type = Type.IMAGE, path = it)
        }
        // The id is built the same way as for article comments, with the parent comment id as its
        // prefix.
        return service.createCommentV2(
            contentId = parentCommentId, text = content, mediaTypes = mediaTypes
        )
            .map {
                "$parentCommentId-${it.commentIndex ?: -1}"
            }
            .backend2ExceptionParsed()
    }

    override suspend fun update(
        articleId: Long,
        commentIndex: Long,
        content: String
    ): Result<Unit> {
        // Only the text is set on the request body, so this overload sends no media.
        return service.updateComment(
            articleId = articleId,
            commentIndex = commentIndex,
            body = UpdateCommentHelper().apply {
                this.text = content
            }
        )
            .backend2ExceptionParsed()
    }

    override suspend fun delete(commentId: String): Result<Unit> {
        return service.deleteCommentV2(commentId = commentId)
            .backend2ExceptionParsed()
    }

    override suspend fun hideComment(commentId: String): Result<Unit> {
        // Hiding and unhiding share one service call and differ only in the isVisible flag.
        return service.changeCommentHideState(commentId, isVisible = false)
            .backend2ExceptionParsed()
    }

    override suspend fun unHideComment(commentId: String): Result<Unit> {
        return service.changeCommentHideState(commentId, isVisible = true)
            .backend2ExceptionParsed()
    }

}
