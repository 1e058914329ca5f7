/*
 * Pairs each monitor strategy with a label and a color resource for display, and converts the
 * repository's strategy enum into this UI enum.
 */
package com.privovio.findingbroker.view.main.monitor

import androidx.annotation.ColorRes
import com.privovio.findingbroker.R
import com.privovio.findingbroker.repositoryusecase.monitor.RepositoryMonitorStrategy

/**
 * colorRes is a resource id, not a color value; it must be resolved through a Context.
 */
enum class MonitorStrategy(

    val display: String,

    @ColorRes
    val colorRes: Int

) {

    BS(
        display = "買賣超",
        colorRes = R.color.colorPrimaryVariant
    ),

    BUY(
        display = "買超",
        colorRes = R.color.color_fb4e43
    ),

    SELL(
        display = "賣超",
        colorRes = R.color.color_7fc23b
    );

    companion object {

        val default by lazy {
            BS
        }

        val displays by lazy {
            values().toList()
        }

        /**
         * The when has no else branch, so a new repository constant stops compilation here until
         * it is mapped.
         */
        fun fromRepository(strategy: RepositoryMonitorStrategy) =
            when (strategy) {
                RepositoryMonitorStrategy.BUY -> BUY
                RepositoryMonitorStrategy.SELL -> SELL
                RepositoryMonitorStrategy.BS -> BS
            }
    }
}
