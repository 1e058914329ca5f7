/*
 * Room DAO for the Dtno103734420 table: batch insert that replaces rows on key conflict, clearing
 * the whole table, and lookups by either the futures commodity id or the futures night commodity
 * id, one id or a list at a time.
 */
package com.privovio.publicfeature.datacenter.db.dtno.dtno103734420

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface Dtno103734420Dao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg dtno103734420Entity: Dtno103734420Entity)

    @Query("DELETE FROM ${Dtno103734420Entity.TABLE_NAME}")
    suspend fun deleteAll(): Int

    /**
     * Returns null when nothing matches; if several rows share the id, only the first row the
     * query yields is returned.
     */
    @Query("SELECT * FROM ${Dtno103734420Entity.TABLE_NAME} WHERE futures_commodity_id = :commodityId")
    suspend fun getByFuturesCommodityId(commodityId: String): Dtno103734420Entity?

    @Query("SELECT * FROM ${Dtno103734420Entity.TABLE_NAME} WHERE futures_commodity_id in (:commodityIds)")
    suspend fun getByFuturesCommodityIds(commodityIds: List<String>): List<Dtno103734420Entity>

    @Query("SELECT * FROM ${Dtno103734420Entity.TABLE_NAME} WHERE futures_night_commodity_id = :commodityId")
    suspend fun getByFuturesNightCommodityId(commodityId: String): Dtno103734420Entity?

    @Query("SELECT * FROM ${Dtno103734420Entity.TABLE_NAME} WHERE futures_night_commodity_id in (:commodityIds)")
    suspend fun getByFuturesNightCommodityIds(commodityIds: List<String>): List<Dtno103734420Entity>
}
