/*
 * Carries out the sb_commodity_attribute queries over a RoomDatabase, each one prepared, bound,
 * stepped and closed inside performSuspending. The insert and deleteAll run as writes in a
 * transaction, while getById and getAll run read-only without one. Both reads turn rows into
 * entities the same way: they resolve the nine column indexes by name, then read every column as
 * text and pass the values to the entity constructor in declaration order. Inserts share one
 * adapter built in init that holds the INSERT OR REPLACE statement and its binding.
 */
package com.privovio.pocket_data.sb.model.db.commodity.attribute

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class SbCommodityAttributeDao_Impl(
  __db: RoomDatabase,
) : SbCommodityAttributeDao {
  /**
   * The database every method reaches its connection through; it is set once in init.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfSbCommodityAttributeEntity: EntityInsertAdapter<SbCommodityAttributeEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfSbCommodityAttributeEntity = object :
        EntityInsertAdapter<SbCommodityAttributeEntity>() {
      // OR REPLACE means a row whose id already exists is removed and written again instead of
      // making the insert fail.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `sb_commodity_attribute` (`id`,`buy_limit`,`trading_state`,`is_regular_quota`,`is_margin_purchase`,`is_odd_lot`,`isFrenchTFF`,`isItalyTFF`,`currency`) VALUES (?,?,?,?,?,?,?,?,?)"

      // Indexes follow the column order of the statement above, 1 for id through 9 for currency;
      // every field is bound as text, so adding a column means updating both the query and this
      // list in the same order.
      protected override fun bind(statement: SQLiteStatement, entity: SbCommodityAttributeEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.buyLimit)
        statement.bindText(3, entity.tradingState)
        statement.bindText(4, entity.isRegularQuota)
        statement.bindText(5, entity.isMarginPurchase)
        statement.bindText(6, entity.isOddLot)
        statement.bindText(7, entity.isFrenchTFF)
        statement.bindText(8, entity.isItalyTFF)
        statement.bindText(9, entity.currency)
      }
    }
  }

  /**
   * Writes every entity in one transaction and returns the row id of each, in the order given; an
   * empty call inserts nothing and returns an empty list.
   */
  public override suspend fun insert(vararg attributeEntity: SbCommodityAttributeEntity): List<Long> {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfSbCommodityAttributeEntity.insertAndReturnIdsList(_connection, attributeEntity)
    }
  }

  public override suspend fun getById(vararg ids: String): List<SbCommodityAttributeEntity> {
    val _stringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM sb_commodity_attribute WHERE id IN (")
    val _inputSize = ids.size
    // For ids "x", "y" and "z" the SQL becomes IN (?,?,?) and the loop below binds them to indexes
    // 1 to 3; with no ids the list is empty and no row matches.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt = _connection.prepare(_sql)
      try {
        var _argIndex = 1
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // Indexes are looked up once per query by name, so the column order SELECT * returns does
        // not matter, and a column missing from the table throws before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfBuyLimit: Int = getColumnIndexOrThrow(_stmt, "buy_limit")
        val _columnIndexOfTradingState: Int = getColumnIndexOrThrow(_stmt, "trading_state")
        val _columnIndexOfIsRegularQuota: Int = getColumnIndexOrThrow(_stmt, "is_regular_quota")
        val _columnIndexOfIsMarginPurchase: Int = getColumnIndexOrThrow(_stmt, "is_margin_purchase")
        val _columnIndexOfIsOddLot: Int = getColumnIndexOrThrow(_stmt, "is_odd_lot")
        val _columnIndexOfIsFrenchTFF: Int = getColumnIndexOrThrow(_stmt, "isFrenchTFF")
        val _columnIndexOfIsItalyTFF: Int = getColumnIndexOrThrow(_stmt, "isItalyTFF")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        val _result: MutableList<SbCommodityAttributeEntity> = mutableListOf()
        // step returns false after the last row, so an unknown id simply yields no entity; the
        // query has no ORDER BY, so the result order need not follow the order of the ids passed
        // in.
        while (_stmt.step()) {
          val _item_1: SbCommodityAttributeEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpBuyLimit: String
          _tmpBuyLimit = _stmt.getText(_columnIndexOfBuyLimit)
          val _tmpTradingState: String
          _tmpTradingState = _stmt.getText(_columnIndexOfTradingState)
          val _tmpIsRegularQuota: String
          _tmpIsRegularQuota = _stmt.getText(_columnIndexOfIsRegularQuota)
          val _tmpIsMarginPurchase: String
          _tmpIsMarginPurchase = _stmt.getText(_columnIndexOfIsMarginPurchase)
          val _tmpIsOddLot: String
          _tmpIsOddLot = _stmt.getText(_columnIndexOfIsOddLot)
          val _tmpIsFrenchTFF: String
          _tmpIsFrenchTFF = _stmt.getText(_columnIndexOfIsFrenchTFF)
          val _tmpIsItalyTFF: String
          _tmpIsItalyTFF = _stmt.getText(_columnIndexOfIsItalyTFF)
          val _tmpCurrency: String
          _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
          _item_1 =
              SbCommodityAttributeEntity(_tmpId,_tmpBuyLimit,_tmpTradingState,_tmpIsRegularQuota,_tmpIsMarginPurchase,_tmpIsOddLot,_tmpIsFrenchTFF,_tmpIsItalyTFF,_tmpCurrency)
          _result.add(_item_1)
        }
        _result
      } finally {
        // Closing in finally frees the statement even when binding, a column lookup or a read
        // throws.
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same row mapping as getById but with a fixed query and no bindings, returning every
   * stored row; an empty table gives an empty list.
   */
  public override suspend fun getAll(): List<SbCommodityAttributeEntity> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM sb_commodity_attribute"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfBuyLimit: Int = getColumnIndexOrThrow(_stmt, "buy_limit")
      val _columnIndexOfTradingState: Int = getColumnIndexOrThrow(_stmt, "trading_state")
      val _columnIndexOfIsRegularQuota: Int = getColumnIndexOrThrow(_stmt, "is_regular_quota")
      val _columnIndexOfIsMarginPurchase: Int = getColumnIndexOrThrow(_stmt, "is_margin_purchase")
      val _columnIndexOfIsOddLot: Int = getColumnIndexOrThrow(_stmt, "is_odd_lot")
      val _columnIndexOfIsFrenchTFF: Int = getColumnIndexOrThrow(_stmt, "isFrenchTFF")
      val _columnIndexOfIsItalyTFF: Int = getColumnIndexOrThrow(_stmt, "isItalyTFF")
      val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
      val _result: MutableList<SbCommodityAttributeEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: SbCommodityAttributeEntity
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpBuyLimit: String
        _tmpBuyLimit = _stmt.getText(_columnIndexOfBuyLimit)
        val _tmpTradingState: String
        _tmpTradingState = _stmt.getText(_columnIndexOfTradingState)
        val _tmpIsRegularQuota: String
        _tmpIsRegularQuota = _stmt.getText(_columnIndexOfIsRegularQuota)
        val _tmpIsMarginPurchase: String
        _tmpIsMarginPurchase = _stmt.getText(_columnIndexOfIsMarginPurchase)
        val _tmpIsOddLot: String
        _tmpIsOddLot = _stmt.getText(_columnIndexOfIsOddLot)
        val _tmpIsFrenchTFF: String
        _tmpIsFrenchTFF = _stmt.getText(_columnIndexOfIsFrenchTFF)
        val _tmpIsItalyTFF: String
        _tmpIsItalyTFF = _stmt.getText(_columnIndexOfIsItalyTFF)
        val _tmpCurrency: String
        _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
        _item =
            SbCommodityAttributeEntity(_tmpId,_tmpBuyLimit,_tmpTradingState,_tmpIsRegularQuota,_tmpIsMarginPurchase,_tmpIsOddLot,_tmpIsFrenchTFF,_tmpIsItalyTFF,_tmpCurrency)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun deleteAll(): Int = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM sb_commodity_attribute")
    try {
      _stmt.step()
      // Read right after the step on the same connection, this is the number of rows the DELETE
      // removed.
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Every field is a String, so no type converter is needed and the list is empty.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
