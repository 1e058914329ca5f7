package com.privovio.publicfeature.order.feature.deal

import com.privovio.publicfeature.order.model.SortState

/**
 * 成交列表排序的類別，用以判斷是 [StockId] 排序或是 [Type] 排序
 */
enum class DealSortOption {
    /**
     * 代表成交列表要用成交類別來做排序
     */
    Type {
        // Default and StockId strategies count as a different type here, so they reset.
        override fun isSameType(sortStrategy: DealSortStrategy): Boolean {
            return sortStrategy is DealSortStrategy.Type
        }

        // The first selection of this column always sorts descending.
        override fun getInitialStrategy(): DealSortStrategy {
            return DealSortStrategy.Type(SortState.Descend)
        }
    },

    /**
     * 代表成交列表要用股票代號來做排序
     */
    StockId {
        override fun isSameType(sortStrategy: DealSortStrategy): Boolean {
            return sortStrategy is DealSortStrategy.StockId
        }

        override fun getInitialStrategy(): DealSortStrategy {
            return DealSortStrategy.StockId(SortState.Descend)
        }
    };

    /**
     * Choosing the active option again advances its cycle; choosing another option restarts at its
     * initial strategy, so switching columns never inherits the previous direction.
     */
    fun getNextStrategy(sortStrategy: DealSortStrategy): DealSortStrategy {
        return if (isSameType(sortStrategy)) {
            sortStrategy.next
        } else {
            getInitialStrategy()
        }
    }

    /**
     * Gets the initial strategy for the given deal sort option
     *
     * @return [DealSortStrategy.StockId] or [DealSortStrategy.Type]
     */
    abstract fun getInitialStrategy(): DealSortStrategy

    /**
     * check input [sortStrategy] is same with this option or not
     */
    abstract fun isSameType(sortStrategy: DealSortStrategy): Boolean
}
