/*
 * Reads and writes per-user broker consent rows. Inserting replaces rows with the same user and
 * broker, and the lookup is a blocking, non-suspending call.
 */
package com.privovio.publicfeature.datacenter.db.broker

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface BrokerConsentDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(brokerConsents:List<BrokerConsentEntity>)

    @Query("SELECT * From brokerConsent WHERE user_id = :userId")
    fun getBrokerConsentByUserId(userId:String):List<BrokerConsentEntity>


    @Query("DELETE From brokerConsent WHERE user_id = :userId")
    suspend fun deleteAllByUserId(userId: String)
}
