/*
 * Declares Room access to a user's inventory rows and to a separate per-user record of when
 * inventory was last written. Rows can be read once or observed as a Flow, either for a whole user
 * or for one broker of that user. The two transactional methods replace a set of rows and then
 * stamp the current time, so readers never see the delete without the insert.
 */
package com.privovio.publicfeature.datacenter.db.inventory

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface InventoryDao {

    @Query("SELECT * FROM ${InventoryEntity.TABLE_NAME} WHERE user_id = :userId")
    fun getInventoryFlowByUserId(userId: String): Flow<List<InventoryEntity>>

    @Query("SELECT * FROM inventory_update_time WHERE user_id = :userId")
    suspend fun getUpdateTimeByUserId(userId: String): InventoryUpdateTimeEntity?

    @Query("SELECT * FROM ${InventoryEntity.TABLE_NAME} where user_id = :userId")
    suspend fun getInventoryByUserId(userId: String): List<InventoryEntity>

    @Query("SELECT * FROM ${InventoryEntity.TABLE_NAME} where user_id = :userId and broker_id = :brokerId")
    suspend fun getBrokerInventoryByUserId(userId: String,brokerId: String): List<InventoryEntity>

    @Query("SELECT * FROM ${InventoryEntity.TABLE_NAME} where user_id = :userId and broker_id = :brokerId")
    fun getBrokerInventoryFlowByUserId(userId: String,brokerId: String): Flow<List<InventoryEntity>>

    /**
     * This uses the default abort strategy, so a row that clashes with an existing key fails the
     * call. Inside the transactions below, that failure rolls back the preceding delete.
     */
    @Insert
    suspend fun insertAll(inventories: List<InventoryEntity>)
    @Insert(entity = InventoryUpdateTimeEntity::class, onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUpdateTime(updateTime: InventoryUpdateTimeEntity)

    @Query("DELETE FROM ${InventoryEntity.TABLE_NAME} where user_id = :userId")
    suspend fun deleteInventoryByUserId(userId: String)

    @Query("DELETE FROM ${InventoryEntity.TABLE_NAME} where user_id = :userId and broker_id = :brokerId")
    suspend fun deleteBrokerInventoryByUserId(userId: String,brokerId: String)

    @Transaction
    suspend fun updateAll(userId: String, inventories: List<InventoryEntity>) {
        deleteInventoryByUserId(userId)
        // An empty list skips the insert but still stamps the time, which leaves the user with no
        // rows and a fresh update time.
        if (inventories.isNotEmpty())
            insertAll(inventories)
        insertUpdateTime(InventoryUpdateTimeEntity(userId, System.currentTimeMillis()))
    }

    @Transaction
    suspend fun updateBrokerInventory(userId: String,brokerId: String, inventories: List<InventoryEntity>) {
        // Only this broker's rows are removed, but the time stamp is per user, so it records the
        // latest write for any broker.
        deleteBrokerInventoryByUserId(userId, brokerId)
        if (inventories.isNotEmpty())
            insertAll(inventories)
        insertUpdateTime(InventoryUpdateTimeEntity(userId, System.currentTimeMillis()))
    }
}
