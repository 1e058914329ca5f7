/*
 * Stores and reads chat messages in a Room database, one row of the ChatRoomMessage table per
 * LocalMessage. Writes (insertNewMessage and the two deletes) run on a writable connection inside
 * a transaction. Every query runs on a read-only connection without one. All calls go through
 * performSuspending, so callers must be in a coroutine. Each query prepares its SQL, binds the
 * room id, timestamps and row limit in placeholder order, looks up column positions by name, and
 * builds one LocalMessage per row. The only state shared between calls is the database handle and
 * the insert adapter created in init.
 */
package com.privovio.chat.model.localdb.hassend

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class ChatDao_Impl(
  __db: RoomDatabase,
) : ChatDao {
  /**
   * Database handle passed to every performSuspending call; it supplies the connections that all
   * statements below are prepared on.
   */
  private val __db: RoomDatabase

  /**
   * Created once in init and reused by insertNewMessage; it holds the INSERT text and the rule for
   * binding each LocalMessage field to it.
   */
  private val __insertAdapterOfLocalMessage: EntityInsertAdapter<LocalMessage>

  /**
   * Runs once per instance, so every insert call shares the same adapter and SQL text.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfLocalMessage = object : EntityInsertAdapter<LocalMessage>() {
      // bind fills the placeholders in exactly this column order, so adding or reordering a column
      // means changing both this list and the bind indexes. With OR REPLACE, a new row that
      // collides with a stored row on a unique or primary key deletes the old row and keeps the
      // new one instead of failing.
      override fun createQuery(): String = "INSERT OR REPLACE INTO `ChatRoomMessage` (`id`,`chatroomId`,`type`,`content`,`senderId`,`timestamp`,`hasSend`) VALUES (?,?,?,?,?,?,?)"

      // Indexes start at 1 and must match each column's position in createQuery.
      override fun bind(statement: SQLiteStatement, entity: LocalMessage) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.chatroomId)
        statement.bindText(3, entity.type)
        statement.bindText(4, entity.content)
        statement.bindLong(5, entity.senderId)
        statement.bindLong(6, entity.timestamp)
        // SQLite has no boolean type, so hasSend is stored as 1 for true and 0 for false; the
        // queries read any nonzero value back as true.
        val _tmp: Int = if (entity.hasSend) 1 else 0
        statement.bindLong(7, _tmp.toLong())
      }
    }
  }

  /**
   * Inserts all given messages through the shared adapter on a writable connection inside one
   * transaction. An exception part way through rolls back the rows already written by the same
   * call. A message whose key already exists replaces the stored row rather than raising an error.
   */
  public override suspend fun insertNewMessage(vararg localMessage: LocalMessage) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfLocalMessage.insert(_connection, localMessage)
    }
  }

  /**
   * Returns every message of one chat room stamped at or after timeStamp, oldest first, with no
   * row limit. The bound is inclusive: with timeStamp 1000, a message stamped exactly 1000 is
   * returned, so repeating the call with the last returned timestamp returns that message again.
   * No match gives an empty list.
   */
  public override suspend fun queryAllMessageAfterTimeStamp(chatRoomId: Long, timeStamp: Long):
      List<LocalMessage> {
    // SQLite table names are case-insensitive, so chatroommessage reaches the same ChatRoomMessage
    // table the insert writes. Sorting by id after timestamp gives a fixed order to messages that
    // share a timestamp.
    val _sql: String = "SELECT * FROM chatroommessage WHERE chatroomId = ? AND timestamp >= ? ORDER BY timestamp ASC, id ASC"
    // The arguments true, false ask for a read-only connection and no transaction, which is enough
    // for a single SELECT.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Placeholders are numbered from 1 in the order they appear in the SQL: chatroomId first,
        // then the timestamp.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, chatRoomId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, timeStamp)
        // Column positions are looked up by name once, before the loop, so the reads below do not
        // depend on the table's column order. A missing column throws here rather than returning
        // misread data.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfChatroomId: Int = getColumnIndexOrThrow(_stmt, "chatroomId")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfSenderId: Int = getColumnIndexOrThrow(_stmt, "senderId")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfHasSend: Int = getColumnIndexOrThrow(_stmt, "hasSend")
        val _result: MutableList<LocalMessage> = mutableListOf()
        // step returns true while a row is available and false after the last one, so an empty
        // result skips the loop and returns an empty list.
        while (_stmt.step()) {
          val _item: LocalMessage
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpChatroomId: Long
          _tmpChatroomId = _stmt.getLong(_columnIndexOfChatroomId)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          val _tmpSenderId: Long
          _tmpSenderId = _stmt.getLong(_columnIndexOfSenderId)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpHasSend: Boolean
          val _tmp: Int
          // Any nonzero stored value counts as sent; only 0 means not sent.
          _tmp = _stmt.getLong(_columnIndexOfHasSend).toInt()
          _tmpHasSend = _tmp != 0
          _item = LocalMessage(_tmpId,_tmpChatroomId,_tmpType,_tmpContent,_tmpSenderId,_tmpTimestamp,_tmpHasSend)
          _result.add(_item)
        }
        // The finished list is the value of the lambda, which performSuspending hands back to the
        // caller after the finally block has closed the statement.
        _result
      } finally {
        // Closing in finally releases the prepared statement even when binding, a column lookup or
        // a row read throws.
        _stmt.close()
      }
    }
  }

  /**
   * Returns up to fetchCount of the earliest messages in a chat room, oldest first. With messages
   * stamped 10, 20, 30 and 40 and a fetchCount of 2, the result is 10, then 20. A fetchCount of 0
   * gives an empty list. In SQLite a negative LIMIT means no limit, so -1 returns the whole room.
   */
  public override suspend fun getOldestMessage(chatRoomId: Long, fetchCount: Int): List<LocalMessage>
      {
    val _sql: String = "SELECT * FROM chatroommessage WHERE chatroomId = ? ORDER BY timestamp ASC, id ASC LIMIT ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, chatRoomId)
        _argIndex = 2
        // The Int count is widened because it is bound with bindLong, which takes a Long.
        _stmt.bindLong(_argIndex, fetchCount.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfChatroomId: Int = getColumnIndexOrThrow(_stmt, "chatroomId")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfSenderId: Int = getColumnIndexOrThrow(_stmt, "senderId")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfHasSend: Int = getColumnIndexOrThrow(_stmt, "hasSend")
        val _result: MutableList<LocalMessage> = mutableListOf()
        // Rows arrive already sorted by the SQL, so the list is returned as built, without sorting
        // again.
        while (_stmt.step()) {
          val _item: LocalMessage
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpChatroomId: Long
          _tmpChatroomId = _stmt.getLong(_columnIndexOfChatroomId)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          val _tmpSenderId: Long
          _tmpSenderId = _stmt.getLong(_columnIndexOfSenderId)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpHasSend: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfHasSend).toInt()
          _tmpHasSend = _tmp != 0
          _item = LocalMessage(_tmpId,_tmpChatroomId,_tmpType,_tmpContent,_tmpSenderId,_tmpTimestamp,_tmpHasSend)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same selection as getOldestMessage, but sorted newest first, so the first element is the most
   * recent message. With stamps 10, 20, 30 and 40 and a fetchCount of 2, the list is 40, then 30.
   * A caller that shows messages oldest to newest must reverse it.
   */
  public override suspend fun getLatestMessage(chatRoomId: Long, fetchCount: Int): List<LocalMessage>
      {
    // DESC on both keys puts two messages with the same timestamp in higher-id-first order, the
    // reverse of the ascending queries.
    val _sql: String = "SELECT * FROM chatroommessage WHERE chatroomId = ? ORDER BY timestamp DESC, id DESC LIMIT ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, chatRoomId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, fetchCount.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfChatroomId: Int = getColumnIndexOrThrow(_stmt, "chatroomId")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfSenderId: Int = getColumnIndexOrThrow(_stmt, "senderId")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfHasSend: Int = getColumnIndexOrThrow(_stmt, "hasSend")
        val _result: MutableList<LocalMessage> = mutableListOf()
        while (_stmt.step()) {
          val _item: LocalMessage
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpChatroomId: Long
          _tmpChatroomId = _stmt.getLong(_columnIndexOfChatroomId)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          val _tmpSenderId: Long
          _tmpSenderId = _stmt.getLong(_columnIndexOfSenderId)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpHasSend: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfHasSend).toInt()
          _tmpHasSend = _tmp != 0
          _item = LocalMessage(_tmpId,_tmpChatroomId,_tmpType,_tmpContent,_tmpSenderId,_tmpTimestamp,_tmpHasSend)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns up to fetchCount messages stamped at or before timeStamp, starting from the oldest
   * message in the room and moving forward. With stamps 10, 20, 30 and 40, a timeStamp of 30 and a
   * fetchCount of 2, it returns 10 and 20, not the two messages nearest to 30.
   */
  public override suspend fun queryHistoryMessageBeforeTimeStampFromOldest(
    chatRoomId: Long,
    timeStamp: Long,
    fetchCount: Int,
  ): List<LocalMessage> {
    // LIMIT applies after the ascending sort, which is why the earliest matches are kept and the
    // ones nearest timeStamp can be cut off.
    val _sql: String = "SELECT * FROM chatroommessage WHERE chatroomId = ? AND timestamp <= ? ORDER BY timestamp ASC, id ASC LIMIT ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Three placeholders, in order: room id, upper timestamp bound, row limit. Binding them in
        // another order would silently change the filter instead of failing.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, chatRoomId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, timeStamp)
        _argIndex = 3
        _stmt.bindLong(_argIndex, fetchCount.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfChatroomId: Int = getColumnIndexOrThrow(_stmt, "chatroomId")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfSenderId: Int = getColumnIndexOrThrow(_stmt, "senderId")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfHasSend: Int = getColumnIndexOrThrow(_stmt, "hasSend")
        val _result: MutableList<LocalMessage> = mutableListOf()
        while (_stmt.step()) {
          val _item: LocalMessage
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpChatroomId: Long
          _tmpChatroomId = _stmt.getLong(_columnIndexOfChatroomId)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          val _tmpSenderId: Long
          _tmpSenderId = _stmt.getLong(_columnIndexOfSenderId)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpHasSend: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfHasSend).toInt()
          _tmpHasSend = _tmp != 0
          _item = LocalMessage(_tmpId,_tmpChatroomId,_tmpType,_tmpContent,_tmpSenderId,_tmpTimestamp,_tmpHasSend)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns up to fetchCount messages at or before timeStamp, nearest to timeStamp first. With
   * stamps 10, 20, 30 and 40, a timeStamp of 30 and a fetchCount of 2, it returns 30, then 20. The
   * message at 30 is included because the comparison is <=.
   */
  public override suspend fun queryHistoryMessageBeforeTimeStampFromLatest(
    chatRoomId: Long,
    timeStamp: Long,
    fetchCount: Int,
  ): List<LocalMessage> {
    // Because the bound is inclusive, repeating this query with the timestamp of the last returned
    // row returns that row again as the first element.
    val _sql: String = "SELECT * FROM chatroommessage WHERE chatroomId = ? AND timestamp <= ? ORDER BY timestamp DESC, id DESC LIMIT ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, chatRoomId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, timeStamp)
        _argIndex = 3
        _stmt.bindLong(_argIndex, fetchCount.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfChatroomId: Int = getColumnIndexOrThrow(_stmt, "chatroomId")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfSenderId: Int = getColumnIndexOrThrow(_stmt, "senderId")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfHasSend: Int = getColumnIndexOrThrow(_stmt, "hasSend")
        val _result: MutableList<LocalMessage> = mutableListOf()
        while (_stmt.step()) {
          val _item: LocalMessage
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpChatroomId: Long
          _tmpChatroomId = _stmt.getLong(_columnIndexOfChatroomId)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          val _tmpSenderId: Long
          _tmpSenderId = _stmt.getLong(_columnIndexOfSenderId)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpHasSend: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfHasSend).toInt()
          _tmpHasSend = _tmp != 0
          _item = LocalMessage(_tmpId,_tmpChatroomId,_tmpType,_tmpContent,_tmpSenderId,_tmpTimestamp,_tmpHasSend)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns up to fetchCount messages at or after timeStamp, nearest to timeStamp first, in
   * ascending order. With stamps 10, 20, 30 and 40, a timeStamp of 20 and a fetchCount of 2, it
   * returns 20, then 30. Unlike queryAllMessageAfterTimeStamp, it caps the number of rows.
   */
  public override suspend fun queryHistoryMessageAfterTimeStampFromOldest(
    chatRoomId: Long,
    timeStamp: Long,
    fetchCount: Int,
  ): List<LocalMessage> {
    val _sql: String = "SELECT * FROM chatroommessage WHERE chatroomId = ? AND timestamp >= ? ORDER BY timestamp ASC, id ASC LIMIT ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, chatRoomId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, timeStamp)
        _argIndex = 3
        _stmt.bindLong(_argIndex, fetchCount.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfChatroomId: Int = getColumnIndexOrThrow(_stmt, "chatroomId")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfSenderId: Int = getColumnIndexOrThrow(_stmt, "senderId")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfHasSend: Int = getColumnIndexOrThrow(_stmt, "hasSend")
        val _result: MutableList<LocalMessage> = mutableListOf()
        while (_stmt.step()) {
          val _item: LocalMessage
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpChatroomId: Long
          _tmpChatroomId = _stmt.getLong(_columnIndexOfChatroomId)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          val _tmpSenderId: Long
          _tmpSenderId = _stmt.getLong(_columnIndexOfSenderId)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpHasSend: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfHasSend).toInt()
          _tmpHasSend = _tmp != 0
          _item = LocalMessage(_tmpId,_tmpChatroomId,_tmpType,_tmpContent,_tmpSenderId,_tmpTimestamp,_tmpHasSend)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns up to fetchCount messages at or after timeStamp, taken from the newest end and listed
   * newest first. With stamps 10, 20, 30 and 40, a timeStamp of 20 and a fetchCount of 2, it
   * returns 40, then 30. When more than fetchCount rows match, the messages nearest timeStamp are
   * the ones left out.
   */
  public override suspend fun queryHistoryMessageAfterTimeStampFromLatest(
    chatRoomId: Long,
    timeStamp: Long,
    fetchCount: Int,
  ): List<LocalMessage> {
    val _sql: String = "SELECT * FROM chatroommessage WHERE chatroomId = ? AND timestamp >= ? ORDER BY timestamp DESC, id DESC LIMIT ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, chatRoomId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, timeStamp)
        _argIndex = 3
        _stmt.bindLong(_argIndex, fetchCount.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfChatroomId: Int = getColumnIndexOrThrow(_stmt, "chatroomId")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfSenderId: Int = getColumnIndexOrThrow(_stmt, "senderId")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfHasSend: Int = getColumnIndexOrThrow(_stmt, "hasSend")
        val _result: MutableList<LocalMessage> = mutableListOf()
        while (_stmt.step()) {
          val _item: LocalMessage
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpChatroomId: Long
          _tmpChatroomId = _stmt.getLong(_columnIndexOfChatroomId)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          val _tmpSenderId: Long
          _tmpSenderId = _stmt.getLong(_columnIndexOfSenderId)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpHasSend: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfHasSend).toInt()
          _tmpHasSend = _tmp != 0
          _item = LocalMessage(_tmpId,_tmpChatroomId,_tmpType,_tmpContent,_tmpSenderId,_tmpTimestamp,_tmpHasSend)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns up to fetchCount messages whose timestamp lies in the closed range from startTimeStamp
   * to endTimeStamp, earliest first. With stamps 10, 20, 30 and 40, a range of 15 to 40 and a
   * fetchCount of 2, it returns 20, then 30. If startTimeStamp is greater than endTimeStamp, no
   * row can match and the list is empty.
   */
  public override suspend fun queryHistoryMessageBetweenTimeStampFromOldest(
    chatRoomId: Long,
    startTimeStamp: Long,
    endTimeStamp: Long,
    fetchCount: Int,
  ): List<LocalMessage> {
    val _sql: String = "SELECT * FROM chatroommessage WHERE chatroomId = ? AND timestamp >= ? AND timestamp <= ? ORDER BY timestamp ASC, id ASC LIMIT ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Four placeholders, in SQL order: room id, lower bound, upper bound, limit.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, chatRoomId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, startTimeStamp)
        _argIndex = 3
        _stmt.bindLong(_argIndex, endTimeStamp)
        _argIndex = 4
        _stmt.bindLong(_argIndex, fetchCount.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfChatroomId: Int = getColumnIndexOrThrow(_stmt, "chatroomId")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfSenderId: Int = getColumnIndexOrThrow(_stmt, "senderId")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfHasSend: Int = getColumnIndexOrThrow(_stmt, "hasSend")
        val _result: MutableList<LocalMessage> = mutableListOf()
        while (_stmt.step()) {
          val _item: LocalMessage
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpChatroomId: Long
          _tmpChatroomId = _stmt.getLong(_columnIndexOfChatroomId)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          val _tmpSenderId: Long
          _tmpSenderId = _stmt.getLong(_columnIndexOfSenderId)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpHasSend: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfHasSend).toInt()
          _tmpHasSend = _tmp != 0
          _item = LocalMessage(_tmpId,_tmpChatroomId,_tmpType,_tmpContent,_tmpSenderId,_tmpTimestamp,_tmpHasSend)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same closed range as the oldest-first variant, but keeps the newest matches and lists
   * them newest first. A range of 15 to 40 with a fetchCount of 2 over stamps 10, 20, 30 and 40
   * gives 40, then 30.
   */
  public override suspend fun queryHistoryMessageBetweenTimeStampFromLatest(
    chatRoomId: Long,
    startTimeStamp: Long,
    endTimeStamp: Long,
    fetchCount: Int,
  ): List<LocalMessage> {
    val _sql: String = "SELECT * FROM chatroommessage WHERE chatroomId = ? AND timestamp >= ? AND timestamp <= ? ORDER BY timestamp DESC, id DESC LIMIT ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, chatRoomId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, startTimeStamp)
        _argIndex = 3
        _stmt.bindLong(_argIndex, endTimeStamp)
        _argIndex = 4
        _stmt.bindLong(_argIndex, fetchCount.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfChatroomId: Int = getColumnIndexOrThrow(_stmt, "chatroomId")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfSenderId: Int = getColumnIndexOrThrow(_stmt, "senderId")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfHasSend: Int = getColumnIndexOrThrow(_stmt, "hasSend")
        val _result: MutableList<LocalMessage> = mutableListOf()
        while (_stmt.step()) {
          val _item: LocalMessage
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpChatroomId: Long
          _tmpChatroomId = _stmt.getLong(_columnIndexOfChatroomId)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          val _tmpSenderId: Long
          _tmpSenderId = _stmt.getLong(_columnIndexOfSenderId)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpHasSend: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfHasSend).toInt()
          _tmpHasSend = _tmp != 0
          _item = LocalMessage(_tmpId,_tmpChatroomId,_tmpType,_tmpContent,_tmpSenderId,_tmpTimestamp,_tmpHasSend)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up a message by id within one chat room and returns the result as a list. The list is
   * empty when no such message exists, or when the id belongs to a different room.
   */
  public override suspend fun queryHistoryMessageById(chatRoomId: Long, messageId: Long): List<LocalMessage> {
    // There is no LIMIT and no ORDER BY, so every matching row is returned in whatever order
    // SQLite reads them.
    val _sql: String = "SELECT * FROM chatroommessage WHERE chatroomId = ? AND id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, chatRoomId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, messageId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfChatroomId: Int = getColumnIndexOrThrow(_stmt, "chatroomId")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfSenderId: Int = getColumnIndexOrThrow(_stmt, "senderId")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfHasSend: Int = getColumnIndexOrThrow(_stmt, "hasSend")
        val _result: MutableList<LocalMessage> = mutableListOf()
        while (_stmt.step()) {
          val _item: LocalMessage
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpChatroomId: Long
          _tmpChatroomId = _stmt.getLong(_columnIndexOfChatroomId)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          val _tmpSenderId: Long
          _tmpSenderId = _stmt.getLong(_columnIndexOfSenderId)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpHasSend: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfHasSend).toInt()
          _tmpHasSend = _tmp != 0
          _item = LocalMessage(_tmpId,_tmpChatroomId,_tmpType,_tmpContent,_tmpSenderId,_tmpTimestamp,_tmpHasSend)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes the message with this id only if it also belongs to chatRoomId, so a row with the same
   * id in another room is left alone. It runs on a writable connection inside a transaction.
   * Deleting a message that does not exist changes nothing and raises no error.
   */
  public override suspend fun deleteMessageByMessageId(chatRoomId: Long, messageId: Long) {
    val _sql: String = "DELETE FROM chatroommessage WHERE chatroomId = ? AND id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, chatRoomId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, messageId)
        // One step runs the DELETE to completion; a DELETE yields no rows, so the return value of
        // step is not needed.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every stored message of one chat room in a single statement and leaves other rooms
   * untouched. Later queries for that room return an empty list until new messages are inserted.
   */
  public override suspend fun nukeHistoryMessage(chatRoomId: Long) {
    val _sql: String = "DELETE FROM chatroommessage WHERE chatroomId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, chatRoomId)
        // This single step removes all matching rows, however many there are.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reports that this DAO needs no Room type converters. Every LocalMessage field maps to a Long
   * or String column, and hasSend is converted by hand to and from 0 or 1.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
