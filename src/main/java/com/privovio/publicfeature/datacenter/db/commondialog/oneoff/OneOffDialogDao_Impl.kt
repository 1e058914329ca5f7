/*
 * Room's implementation of OneOffDialogDao over the one_off_dialog table. The insert adapter holds
 * an INSERT OR REPLACE statement and binds the entity's two columns. insert runs it inside a write
 * transaction, and getByTag reads at most one row for a tag on a read-only connection.
 */
package com.privovio.publicfeature.datacenter.db.commondialog.oneoff

import androidx.room.EntityInsertAdapter
import androidx.room.ExperimentalRoomApi
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName")
@OptIn(ExperimentalRoomApi::class)
class OneOffDialogDao_Impl(
  __db: RoomDatabase,
) : OneOffDialogDao {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every insert.
   */
  private val __insertAdapterOfOneOffDialogEntity: EntityInsertAdapter<OneOffDialogEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfOneOffDialogEntity = object : EntityInsertAdapter<OneOffDialogEntity>() {
      // OR REPLACE deletes any row with the same dialog_tag primary key before inserting, so
      // inserting a tag a second time replaces its status.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `one_off_dialog` (`dialog_tag`,`status`) VALUES (?,?)"

      // Binding positions follow the column list in createQuery: 1 is dialog_tag and 2 is status.
      protected override fun bind(statement: SQLiteStatement, entity: OneOffDialogEntity) {
        statement.bindText(1, entity.dialogTag)
        statement.bindText(2, entity.status)
      }
    }
  }

  /**
   * The arguments false and true mean the call is not read-only and runs in a transaction.
   */
  public override suspend fun insert(entity: OneOffDialogEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfOneOffDialogEntity.insert(_connection, entity)
  }

  public override suspend fun getByTag(tag: String): OneOffDialogEntity? {
    val _sql: String = "SELECT * FROM one_off_dialog WHERE dialog_tag = ?"
    // The call is read-only and runs without a transaction. use closes the statement even when
    // reading throws.
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tag)
        val _columnIndexOfDialogTag: Int = getColumnIndexOrThrow(_stmt, "dialog_tag")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _result: OneOffDialogEntity?
        if (_stmt.step()) {
          val _tmpDialogTag: String
          _tmpDialogTag = _stmt.getText(_columnIndexOfDialogTag)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          _result = OneOffDialogEntity(_tmpDialogTag,_tmpStatus)
        } else {
          _result = null
        }
        _result
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list, so no type converters are needed, since both columns are plain text.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
