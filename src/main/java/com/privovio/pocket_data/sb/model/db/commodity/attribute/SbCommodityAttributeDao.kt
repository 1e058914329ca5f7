/*
 * Declares the suspend queries on sb_commodity_attribute: inserting rows that replace any with the
 * same id and returning their row ids, reading rows for given ids or all rows, and clearing the
 * table with a deleted count.
 */
package com.privovio.pocket_data.sb.model.db.commodity.attribute

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SbCommodityAttributeDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg attributeEntity: SbCommodityAttributeEntity): List<Long>

    @Query("SELECT * FROM sb_commodity_attribute WHERE id IN (:ids)")
    suspend fun getById(vararg ids: String): List<SbCommodityAttributeEntity>

    @Query("SELECT * FROM sb_commodity_attribute")
    suspend fun getAll(): List<SbCommodityAttributeEntity>

    @Query("DELETE FROM sb_commodity_attribute")
    suspend fun deleteAll(): Int
}
