/*
 * Declares the suspend Room operations on the dtno_105206103 table: a replace-on-conflict insert,
 * lookups by one or several stock_id values, and a full delete that returns how many rows it
 * removed.
 */
package com.privovio.publicfeature.datacenter.db.dtno.dtno105206103

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface Dtno105206103Dao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg dtno105206103Entity: Dtno105206103Entity)

    /**
     * stock_id is the primary key, so at most one row can match, and null means that no row has
     * this id.
     */
    @Query("SELECT * FROM ${Dtno105206103Entity.TABLE_NAME} WHERE stock_id = :stockId")
    suspend fun getByStockId(stockId: String): Dtno105206103Entity?

    @Query("SELECT * FROM ${Dtno105206103Entity.TABLE_NAME} WHERE stock_id IN (:stockIds)")
    suspend fun getByStockIds(stockIds: List<String>): List<Dtno105206103Entity>

    @Query("DELETE FROM ${Dtno105206103Entity.TABLE_NAME}")
    suspend fun deleteAll(): Int
}
