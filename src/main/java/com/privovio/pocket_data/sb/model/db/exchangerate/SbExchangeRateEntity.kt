/*
 * Defines one row of sb_exchange_rate: the rate from one currency to a target currency, plus a
 * decimal count, keyed by an id that Room generates when the entity's id is null.
 */
package com.privovio.pocket_data.sb.model.db.exchangerate

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = SbExchangeRateEntity.TABLE_NAME)
data class SbExchangeRateEntity(

    @PrimaryKey(autoGenerate = true) val id: Long? = null,
    @ColumnInfo(name = "currency") val currencyName: String,
    @ColumnInfo(name = "exchange_rate") val exchangeRate: Double,
    @ColumnInfo(name = "target_currency") val targetCurrencyName: String,
    @ColumnInfo(name = "decimal_count") val decimalCount: Int,

    ) {
    companion object {
        const val TABLE_NAME = "sb_exchange_rate"
    }
}
