/*
 * Declares the suspend Room operations on the dtno_105206954 table: a replace-on-conflict insert,
 * reading every row, lookups by one or several commodity_id values, and a full delete that reports
 * how many rows it removed.
 */
package com.privovio.publicfeature.datacenter.db.dtno.dtno105206954

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface Dtno105206954Dao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg dtno105206954Entity: Dtno105206954Entity)

    @Query("SELECT * FROM ${Dtno105206954Entity.TABLE_NAME}")
    suspend fun getAll(): List<Dtno105206954Entity>

    /**
     * commodity_id is the primary key, so this returns at most one row, and null when no row has
     * the given id.
     */
    @Query("SELECT * FROM ${Dtno105206954Entity.TABLE_NAME} WHERE commodity_id = :commodityId")
    suspend fun getByCommodityId(commodityId: String): Dtno105206954Entity?

    @Query("SELECT * FROM ${Dtno105206954Entity.TABLE_NAME} WHERE commodity_id IN (:commodityIds)")
    suspend fun getByCommodityIds(commodityIds: List<String>): List<Dtno105206954Entity>

    @Query("DELETE FROM ${Dtno105206954Entity.TABLE_NAME}")
    suspend fun deleteAll(): Int
}
