/*
 * Holds one note's display fields and maps two backend note types onto it through Builder, which
 * yields null as soon as any required field is missing. isFree and targetPageUrl are recomputed
 * from price and id on each read.
 */
package com.privovio.community.variable.writing

import com.privovio.backend2.notes.service.api.getnotesbycoauthorIds.GetNotesByCoAuthorIdsResponseBody
import com.privovio.backend2.notes.service.api.getnotesbytags.Note
import java.util.Calendar
import java.util.Locale

/**
 * 文章 Model
 *
 * @param id 文章 ID
 * @param title 文章標題
 * @param imageUrl 文章圖片
 * @param createTime 建立時間
 * @param price 付費文章金額 - 免費則為 0 元
 * @param viewCount 瀏覽數
 * @param coAuthorName 作者名稱
 *
 */
data class WritingPost(val id: Long,
                                val title: String,
                                val imageUrl: String,
                                val createTime: Calendar,
                                val price: Int,
                                val viewCount: Int,
                                val coAuthorName: String) {

    /**
     * Only a price of exactly 0 counts as free; any other value, negative included, counts as
     * paid.
     */
    val isFree: Boolean
        get() = price == 0

    /**
     * The page address is built by appending id as the nid query value.
     */
    val targetPageUrl: String
        get() = "https://www.cmoney.tw/notes/onlynotecontent.aspx?nid=$id"

    internal class Builder {
        /**
         * Each `?: return null` is a non-local return out of build itself, because run and apply
         * are inline, so a null note or any null field gives null.
         */
        fun build(note: Note?): WritingPost? {
            return note?.run {
                WritingPost(noteId ?: return null,
                    title ?: return null,
                    image ?: return null,
                    Calendar.getInstance(Locale.TAIWAN).apply {
                        // createTime is converted with toLong() and read as epoch milliseconds, in
                        // the default time zone with the Taiwan locale.
                        timeInMillis = createTime?.toLong() ?: return null
                    },
                    price ?: return null,
                    viewCount ?: return null,
                    coAuthorName ?: return null)
            }
        }

        /**
         * Same mapping and null rules for notes from the co-author query.
         */
        fun build(note: GetNotesByCoAuthorIdsResponseBody.Note?): WritingPost? {
            return note?.run {
                WritingPost(noteId ?: return null,
                    title ?: return null,
                    image ?: return null,
                    Calendar.getInstance(Locale.TAIWAN).apply {
                        timeInMillis = createTime?.toLong() ?: return null
                    },
                    price ?: return null,
                    viewCount ?: return null,
                    coAuthorName ?: return null)
            }
        }
    }
}
