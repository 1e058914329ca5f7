/*
 * Implements the interface on a RoomDatabase by running hand-written SQL on a connection that
 * performSuspending provides. Writes run inside a transaction, and reads run read-only outside
 * one. Each read prepares its own statement, binds its arguments starting at index 1, finds the
 * result columns by name, and turns each row into an entity. All inserts share one adapter, built
 * in init, that binds an entity's three fields to an INSERT OR REPLACE statement.
 */
package com.privovio.publicfeature.datacenter.db.dtno.dtno105206103

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("UnnecessaryOptInAnnotation")
public class Dtno105206103Dao_Impl(
    __db: RoomDatabase,
) : Dtno105206103Dao {
    private val __db: RoomDatabase

    /**
     * This adapter is built once and reused for every insert, and its bind indexes must follow the
     * column order written in createQuery.
     */
    private val __insertAdapter: EntityInsertAdapter<Dtno105206103Entity>

    init {
        this.__db = __db
        this.__insertAdapter =
                object : EntityInsertAdapter<Dtno105206103Entity>() {
                    // OR REPLACE matches the interface's REPLACE strategy, so a row whose stock_id
                    // already exists is removed and the new row is written in its place.
                    protected override fun createQuery(): String =
                            "INSERT OR REPLACE INTO `dtno_105206103` (`stock_id`,`stock_us_name`,`stock_tw_name`) VALUES (?,?,?)"

                    protected override fun bind(statement: SQLiteStatement,
                            entity: Dtno105206103Entity) {
                        // stockId is non-null and is the primary key, so it is bound as text with
                        // no null check, while each absent name is bound as SQL NULL.
                        statement.bindText(1, entity.stockId)
                        val _tmpStockUsName: String? = entity.stockUsName
                        if (_tmpStockUsName == null) {
                            statement.bindNull(2)
                        } else {
                            statement.bindText(2, _tmpStockUsName)
                        }
                        val _tmpStockTwName: String? = entity.stockTwName
                        if (_tmpStockTwName == null) {
                            statement.bindNull(3)
                        } else {
                            statement.bindText(3, _tmpStockTwName)
                        }
                    }
                }
    }

    /**
     * An empty vararg inserts nothing. All the entities in one call are written in a single
     * transaction, so a thrown error rolls them all back together.
     */
    public override suspend fun insert(vararg dtno105206103Entity: Dtno105206103Entity): Unit =
            performSuspending(__db, false, true) { _connection ->
        __insertAdapter.insert(_connection, dtno105206103Entity)
    }

    public override suspend fun getByStockId(stockId: String): Dtno105206103Entity? {
        // The table name is written out here instead of coming from TABLE_NAME, so a rename must
        // change this string and the other SQL strings in this class.
        val _sql: String = "SELECT * FROM dtno_105206103 WHERE stock_id = ?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, stockId)
                // Column indexes are looked up by name before any row is read, and a column
                // missing from the result makes this throw instead of reading the wrong field.
                val _columnIndexOfStockId: Int = getColumnIndexOrThrow(_stmt, "stock_id")
                val _columnIndexOfStockUsName: Int = getColumnIndexOrThrow(_stmt, "stock_us_name")
                val _columnIndexOfStockTwName: Int = getColumnIndexOrThrow(_stmt, "stock_tw_name")
                val _result: Dtno105206103Entity?
                if (_stmt.step()) {
                    val _tmpStockId: String
                    _tmpStockId = _stmt.getText(_columnIndexOfStockId)
                    val _tmpStockUsName: String?
                    if (_stmt.isNull(_columnIndexOfStockUsName)) {
                        _tmpStockUsName = null
                    } else {
                        _tmpStockUsName = _stmt.getText(_columnIndexOfStockUsName)
                    }
                    val _tmpStockTwName: String?
                    if (_stmt.isNull(_columnIndexOfStockTwName)) {
                        _tmpStockTwName = null
                    } else {
                        _tmpStockTwName = _stmt.getText(_columnIndexOfStockTwName)
                    }
                    _result = Dtno105206103Entity(_tmpStockId, _tmpStockUsName, _tmpStockTwName)
                } else {
                    _result = null
                }
                _result
            } finally {
                // Closing in finally releases the statement even when binding, stepping or reading
                // throws.
                _stmt.close()
            }
        }
    }

    public override suspend fun getByStockIds(stockIds: List<String>): List<Dtno105206103Entity> {
        val _stringBuilder: StringBuilder = StringBuilder()
        // For three ids the SQL becomes "... IN (?,?,?)", so the number of placeholders always
        // equals the number of ids bound below.
        _stringBuilder.append("SELECT * FROM dtno_105206103 WHERE stock_id IN (")
        val _inputSize: Int = stockIds.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // Ids are bound in list order to placeholders 1 through n, so the first id goes to
                // index 1.
                for (_item: String in stockIds) {
                    _stmt.bindText(_argIndex, _item)
                    _argIndex++
                }
                val _columnIndexOfStockId: Int = getColumnIndexOrThrow(_stmt, "stock_id")
                val _columnIndexOfStockUsName: Int = getColumnIndexOrThrow(_stmt, "stock_us_name")
                val _columnIndexOfStockTwName: Int = getColumnIndexOrThrow(_stmt, "stock_tw_name")
                val _result: MutableList<Dtno105206103Entity> = mutableListOf()
                // There is no ORDER BY, so rows come back in SQLite's order. An id listed twice
                // still gives its row only once, and an id with no row is simply left out, so the
                // result can be shorter than the input.
                while (_stmt.step()) {
                    val _item_1: Dtno105206103Entity
                    val _tmpStockId: String
                    _tmpStockId = _stmt.getText(_columnIndexOfStockId)
                    val _tmpStockUsName: String?
                    if (_stmt.isNull(_columnIndexOfStockUsName)) {
                        _tmpStockUsName = null
                    } else {
                        _tmpStockUsName = _stmt.getText(_columnIndexOfStockUsName)
                    }
                    val _tmpStockTwName: String?
                    if (_stmt.isNull(_columnIndexOfStockTwName)) {
                        _tmpStockTwName = null
                    } else {
                        _tmpStockTwName = _stmt.getText(_columnIndexOfStockTwName)
                    }
                    _item_1 = Dtno105206103Entity(_tmpStockId, _tmpStockUsName, _tmpStockTwName)
                    _result.add(_item_1)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun deleteAll(): Int {
        val _sql: String = "DELETE FROM dtno_105206103"
        // The delete runs as a write in a transaction, and getTotalChangedRows then reads the
        // number of rows it removed, which is 0 when the table was already empty.
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        /**
         * The list is empty because every column maps directly to String and needs no type
         * converter.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
