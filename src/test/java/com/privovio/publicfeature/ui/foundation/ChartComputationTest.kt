/*
 * Pins down pure chart arithmetic used by the UI components: the realtime price axis range, the
 * trend comparison y-axis scale, rounding a volume ratio to a whole percent, and month limit lines
 * on an MPAndroidChart x axis. Each test calls the computation directly with hand-picked numbers.
 * It then compares the exact bounds, labels or limit positions, so the expected values record the
 * rules each component depends on.
 */
package com.privovio.publicfeature.ui.foundation

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.privovio.publicfeature.ui.foundation.component.realtimechart.data.RealtimeChartKeyPriceLine
import com.privovio.publicfeature.ui.foundation.component.realtimechart.data.RealtimeChartUiType
import com.privovio.publicfeature.ui.foundation.component.realtimechart.realtimePriceAxisRange
import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.chart.TrendComparisonChartYAxisScale
import com.privovio.publicfeature.ui.foundation.component.stockinformation.volume.toPercentage
import com.privovio.publicfeature.ui.foundation.extension.addMonthLimitLineAndLabel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class ChartComputationTest {

    @Test
    fun realtimePriceAxis_maxViewBandsTheReference_normalViewStepsOneTickOutsideThePrices() {
        // In the Max view the range is the reference plus and minus ten percent, with no prices
        // needed: 23000 gives 25300 and 20700.
        val max = realtimePriceAxisRange(RealtimeChartUiType.Max, 23000f, emptyList(), limitUpPrice = null, limitDownPrice = null, keyPriceLines = emptyList())
        assertEquals(25300f, max.first, 0.001f)
        assertEquals(20700f, max.second, 0.001f)

        val closes = listOf(Entry(0f, 98f), Entry(1f, 99.5f))
        // The top stays at the reference when every price is below it; the bottom is one tick under the lowest.
        val normal = realtimePriceAxisRange(RealtimeChartUiType.Normal, 100f, closes, limitUpPrice = null, limitDownPrice = null, keyPriceLines = emptyList())
        assertEquals(100f, normal.first, 0.001f)
        // 97.9 is one tick of 0.1 under the lowest close of 98.
        assertEquals(97.9f, normal.second, 0.001f)
        // A key price line widens the range, but not past the limit-up price.
        val capped = realtimePriceAxisRange(
            RealtimeChartUiType.Normal, 100f, closes, limitUpPrice = 104.2f, limitDownPrice = 90f,
            keyPriceLines = listOf(RealtimeChartKeyPriceLine(price = 104f, label = "", colorIndex = 0))
        )
        // The top comes out at the limit-up price 104.2 rather than the key price 104. The bottom
        // stays at 97.9 because the limit-down of 90 lies below it.
        assertEquals(104.2f, capped.first, 0.001f)
        assertEquals(97.9f, capped.second, 0.001f)
    }

    @Test
    fun trendComparisonYAxis_clampsToTenPercent_padsTheAxis_andFallsBackOnBadBounds() {
        // For data from -4 to 30 the labels step by 10, from -10 to 30. The axis runs past them to
        // -16 and 36.
        val scale = TrendComparisonChartYAxisScale.compute(-4f, 30f)
        assertEquals(-16f, scale.axisMin!!, 0.001f)
        assertEquals(36f, scale.axisMax!!, 0.001f)
        assertEquals(listOf(-10.0, 0.0, 10.0, 20.0, 30.0), scale.labels)

        // A minimum above the maximum counts as bad bounds: no axis minimum is set, and the only
        // label is 0.
        val inverted = TrendComparisonChartYAxisScale.compute(5f, 1f)
        assertNull(inverted.axisMin)
        assertEquals(listOf(0.0), inverted.labels)
    }

    @Test
    fun volumePercentage_roundsUpAPartOfAPercent_butNotTheNoiseOfScalingTheRatio() {
        // 1.1 * 100 and 0.07 * 100 come out a hair above 110 and 7 in binary floating point.
        assertEquals(110, 1.1.toPercentage())
        assertEquals(7, 0.07.toPercentage())
        // 98.1 percent is a real part of a percent, so the test expects it to round up to 99.
        assertEquals(99, 0.981.toPercentage())
    }

    @Test
    fun monthLimitLines_markEachNewMonth_andLabelItInTaipeiTime() {
        // Early-morning Taipei times fall on the previous day in UTC, so a formatter that ignores
        // the Taipei zone labels the wrong month.
        fun taipei(month: Int, day: Int) = Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei")).apply {
            // clear drops the current time fields, so each calendar is exactly 00:30 Taipei on the
            // given day. The month argument is zero-based, so 0 is January.
            clear(); set(2024, month, day, 0, 30)
        }
        val dates = listOf(taipei(0, 30), taipei(0, 31), taipei(1, 1), taipei(1, 2), taipei(2, 1))
        // Maps each x index to its calendar; this is the lookup passed to the extension for
        // finding month changes.
        val xIndexDateMap = dates.withIndex().associate { (i, c) -> i.toFloat() to c }
        // One line entry per date gives the data an x value at 0 through 4.
        val data = CombinedData().apply {
            setData(LineData(LineDataSet(dates.indices.map { Entry(it.toFloat(), 1f) }, "")))
        }

        val axis = XAxis()
        axis.addMonthLimitLineAndLabel(data, xIndexDateMap, limitLineColor = 0, drawFirstIndex = false)
        // Index 2 is the first February date and index 4 the first March date, so the lines go
        // there. Index 0 is skipped because drawFirstIndex is false.
        assertEquals(listOf(2f, 4f), axis.limitLines.map { it.limit })
        assertEquals("02", axis.valueFormatter.getFormattedValue(2f))
        assertEquals("03", axis.valueFormatter.getFormattedValue(4f))
        // An index with no month line gets an empty label.
        assertEquals("", axis.valueFormatter.getFormattedValue(1f))

        axis.addMonthLimitLineAndLabel(data, xIndexDateMap, limitLineColor = 0, drawFirstIndex = true)
        // With drawFirstIndex true the first index also gets a line. The list is exactly three
        // long, so the lines from the first call are not kept.
        assertEquals(listOf(0f, 2f, 4f), axis.limitLines.map { it.limit })
    }
}
