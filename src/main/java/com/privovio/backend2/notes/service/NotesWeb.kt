/*
 * Declares the suspend network calls for notes, each wrapping its response body or note list in a
 * Result. Every call ends with the same pair of optional parameters, domain and url. When a caller
 * omits domain, it is read from manager's notes setting adapter at call time. url then defaults to
 * that domain with a fixed path appended, so a caller can change only the host or replace the
 * whole address. Kotlin evaluates these defaults left to right, so url sees whatever domain the
 * caller passed. Because the path is appended with no separator, the domain needs its own trailing
 * slash to form a valid address. getNotes and getNotesByTagsUsingNotesApi default to the same ashx
 * path, while the others use NotesService paths.
 */
package com.privovio.backend2.notes.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.notes.service.api.getnotesbyfilters.Filter
import com.privovio.backend2.notes.service.api.getnotesbyfilters.GetNotesByFiltersResponseBody
import com.privovio.backend2.notes.service.api.getnotesbytags.Note
import com.privovio.backend2.notes.service.api.getpopularandpaynotes.GetPopularAndPayNotesResponseBodyWithError
import com.privovio.backend2.notes.service.api.notesapi.getnotes.GetNotesResponseBody
import com.privovio.backend2.notes.service.api.notesapi.getnotesbytags.GetNotesByTagsResponseBody
import com.privovio.backend2.notes.service.api.getnotesbycoauthorIds.GetNotesByCoAuthorIdsResponseBody

/**
 * Notes 網路層
 * 將Notes的網路請求接口封裝定義在此
 */
interface NotesWeb {

    /**
     * Implementations must supply this manager, since every call that omits domain reads it. The
     * domain is looked up again on each such call, so a changed setting applies to the next
     * request.
     */
    val manager: GlobalBackend2Manager

    /**
     * 取得作者撰寫的文章
     *
     * @param filters 要搜尋的條件
     * @param orderFilterValue 排序,升冪或降冪,ASC或DESC
     * @param orderType 排序類型,0(發佈時間),1(摘錄數)
     * @param fetchCount 搜尋文章數量
     */
    suspend fun fetchFilterWritingPost(
        orderFilterValue: String,
        filters: List<Filter>,
        fetchCount: Int,
        orderType: Int,
        domain: String = manager.getNotesSettingAdapter().domain,
        url: String = domain + "NotesService/Notes/GetNotesByFilters"
    ): Result<GetNotesByFiltersResponseBody>

    /**
     * 取得最新作者文章
     *
     * @param noteId 最後一篇id
     * @param fetchCount 要搜尋數量
     * @param tags 搜尋關鍵字
     */
    suspend fun fetchWritingPost(
        noteId: Long,
        fetchCount: Int,
        tags: List<String>,
        domain: String = manager.getNotesSettingAdapter().domain,
        url: String = domain + "NotesService/Notes/GetNotesByTags"
    ): Result<List<Note>>

    /**
     * 依照條件取得文章
     * @param noteId Long 文章id 最後一筆
     * @param fetchSize Int 取得數量
     * @param fetchDay Int 最大取得天數
     * @param blogId Int 作者id. -1為全領域
     * @param hasPayNotes Boolean 是否有付費文章
     * @return Result<GetNotesResponseBody> 取得文章
     */
    suspend fun getNotes(
        noteId: Long,
        fetchSize: Int,
        fetchDay: Int,
        blogId: Int,
        hasPayNotes: Boolean,
        domain: String = manager.getNotesSettingAdapter().domain,
        url: String = domain + "notes/ashx/chipkapi.ashx"
    ): Result<GetNotesResponseBody>

    /**
     * 根據標籤取得文章
     * @param noteId Long 文章id 最後一筆
     * @param fetchSize Int 取得數量
     * @param fetchDay Int 取得天數
     * @param tags List<Long> 標籤群
     * @param hasPayNotes Boolean 是否有付費文章
     * @param isShowAllFree 是否顯示全部免費
     * @return Result<GetNotesByTagsResponseBody> 取得文章
     */
    suspend fun getNotesByTagsUsingNotesApi(
        noteId: Long,
        fetchSize: Int,
        fetchDay: Int,
        tags: MutableList<Long>,
        hasPayNotes: Boolean,
        isShowAllFree: Boolean,
        domain: String = manager.getNotesSettingAdapter().domain,
        url: String = domain + "notes/ashx/chipkapi.ashx"
    ): Result<GetNotesByTagsResponseBody>

    /**
     * 取得熱門與付費文章
     * @param blogId Long 作家id
     * @param fetchSize Int 文章數量
     * @return Result<List<Note>> 文章列表
     */
    suspend fun getPopularAndPayNotes(
        blogId: Long,
        fetchSize: Int,
        domain: String = manager.getNotesSettingAdapter().domain,
        url: String = domain + "NotesService/Notes/GetPopularAndPayNotes"
    ): Result<List<GetPopularAndPayNotesResponseBodyWithError.Note>>

    /**
     * 依照作者id取得文章
     * @param coAuthorIds List<Long> 作家id
     * @param baseNoteId Long 基準文章id
     * @param fetchSize Int 文章數量
     * @return Result<List<Note>> 文章列表
     */
    suspend fun getNotesByCoAuthorIds(
        coAuthorIds: List<Long>,
        baseNoteId: Long,
        fetchSize: Int,
        domain: String = manager.getNotesSettingAdapter().domain,
        url: String = domain + "NotesService/Notes/GetNotesByCoAuthorIds"
    ): Result<List<GetNotesByCoAuthorIdsResponseBody.Note>>
}
