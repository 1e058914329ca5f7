/*
 * Maps each of the two sort options to a sort strategy. Choosing the option already in effect
 * moves the current strategy on, and choosing the other option starts that option's strategy at
 * descending order.
 */
package com.privovio.publicfeature.order.feature.delegate

import com.privovio.publicfeature.order.model.SortState

enum class SortDelegateOption {
    StockId {
        override fun isSameType(sortStrategy: DelegateSortStrategy): Boolean =
            sortStrategy is DelegateSortStrategy.Commodity

        override fun getInitialStrategy(): DelegateSortStrategy =
            DelegateSortStrategy.Commodity(state = SortState.Descend)
    },
    State {
        override fun isSameType(sortStrategy: DelegateSortStrategy): Boolean =
            sortStrategy is DelegateSortStrategy.State
        override fun getInitialStrategy(): DelegateSortStrategy =
            DelegateSortStrategy.State(state = SortState.Descend)
    };

    abstract fun isSameType(sortStrategy: DelegateSortStrategy): Boolean
    abstract fun getInitialStrategy(): DelegateSortStrategy

    /**
     * Current Commodity strategy with StockId chosen returns sortStrategy.next. Current State
     * strategy with StockId chosen returns Commodity(Descend).
     */
    fun getNextStrategy(sortStrategy: DelegateSortStrategy): DelegateSortStrategy {
        return if (isSameType(sortStrategy)) {
            sortStrategy.next
        } else {
            getInitialStrategy()
        }
    }
}
