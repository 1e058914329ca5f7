/*
 * Retrofit declarations for the notes endpoints. Each method gets its target through @Url and
 * sends a bearer Authorization header. It returns the raw Response, which the caller must unwrap.
 * Some endpoints take a JSON body or query values. getNotes and getNotesByTagsUsingNotesApi
 * instead post form fields, and an Action field in those forms names the operation.
 */
package com.privovio.backend2.notes.service

import com.privovio.backend2.notes.service.api.getnotesbycoauthorIds.GetNotesByCoAuthorIdsResponseBody
import com.privovio.backend2.notes.service.api.getnotesbyfilters.GetNotesByFiltersRequestBody
import com.privovio.backend2.notes.service.api.getnotesbyfilters.GetNotesByFiltersResponseBody
import com.privovio.backend2.notes.service.api.getnotesbytags.Note
import com.privovio.backend2.notes.service.api.getpopularandpaynotes.GetPopularAndPayNotesResponseBodyWithError
import com.privovio.backend2.notes.service.api.notesapi.getnotes.GetNotesResponseBody
import com.privovio.backend2.notes.service.api.notesapi.getnotesbytags.GetNotesByTagsResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * 筆記 (文章) api
 */
interface NotesService {

    /**
     * The filters travel in the JSON request body, and the reply wraps the matching notes.
     */
    @POST
    suspend fun getNotesByFilters(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: GetNotesByFiltersRequestBody
    ): Response<GetNotesByFiltersResponseBody>

    /**
     * tags is a single query value, which callers build by joining the tags with commas; the reply
     * is a bare JSON array of notes.
     */
    @GET
    suspend fun getNotesByTags(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("noteId") noteId: Long,
        @Query("fetchSize") fetchSize: Int,
        @Query("tags") tags: String
    ): Response<List<Note>>

    @FormUrlEncoded
    @POST
    suspend fun getNotes(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Field("Action") action: String,
        @Field("NoteId") noteId: Long,
        @Field("FetchSize") fetchSize: Int,
        @Field("FetchDay") fetchDay: Int,
        @Field("BlogId") blogId: Int,
        @Field("HasPayNotes") hasPayNotes: Boolean
    ): Response<GetNotesResponseBody>

    /**
     * Same form style as getNotes. The caller sends Action "GetNotesByTags" and passes all the
     * tags as one comma-joined field.
     */
    @FormUrlEncoded
    @POST
    suspend fun getNotesByTagsUsingNotesApi(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Field("Action") action: String,
        @Field("NoteId") noteId: Long,
        @Field("FetchSize") fetchSize: Int,
        @Field("FetchDay") fetchDay: Int,
        @Field("Tags") tags: String,
        @Field("HasPayNotes") hasPayNotes: Boolean,
        @Field("IsShowAllFree") isShowAllFree: Boolean
    ): Response<GetNotesByTagsResponseBody>

    /**
     * The reply type carries either the note list or the server's error fields.
     */
    @GET
    suspend fun getPopularAndPayNotes(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("blogId") blogId: Long,
        @Query("fetchSize") fetchSize: Int
    ): Response<GetPopularAndPayNotesResponseBodyWithError>

    /**
     * coAuthorIds is one comma-joined query value, and baseNoteId and fetchSize go alongside it.
     */
    @GET
    suspend fun getNotesByCoAuthorIds(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("coAuthorIds") coAuthorIds: String,
        @Query("baseNoteId") baseNoteId: Long,
        @Query("fetchSize") fetchSize: Int
    ): Response<GetNotesByCoAuthorIdsResponseBody>
}
