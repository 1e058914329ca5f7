/*
 * Implements SendDao on Room: the insert goes through a prepared INSERT OR REPLACE adapter, while
 * the query and the delete prepare their SQL on the connection performSuspending hands out, bind
 * parameters by 1-based index and close the statement in finally. Reads find each column by name,
 * so the table's column order doesn't matter.
 */
package com.privovio.chat.model.localdb.unsend

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class SendDao_Impl(
  __db: RoomDatabase,
) : SendDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfLocalSend: EntityInsertAdapter<LocalSend>

  init {
    this.__db = __db
    // OR REPLACE: a send under a state already stored replaces the earlier one.
    this.__insertAdapterOfLocalSend = object : EntityInsertAdapter<LocalSend>() {
      override fun createQuery(): String = "INSERT OR REPLACE INTO `NotSendMessage` (`state`,`chatroomId`,`senderId`,`content`,`type`,`timeStamp`) VALUES (?,?,?,?,?,?)"

      // Indices follow the placeholders of createQuery; state is widened to Long because SQLite
      // binds integers as 64-bit.
      override fun bind(statement: SQLiteStatement, entity: LocalSend) {
        statement.bindLong(1, entity.state.toLong())
        statement.bindLong(2, entity.chatroomId)
        statement.bindLong(3, entity.senderId)
        statement.bindText(4, entity.content)
        statement.bindText(5, entity.type)
        statement.bindLong(6, entity.timestamp)
      }
    }
  }

  public override suspend fun insertSend(localSend: LocalSend) {
    // A write (not read-only) run inside a transaction.
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfLocalSend.insert(_connection, localSend)
    }
  }

  public override suspend fun querySends(chatRoomId: Long): List<LocalSend> {
    val _sql: String = "SELECT * FROM NotSendMessage WHERE chatroomId = ? ORDER BY timeStamp ASC"
    // Read-only and outside a transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, chatRoomId)
        // Throws if a column is missing, so a table out of step with LocalSend fails here rather
        // than mapping wrong fields.
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfChatroomId: Int = getColumnIndexOrThrow(_stmt, "chatroomId")
        val _columnIndexOfSenderId: Int = getColumnIndexOrThrow(_stmt, "senderId")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timeStamp")
        val _result: MutableList<LocalSend> = mutableListOf()
        // step() moves to the next row and returns false after the last, so a room with no pending
        // sends yields an empty list.
        while (_stmt.step()) {
          val _item: LocalSend
          val _tmpState: Int
          // Read as Long and narrowed to Int; values written by insertSend started as an Int, so
          // they fit.
          _tmpState = _stmt.getLong(_columnIndexOfState).toInt()
          val _tmpChatroomId: Long
          _tmpChatroomId = _stmt.getLong(_columnIndexOfChatroomId)
          val _tmpSenderId: Long
          _tmpSenderId = _stmt.getLong(_columnIndexOfSenderId)
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          _item = LocalSend(_tmpState,_tmpChatroomId,_tmpSenderId,_tmpContent,_tmpType,_tmpTimestamp)
          _result.add(_item)
        }
        _result
      } finally {
        // Releases the statement even when reading a row throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteSend(chatRoomId: Long, state: Int) {
    val _sql: String = "DELETE FROM NotSendMessage WHERE chatroomId = ? AND state = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, chatRoomId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, state.toLong())
        // One step runs the DELETE; when no row matches, nothing is deleted and no error is
        // raised.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No type converters: every LocalSend field is a number or a String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
