/*
 * Each time the view is attached to a window, this listener posts a refresh of the main chart so
 * it runs after the attach finishes; detaching does nothing.
 */
package com.privovio.publicfeature.ui.foundation.component.klinechart

import android.view.View
import com.github.mikephil.charting.charts.CombinedChart

/**
 * 當KLineChart附加至視窗時所需要做的
 */
class KLineChartAttachStateListener(
    private val mainChart: CombinedChart,
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        v.post {
            // Skips the refresh while the chart has no data.
            mainChart.data?.let {
                mainChart.notifyDataSetChanged()
                mainChart.invalidate()
            }
        }
    }

    override fun onViewDetachedFromWindow(v: View) {

    }

}
