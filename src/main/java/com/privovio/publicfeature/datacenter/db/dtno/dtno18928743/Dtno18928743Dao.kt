/*
 * Declares the suspend data access operations on the dtno_18928743 table: replacing inserts,
 * lookups by sub broker or broker id, reading every row, and clearing the table.
 */
package com.privovio.publicfeature.datacenter.db.dtno.dtno18928743

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface Dtno18928743Dao {

    /**
     * REPLACE overwrites any stored row that has the same sub_broker_id primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg dtno18928743Entity: Dtno18928743Entity)

    @Query("SELECT * FROM ${Dtno18928743Entity.TABLE_NAME} WHERE sub_broker_id = :subBrokerId")
    suspend fun getBySubBrokerId(subBrokerId: String): Dtno18928743Entity?

    @Query("SELECT * FROM ${Dtno18928743Entity.TABLE_NAME} WHERE broker_id = :brokerId")
    suspend fun getByBrokerId(brokerId: String): List<Dtno18928743Entity>

    @Query("SELECT * FROM ${Dtno18928743Entity.TABLE_NAME}")
    suspend fun getAll(): List<Dtno18928743Entity>

    @Query("DELETE FROM ${Dtno18928743Entity.TABLE_NAME}")
    suspend fun deleteAll(): Int
}
