/*
 * Gives Room access to the cached index table: insert overwrites any row with the same
 * commodity_id, lookups fetch by one id, by an id list, or by text match in the stored
 * constituents column, and deleteAll empties the table and returns the number of deleted rows.
 */
package com.privovio.publicfeature.datacenter.db.dtno.dtno104535558

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Constituent lists are stored as one text column through StringListTypeConverter, so
 * getByConstituentStockId matches against that converted text, not against list elements.
 */
@Dao
interface Dtno104535558Dao {

    /** 寫入指數成分股 */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg dtno104535558Entity: Dtno104535558Entity)
    /** 取得全部指數 */
    @Query(value = "SELECT * FROM ${Dtno104535558Entity.TABLE_NAME}")
    suspend fun getAll(): List<Dtno104535558Entity>
    /** 根據指數代號查資料 */
    @Query(value = "SELECT * FROM ${Dtno104535558Entity.TABLE_NAME} WHERE commodity_id = :commodityId")
    suspend fun getByCommodityId(commodityId: String): Dtno104535558Entity?
    /** 根據指數代號 List 查詢 */
    @Query(value = "SELECT * FROM ${Dtno104535558Entity.TABLE_NAME} WHERE commodity_id IN (:commodityIds)")
    suspend fun getByCommodityIds(commodityIds: List<String>): List<Dtno104535558Entity>

    /** 根據成分股代號查詢 */
    @Query(value = "SELECT * FROM ${Dtno104535558Entity.TABLE_NAME} WHERE constituents_stocks LIKE '%' || :constituentStockId || '%'")
    suspend fun getByConstituentStockId(constituentStockId: String): List<Dtno104535558Entity>

    /** 刪除所有資料 */
    @Query("DELETE FROM ${Dtno104535558Entity.TABLE_NAME}")
    suspend fun deleteAll(): Int

}
