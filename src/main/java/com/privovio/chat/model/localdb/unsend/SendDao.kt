/*
 * Room access to NotSendMessage: a send is stored under its state, listed per room oldest first,
 * and deleted by room and state together.
 */
package com.privovio.chat.model.localdb.unsend

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * The messages sent and not echoed back yet.
 */
@Dao
interface SendDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSend(localSend: LocalSend)

    @Query("SELECT * FROM NotSendMessage WHERE chatroomId = :chatRoomId ORDER BY timeStamp ASC")
    suspend fun querySends(chatRoomId: Long): List<LocalSend>

    @Query("DELETE FROM NotSendMessage WHERE chatroomId = :chatRoomId AND state = :state")
    suspend fun deleteSend(chatRoomId: Long, state: Int)
}
