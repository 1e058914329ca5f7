/*
 * Room access to the per-stock market table: replacing inserts, lookups by stock_id, a full read
 * and a full wipe.
 */
package com.privovio.publicfeature.datacenter.db.dtno.dtno105115433

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.privovio.publicfeature.datacenter.db.dtno.dtno105115433.Dtno105115433Entity.Companion.TABLE_NAME

@Dao
interface Dtno105115433Dao {

    /**
     * A row whose stock_id already exists is overwritten instead of raising a conflict error.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg dtno105115433Entity: Dtno105115433Entity)

    @Query(
        "SELECT * FROM $TABLE_NAME WHERE stock_id = :stockId"
    )
    /**
     * Null when nothing matches; stock_id is the primary key, so at most one row returns.
     */
    suspend fun getByStockId(stockId: String): Dtno105115433Entity?

    @Query(
        "SELECT * FROM $TABLE_NAME WHERE stock_id IN (:stockIds)"
    )
    suspend fun getByStockIds(stockIds: List<String>): List<Dtno105115433Entity>

    @Query("SELECT * FROM $TABLE_NAME")
    suspend fun getAll(): List<Dtno105115433Entity>

    /**
     * Returns the number of rows removed.
     */
    @Query("DELETE FROM $TABLE_NAME")
    suspend fun deleteAll(): Int
}
