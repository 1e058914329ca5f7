package com.privovio.chat.model.localdb.sticker

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A sticker a member sent, for the recently-used tab.
 */
@Entity(tableName = "chat_stickers")
data class StickerHistory(
    @PrimaryKey(autoGenerate = true)
    val id: Long? = null,
    @ColumnInfo(name = "package_id")
    val packageId: Int,
    @ColumnInfo(name = "sticker_id")
    val stickerId: Int,
    @ColumnInfo(name = "sender_id")
    val senderId: Long,
    @ColumnInfo(name = "send_time")
    val sendTime: Long
)
