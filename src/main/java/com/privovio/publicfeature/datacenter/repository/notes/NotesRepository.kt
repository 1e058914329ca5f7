package com.privovio.publicfeature.datacenter.repository.notes

import com.privovio.publicfeature.datacenter.repository.notes.data.Note
import com.privovio.publicfeature.datacenter.repository.notes.data.NotesParam

/**
 * Note data source. Both calls return failures inside the Result instead of throwing them.
 */
interface NotesRepository {

    /**
     * 取得文章資料
     *
     * @param params 取文章資料條件
     *
     * @return A [Result] of notes.
     */
    suspend fun getNotes(
        params: NotesParam
    ): Result<List<Note>>

    /**
     * 取得文章網頁
     *
     * @param noteId 文章 id
     *
     * @return A [Result] of the note url.
     */
    suspend fun getNoteUrl(noteId: Long): Result<String>
}
