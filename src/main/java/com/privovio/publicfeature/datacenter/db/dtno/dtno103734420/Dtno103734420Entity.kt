/*
 * Defines the Room row type for table `dtno_103734420`. Each row maps a primary day-session
 * commodity id, which is the key, to an additional id, two night-session ids and an optional name.
 */
package com.privovio.publicfeature.datacenter.db.dtno.dtno103734420

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 103734420 對照表
 */
@Entity(tableName = Dtno103734420Entity.TABLE_NAME)
data class Dtno103734420Entity(
    @PrimaryKey
    @ColumnInfo("futures_dtno_commodity_id")
    val futuresDtnoCommodityId: String,
    @ColumnInfo("futures_additional_information_commodity_id")
    val futuresAdditionalInformationCommodityId: String,
    @ColumnInfo("futures_night_dtno_commodity_id")
    val futuresNightDtnoCommodityId: String,
    @ColumnInfo("futures_night_additional_information_commodity_id")
    val futuresNightAdditionalInformationCommodityId: String,
    @ColumnInfo("commodity_name")
    val commodityName: String?
) {
    companion object {
        const val TABLE_NAME = "dtno_103734420"
    }
}
