/*
 * Implements the exchange-rate DAO against a RoomDatabase by running SQLite statements directly on
 * a connection. Inserts go through one prebuilt adapter whose bind step maps each entity field to
 * a positional parameter. Reads map each result row back to an entity through column indices
 * looked up by name. Every method wraps its work in performSuspending, which picks a read-only or
 * writable connection and may open a transaction, so these must be called from a coroutine.
 * Statements prepared in getAll and deleteAll are closed in finally blocks once the result is
 * built.
 */
package com.privovio.pocket_data.sb.model.db.exchangerate

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
internal class SbExchangeRateDao_Impl(
    __db: RoomDatabase,
) : SbExchangeRateDao {
    private val __db: RoomDatabase

    private val __insertAdapterOfSbExchangeRateEntity: EntityInsertAdapter<SbExchangeRateEntity>

    init {
        this.__db = __db
        this.__insertAdapterOfSbExchangeRateEntity = object : EntityInsertAdapter<SbExchangeRateEntity>() {
            // The column order here fixes the parameter positions 1 to 5 that bind fills. INSERT
            // OR REPLACE means a row whose id already exists is removed and the new one is written
            // in its place.
            protected override fun createQuery(): String = "INSERT OR REPLACE INTO `sb_exchange_rate` (`id`,`currency`,`exchange_rate`,`target_currency`,`decimal_count`) VALUES (?,?,?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: SbExchangeRateEntity) {
                // A null id binds NULL to the integer primary key, so SQLite assigns a fresh
                // rowid, and that id is what insert returns for this entity.
                if (entity.id == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindLong(1, entity.id)
                }
                statement.bindText(2, entity.currencyName)
                statement.bindDouble(3, entity.exchangeRate)
                statement.bindText(4, entity.targetCurrencyName)
                // SQLite stores all integers as 64-bit values, so the Int is widened here and
                // narrowed back with toInt in getAll.
                statement.bindLong(5, entity.decimalCount.toLong())
            }
        }
    }

    override suspend fun insert(vararg entity: SbExchangeRateEntity): List<Long> {
        // Runs on a writable connection inside a transaction, so a vararg batch is written
        // all-or-nothing. The returned list holds one row id per entity, in argument order.
        return performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfSbExchangeRateEntity.insertAndReturnIdsList(_connection, entity)
        }
    }

    override suspend fun getAll(): List<SbExchangeRateEntity> {
        val _sql: String = "SELECT * FROM sb_exchange_rate"
        // Read-only and outside a transaction, since a single SELECT needs neither a write lock
        // nor atomicity across statements.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Indices are resolved once, before the loop. A missing column throws here instead
                // of letting a later read return the wrong field.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfCurrencyName: Int = getColumnIndexOrThrow(_stmt, "currency")
                val _columnIndexOfExchangeRate: Int = getColumnIndexOrThrow(_stmt, "exchange_rate")
                val _columnIndexOfTargetCurrencyName: Int = getColumnIndexOrThrow(_stmt, "target_currency")
                val _columnIndexOfDecimalCount: Int = getColumnIndexOrThrow(_stmt, "decimal_count")
                val _result: MutableList<SbExchangeRateEntity> = mutableListOf()
                // step returns true for each row and false once the rows run out, so an empty
                // table yields an empty list.
                while (_stmt.step()) {
                    val _item: SbExchangeRateEntity
                    val _tmpId: Long?
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpId = null
                    } else {
                        _tmpId = _stmt.getLong(_columnIndexOfId)
                    }
                    val _tmpCurrencyName: String
                    _tmpCurrencyName = _stmt.getText(_columnIndexOfCurrencyName)
                    val _tmpExchangeRate: Double
                    _tmpExchangeRate = _stmt.getDouble(_columnIndexOfExchangeRate)
                    val _tmpTargetCurrencyName: String
                    _tmpTargetCurrencyName = _stmt.getText(_columnIndexOfTargetCurrencyName)
                    val _tmpDecimalCount: Int
                    _tmpDecimalCount = _stmt.getLong(_columnIndexOfDecimalCount).toInt()
                    _item = SbExchangeRateEntity(_tmpId,_tmpCurrencyName,_tmpExchangeRate,_tmpTargetCurrencyName,_tmpDecimalCount)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun deleteAll(): Int {
        val _sql: String = "DELETE FROM sb_exchange_rate"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // A DELETE yields no rows, so a single step runs it. getTotalChangedRows then
                // reports how many rows it removed, which is 0 on an empty table.
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
    }

    companion object {
        /**
         * The list is empty because every column is a Long, String, Double or Int that SQLite
         * stores directly, so no type converters are required.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
