/*
 * Implements PeriodDialogDao against a RoomDatabase: each method runs its SQL on a connection
 * obtained through performSuspending and binds the tag as text parameter 1. Inserts go through one
 * reusable insert adapter that writes both columns with INSERT OR REPLACE, while reads and deletes
 * prepare a statement on each call and close it through use.
 */
package com.privovio.publicfeature.datacenter.db.commondialog.period

import androidx.room.EntityInsertAdapter
import androidx.room.ExperimentalRoomApi
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName")
@OptIn(ExperimentalRoomApi::class)
class PeriodDialogDao_Impl(
  __db: RoomDatabase,
) : PeriodDialogDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfPeriodDialogEntity: EntityInsertAdapter<PeriodDialogEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfPeriodDialogEntity = object : EntityInsertAdapter<PeriodDialogEntity>() {
      // OR REPLACE carries out the REPLACE conflict strategy: a row with the same dialog_tag
      // primary key is removed and the new one written, so insert also serves as an update.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `period_dialog` (`dialog_tag`,`status`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PeriodDialogEntity) {
        statement.bindText(1, entity.dialogTag)
        statement.bindText(2, entity.status)
      }
    }
  }

  public override suspend fun insert(periodDialogEntity: PeriodDialogEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPeriodDialogEntity.insert(_connection, periodDialogEntity)
  }

  public override suspend fun getByTag(dialogTag: String): PeriodDialogEntity? {
    val _sql: String = "SELECT * FROM period_dialog WHERE dialog_tag = ?"
    // Runs read-only and outside a transaction; since dialog_tag is the primary key, at most one
    // row matches, so a single step() decides between building the entity and returning null.
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, dialogTag)
        val _columnIndexOfDialogTag: Int = getColumnIndexOrThrow(_stmt, "dialog_tag")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _result: PeriodDialogEntity?
        if (_stmt.step()) {
          val _tmpDialogTag: String
          _tmpDialogTag = _stmt.getText(_columnIndexOfDialogTag)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          _result = PeriodDialogEntity(_tmpDialogTag,_tmpStatus)
        } else {
          _result = null
        }
        _result
      }
    }
  }

  public override suspend fun delete(dialogTag: String): Int {
    val _sql: String = "DELETE FROM period_dialog WHERE dialog_tag = ?"
    // Runs in write mode inside a transaction, so the changes() count that getTotalChangedRows
    // reads reflects this DELETE: 1 when the tag existed, 0 otherwise.
    return performSuspending(__db, false, true) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, dialogTag)
        _stmt.step()
        getTotalChangedRows(_connection)
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
