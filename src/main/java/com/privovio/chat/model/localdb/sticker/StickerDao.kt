/*
 * Room access to the sent-sticker history: rows are only appended, read back as a LiveData of
 * distinct recent stickers, and wiped all at once.
 */
package com.privovio.chat.model.localdb.sticker

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface StickerDao {
    @Insert
    fun insert(vararg sticker: StickerHistory): List<Long>

    /** The member's 20 most recent distinct stickers. */
    @Query("SELECT * FROM chat_stickers WHERE id IN (SELECT MAX(id) FROM chat_stickers WHERE sender_id = :senderId GROUP BY package_id, sticker_id) ORDER BY id DESC LIMIT 20")
    fun getAll(senderId: Long): LiveData<List<StickerHistory>>

    /**
     * Clears every member's history.
     */
    @Query("DELETE FROM chat_stickers")
    fun clearAll()
}
