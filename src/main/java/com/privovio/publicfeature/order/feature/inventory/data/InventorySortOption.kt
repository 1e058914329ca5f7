/*
 * Maps each tappable sort option to a sort strategy. Tapping the option whose strategy family is
 * already active advances that strategy to its next state. Tapping another option resets to its
 * initial strategy, which is Descend for both constants.
 */
package com.privovio.publicfeature.order.feature.inventory.data

internal enum class InventorySortOption {
    Type {
        override fun isSameType(sortStrategy: InventorySortStrategy): Boolean {
            return sortStrategy is InventorySortStrategy.Type
        }

        override fun getInitialStrategy(): InventorySortStrategy {
            return InventorySortStrategy.Type.Descend
        }
    },
    StockId {
        override fun isSameType(sortStrategy: InventorySortStrategy): Boolean {
            return sortStrategy is InventorySortStrategy.StockId
        }

        override fun getInitialStrategy(): InventorySortStrategy {
            return InventorySortStrategy.StockId.Descend
        }
    };

    /**
     * 是否為此選項的策略類型
     */
    abstract fun isSameType(sortStrategy: InventorySortStrategy): Boolean

    /**
     * 取得初始點擊時的策略
     */
    abstract fun getInitialStrategy(): InventorySortStrategy

    /**
     * 取得下一個策略
     *
     * @param sortStrategy 當前的策略
     */
    fun getNextStrategy(sortStrategy: InventorySortStrategy): InventorySortStrategy {
        // For example, with StockId.Descend active, tapping Type gives Type.Descend, while tapping
        // StockId gives StockId.Descend.next.
        return if (isSameType(sortStrategy)) {
            // 是同類型策略，則取得下一個狀態
            sortStrategy.next
        } else {
            // 非同類型策略，回傳初始狀態
            getInitialStrategy()
        }
    }
}
