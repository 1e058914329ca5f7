/*
 * Room entity holding one comparison-chart setting per stock. stock_id is the primary key, and
 * each of the two comparative commodities is stored as an id, an optional name and an Int type, in
 * snake_case columns.
 */
package com.privovio.publicfeature.datacenter.db.stocktrendcomparisonchart

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = StockTrendComparisonChartSettingsEntity.TABLE_NAME)
data class StockTrendComparisonChartSettingsEntity(
    @PrimaryKey @ColumnInfo(name = "stock_id")
    val stockId: String,
    @ColumnInfo(name = "first_comparative_commodity_id")
    val firstComparativeCommodityId: String,
    @ColumnInfo(name = "first_comparative_commodity_name")
    val firstComparativeCommodityName: String?,
    @ColumnInfo(name = "first_comparative_commodity_type")
    val firstComparativeCommodityType: Int,
    @ColumnInfo(name = "second_comparative_commodity_id")
    val secondComparativeCommodityId: String,
    @ColumnInfo(name = "second_comparative_commodity_name")
    val secondComparativeCommodityName: String?,
    @ColumnInfo(name = "second_comparative_commodity_type")
    val secondComparativeCommodityType: Int,
) {
    companion object {
        const val TABLE_NAME = "stock_trend_comparison_chart"
    }
}
