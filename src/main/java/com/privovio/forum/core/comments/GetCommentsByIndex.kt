/*
 * Loads selected comments by numeric index, scoped to an article id or a comment id. Each comment
 * is paired with its author, fetched through GetUsers, and the results keep the repository's
 * order.
 */
package com.privovio.forum.core.comments

import com.privovio.forum.core.comments.entities.Comment
import com.privovio.forum.core.comments.entities.DTOComment
import com.privovio.forum.core.repositories.comments.CommentRepository
import com.privovio.forum.core.repositories.comments.dto.CommentDTO
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.users.GetUsers
import com.privovio.forum.core.users.entities.DummyUser
import com.privovio.forum.core.users.entities.User

class GetCommentsByIndex(private val userRepo: UserRepository, private val commentRepo: CommentRepository) {

    /**
     * A failed comment lookup is returned as is. A failed author lookup yields an empty user list,
     * so every comment gets a DummyUser.
     */
    suspend fun execute(articleId: Long, ids: List<Long>): Result<List<Comment>> {
        // Authors are matched by id. For example, if the comments have authors 7 and 9 but only
        // user 7 is found, the second comment gets a DummyUser. Exceptions in either step become a
        // failed Result.
        return commentRepo.getCommentsByIndex(articleId, ids)
            .mapCatching { dtoComments ->
                dtoComments to GetUsers(userRepo).execute(dtoComments.map { it.authorId() }).getOrDefault(emptyList())
            }
            .mapCatching { (dtoComments, users) ->
                dtoComments.map { it to users.associateBy { user -> user.id() } }
                    .map { (dto, map) -> DTOComment(dto, map[dto.authorId()] ?: DummyUser()) }
            }
    }

    /**
     * This is identical to the article overload, but scoped by a comment id string.
     */
    suspend fun execute(commentId: String, ids: List<Long>): Result<List<Comment>> {
        return commentRepo.getCommentsByIndex(commentId, ids)
            .mapCatching { dtoComments ->
                dtoComments to GetUsers(userRepo).execute(dtoComments.map { it.authorId() }).getOrDefault(emptyList())
            }
            .mapCatching { (dtoComments, users) ->
                dtoComments.map { it to users.associateBy { user -> user.id() } }
                    .map { (dto, map) -> DTOComment(dto, map[dto.authorId()] ?: DummyUser()) }
            }
    }
}
