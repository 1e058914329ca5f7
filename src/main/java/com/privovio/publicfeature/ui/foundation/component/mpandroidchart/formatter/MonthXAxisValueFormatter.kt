/*
 * Labels x-axis positions with the month of the date mapped to each position. It uses the same
 * lookup-and-format steps as CustomValueFormatter's month helper, but as a standalone axis
 * formatter.
 */
package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.formatter

import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class MonthXAxisValueFormatter(
    private val indexTimeMapping: Map<Float, Calendar>
) : ValueFormatter() {

    companion object {
        /**
         * Created on first use and shared by all instances.
         */
        private val MONTH_FORMATTER: SimpleDateFormat by lazy {
            SimpleDateFormat("MM", Locale.TAIWAN).apply {
                timeZone = TimeZone.getTimeZone("GMT+8")
            }
        }
    }

    override fun getFormattedValue(value: Float): String {
        // indexTimeMapping 負責把折線圖的 index 對回實際日期。
        val calendar = indexTimeMapping[value]
        // 以台灣時區格式化月份。
        val dateString = calendar?.let { MONTH_FORMATTER.format(it.time) }
        return dateString.orEmpty()
    }
}
