package com.privovio.publicfeature.datacenter.db.dtno.dtno104535558

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * DTNO 104535558 cache
 *
 * @property commodityId 指數代號 e.g. IX0001
 * @property commodityName 指數名稱 e.g. 加權指數
 * @property constituentsStocks 指數成分股 e.g. ["2610","2603"...]
 * @property indexCompilationType 指數公式 DTNO value_name
 */
@Entity(tableName = Dtno104535558Entity.TABLE_NAME)
data class Dtno104535558Entity(
    @PrimaryKey
    @ColumnInfo(name = "commodity_id") val commodityId: String,
    @ColumnInfo(name = "commodity_name")val commodityName: String?,
    @ColumnInfo(name = "constituents_stocks") val constituentsStocks: List<String>,
    @ColumnInfo(name = "index_compilation_type") val indexCompilationType: String?
) {
    companion object {
        const val TABLE_NAME = "dtno_104535558"
    }
}
