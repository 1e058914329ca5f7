/*
 * Runs note-comment requests on the IO dispatcher and turns each reply into a Result. Every method
 * reads the current access token from the manager at call time and builds a bearer header from it.
 * It then calls the Retrofit service with the caller's url and unwraps the reply with
 * checkResponseBody, or with handleNoContent for the delete. runCatching wraps the token read, the
 * request and the unwrapping, so an exception at any of these steps becomes a failed Result.
 */
package com.privovio.backend2.note_extension.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.handleNoContent
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.note_extension.service.api.createreply.CreateCommentRequestBody
import com.privovio.backend2.note_extension.service.api.createreply.CreateCommentResponseBody
import com.privovio.backend2.note_extension.service.api.getnotecommentcount.GetCommentCountByNoteIdsResponseBody
import com.privovio.backend2.note_extension.service.api.getreplylistbyid.GetCommentListByNoteIdResponseBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * Note comments with the member's bearer token; any failure comes back as a failed Result.
 */
internal class NoteExtensionWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: NoteExtensionService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : NoteExtensionWeb {

    /**
     * Only url and the bearer header are handed to the service; checkResponseBody turns the reply
     * into the list of per-note counts.
     */
    override suspend fun getCommentCountByNoteIds(
        noteIdList: List<Long>,
        domain: String,
        url: String
    ): Result<List<GetCommentCountByNoteIdsResponseBody.CommentCount>> = withContext(dispatcher.io()) {
        // The token is read inside runCatching, so an error while building the header is also
        // returned as a failure rather than thrown.
        runCatching {
            service.getCommentCountByNoteIds(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer()
            ).checkResponseBody(gson)
        }
    }

    /**
     * The request body is built from createTime, contentText and contentImageUrl; a null image url
     * is passed through to the body as is.
     */
    override suspend fun createComment(
        noteId: Long,
        createTime: Long,
        contentText: String,
        contentImageUrl: String?,
        domain: String,
        url: String
    ): Result<CreateCommentResponseBody> = withContext(dispatcher.io()) {
        // The bearer header and body go to the service together, and the parsed reply becomes the
        // success value.
        runCatching {
            service.createComment(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer(),
                requestBody = CreateCommentRequestBody(
                    createTime = createTime,
                    contentText = contentText,
                    contentImageUrl = contentImageUrl
                )
            ).checkResponseBody(gson)
        }
    }

    /**
     * The reply is passed to handleNoContent instead of checkResponseBody, and its result becomes
     * Result<Unit>.
     */
    override suspend fun deleteComment(
        noteId: Long,
        commentId: Long,
        domain: String,
        url: String
    ): Result<Unit> = withContext(dispatcher.io()) {
        // Failures from the request or from handleNoContent end up in the Result; the coroutine
        // does not see them as thrown.
        runCatching {
            service.deleteComment(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer()
            ).handleNoContent(gson)
        }
    }

    /**
     * commentId and count are passed on to the service call together with url and the bearer
     * header.
     */
    override suspend fun getCommentListByNoteId(
        noteId: Long,
        commentId: Long,
        count: Int,
        domain: String,
        url: String
    ): Result<List<GetCommentListByNoteIdResponseBody.Comment>> = withContext(dispatcher.io()) {
        // checkResponseBody unwraps the reply into the comment list, and the whole call is wrapped
        // in runCatching.
        runCatching {
            service.getCommentListByNoteId(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer(),
                commentId = commentId,
                count = count
            ).checkResponseBody(gson)
        }
    }
}
