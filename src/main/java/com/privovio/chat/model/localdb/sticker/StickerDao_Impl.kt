/*
 * Room data access for the chat_stickers table. An insert adapter is built once at construction
 * and binds StickerHistory fields to a prepared INSERT, and each method runs its SQL on a
 * connection obtained from the RoomDatabase. Writes go through performBlocking as write
 * transactions. getAll hands its query to the invalidation tracker, so the returned LiveData is
 * recomputed whenever chat_stickers changes, including after insert or clearAll. Int fields are
 * widened to SQLite longs when written and narrowed back when read.
 */
package com.privovio.chat.model.localdb.sticker

import androidx.lifecycle.LiveData
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

class StickerDao_Impl(private val __db: RoomDatabase) : StickerDao {
  /**
   * Assigned once in init and reused for every insert call; it holds the INSERT text and the
   * mapping from fields to parameters.
   */
  private val __insertAdapterOfStickerHistory: EntityInsertAdapter<StickerHistory>

  init {
    this.__insertAdapterOfStickerHistory = object : EntityInsertAdapter<StickerHistory>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `chat_stickers` (`id`,`package_id`,`sticker_id`,`sender_id`,`send_time`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: StickerHistory) {
        val _tmpId: Long? = entity.id
        // A null id is bound as SQL NULL rather than as a number.
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
        statement.bindLong(2, entity.packageId.toLong())
        statement.bindLong(3, entity.stickerId.toLong())
        statement.bindLong(4, entity.senderId)
        statement.bindLong(5, entity.sendTime)
      }
    }
  }

  /**
   * Runs in a write transaction, so the given stickers are inserted together, or none are if the
   * OR ABORT conflict rule throws; returns one row id per sticker, in argument order.
   */
  public override fun insert(vararg sticker: StickerHistory): List<Long> {
    return performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfStickerHistory.insertAndReturnIdsList(_connection, sticker)
    }
  }

  public override fun getAll(senderId: Long): LiveData<List<StickerHistory>> {
    // Keeps only the highest id for each package/sticker pair of this sender, then takes the 20
    // newest of those; for example, pair (1,5) at ids 3 and 9 plus pair (2,7) at id 6 yields ids 9
    // then 6.
    val _sql: String =
        "SELECT * FROM chat_stickers WHERE id IN (SELECT MAX(id) FROM chat_stickers WHERE sender_id = ? GROUP BY package_id, sticker_id) ORDER BY id DESC LIMIT 20"
    return __db.invalidationTracker.createLiveData(arrayOf("chat_stickers"), false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, senderId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPackageId: Int = getColumnIndexOrThrow(_stmt, "package_id")
        val _columnIndexOfStickerId: Int = getColumnIndexOrThrow(_stmt, "sticker_id")
        val _columnIndexOfSenderId: Int = getColumnIndexOrThrow(_stmt, "sender_id")
        val _columnIndexOfSendTime: Int = getColumnIndexOrThrow(_stmt, "send_time")
        val _result: MutableList<StickerHistory> = mutableListOf<StickerHistory>()
        while (_stmt.step()) {
          val _item: StickerHistory
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId)
          }
          val _tmpPackageId: Int
          // The column is stored as a SQLite integer, so it is narrowed back to Int here.
          _tmpPackageId = _stmt.getLong(_columnIndexOfPackageId).toInt()
          val _tmpStickerId: Int
          _tmpStickerId = _stmt.getLong(_columnIndexOfStickerId).toInt()
          val _tmpSenderId: Long
          _tmpSenderId = _stmt.getLong(_columnIndexOfSenderId)
          val _tmpSendTime: Long
          _tmpSendTime = _stmt.getLong(_columnIndexOfSendTime)
          _item = StickerHistory(_tmpId,_tmpPackageId,_tmpStickerId,_tmpSenderId,_tmpSendTime)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes the rows of every sender, so observers of getAll then receive an empty list.
   */
  public override fun clearAll() {
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM chat_stickers")
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No type converters are needed because every column maps to a plain integer.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
