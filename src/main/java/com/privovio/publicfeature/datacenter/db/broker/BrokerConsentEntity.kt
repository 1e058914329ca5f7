/*
 * One row per user and broker, enforced by the composite key. isSigned records whether that user
 * has signed for that broker and is stored as 1 or 0.
 */
package com.privovio.publicfeature.datacenter.db.broker

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = BrokerConsentEntity.TABLE_NAME,
    primaryKeys = ["user_id", "broker_id"]
)
data class BrokerConsentEntity (
    @ColumnInfo(name = "user_id")
    val userId:String,
    @ColumnInfo(name = "broker_id")
    val brokerId:String,
    @ColumnInfo(name = "is_signed")
    val isSigned:Boolean
){
    companion object{
        const val TABLE_NAME = "brokerConsent"
    }
}
