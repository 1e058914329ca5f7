package com.privovio.publicfeature.datacenter.db.dtno.dtno105115433

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Suppress("ktlint:standard:max-line-length", "ktlint:standard:no-unused-imports")
@Generated(value = ["androidx.room.RoomProcessor"])
public class Dtno105115433Dao_Impl(
    __db: RoomDatabase,
) : Dtno105115433Dao {
    private val __db: RoomDatabase

    private val __insertAdapterOfDtno105115433Entity: EntityInsertAdapter<Dtno105115433Entity>
    init {
        this.__db = __db
        this.__insertAdapterOfDtno105115433Entity = object : EntityInsertAdapter<Dtno105115433Entity>() {
            protected override fun createQuery(): String = "INSERT OR REPLACE INTO `dtno_105115433` (`stock_id`,`stock_name`,`stock_market`,`etf_market`,`etn_market`) VALUES (?,?,?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: Dtno105115433Entity) {
                statement.bindText(1, entity.stockId)
                val _tmpStockName: String? = entity.stockName
                if (_tmpStockName == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, _tmpStockName)
                }
                val _tmpStockMarket: Int? = entity.stockMarket
                if (_tmpStockMarket == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindLong(3, _tmpStockMarket.toLong())
                }
                val _tmpEtfMarket: Int? = entity.etfMarket
                if (_tmpEtfMarket == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, _tmpEtfMarket.toLong())
                }
                val _tmpEtnMarket: Int? = entity.etnMarket
                if (_tmpEtnMarket == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindLong(5, _tmpEtnMarket.toLong())
                }
            }
        }
    }

    public override suspend fun insert(vararg dtno105115433Entity: Dtno105115433Entity): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfDtno105115433Entity.insert(_connection, dtno105115433Entity)
    }

    public override suspend fun getByStockId(stockId: String): Dtno105115433Entity? {
        val _sql: String = "SELECT * FROM dtno_105115433 WHERE stock_id = ?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, stockId)
                val _columnIndexOfStockId: Int = getColumnIndexOrThrow(_stmt, "stock_id")
                val _columnIndexOfStockName: Int = getColumnIndexOrThrow(_stmt, "stock_name")
                val _columnIndexOfStockMarket: Int = getColumnIndexOrThrow(_stmt, "stock_market")
                val _columnIndexOfEtfMarket: Int = getColumnIndexOrThrow(_stmt, "etf_market")
                val _columnIndexOfEtnMarket: Int = getColumnIndexOrThrow(_stmt, "etn_market")
                val _result: Dtno105115433Entity?
                if (_stmt.step()) {
                    val _tmpStockId: String
                    _tmpStockId = _stmt.getText(_columnIndexOfStockId)
                    val _tmpStockName: String?
                    if (_stmt.isNull(_columnIndexOfStockName)) {
                        _tmpStockName = null
                    } else {
                        _tmpStockName = _stmt.getText(_columnIndexOfStockName)
                    }
                    val _tmpStockMarket: Int?
                    if (_stmt.isNull(_columnIndexOfStockMarket)) {
                        _tmpStockMarket = null
                    } else {
                        _tmpStockMarket = _stmt.getLong(_columnIndexOfStockMarket).toInt()
                    }
                    val _tmpEtfMarket: Int?
                    if (_stmt.isNull(_columnIndexOfEtfMarket)) {
                        _tmpEtfMarket = null
                    } else {
                        _tmpEtfMarket = _stmt.getLong(_columnIndexOfEtfMarket).toInt()
                    }
                    val _tmpEtnMarket: Int?
                    if (_stmt.isNull(_columnIndexOfEtnMarket)) {
                        _tmpEtnMarket = null
                    } else {
                        _tmpEtnMarket = _stmt.getLong(_columnIndexOfEtnMarket).toInt()
                    }
                    _result = Dtno105115433Entity(
                        stockId = _tmpStockId,
                        stockName = _tmpStockName,
                        stockMarket = _tmpStockMarket,
                        etfMarket = _tmpEtfMarket,
                        etnMarket = _tmpEtnMarket,
                    )
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun getByStockIds(stockIds: List<String>): List<Dtno105115433Entity> {
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT * FROM dtno_105115433 WHERE stock_id IN (")
        val _inputSize: Int = stockIds.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                for (_item: String in stockIds) {
                    _stmt.bindText(_argIndex, _item)
                    _argIndex++
                }
                val _columnIndexOfStockId: Int = getColumnIndexOrThrow(_stmt, "stock_id")
                val _columnIndexOfStockName: Int = getColumnIndexOrThrow(_stmt, "stock_name")
                val _columnIndexOfStockMarket: Int = getColumnIndexOrThrow(_stmt, "stock_market")
                val _columnIndexOfEtfMarket: Int = getColumnIndexOrThrow(_stmt, "etf_market")
                val _columnIndexOfEtnMarket: Int = getColumnIndexOrThrow(_stmt, "etn_market")
                val _result: MutableList<Dtno105115433Entity> = mutableListOf<Dtno105115433Entity>()
                while (_stmt.step()) {
                    val _item_1: Dtno105115433Entity
                    val _tmpStockId: String
                    _tmpStockId = _stmt.getText(_columnIndexOfStockId)
                    val _tmpStockName: String?
                    if (_stmt.isNull(_columnIndexOfStockName)) {
                        _tmpStockName = null
                    } else {
                        _tmpStockName = _stmt.getText(_columnIndexOfStockName)
                    }
                    val _tmpStockMarket: Int?
                    if (_stmt.isNull(_columnIndexOfStockMarket)) {
                        _tmpStockMarket = null
                    } else {
                        _tmpStockMarket = _stmt.getLong(_columnIndexOfStockMarket).toInt()
                    }
                    val _tmpEtfMarket: Int?
                    if (_stmt.isNull(_columnIndexOfEtfMarket)) {
                        _tmpEtfMarket = null
                    } else {
                        _tmpEtfMarket = _stmt.getLong(_columnIndexOfEtfMarket).toInt()
                    }
                    val _tmpEtnMarket: Int?
                    if (_stmt.isNull(_columnIndexOfEtnMarket)) {
                        _tmpEtnMarket = null
                    } else {
                        _tmpEtnMarket = _stmt.getLong(_columnIndexOfEtnMarket).toInt()
                    }
                    _item_1 = Dtno105115433Entity(
                        stockId = _tmpStockId,
                        stockName = _tmpStockName,
                        stockMarket = _tmpStockMarket,
                        etfMarket = _tmpEtfMarket,
                        etnMarket = _tmpEtnMarket,
                    )
                    _result.add(_item_1)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun getAll(): List<Dtno105115433Entity> {
        val _sql: String = "SELECT * FROM dtno_105115433"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfStockId: Int = getColumnIndexOrThrow(_stmt, "stock_id")
                val _columnIndexOfStockName: Int = getColumnIndexOrThrow(_stmt, "stock_name")
                val _columnIndexOfStockMarket: Int = getColumnIndexOrThrow(_stmt, "stock_market")
                val _columnIndexOfEtfMarket: Int = getColumnIndexOrThrow(_stmt, "etf_market")
                val _columnIndexOfEtnMarket: Int = getColumnIndexOrThrow(_stmt, "etn_market")
                val _result: MutableList<Dtno105115433Entity> = mutableListOf<Dtno105115433Entity>()
                while (_stmt.step()) {
                    val _item: Dtno105115433Entity
                    val _tmpStockId: String
                    _tmpStockId = _stmt.getText(_columnIndexOfStockId)
                    val _tmpStockName: String?
                    if (_stmt.isNull(_columnIndexOfStockName)) {
                        _tmpStockName = null
                    } else {
                        _tmpStockName = _stmt.getText(_columnIndexOfStockName)
                    }
                    val _tmpStockMarket: Int?
                    if (_stmt.isNull(_columnIndexOfStockMarket)) {
                        _tmpStockMarket = null
                    } else {
                        _tmpStockMarket = _stmt.getLong(_columnIndexOfStockMarket).toInt()
                    }
                    val _tmpEtfMarket: Int?
                    if (_stmt.isNull(_columnIndexOfEtfMarket)) {
                        _tmpEtfMarket = null
                    } else {
                        _tmpEtfMarket = _stmt.getLong(_columnIndexOfEtfMarket).toInt()
                    }
                    val _tmpEtnMarket: Int?
                    if (_stmt.isNull(_columnIndexOfEtnMarket)) {
                        _tmpEtnMarket = null
                    } else {
                        _tmpEtnMarket = _stmt.getLong(_columnIndexOfEtnMarket).toInt()
                    }
                    _item = Dtno105115433Entity(
                        stockId = _tmpStockId,
                        stockName = _tmpStockName,
                        stockMarket = _tmpStockMarket,
                        etfMarket = _tmpEtfMarket,
                        etnMarket = _tmpEtnMarket,
                    )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun deleteAll(): Int {
        val _sql: String = "DELETE FROM dtno_105115433"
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
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
