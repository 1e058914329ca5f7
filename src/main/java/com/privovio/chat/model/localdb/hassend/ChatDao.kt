/*
 * Room queries over the chatroommessage table, each scoped to one room. Reads sort by timestamp,
 * then id, so messages sharing a time still come back in a fixed order. The paged reads come in
 * pairs: FromOldest sorts ascending and LIMIT keeps the earliest matches, while FromLatest sorts
 * descending and keeps the newest, returned newest first.
 */
package com.privovio.chat.model.localdb.hassend

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * The messages of the rooms kept on the device.
 */
@Dao
interface ChatDao {
    /**
     * REPLACE: a message stored again under the same primary key overwrites its row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertNewMessage(vararg localMessage: LocalMessage)

    /**
     * Inclusive and unlimited: a message exactly at timeStamp is included.
     */
    @Query("SELECT * FROM chatroommessage WHERE chatroomId = :chatRoomId AND timestamp >= :timeStamp ORDER BY timestamp ASC, id ASC")
    suspend fun queryAllMessageAfterTimeStamp(chatRoomId: Long, timeStamp: Long): List<LocalMessage>

    @Query("SELECT * FROM chatroommessage WHERE chatroomId = :chatRoomId ORDER BY timestamp ASC, id ASC LIMIT :fetchCount")
    suspend fun getOldestMessage(chatRoomId: Long, fetchCount: Int): List<LocalMessage>

    /**
     * Newest first: with times 1, 2, 3 and fetchCount 2 this returns 3 then 2.
     */
    @Query("SELECT * FROM chatroommessage WHERE chatroomId = :chatRoomId ORDER BY timestamp DESC, id DESC LIMIT :fetchCount")
    suspend fun getLatestMessage(chatRoomId: Long, fetchCount: Int): List<LocalMessage>

    /**
     * Inclusive bound: with times 1 to 4, timeStamp 3 and fetchCount 2, this gives 1 and 2, while
     * the FromLatest variant gives 3 then 2.
     */
    @Query("SELECT * FROM chatroommessage WHERE chatroomId = :chatRoomId AND timestamp <= :timeStamp ORDER BY timestamp ASC, id ASC LIMIT :fetchCount")
    suspend fun queryHistoryMessageBeforeTimeStampFromOldest(chatRoomId: Long, timeStamp: Long, fetchCount: Int): List<LocalMessage>

    @Query("SELECT * FROM chatroommessage WHERE chatroomId = :chatRoomId AND timestamp <= :timeStamp ORDER BY timestamp DESC, id DESC LIMIT :fetchCount")
    suspend fun queryHistoryMessageBeforeTimeStampFromLatest(chatRoomId: Long, timeStamp: Long, fetchCount: Int): List<LocalMessage>

    @Query("SELECT * FROM chatroommessage WHERE chatroomId = :chatRoomId AND timestamp >= :timeStamp ORDER BY timestamp ASC, id ASC LIMIT :fetchCount")
    suspend fun queryHistoryMessageAfterTimeStampFromOldest(chatRoomId: Long, timeStamp: Long, fetchCount: Int): List<LocalMessage>

    @Query("SELECT * FROM chatroommessage WHERE chatroomId = :chatRoomId AND timestamp >= :timeStamp ORDER BY timestamp DESC, id DESC LIMIT :fetchCount")
    suspend fun queryHistoryMessageAfterTimeStampFromLatest(chatRoomId: Long, timeStamp: Long, fetchCount: Int): List<LocalMessage>

    /**
     * Both ends of the range are inclusive.
     */
    @Query("SELECT * FROM chatroommessage WHERE chatroomId = :chatRoomId AND timestamp >= :startTimeStamp AND timestamp <= :endTimeStamp ORDER BY timestamp ASC, id ASC LIMIT :fetchCount")
    suspend fun queryHistoryMessageBetweenTimeStampFromOldest(chatRoomId: Long, startTimeStamp: Long, endTimeStamp: Long, fetchCount: Int): List<LocalMessage>

    @Query("SELECT * FROM chatroommessage WHERE chatroomId = :chatRoomId AND timestamp >= :startTimeStamp AND timestamp <= :endTimeStamp ORDER BY timestamp DESC, id DESC LIMIT :fetchCount")
    suspend fun queryHistoryMessageBetweenTimeStampFromLatest(chatRoomId: Long, startTimeStamp: Long, endTimeStamp: Long, fetchCount: Int): List<LocalMessage>

    /**
     * Empty when the id isn't stored in that room.
     */
    @Query("SELECT * FROM chatroommessage WHERE chatroomId = :chatRoomId AND id = :messageId")
    suspend fun queryHistoryMessageById(chatRoomId: Long, messageId: Long): List<LocalMessage>

    @Query("DELETE FROM chatroommessage WHERE chatroomId = :chatRoomId AND id = :messageId")
    suspend fun deleteMessageByMessageId(chatRoomId: Long, messageId: Long)

    /**
     * Deletes every stored message of the room.
     */
    @Query("DELETE FROM chatroommessage WHERE chatroomId = :chatRoomId")
    suspend fun nukeHistoryMessage(chatRoomId: Long)
}
