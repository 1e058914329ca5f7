/*
 * Adds label hooks on top of the chart library's value formatter. By default the highlight label
 * and the per-entry label both reuse getFormattedValue on the entry's y. A month helper maps an x
 * index to a two-digit month.
 */
package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.formatter

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * 客製化Formatter
 *
 */
abstract class CustomValueFormatter : ValueFormatter() {

    /**
     * 圖表定位時要顯示的文字
     *
     */
    open fun getHighlightLabel(entry: Entry): String {
        val valueText = getFormattedValue(entry.y)
        return valueText
    }

    /**
     * DataSet內每個數值的Label，可顯示數值、單位
     *
     */
    open fun getDataSetLabel(entry: Entry): String {
        val valueText = getFormattedValue(entry.y)
        return valueText
    }

    companion object {
        private val MONTH_FORMATTER: SimpleDateFormat =
            SimpleDateFormat("MM", Locale.TAIWAN).apply {
                timeZone = TimeZone.getTimeZone("GMT+8")
            }
    }

    open fun getMonthFormattedValue(
        value: Float,
        indexTimeMapping: Map<Float, Calendar>
    ): String {
        // indexTimeMapping 負責把折線圖的 index 對回實際日期。
        val calendar = indexTimeMapping[value]
        // 以台灣時區格式化月份。
        val dateString = calendar?.let { MONTH_FORMATTER.format(it.time) }
        // The lookup needs an exact float key. An index with no mapping yields an empty string,
        // for example 2.5f when only 2f is mapped.
        return dateString.orEmpty()
    }
}
