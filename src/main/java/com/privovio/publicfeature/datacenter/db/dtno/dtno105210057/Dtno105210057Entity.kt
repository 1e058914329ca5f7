/*
 * Room row type for the dtno_105210057 table, keyed by commodityId, in which only commodityName
 * may be null. The DAO reads and writes the four columns by their ColumnInfo names.
 */
package com.privovio.publicfeature.datacenter.db.dtno.dtno105210057

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 企業代號共用表（105210057）
 *
 * 用於將企業代號映射到對應的盤後與盤中交易代號。
 *
 * @property commodityId 企業代號（如：1477），主鍵，企業唯一標識符
 * @property commodityName 企業名稱（如：聚陽，可為 null）
 * @property afterHoursCommodityId 盤後交易代號（如：818502）
 * @property inMarketCommodityId 盤中交易代號（如：1477）
 */
@Entity(tableName = Dtno105210057Entity.TABLE_NAME)
data class Dtno105210057Entity(
    @PrimaryKey
    @ColumnInfo(name = "commodity_id") val commodityId: String,
    @ColumnInfo(name = "commodity_name") val commodityName: String?,
    @ColumnInfo(name = "after_hours_commodity_id") val afterHoursCommodityId: String,
    @ColumnInfo(name = "in_market_commodity_id") val inMarketCommodityId: String
) {
    companion object {
        const val TABLE_NAME = "dtno_105210057"
    }
}
