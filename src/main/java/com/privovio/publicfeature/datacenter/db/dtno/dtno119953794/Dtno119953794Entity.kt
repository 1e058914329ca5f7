/*
 * Defines the dtno_119953794 table: one row per stock_id, holding a name and an integer
 * etf_holding_count, with TABLE_NAME shared with the DAO queries.
 */
package com.privovio.publicfeature.datacenter.db.dtno.dtno119953794

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * DTNo.119953794 資料表
 */
@Entity(tableName = Dtno119953794Entity.TABLE_NAME)
data class Dtno119953794Entity(

    @PrimaryKey
    @ColumnInfo(name = "stock_id")
    val stockId: String,

    @ColumnInfo(name = "stock_name")
    val stockName: String,

    @ColumnInfo(name = "etf_holding_count")
    val etfHoldingCount: Int
) {
    companion object {
        /**
         * Referenced from the DAO query annotations, so a rename here changes every query string
         * too.
         */
        const val TABLE_NAME = "dtno_119953794"
    }
}
