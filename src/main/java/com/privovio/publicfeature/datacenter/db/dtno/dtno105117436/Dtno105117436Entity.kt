/*
 * Defines the row of table dtno_105117436, keyed by commodity_id, with an optional commodity name.
 */
package com.privovio.publicfeature.datacenter.db.dtno.dtno105117436

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * DTNO 105117436 商品代碼與商品名稱資料表.
 *
 * @property commodityId 商品 ID.
 * @property commodityName 商品名稱.
 */
@Entity(
    tableName = "dtno_105117436",
)
data class Dtno105117436Entity(
    @PrimaryKey
    @ColumnInfo(name = "commodity_id")
    val commodityId: String,
    @ColumnInfo(name = "commodity_name")
    val commodityName: String?,
) {
    companion object {
        /**
         * Must equal tableName above and the literals in the DAO SQL.
         */
        const val TABLE_NAME = "dtno_105117436"
    }
}
