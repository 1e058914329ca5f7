/*
 * Room entity holding one row per stock, keyed by stock_id; the name and the three market integers
 * are nullable and stored as NULL when absent.
 */
package com.privovio.publicfeature.datacenter.db.dtno.dtno105115433

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/*
Describe: 個股所屬交易市場 (後綴名)
 */
@Entity(tableName = Dtno105115433Entity.TABLE_NAME)
data class Dtno105115433Entity(
    @PrimaryKey
    @ColumnInfo(name = "stock_id")
    val stockId: String,

    @ColumnInfo(name = "stock_name")
    val stockName: String?,

    @ColumnInfo(name = "stock_market")
    val stockMarket: Int?,

    @ColumnInfo(name = "etf_market")
    val etfMarket: Int?,

    @ColumnInfo(name = "etn_market")
    val etnMarket: Int?,
) {
    companion object {
        /**
         * The DAO queries build their SQL from this constant, so renaming it retargets every
         * query.
         */
        const val TABLE_NAME = "dtno_105115433"
    }
}
