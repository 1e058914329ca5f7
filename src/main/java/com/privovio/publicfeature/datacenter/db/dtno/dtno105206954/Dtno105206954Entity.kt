/*
 * Defines the Room row for dtno_105206954, keyed by a non-null commodity_id and holding a nullable
 * name. TABLE_NAME is a compile-time constant, so the interface's query annotations can embed it.
 */
package com.privovio.publicfeature.datacenter.db.dtno.dtno105206954

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 商品
 *
 * @property commodityId 商品識別碼
 * @property commodityName 商品名稱
 */
@Entity(tableName = Dtno105206954Entity.TABLE_NAME)
data class Dtno105206954Entity(
    @PrimaryKey
    @ColumnInfo(name = "commodity_id")
    val commodityId: String,
    @ColumnInfo(name = "commodity_name")
    val commodityName: String?,
) {
    companion object {
        const val TABLE_NAME = "dtno_105206954"
    }
}
