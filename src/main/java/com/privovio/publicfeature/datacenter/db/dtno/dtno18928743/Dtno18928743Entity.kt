/*
 * Maps one row per sub broker, keyed by sub_broker_id. The broker id is required and both names
 * may be null. TABLE_NAME is the table name that the DAO's queries use.
 */
package com.privovio.publicfeature.datacenter.db.dtno.dtno18928743

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = Dtno18928743Entity.TABLE_NAME)
data class Dtno18928743Entity(
    @PrimaryKey
    @ColumnInfo("sub_broker_id")
    val subBrokerId: String,
    @ColumnInfo("sub_broker_name")
    val subBrokerName: String?,
    @ColumnInfo("broker_id")
    val brokerId: String,
    @ColumnInfo("broker_name")
    val brokerName: String?,
) {
    companion object {
        const val TABLE_NAME = "dtno_18928743"
    }
}
