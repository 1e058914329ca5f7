/*
 * Room entity for rows of local_messages, keyed by an id the caller must supply, with a flag
 * recording whether the message has been sent.
 */
package com.privovio.chat.model.localdb.hassend

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "local_messages")
data class LocalMessage(
    @PrimaryKey
    val id: Long,
    val chatroomId: Long,
    val type: String,
    val content: String,
    @ColumnInfo(name = "sender_id")
    val senderId: Long,
    @ColumnInfo("time_stamp")
    val timestamp: Long,
    @ColumnInfo("has_send")
    val hasSend: Boolean
)
