/*
 * Line chart that replaces the library's stock left and right Y axes with YAxisV2 instances once
 * the base constructor has run. The axis getters return YAxisV2, so callers can configure the
 * custom axes without casting.
 */
package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.chart

import android.content.Context
import android.util.AttributeSet
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.YAxisV2
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.YAxisRenderer

class LineChartV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LineChart(context, attrs, defStyle) {

    /**
     * 使用自定義LINE_CHART左、右軸
     */
    init {
        // 添加自定義的Y軸
        mAxisLeft = YAxisV2(YAxis.AxisDependency.LEFT)
        mAxisRight = YAxisV2(YAxis.AxisDependency.RIGHT)
        // The renderers built by the base constructor still point at the replaced axes, so they
        // are rebuilt around the new axes and the existing transformers.
        mAxisRendererLeft = YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer)
        mAxisRendererRight = YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer)
    }

    /**
     * 回傳LineChartV2使用自定義左軸
     */
    override fun getAxisLeft(): YAxisV2 {
        // The cast holds as long as nothing reassigns mAxisLeft or mAxisRight after init.
        return mAxisLeft as YAxisV2
    }


    /**
     * 回傳LineChartV2使用自定義右軸
     */
    override fun getAxisRight(): YAxisV2 {
        return mAxisRight as YAxisV2
    }
}
