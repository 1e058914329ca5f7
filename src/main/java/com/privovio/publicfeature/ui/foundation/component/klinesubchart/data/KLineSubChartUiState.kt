/*
 * Holds the immutable UI state for one K-line sub-chart, with one sealed subtype per indicator.
 * Each subtype carries its own MPAndroidChart entry lists plus four shared fields: the highlighted
 * x, whether the visible range has been set up, whether scrolling is allowed, and whether a scroll
 * is in progress. Callers that only hold the base type use the two companion extensions. copy
 * changes the shared fields without knowing the subtype, and getEndBoundaryCondition tests whether
 * the viewport has reached the last entry. Both dispatch through an exhaustive when, so a new
 * subtype fails to compile until each helper gets a branch for it.
 */
package com.privovio.publicfeature.ui.foundation.component.klinesubchart.data

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry

/**
 * Each subtype passes its values up to this constructor, but readers see the subtypes' overriding
 * properties. The defaults here (no highlight, range not initialized, scrollable, not scrolling)
 * match the defaults repeated in every subtype.
 */
sealed class KLineSubChartUiState(
    open val highlightXIndex: Float? = null,
    open val isInitializedRange: Boolean = false,
    open val scrollable: Boolean = true,
    open val isScrolling: Boolean = false
) {

    /**
     * Both helpers are extensions declared inside the companion, so code outside this class must
     * bring them into scope, for example by importing them from KLineSubChartUiState.Companion.
     * getEndBoundaryCondition uses exact float equality against the list size minus 0.5: with 10
     * entries it is true only when highestVisibleX is exactly 9.5, and with an empty list the
     * target is -0.5. In copy, each branch smart-casts this, and the named subtype arguments make
     * the call resolve to the data class's generated copy rather than back to this extension. The
     * entry lists are passed by reference, so the old and new states share them.
     */
    companion object {

        /**
         * Whether the highest visible x value sits at the right edge of the chart data.
         */
        @Suppress("CyclomaticComplexMethod")
        fun KLineSubChartUiState.getEndBoundaryCondition(highestVisibleX: Float): Boolean =
            when (this) {
                is Volume -> (highestVisibleX == volumes.size - 0.5f)
                is TransactionAmount -> (highestVisibleX == transactionAmounts.size - 0.5f)
                is DayTrading -> (highestVisibleX == dayTrades.size - 0.5f)
                is MajorVolume -> (highestVisibleX == majorVolumes.size - 0.5f)
                is Macd -> (highestVisibleX == difMacds.size - 0.5f)
                is Kd -> (highestVisibleX == ks.size - 0.5f)
                is VolumeDiff -> (highestVisibleX == volumeDiffs.size - 0.5f)
            }

        /**
         * Copies the shared chart state while keeping the subtype's own data.
         */
        @Suppress("CyclomaticComplexMethod")
        fun KLineSubChartUiState.copy(
            highlightXIndex: Float? = this.highlightXIndex,
            isInitializedRange: Boolean = this.isInitializedRange,
            scrollable: Boolean = this.scrollable,
            isScrolling: Boolean = this.isScrolling
        ): KLineSubChartUiState = when (this) {
            is Volume -> copy(
                volumes = this.volumes,
                highlightXIndex = highlightXIndex,
                isInitializedRange = isInitializedRange,
                scrollable = scrollable,
                isScrolling = isScrolling
            )
            is TransactionAmount -> copy(
                transactionAmounts = this.transactionAmounts,
                highlightXIndex = highlightXIndex,
                isInitializedRange = isInitializedRange,
                scrollable = scrollable,
                isScrolling = isScrolling
            )
            is DayTrading -> copy(
                dayTrades = this.dayTrades,
                dayTradePercentages = this.dayTradePercentages,
                highlightXIndex = highlightXIndex,
                isInitializedRange = isInitializedRange,
                scrollable = scrollable,
                isScrolling = isScrolling
            )
            is MajorVolume -> copy(
                majorVolumes = this.majorVolumes,
                highlightXIndex = highlightXIndex,
                isInitializedRange = isInitializedRange,
                scrollable = scrollable,
                isScrolling = isScrolling
            )
            is Macd -> copy(
                difMacds = this.difMacds,
                difs = this.difs,
                macds = this.macds,
                highlightXIndex = highlightXIndex,
                isInitializedRange = isInitializedRange,
                scrollable = scrollable,
                isScrolling = isScrolling
            )
            is Kd -> copy(
                ks = this.ks,
                ds = this.ds,
                highlightXIndex = highlightXIndex,
                isInitializedRange = isInitializedRange,
                scrollable = scrollable,
                isScrolling = isScrolling
            )
            is VolumeDiff -> copy(
                volumeDiffs = this.volumeDiffs,
                highlightXIndex = highlightXIndex,
                isInitializedRange = isInitializedRange,
                scrollable = scrollable,
                isScrolling = isScrolling
            )
        }
    }

    /**
     * A single bar series of traded volume, and its size alone sets the end boundary.
     */
    data class Volume(
        val volumes: List<BarEntry> = emptyList(),
        override val highlightXIndex: Float? = null,
        override val isInitializedRange: Boolean = false,
        override val scrollable: Boolean = true,
        override val isScrolling: Boolean = false
    ) : KLineSubChartUiState(highlightXIndex, isInitializedRange, scrollable, isScrolling)

    /**
     * A single bar series of transaction amounts, handled by both helpers the same way as Volume.
     */
    data class TransactionAmount(
        val transactionAmounts: List<BarEntry> = emptyList(),
        override val highlightXIndex: Float? = null,
        override val isInitializedRange: Boolean = false,
        override val scrollable: Boolean = true,
        override val isScrolling: Boolean = false
    ) : KLineSubChartUiState(highlightXIndex, isInitializedRange, scrollable, isScrolling)

    /**
     * Pairs a bar series of day trades with a line series of percentages; only dayTrades sets the
     * end boundary, and the length of dayTradePercentages does not affect it.
     */
    data class DayTrading(
        val dayTrades: List<BarEntry> = emptyList(),
        val dayTradePercentages: List<Entry> = emptyList(),
        override val highlightXIndex: Float? = null,
        override val isInitializedRange: Boolean = false,
        override val scrollable: Boolean = true,
        override val isScrolling: Boolean = false
    ) : KLineSubChartUiState(highlightXIndex, isInitializedRange, scrollable, isScrolling)

    /**
     * A single bar series, and majorVolumes alone sets the end boundary.
     */
    data class MajorVolume(
        val majorVolumes: List<BarEntry> = emptyList(),
        override val highlightXIndex: Float? = null,
        override val isInitializedRange: Boolean = false,
        override val scrollable: Boolean = true,
        override val isScrolling: Boolean = false
    ) : KLineSubChartUiState(highlightXIndex, isInitializedRange, scrollable, isScrolling)

    /**
     * A single bar series of volume differences, handled by both helpers the same way as Volume.
     */
    data class VolumeDiff(
        val volumeDiffs: List<BarEntry> = emptyList(),
        override val highlightXIndex: Float? = null,
        override val isInitializedRange: Boolean = false,
        override val scrollable: Boolean = true,
        override val isScrolling: Boolean = false
    ) : KLineSubChartUiState(highlightXIndex, isInitializedRange, scrollable, isScrolling)

    /**
     * One bar series and two line series; only the size of difMacds sets the end boundary, while
     * difs and macds are carried through copy unchanged.
     */
    data class Macd(
        val difMacds: List<BarEntry> = emptyList(),
        val difs: List<Entry> = emptyList(),
        val macds: List<Entry> = emptyList(),
        override val highlightXIndex: Float? = null,
        override val isInitializedRange: Boolean = false,
        override val scrollable: Boolean = true,
        override val isScrolling: Boolean = false
    ) : KLineSubChartUiState(highlightXIndex, isInitializedRange, scrollable, isScrolling)

    /**
     * Two line series with no bars; only the size of ks sets the end boundary, and ds is carried
     * through copy unchanged.
     */
    data class Kd(
        val ks: List<Entry> = emptyList(),
        val ds: List<Entry> = emptyList(),
        override val highlightXIndex: Float? = null,
        override val isInitializedRange: Boolean = false,
        override val scrollable: Boolean = true,
        override val isScrolling: Boolean = false
    ) : KLineSubChartUiState(highlightXIndex, isInitializedRange, scrollable, isScrolling)
}
