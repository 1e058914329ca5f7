/*
 * Runs the SQL of the photopaths table on the Room database through performBlocking. timeMillis is
 * the primary key, so an insert replaces a path taken in the same millisecond, and a delete
 * matches on the time alone. Writes run inside a transaction. queryAll uses its own prepared
 * statement and closes it in a finally block.
 */
package com.privovio.community.source.local.photo

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

/**
 * [PhotoPathDao] over the `photopaths` table, in the form of the other DAO implementations.
 */
internal class PhotoPathDao_Impl(
  __db: RoomDatabase,
) : PhotoPathDao {
  private val __db: RoomDatabase = __db

  private val __insertAdapterOfPhotoPath = object : EntityInsertAdapter<PhotoPath>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `photopaths` (`path`,`timeMillis`) VALUES (?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: PhotoPath) {
      statement.bindText(1, entity.path)
      statement.bindLong(2, entity.timeMillis)
    }
  }

  private val __deleteAdapterOfPhotoPath = object : EntityDeleteOrUpdateAdapter<PhotoPath>() {
    // path is not bound, so any PhotoPath with the same timeMillis deletes the row.
    protected override fun createQuery(): String = "DELETE FROM `photopaths` WHERE `timeMillis` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: PhotoPath) {
      statement.bindLong(1, entity.timeMillis)
    }
  }

  /**
   * Returns the row id of the row that was inserted or that replaced an older one.
   */
  public override fun insertPath(data: PhotoPath): Long = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfPhotoPath.insertAndReturnId(_connection, data)
  }

  /**
   * Returns the number of rows removed, which is 0 or 1 because timeMillis is the primary key.
   */
  public override fun deletePath(data: PhotoPath): Int = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfPhotoPath.handle(_connection, data)
  }

  public override fun queryAll(): List<PhotoPath> {
    val _sql: String = "SELECT `path`, `timeMillis` FROM photopaths"
    // A read-only call outside a transaction, with no ORDER BY, so the list comes back in the
    // order the table yields.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<PhotoPath> = mutableListOf()
        while (_stmt.step()) {
          _result.add(PhotoPath(_stmt.getText(0), _stmt.getLong(1)))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No converters are needed because both columns map directly to text and integer.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
