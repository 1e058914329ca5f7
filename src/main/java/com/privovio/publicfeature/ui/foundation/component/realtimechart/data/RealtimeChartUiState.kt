/*
 * Holds one immutable snapshot of a realtime price chart: the working state, x-axis and day
 * labels, MPAndroidChart entry lists for close, secondary close, average price and volume, the
 * highlighted point's board values, and the reference, limit and key price levels. Because it is a
 * data class, a change is made by calling copy() with the new fields. A null price or highlight
 * value means it is absent.
 */
package com.privovio.publicfeature.ui.foundation.component.realtimechart.data

import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry

/**
 * Every field has a default, so calling the constructor with no arguments gives an Idle state with
 * empty lists, null prices, a hidden latest point and a full count of 275f.
 */
data class RealtimeChartUiState(
    val workingState: WorkingState = WorkingState.Idle,
    val realtimeChartFullCount: Float = 275f,
    val xAxisLabelList:List<RealtimeChartXAxisLabel> = emptyList(),
    val uiType:RealtimeChartUiType = RealtimeChartUiType.Normal,
    /**
     * 參考價
     */
    val referencePrice:Float? = null,
    val closePriceEntryList:List<Entry> = emptyList(),
    val secondaryClosePriceEntryList: List<Entry> = emptyList(),
    val averagePriceEntryList: List<Entry> = emptyList(),
    val volumeBarEntryList: List<BarEntry> = emptyList(),

    val highlightXIndex: Float?=null,
    val dayLabelList: List<RealtimeChartXAxisLabel> = emptyList(),
    val highlightBoardTime:String? = null,
    val highlightBoardClosePrice:Float? = null,
    val highlightBoardAveragePrice:Float? = null,
    val highlightBoardVolume:Float? = null,
    val highlightBoardPriceChanged:Float? = null,
    val highlightBoardPriceQuoteChanged:Float? = null,

    /**
     * 漲停價
     */
    val limitUpPrice:Float?=null,

    /**
     * 跌停價
     */
    val limitDownPrice:Float?=null,

    /**
     * 關鍵價位線
     */
    val keyPriceLines:List<RealtimeChartKeyPriceLine> = emptyList(),

    /**
     * 最後一筆資料點是否要顯示
     */
    val isLatestPointVisible:Boolean = false,

    /**
     * Y 軸最高金額
     */
    val highestPrice:Float? = null,

    /**
     * Y 軸最低金額
     */
    val lowestPrice:Float? = null,
)
