/*
 * Implements the read-time DAO by running SQL on connections obtained through performSuspending on
 * the held RoomDatabase. The save goes through one insert adapter built in init, whose INSERT OR
 * REPLACE statement and bind order match the entity's three columns. The two reads and the delete
 * each prepare their own statement and bind arguments by 1-based position. They then step it, map
 * columns to UserStockGuruReadTime where needed, and close the statement in finally. The save and
 * the delete run with the transaction flag set, and the reads run with the read-only flag set.
 */
package com.privovio.publicfeature.datacenter.db.stockguru

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("ktlint:standard:max-line-length", "ktlint:standard:filename")
public class StockGuruReadTimeDao_Impl(
    __db: RoomDatabase,
) : StockGuruReadTimeDao {
    /**
     * Database that every call passes to performSuspending; it is set once in init from the
     * constructor argument.
     */
    private val __db: RoomDatabase

    /**
     * Built once and reused for every save; it holds the SQL and the mapping from fields to
     * placeholders.
     */
    private val __insertAdapterOfUserStockGuruReadTime: EntityInsertAdapter<UserStockGuruReadTime>

    init {
        this.__db = __db
        this.__insertAdapterOfUserStockGuruReadTime =
            object : EntityInsertAdapter<UserStockGuruReadTime>() {
                protected override fun createQuery(): String =
                    "INSERT OR REPLACE INTO `user_stock_guru_read_time` (`userId`,`stockId`,`readTime`) VALUES (?,?,?)"

                protected override fun bind(
                    statement: SQLiteStatement,
                    entity: UserStockGuruReadTime,
                ) {
                    // Placeholders are 1-based: 1 is userId, 2 is stockId and 3 is readTime,
                    // matching the column list in createQuery.
                    statement.bindText(1, entity.userId)
                    statement.bindText(2, entity.stockId)
                    statement.bindLong(3, entity.readTime)
                }
            }
    }

    public override suspend fun updateStockGuruReadTime(stockGuruReadTimeItem: UserStockGuruReadTime) {
        // Flags false and true ask for a writable connection inside a transaction, so the
        // delete-then-insert that REPLACE performs on a key conflict applies as one unit.
        return performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfUserStockGuruReadTime.insert(_connection, stockGuruReadTimeItem)
        }
    }

    public override suspend fun getStockGuruReadTime(
        userId: String,
        stockId: String,
    ): List<UserStockGuruReadTime> {
        val _sql: String = "SELECT * From user_stock_guru_read_time WHERE userId = ? AND stockId = ?"
        // Flags true and false ask for a read-only connection without a transaction.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, userId)
                _argIndex = 2
                _stmt.bindText(_argIndex, stockId)
                // Indexes are resolved once before the loop and reused for every row. A missing
                // column throws here, so a schema mismatch fails at once instead of reading the
                // wrong column.
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _columnIndexOfStockId: Int = getColumnIndexOrThrow(_stmt, "stockId")
                val _columnIndexOfReadTime: Int = getColumnIndexOrThrow(_stmt, "readTime")
                val _result: MutableList<UserStockGuruReadTime> = mutableListOf()
                // step() returns true for each row. Because (userId, stockId) is the primary key,
                // the loop runs zero or one time.
                while (_stmt.step()) {
                    val _item: UserStockGuruReadTime
                    val _tmpUserId: String
                    _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                    val _tmpStockId: String
                    _tmpStockId = _stmt.getText(_columnIndexOfStockId)
                    val _tmpReadTime: Long
                    _tmpReadTime = _stmt.getLong(_columnIndexOfReadTime)
                    _item = UserStockGuruReadTime(_tmpUserId,_tmpStockId,_tmpReadTime)
                    _result.add(_item)
                }
                _result
            } finally {
                // Runs even when binding or reading throws, so the prepared statement is released
                // on every path.
                _stmt.close()
            }
        }
    }

    public override suspend fun getLatestStockGuruReadTime(userId: String): UserStockGuruReadTime? {
        val _sql: String =
            "SELECT * FROM user_stock_guru_read_time WHERE userId = ? ORDER BY readTime DESC LIMIT 1"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, userId)
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _columnIndexOfStockId: Int = getColumnIndexOrThrow(_stmt, "stockId")
                val _columnIndexOfReadTime: Int = getColumnIndexOrThrow(_stmt, "readTime")
                val _result: UserStockGuruReadTime?
                if (_stmt.step()) {
                    val _tmpUserId: String
                    _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                    val _tmpStockId: String
                    _tmpStockId = _stmt.getText(_columnIndexOfStockId)
                    val _tmpReadTime: Long
                    _tmpReadTime = _stmt.getLong(_columnIndexOfReadTime)
                    _result = UserStockGuruReadTime(_tmpUserId,_tmpStockId,_tmpReadTime)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun deleteStockGuruReadTime(userId: String, stockId: String) {
        val _sql: String =
            "DELETE From user_stock_guru_read_time WHERE userId = ? AND stockId = ?"
        // Deleting a pair that has no row does not throw; the statement simply affects nothing.
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, userId)
                _argIndex = 2
                _stmt.bindText(_argIndex, stockId)
                // One step executes the DELETE. Its boolean result is ignored because DELETE
                // returns no rows.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        /**
         * Empty because every column is a String or Long that binds directly.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
