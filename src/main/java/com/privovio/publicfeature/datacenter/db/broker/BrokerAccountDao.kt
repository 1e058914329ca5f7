/*
 * Declares the Room data-access contract for the userBrokerAccount table, with every query
 * filtered by userId. Rows can be read once as a list or observed as a Flow, inserted with
 * replace-on-conflict, or deleted per user or per user and broker.
 */
package com.privovio.publicfeature.datacenter.db.broker

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import kotlinx.coroutines.flow.Flow

@Dao
interface BrokerAccountDao {

    /**
     * Room runs this default body in one transaction, so the delete and the insert commit or fail
     * together.
     */
    @Transaction
    suspend fun updateAll(userId: String, accounts: List<UserBrokerAccount>) {
        // Deleting first drops any stored row for this user that is missing from accounts, so the
        // result is a full replacement rather than a merge.
        deleteAllByUserId(userId)
        insertAll(accounts)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(accounts: List<UserBrokerAccount>)

    @Query("SELECT * From userBrokerAccount WHERE userId = :userId")
    fun getAccountFlowByUserId(userId: String): Flow<List<UserBrokerAccount>>

    @Query("SELECT * From userBrokerAccount WHERE userId = :userId")
    suspend fun getAccountByUserId(userId: String): List<UserBrokerAccount>

    @Query("DELETE From userBrokerAccount WHERE userId = :userId AND brokerId = :brokerId")
    suspend fun deleteBrokerAccountsByUserId(userId: String, brokerId: String)

    @Query("DELETE From userBrokerAccount WHERE userId = :userId")
    suspend fun deleteAllByUserId(userId: String)
}
