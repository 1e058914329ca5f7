/*
 * Picks how delegate items are ordered for a given SortState and which strategy a sort toggle
 * moves to next. Each subclass fixes its state at construction, derives its successor from that
 * state, and builds a new comparator each time the comparator property is read. Every comparator
 * breaks remaining ties by newest tradeDate first.
 */
package com.privovio.publicfeature.order.feature.delegate

import com.privovio.publicfeature.order.model.SortState
import com.privovio.publicfeature.order.usecase.internal.delegate.DelegateItem
import java.util.Collections
import kotlin.comparisons.compareBy
import kotlin.comparisons.compareByDescending
import kotlin.comparisons.nullsLast
import kotlin.comparisons.then
import kotlin.comparisons.thenBy

// Sorting cycles: any non-ascending state -> Ascend -> Default.
sealed class DelegateSortStrategy(val state: SortState) {
    /**
     * Each subclass computes this once, when the instance is constructed, so a strategy's
     * successor is fixed by its state.
     */
    abstract val next: DelegateSortStrategy
    abstract val comparator: Comparator<DelegateItem>

    class State(state: SortState) : DelegateSortStrategy(state) {
        override val next: DelegateSortStrategy = when (state) {
            SortState.Ascend -> Default()
            else -> State(SortState.Ascend)
        }
        override val comparator: Comparator<DelegateItem>
            get() = compareBy<DelegateItem> { it.marketHours.order }
                .thenBy { it.transactionUnit.order }
                .thenBy { it.transactionType.order }
                .thenBy { it.tradeType.order }.let {
                    // Reversing the whole chain flips all four keys at once: for example,
                    // marketHours orders 1 and 2 come out 2 then 1 when the state is not Ascend.
                    // The tradeDate tiebreak appended after the reversal stays descending.
                    when (state) {
                        SortState.Ascend -> it
                        else -> Collections.reverseOrder(it)
                    }
                }.then(
                    nullsLast(
                        compareByDescending { it.tradeDate }
                    )
                )
    }

    class Commodity(state: SortState) : DelegateSortStrategy(state) {
        override val next: DelegateSortStrategy = when (state) {
            SortState.Ascend -> Default()
            else -> Commodity(SortState.Ascend)
        }
        override val comparator: Comparator<DelegateItem>
            get() = when (state) {
                SortState.Ascend -> compareBy<DelegateItem> { it.commodity.id }
                else -> compareByDescending { it.commodity.id }
            }.then(
                nullsLast(
                    compareByDescending { it.tradeDate }
                )
            )
    }

    class Default : DelegateSortStrategy(SortState.Default) {
        /**
         * Returning itself makes Default the end of the cycle.
         */
        override val next: Default = this
        override val comparator: Comparator<DelegateItem>
            get() = compareByDescending<DelegateItem> { it.tradeDate }
                .then(nullsLast(compareByDescending { it.tradeDate }))
    }
}
