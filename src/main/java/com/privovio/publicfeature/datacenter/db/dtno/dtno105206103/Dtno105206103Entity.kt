/*
 * Defines the Room row for dtno_105206103, keyed by a non-null stock_id with two nullable name
 * columns. TABLE_NAME is the one constant the interface's query annotations build their SQL from.
 */
package com.privovio.publicfeature.datacenter.db.dtno.dtno105206103

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 基金
 *
 * @property stockId 基金代號
 * @property stockUsName 基金名稱
 * @property stockTwName 基金簡稱
 */
@Entity(tableName = Dtno105206103Entity.TABLE_NAME)
data class Dtno105206103Entity(
    @PrimaryKey
    @ColumnInfo(name = "stock_id")
    val stockId: String,
    @ColumnInfo(name = "stock_us_name")
    val stockUsName: String?,
    @ColumnInfo(name = "stock_tw_name")
    val stockTwName: String?,
) {
    companion object {
        const val TABLE_NAME = "dtno_105206103"
    }
}
