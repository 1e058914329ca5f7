package com.privovio.publicfeature.datacenter.repository.dtno.dtno10839405.data

import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno10839405Response
import java.util.Calendar

/**
 * @constructor
 * @param year Year
 * @param quarter Quarter
 * @param earningPerShare EPS
 * @param nonOperatingRevenueInThousand 業外損益
 * @param profitBeforeTaxInThousand 稅前
 * @param nonOperatingMargin 業外佔比(%)
 * @param closePrice 收盤價
 */
data class Dtno10839405(
    val year: Int,
    val quarter: Int,
    val earningPerShare: Double,
    val nonOperatingRevenueInThousand: Long,
    val profitBeforeTaxInThousand: Long,
    val nonOperatingMargin: Double,
    val closePrice: Double,
)

/**
 * Response convert to domain data.
 *
 * @param dateParser Parser of the year-quarter string to a Calendar instance. Return null if it cannot parse.
 */
fun Dtno10839405Response.toDtno10839405(
    dateParser: (String) -> Calendar?
): Dtno10839405? {
    // A missing yearQuarter, or one dateParser cannot parse, gives null for the whole row.
    val calendar = yearQuarter?.let {
        dateParser(it)
    } ?: return null
    // Calendar months are zero-based, so MONTH 3 (April) maps to quarter 3/3+1 = 2. Unparseable
    // doubles become NaN and unparseable longs become 0.
    return Dtno10839405(
        year = calendar.get(Calendar.YEAR),
        quarter = (calendar.get(Calendar.MONTH) / 3) + 1,
        earningPerShare = this.earningPerShare?.toDoubleOrNull() ?: Double.NaN,
        nonOperatingRevenueInThousand = this.nonOperatingRevenueInThousand?.toLongOrNull() ?: 0,
        profitBeforeTaxInThousand = this.profitBeforeTaxInThousand?.toLongOrNull() ?: 0,
        nonOperatingMargin = this.nonOperatingMargin?.toDoubleOrNull() ?: Double.NaN,
        closePrice = this.closePrice?.toDoubleOrNull() ?: Double.NaN
    )
}
