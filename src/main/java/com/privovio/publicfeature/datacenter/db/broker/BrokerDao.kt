/*
 * Gives Room access to the broker table. insertAll overwrites rows with the same key, and
 * getBrokerById returns null when nothing matches.
 */
package com.privovio.publicfeature.datacenter.db.broker

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface BrokerDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(brokers:List<BrokerEntity>)


    @Query("SELECT * From broker where broker_id = :brokerId")
    suspend fun getBrokerById(brokerId:String):BrokerEntity?

    @Query("SELECT * From broker")
    suspend fun getAll():List<BrokerEntity>


    /**
     * Empties the whole table and returns how many rows were removed.
     */
    @Query("Delete From broker")
    suspend fun deleteAll():Int
}
