package com.privovio.publicfeature.feature.common.view.klinesubcharts.strategystyleindex

import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartType
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import kotlinx.coroutines.flow.StateFlow

/**
 * 策略風格指數K線圖的子圖表的業務邏輯處理
 * 提供子圖表的配置與互動控制
 */
interface StrategyStyleIndexKLineSubChartsModelDelegate {

    /**
     * ModelDelegate作用的協程範圍
     */
    val strategyStyleIndexKLineSubChartsCoroutineScope: CloseableCoroutineScope

    /**
     * 所有子圖表的子圖表UI狀態
     * 指標指的是子圖表的資料型態
     */
    val strategyStyleIndexKLineSubChartsSubChartUiStateMap: StateFlow<Map<Int, KLineSubChartUiState>>

    /**
     * 子圖表的初始化，以下為初始化所需參數與執行順序
     *
     * 1. 設定指標參數
     * [commodityId] 商品代碼
     * [subChartTypes] 子圖表的資料型態
     *
     * 2. 設定初始化範圍區間 (初始化子圖表的Y軸區間)
     * [index] Y軸區間按照[subChartTypes]的順序，決定要初始化範圍的子圖表順序
     */
    fun initStrategyStyleIndexKLineSubCharts(commodityId: String, subChartTypes: List<KLineSubChartType>)

    /**
     * 處理圖表高亮事件
     * @param highlightXIndex 該[subChartTypes]中的指標順序的xIndex (從左至右)，若為null則移除高亮
     */
    fun onStrategyStyleIndexKLineSubChartsHighlight(highlightXIndex: Float?)

    /**
     * 子圖表的長按事件處理
     */
    fun onStrategyStyleIndexKLineSubChartsChartLongPressed()

    /**
     * 子圖表的手勢觸碰事件處理
     */
    fun onStrategyStyleIndexKLineSubChartsChartGestureStart()

    /**
     * 子圖表的左右平移事件處理
     */
    fun onStrategyStyleIndexKLineSubChartsChartTranslate(lowestVisibleX: Float, highestVisibleX: Float)

    /**
     * 指定 SubChart 完成初始化範圍
     *
     * [index] 指標的預設顯示順序
     */
    fun onStrategyStyleIndexKLineSubChartsSubChartInitializedRange(index: Int)
}
