/*
 * Uploads a comment's image paths as attachments, then posts a reply with the uploads, running on
 * the compute dispatcher and returning any failure as a Result.
 */
package com.privovio.publicfeature.domain.usecase.forum.comment

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.forum.core.comments.Reply
import com.privovio.forum.core.comments.entities.Comment
import com.privovio.publicfeature.domain.model.centralizedimage.UploadImageType
import com.privovio.publicfeature.domain.usecase.centralizedimage.UploadImageUseCase
import kotlinx.coroutines.withContext

class ReplyCommentUseCase(
    private val reply: Reply,
    private val uploadImageUseCase: UploadImageUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(
        commentId: String,
        content: String,
        imagePaths: List<String>
    ): Result<Comment> {
        return withContext(dispatcherProvider.compute()) {
            // Uploads run one after another, in the order given by imagePaths; an empty list posts
            // a reply with no attachments.
            runCatching {
                // Images that fail to upload are left out of the reply
                val uploadResults = imagePaths.map { path ->
                    uploadImageUseCase.invoke(path, UploadImageType.AttachmentPost).getOrNull()
                }
                // getOrThrow turns a failed reply into an exception, which runCatching catches, so
                // callers get a failed Result instead of a throw.
                reply.execute(commentId, content, uploadResults.filterNotNull()).getOrThrow()
            }
        }
    }
}
