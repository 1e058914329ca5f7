/*
 * Each strategy pairs a SortState with a comparator over DealItem and a next strategy. StockId and
 * Type step from any non-Ascend state to Ascend, then to Default, which returns itself. Every
 * comparator breaks ties by dealDate, newest first.
 */
package com.privovio.publicfeature.order.feature.deal

import com.privovio.publicfeature.order.model.SortState

/**
 * 成交列表的排序策略
 */
sealed class DealSortStrategy(val state: SortState) {
    /**
     * To get next strategy that we should sort
     */
    abstract val next: DealSortStrategy

    /**
     * Gets the comparator for the given deal sort strategy.
     *
     * @return The comparator for the given deal sort strategy.
     */
    abstract val comparator: Comparator<DealItem>

    /**
     * 成交列表預設以成交時間降序排列 [SortState.Descend]
     */
    class Default : DealSortStrategy(SortState.Default) {
        // Returning this makes Default a fixed point, so next never leaves it.
        override val next: Default = this
        override val comparator: Comparator<DealItem>
            get() = compareByDescending<DealItem> { it.dealDate }
                .then(nullsLast(compareByDescending<DealItem> { it.dealDate }))
    }

    /**
     * Represents the sort strategy for the stock ID.
     *
     */
    class StockId(
        state: SortState
    ) : DealSortStrategy(state) {
        /**
         * For example, StockId(Descend).next is StockId(Ascend), and that strategy's next is
         * Default().
         */
        override val next: DealSortStrategy
            get() = if (state == SortState.Ascend) {
                Default()
            } else {
                StockId(SortState.Ascend)
            }

        override val comparator: Comparator<DealItem>
            get() = when (state) {
                // Only Ascend sorts commodity.id low to high; Descend and Default both sort it
                // high to low.
                SortState.Ascend -> compareBy<DealItem> { it.commodity.id }
                else -> compareByDescending<DealItem> { it.commodity.id }
            }.then(
                nullsLast(
                    compareByDescending<DealItem> { it.dealDate }
                )
            )
    }

    /**
     * 成交列表要用成交類別作為排序，依序比較盤別、交易單位、交易類別與買賣別；降序排列時整體反轉。
     * 兩種排列都會使用時間作為二級排序 [SortState.Descend]
     */
    class Type(
        state: SortState
    ) : DealSortStrategy(state) {
        /**
         * Same cycle as StockId, and each read of next builds a new instance.
         */
        override val next: DealSortStrategy
            get() = if (state == SortState.Ascend) {
                Default()
            } else {
                Type(SortState.Ascend)
            }

        override val comparator: Comparator<DealItem>
            get() = when (state) {
                SortState.Ascend -> {
                    // Keys compare in sequence: marketHours order first, then transactionUnit,
                    // then transactionType, and tradeType last.
                    compareBy<DealItem> { it.marketHours.order }
                        .thenBy { it.transactionUnit.order }
                        .thenBy { it.transactionType.order }
                        .thenBy { it.tradeType.order }
                }
                else -> {
                    // reversed() flips only the four-key chain, and the dealDate tie-break is
                    // added afterward, so dates stay newest first in both directions.
                    compareBy<DealItem> { it.marketHours.order }
                        .thenBy { it.transactionUnit.order }
                        .thenBy { it.transactionType.order }
                        .thenBy { it.tradeType.order }
                        .reversed()
                }
            }.then(
                nullsLast(
                    compareByDescending<DealItem> { it.dealDate }
                )
            )
    }
}
