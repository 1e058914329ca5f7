package com.privovio.publicfeature.datacenter.repository.dtno.dtno10839405.data

import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno10839405Response

import java.util.Calendar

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
