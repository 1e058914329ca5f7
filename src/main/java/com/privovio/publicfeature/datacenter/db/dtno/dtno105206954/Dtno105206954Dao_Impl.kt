/*
 * Implements the interface over a RoomDatabase, with every call running its SQL on a connection
 * that performSuspending lends it. Inserts and the delete are writes run in a transaction, while
 * the three queries are read-only and run without one. Each query binds its arguments from index
 * 1, locates the commodity_id and commodity_name columns by name, and builds one entity per row.
 * An insert adapter, created once in init, maps each entity onto a two-column INSERT OR REPLACE.
 */
package com.privovio.publicfeature.datacenter.db.dtno.dtno105206954

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("UnnecessaryOptInAnnotation")
public class Dtno105206954Dao_Impl(
    __db: RoomDatabase,
) : Dtno105206954Dao {
    private val __db: RoomDatabase

    /**
     * This adapter is shared by every insert call, and its bind positions must follow the column
     * list in createQuery.
     */
    private val __insertAdapter: EntityInsertAdapter<Dtno105206954Entity>

    init {
        this.__db = __db
        this.__insertAdapter =
                object : EntityInsertAdapter<Dtno105206954Entity>() {
                    // OR REPLACE makes an insert with an existing commodity_id remove the old row
                    // and store the new one, which is what the interface's REPLACE strategy asks
                    // for.
                    protected override fun createQuery(): String =
                            "INSERT OR REPLACE INTO `dtno_105206954` (`commodity_id`,`commodity_name`) VALUES (?,?)"

                    protected override fun bind(statement: SQLiteStatement,
                            entity: Dtno105206954Entity) {
                        // commodityId is the non-null primary key and is bound directly, while a
                        // null commodityName is stored as SQL NULL instead of text.
                        statement.bindText(1, entity.commodityId)
                        val _tmpCommodityName: String? = entity.commodityName
                        if (_tmpCommodityName == null) {
                            statement.bindNull(2)
                        } else {
                            statement.bindText(2, _tmpCommodityName)
                        }
                    }
                }
    }

    /**
     * Passing no entities writes nothing. Several entities are stored in one transaction, so an
     * error partway through keeps none of them.
     */
    public override suspend fun insert(vararg dtno105206954Entity: Dtno105206954Entity): Unit =
            performSuspending(__db, false, true) { _connection ->
        __insertAdapter.insert(_connection, dtno105206954Entity)
    }

    public override suspend fun getAll(): List<Dtno105206954Entity> {
        // With no WHERE clause, every row is loaded into memory at once, and an empty table gives
        // an empty list, not null.
        val _sql: String = "SELECT * FROM dtno_105206954"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Looking the columns up by name means this throws if the result lacks one of
                // them, instead of mapping the wrong data.
                val _columnIndexOfCommodityId: Int = getColumnIndexOrThrow(_stmt, "commodity_id")
                val _columnIndexOfCommodityName: Int = getColumnIndexOrThrow(_stmt, "commodity_name")
                val _result: MutableList<Dtno105206954Entity> = mutableListOf()
                // Each true step yields one row, and the loop ends when step returns false after
                // the last row.
                while (_stmt.step()) {
                    val _item: Dtno105206954Entity
                    val _tmpCommodityId: String
                    _tmpCommodityId = _stmt.getText(_columnIndexOfCommodityId)
                    val _tmpCommodityName: String?
                    if (_stmt.isNull(_columnIndexOfCommodityName)) {
                        _tmpCommodityName = null
                    } else {
                        _tmpCommodityName = _stmt.getText(_columnIndexOfCommodityName)
                    }
                    _item = Dtno105206954Entity(_tmpCommodityId, _tmpCommodityName)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun getByCommodityId(commodityId: String): Dtno105206954Entity? {
        // This SQL repeats the table name as a literal, so it has to stay in step with TABLE_NAME
        // in the entity.
        val _sql: String = "SELECT * FROM dtno_105206954 WHERE commodity_id = ?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, commodityId)
                val _columnIndexOfCommodityId: Int = getColumnIndexOrThrow(_stmt, "commodity_id")
                val _columnIndexOfCommodityName: Int = getColumnIndexOrThrow(_stmt, "commodity_name")
                val _result: Dtno105206954Entity?
                if (_stmt.step()) {
                    val _tmpCommodityId: String
                    _tmpCommodityId = _stmt.getText(_columnIndexOfCommodityId)
                    val _tmpCommodityName: String?
                    if (_stmt.isNull(_columnIndexOfCommodityName)) {
                        _tmpCommodityName = null
                    } else {
                        _tmpCommodityName = _stmt.getText(_columnIndexOfCommodityName)
                    }
                    _result = Dtno105206954Entity(_tmpCommodityId, _tmpCommodityName)
                } else {
                    _result = null
                }
                _result
            } finally {
                // The statement is closed in finally, so it is released even if binding or mapping
                // throws.
                _stmt.close()
            }
        }
    }

    public override suspend fun getByCommodityIds(commodityIds: List<String>):
            List<Dtno105206954Entity> {
        val _stringBuilder: StringBuilder = StringBuilder()
        // appendPlaceholders adds one "?" per id, so two ids give "... IN (?,?)", which keeps the
        // placeholder count equal to the number of values bound below.
        _stringBuilder.append("SELECT * FROM dtno_105206954 WHERE commodity_id IN (")
        val _inputSize: Int = commodityIds.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // Each id is bound in list order, the first to index 1 and the last to index n.
                for (_item: String in commodityIds) {
                    _stmt.bindText(_argIndex, _item)
                    _argIndex++
                }
                val _columnIndexOfCommodityId: Int = getColumnIndexOrThrow(_stmt, "commodity_id")
                val _columnIndexOfCommodityName: Int = getColumnIndexOrThrow(_stmt, "commodity_name")
                val _result: MutableList<Dtno105206954Entity> = mutableListOf()
                // Nothing orders these rows. A duplicated id still matches its row only once, and
                // unknown ids add nothing, so the list may be shorter than commodityIds and in a
                // different order.
                while (_stmt.step()) {
                    val _item_1: Dtno105206954Entity
                    val _tmpCommodityId: String
                    _tmpCommodityId = _stmt.getText(_columnIndexOfCommodityId)
                    val _tmpCommodityName: String?
                    if (_stmt.isNull(_columnIndexOfCommodityName)) {
                        _tmpCommodityName = null
                    } else {
                        _tmpCommodityName = _stmt.getText(_columnIndexOfCommodityName)
                    }
                    _item_1 = Dtno105206954Entity(_tmpCommodityId, _tmpCommodityName)
                    _result.add(_item_1)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun deleteAll(): Int {
        val _sql: String = "DELETE FROM dtno_105206954"
        // The delete runs in a write transaction, and getTotalChangedRows reports the rows it
        // removed, which is 0 when the table was already empty.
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
         * The list is empty because both columns are plain String values and no type converter is
         * needed.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
