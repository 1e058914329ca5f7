/*
 * Posts a comment on a note, then fetches the current member's profile to build the local Comment.
 * A failure in either call gives a failed Result instead of a partial comment.
 */
package com.privovio.community.model.usecase.createcomment

import com.privovio.backend2.note_extension.service.NoteExtensionWeb
import com.privovio.community.model.profile.ProfileRepository
import com.privovio.community.model.usecase.getcomment.Comment
import java.util.Calendar

class CreateCommentUseCase(
    private val profileRepository: ProfileRepository,
    private val noteExtensionWeb: NoteExtensionWeb,
    private val memberId: Long
) {
    suspend operator fun invoke(noteId: Long, content: String): Result<Comment> {
        return try {
            val createTime = Calendar.getInstance().timeInMillis
            // If the service returns no comment index, the new comment's id falls back to 0.
            val commentId =
                noteExtensionWeb.createComment(noteId, createTime, content, null).getOrThrow().commentIndex ?: 0
            val memberInfo =
                profileRepository.getMemberInfo(listOf(memberId)).getOrThrow().firstOrNull()
            val newComment = Comment(
                id = commentId,
                memberId = memberId,
                authorName = memberInfo?.nickname ?: "",
                authorImage = memberInfo?.avatarImage ?: "",
                createTime = Calendar.getInstance().timeInMillis,
                contentText = content,
                contentImage = "",
                isUser = true
            )
            Result.success(newComment)
        } catch (error: Throwable) {
            Result.failure(error)
        }
    }
}
