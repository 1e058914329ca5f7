/*
 * Adapts NotesService to NotesWeb. Each public method builds its request arguments and hands a
 * lambda to the private call helper, which returns a Result. call switches to the IO dispatcher,
 * runs the request and unwraps the body with checkResponseBody inside runCatching, so any
 * exception becomes a failure. Two methods then reshape the body: popular notes go through
 * toRealResponse, and co-author notes keep only the list.
 */
package com.privovio.backend2.notes.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.notes.service.api.getnotesbycoauthorIds.GetNotesByCoAuthorIdsResponseBody
import com.privovio.backend2.notes.service.api.getnotesbyfilters.Filter
import com.privovio.backend2.notes.service.api.getnotesbyfilters.GetNotesByFiltersRequestBody
import com.privovio.backend2.notes.service.api.getnotesbyfilters.GetNotesByFiltersResponseBody
import com.privovio.backend2.notes.service.api.getnotesbytags.Note
import com.privovio.backend2.notes.service.api.getpopularandpaynotes.GetPopularAndPayNotesResponseBodyWithError
import com.privovio.backend2.notes.service.api.notesapi.getnotes.GetNotesResponseBody
import com.privovio.backend2.notes.service.api.notesapi.getnotesbytags.GetNotesByTagsResponseBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Every call carries the member's bearer token; any failure comes back as a failed Result.
 */
internal class NotesWebImpl(
    override val manager: GlobalBackend2Manager,
    private val notesService: NotesService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : NotesWeb {

    /**
     * This value is recomputed on every read, so each request picks up the manager's current
     * token.
     */
    private val bearer: String
        get() = manager.accessToken.createAuthorizationBearer()

    /**
     * Shared wrapper for every request. The lambda runs inside runCatching on the IO dispatcher,
     * so network errors and checkResponseBody failures both end up as a failed Result instead of
     * being thrown.
     */
    private suspend fun <T> call(request: suspend () -> Response<T>): Result<T> =
        withContext(dispatcher.io()) { runCatching { request().checkResponseBody(gson) } }

    override suspend fun fetchFilterWritingPost(
        orderFilterValue: String,
        filters: List<Filter>,
        fetchCount: Int,
        orderType: Int,
        domain: String,
        url: String
    ): Result<GetNotesByFiltersResponseBody> = call {
        // The arguments are positional, so their order must match the request body's constructor:
        // filters, fetchCount, orderType, orderFilterValue.
        notesService.getNotesByFilters(url, bearer, GetNotesByFiltersRequestBody(filters, fetchCount, orderType, orderFilterValue))
    }

    /**
     * The tags are joined with commas, so ["a", "b"] becomes "a,b"; an empty list sends an empty
     * string.
     */
    override suspend fun fetchWritingPost(
        noteId: Long,
        fetchCount: Int,
        tags: List<String>,
        domain: String,
        url: String
    ): Result<List<Note>> = call { notesService.getNotesByTags(url, bearer, noteId, fetchCount, tags.joinToString(",")) }

    /**
     * The Action field is fixed to "GetNotes", and the other values pass through unchanged.
     */
    override suspend fun getNotes(
        noteId: Long,
        fetchSize: Int,
        fetchDay: Int,
        blogId: Int,
        hasPayNotes: Boolean,
        domain: String,
        url: String
    ): Result<GetNotesResponseBody> = call {
        notesService.getNotes(url, bearer, "GetNotes", noteId, fetchSize, fetchDay, blogId, hasPayNotes)
    }

    /**
     * The Long tag ids are comma-joined, so [3, 7] becomes "3,7", and Action is fixed to
     * "GetNotesByTags".
     */
    override suspend fun getNotesByTagsUsingNotesApi(
        noteId: Long,
        fetchSize: Int,
        fetchDay: Int,
        tags: MutableList<Long>,
        hasPayNotes: Boolean,
        isShowAllFree: Boolean,
        domain: String,
        url: String
    ): Result<GetNotesByTagsResponseBody> = call {
        notesService.getNotesByTagsUsingNotesApi(
            url, bearer, "GetNotesByTags", noteId, fetchSize, fetchDay, tags.joinToString(","), hasPayNotes, isShowAllFree
        )
    }

    /**
     * mapCatching runs toRealResponse only on a successful body, and any exception it throws also
     * becomes a failure. A reply with no notes list yields an empty list.
     */
    override suspend fun getPopularAndPayNotes(
        blogId: Long,
        fetchSize: Int,
        domain: String,
        url: String
    ): Result<List<GetPopularAndPayNotesResponseBodyWithError.Note>> =
        call { notesService.getPopularAndPayNotes(url, bearer, blogId, fetchSize) }.mapCatching { it.toRealResponse() }

    /**
     * The ids are comma-joined, so [1, 2] becomes "1,2". map then keeps only the notes list, using
     * an empty list when it is null.
     */
    override suspend fun getNotesByCoAuthorIds(
        coAuthorIds: List<Long>,
        baseNoteId: Long,
        fetchSize: Int,
        domain: String,
        url: String
    ): Result<List<GetNotesByCoAuthorIdsResponseBody.Note>> = call {
        notesService.getNotesByCoAuthorIds(url, bearer, coAuthorIds.joinToString(","), baseNoteId, fetchSize)
    }.map { it.notes.orEmpty() }
}
