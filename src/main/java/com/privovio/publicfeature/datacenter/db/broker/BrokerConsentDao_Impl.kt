package com.privovio.publicfeature.datacenter.db.broker

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName")
@Generated(value = ["androidx.room.RoomProcessor"])
public class BrokerConsentDao_Impl(
  __db: RoomDatabase,
) : BrokerConsentDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfBrokerConsentEntity: EntityInsertAdapter<BrokerConsentEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfBrokerConsentEntity = object : EntityInsertAdapter<BrokerConsentEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `brokerConsent` (`user_id`,`broker_id`,`is_signed`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: BrokerConsentEntity) {
        statement.bindText(1, entity.userId)
        statement.bindText(2, entity.brokerId)
        val _tmp: Int = if (entity.isSigned) 1 else 0
        statement.bindLong(3, _tmp.toLong())
      }
    }
  }

  public override suspend fun insertAll(brokerConsents: List<BrokerConsentEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfBrokerConsentEntity.insert(_connection, brokerConsents)
  }

  public override fun getBrokerConsentByUserId(userId: String): List<BrokerConsentEntity> {
    val _sql: String = "SELECT * From brokerConsent WHERE user_id = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, userId)
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfBrokerId: Int = getColumnIndexOrThrow(_stmt, "broker_id")
        val _columnIndexOfIsSigned: Int = getColumnIndexOrThrow(_stmt, "is_signed")
        val _result: MutableList<BrokerConsentEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: BrokerConsentEntity
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpBrokerId: String
          _tmpBrokerId = _stmt.getText(_columnIndexOfBrokerId)
          val _tmpIsSigned: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsSigned).toInt()
          _tmpIsSigned = _tmp != 0
          _item = BrokerConsentEntity(_tmpUserId,_tmpBrokerId,_tmpIsSigned)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAllByUserId(userId: String): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String = "DELETE From brokerConsent WHERE user_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, userId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
