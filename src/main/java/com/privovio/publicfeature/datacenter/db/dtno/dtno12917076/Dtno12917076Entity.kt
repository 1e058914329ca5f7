/*
 * Defines the dtno_12917076 table, keyed by stock_id. yieldRate and revenueGrowthRate are nullable
 * and stored as SQL NULL when absent, while isReachMonthLine is kept as an integer 1 or 0.
 */
package com.privovio.publicfeature.datacenter.db.dtno.dtno12917076

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * DTNo.12917076 資料表
 */
@Entity(tableName = Dtno12917076Entity.TABLE_NAME)
data class Dtno12917076Entity(

    @PrimaryKey
    @ColumnInfo(name = "stock_id")
    val stockId: String,

    @ColumnInfo(name = "stock_name")
    val stockName: String,

    @ColumnInfo(name = "yield_rate")
    val yieldRate: Double?,

    @ColumnInfo(name = "revenue_growth_rate")
    val revenueGrowthRate: Double?,

    @ColumnInfo(name = "is_reach_month_line")
    val isReachMonthLine: Boolean
) {
    companion object {
        /**
         * The DAO queries build their SQL from this constant, so the table name is defined in one
         * place.
         */
        const val TABLE_NAME = "dtno_12917076"
    }
}
