package com.privovio.chat.model.localdb.unsend

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A message sent on the socket and not yet echoed back by the server; [state] is the number the
 * send carried and the echo repeats.
 */
@Entity(tableName = "NotSendMessage")
data class LocalSend(
    @PrimaryKey
    val state: Int,
    val chatroomId: Long,
    val senderId: Long,
    val content: String,
    val type: String,
    @ColumnInfo(name = "timeStamp")
    val timestamp: Long
)
