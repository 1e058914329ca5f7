/*
 * Converts a raw quarterly response into a typed record of year, quarter, profits, margins and
 * closing price. It returns null when the period is missing or the caller's parser rejects it.
 * Absent or non-numeric amounts become 0, and absent or non-numeric ratios and prices become NaN.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno10838713.data

import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno10838713Response
import java.util.Calendar

data class Dtno10838713(
    val year: Int,
    val quarter: Int,
    val grossProfitInThousand: Long,
    val grossMargin: Double,
    val netProfitInThousand: Long,
    val netMargin: Double,
    val closePrice: Double
)

fun Dtno10838713Response.toDtno10838713(dateParser: (String) -> Calendar?): Dtno10838713? {
    return this.yearQuarter
        ?.let { dateParser(it) }?.let {
            val year = it.get(Calendar.YEAR)
            // Calendar.MONTH is zero-based, so May (4) gives 4 / 3 + 1 = 2.
            val quarter = (it.get(Calendar.MONTH) / 3) + 1
            Dtno10838713(
                year = year,
                quarter = quarter,
                grossProfitInThousand = this.grossProfitInThousand?.toLongOrNull() ?: 0,
                grossMargin = this.grossMargin?.toDoubleOrNull() ?: Double.NaN,
                netProfitInThousand = this.netProfitInThousand?.toLongOrNull() ?: 0,
                netMargin = this.netMargin?.toDoubleOrNull() ?: Double.NaN,
                closePrice = this.closePrice?.toDoubleOrNull() ?: Double.NaN
            )
        }
}
