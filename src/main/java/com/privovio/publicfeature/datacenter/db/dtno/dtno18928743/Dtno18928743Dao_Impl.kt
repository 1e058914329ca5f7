/*
 * Implements the DAO on top of a RoomDatabase, running each call through performSuspending with
 * flags that choose a read-only connection or a write transaction. Inserts go through one shared
 * adapter that holds the INSERT OR REPLACE statement and binds an entity's four fields. Each query
 * prepares its SQL, binds any argument, finds column indexes by name, and steps through the rows,
 * turning NULL name columns into null fields. The query methods close their statement in a finally
 * block, so it is released even when reading a row throws.
 */
package com.privovio.publicfeature.datacenter.db.dtno.dtno18928743

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION",
    "REMOVAL")
public class Dtno18928743Dao_Impl(
  private val __db: RoomDatabase,
) : Dtno18928743Dao {
  /**
   * The adapter is created once and used for every insert call. Because of OR REPLACE, inserting
   * an entity whose sub_broker_id already exists deletes the old row and writes the new values.
   */
  private val __insertAdapterOfDtno18928743Entity:
      EntityInsertAdapter<Dtno18928743Entity> = object : EntityInsertAdapter<Dtno18928743Entity>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `dtno_18928743` (`sub_broker_id`,`sub_broker_name`,`broker_id`,`broker_name`) VALUES (?,?,?,?)"

    // Parameter indexes are 1-based and follow the column list in createQuery. A nullable name has
    // to be bound with bindNull, because bindText only accepts a non-null string.
    protected override fun bind(statement: SQLiteStatement, entity: Dtno18928743Entity) {
      statement.bindText(1, entity.subBrokerId)
      val _tmpSubBrokerName: String? = entity.subBrokerName
      if (_tmpSubBrokerName == null) {
        statement.bindNull(2)
      } else {
        statement.bindText(2, _tmpSubBrokerName)
      }
      statement.bindText(3, entity.brokerId)
      val _tmpBrokerName: String? = entity.brokerName
      if (_tmpBrokerName == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, _tmpBrokerName)
      }
    }
  }

  /**
   * The flags request a writable connection inside a transaction, so all the vararg entities are
   * written together. An empty call binds no rows.
   */
  public override suspend fun insert(vararg dtno18928743Entity: Dtno18928743Entity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDtno18928743Entity.insert(_connection, dtno18928743Entity)
  }

  /**
   * This runs on a read-only connection without a transaction. Since sub_broker_id is the primary
   * key, at most one row can match, so the statement is stepped only once.
   */
  public override suspend fun getBySubBrokerId(subBrokerId: String): Dtno18928743Entity? {
    val _sql: String = "SELECT * FROM dtno_18928743 WHERE sub_broker_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, subBrokerId)
        // Indexes are resolved by column name, so the column order of SELECT * does not matter. A
        // missing column throws an error instead of returning a wrong value.
        val _columnIndexOfSubBrokerId: Int = getColumnIndexOrThrow(_stmt, "sub_broker_id")
        val _columnIndexOfSubBrokerName: Int = getColumnIndexOrThrow(_stmt, "sub_broker_name")
        val _columnIndexOfBrokerId: Int = getColumnIndexOrThrow(_stmt, "broker_id")
        val _columnIndexOfBrokerName: Int = getColumnIndexOrThrow(_stmt, "broker_name")
        val _result: Dtno18928743Entity?
        if (_stmt.step()) {
          val _tmpSubBrokerId: String
          _tmpSubBrokerId = _stmt.getText(_columnIndexOfSubBrokerId)
          val _tmpSubBrokerName: String?
          if (_stmt.isNull(_columnIndexOfSubBrokerName)) {
            _tmpSubBrokerName = null
          } else {
            _tmpSubBrokerName = _stmt.getText(_columnIndexOfSubBrokerName)
          }
          val _tmpBrokerId: String
          _tmpBrokerId = _stmt.getText(_columnIndexOfBrokerId)
          val _tmpBrokerName: String?
          if (_stmt.isNull(_columnIndexOfBrokerName)) {
            _tmpBrokerName = null
          } else {
            _tmpBrokerName = _stmt.getText(_columnIndexOfBrokerName)
          }
          _result =
              Dtno18928743Entity(_tmpSubBrokerId,_tmpSubBrokerName,_tmpBrokerId,_tmpBrokerName)
        } else {
          _result = null
        }
        // This returns the value from the lambda passed to performSuspending. The finally block
        // still closes the statement.
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * broker_id is not unique, so every matching row is collected. For example, three sub brokers
   * under one broker give a list of three, and no match gives an empty list.
   */
  public override suspend fun getByBrokerId(brokerId: String): List<Dtno18928743Entity> {
    val _sql: String = "SELECT * FROM dtno_18928743 WHERE broker_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, brokerId)
        val _columnIndexOfSubBrokerId: Int = getColumnIndexOrThrow(_stmt, "sub_broker_id")
        val _columnIndexOfSubBrokerName: Int = getColumnIndexOrThrow(_stmt, "sub_broker_name")
        val _columnIndexOfBrokerId: Int = getColumnIndexOrThrow(_stmt, "broker_id")
        val _columnIndexOfBrokerName: Int = getColumnIndexOrThrow(_stmt, "broker_name")
        val _result: MutableList<Dtno18928743Entity> = mutableListOf()
        // Each step() moves to the next row, and it returns false after the last one, which ends
        // the loop.
        while (_stmt.step()) {
          val _item: Dtno18928743Entity
          val _tmpSubBrokerId: String
          _tmpSubBrokerId = _stmt.getText(_columnIndexOfSubBrokerId)
          val _tmpSubBrokerName: String?
          if (_stmt.isNull(_columnIndexOfSubBrokerName)) {
            _tmpSubBrokerName = null
          } else {
            _tmpSubBrokerName = _stmt.getText(_columnIndexOfSubBrokerName)
          }
          val _tmpBrokerId: String
          _tmpBrokerId = _stmt.getText(_columnIndexOfBrokerId)
          val _tmpBrokerName: String?
          if (_stmt.isNull(_columnIndexOfBrokerName)) {
            _tmpBrokerName = null
          } else {
            _tmpBrokerName = _stmt.getText(_columnIndexOfBrokerName)
          }
          _item =
              Dtno18928743Entity(_tmpSubBrokerId,_tmpSubBrokerName,_tmpBrokerId,_tmpBrokerName)
          _result.add(_item)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The query has no WHERE clause and no parameters, so nothing is bound. Every stored row is
   * mapped, and an empty table gives an empty list.
   */
  public override suspend fun getAll(): List<Dtno18928743Entity> {
    val _sql: String = "SELECT * FROM dtno_18928743"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfSubBrokerId: Int = getColumnIndexOrThrow(_stmt, "sub_broker_id")
        val _columnIndexOfSubBrokerName: Int = getColumnIndexOrThrow(_stmt, "sub_broker_name")
        val _columnIndexOfBrokerId: Int = getColumnIndexOrThrow(_stmt, "broker_id")
        val _columnIndexOfBrokerName: Int = getColumnIndexOrThrow(_stmt, "broker_name")
        val _result: MutableList<Dtno18928743Entity> = mutableListOf()
        while (_stmt.step()) {
          val _item: Dtno18928743Entity
          val _tmpSubBrokerId: String
          _tmpSubBrokerId = _stmt.getText(_columnIndexOfSubBrokerId)
          val _tmpSubBrokerName: String?
          if (_stmt.isNull(_columnIndexOfSubBrokerName)) {
            _tmpSubBrokerName = null
          } else {
            _tmpSubBrokerName = _stmt.getText(_columnIndexOfSubBrokerName)
          }
          val _tmpBrokerId: String
          _tmpBrokerId = _stmt.getText(_columnIndexOfBrokerId)
          val _tmpBrokerName: String?
          if (_stmt.isNull(_columnIndexOfBrokerName)) {
            _tmpBrokerName = null
          } else {
            _tmpBrokerName = _stmt.getText(_columnIndexOfBrokerName)
          }
          _item =
              Dtno18928743Entity(_tmpSubBrokerId,_tmpSubBrokerName,_tmpBrokerId,_tmpBrokerName)
          _result.add(_item)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * This runs as a write transaction. step() executes the DELETE once, and then
   * getTotalChangedRows reads how many rows that statement removed on this connection. For
   * example, a table with 5 rows returns 5, and an empty table returns 0.
   */
  public override suspend fun deleteAll(): Int {
    val _sql: String = "DELETE FROM dtno_18928743"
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

  /**
   * The list is empty because every column maps directly to a String.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
