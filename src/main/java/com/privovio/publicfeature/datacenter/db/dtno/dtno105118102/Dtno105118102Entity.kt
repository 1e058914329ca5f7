/*
 * Defines the row of table dtno_105118102, keyed by stock_id, with an optional stock name.
 */
package com.privovio.publicfeature.datacenter.db.dtno.dtno105118102

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * DTNO 105118102 股票代碼與名稱資料表.
 *
 * @property stockId 股票代碼 ID.
 * @property stockName 股票名稱.
 */
@Entity(
    tableName = "dtno_105118102",
)
data class Dtno105118102Entity(
    @PrimaryKey
    @ColumnInfo(name = "stock_id")
    val stockId: String,
    @ColumnInfo(name = "stock_name")
    val stockName: String?,
) {
    companion object {
        /**
         * Keep equal to tableName above and the SQL literals in the DAO.
         */
        const val TABLE_NAME = "dtno_105118102"
    }
}
