/*
 * Defines the sort orders for a list of InventoryIncomeStatement rows, and each constant is itself
 * a Comparator that can be handed straight to a sort. Every constant except None picks one field
 * and a direction, then delegates to one of two companion builders: byValue for fields read as
 * non-null, or byNullableValue for fields that may be null. Both builders break ties by
 * appCommodity.commodityId in ascending order, so rows with equal keys still land in a fixed
 * order. A new comparator is built on each compare call, and no state is held between calls.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement.data

/**
 * Constants come in Ascend/Descend pairs that differ only in the isDesc flag, so a new sortable
 * column needs both entries with the same selector and the same choice of builder.
 */
enum class InventorySortStrategy: Comparator<InventoryIncomeStatement> {
    /**
     * Returning 0 for every pair makes all rows equal, so a stable sort such as sortedWith leaves
     * the input order unchanged.
     */
    None {
        override fun compare(
            left: InventoryIncomeStatement,
            right: InventoryIncomeStatement
        ): Int = 0
    },
    /**
     * The key is commodityId, so the commodityId tie-breaker only decides between rows whose ids
     * are equal.
     */
    InventoryAscend {
        override fun compare(
            left: InventoryIncomeStatement,
            right: InventoryIncomeStatement
        ): Int = byValue(isDesc = false) { incomeStatement ->
            incomeStatement.appCommodity.commodityId
        }.compare(left, right)
    },
    /**
     * Here the key is reversed, but any rows with equal ids are still compared ascending by the
     * same id, which again leaves them equal.
     */
    InventoryDescend {
        override fun compare(
            left: InventoryIncomeStatement,
            right: InventoryIncomeStatement
        ): Int = byValue(isDesc = true) { incomeStatement ->
            incomeStatement.appCommodity.commodityId
        }.compare(left, right)
    },
    /**
     * takeIf turns NaN into null, so NaN rates go to the end with missing ones instead of being
     * ranked by Double.compareTo, which puts NaN above every number. For example, rates 0.1, NaN,
     * null and -0.2 sort as -0.2, 0.1, and then the NaN and null rows ordered by commodityId.
     */
    ChangeRatioAscend {
        override fun compare(
            left: InventoryIncomeStatement,
            right: InventoryIncomeStatement
        ): Int = byNullableValue(isDesc = false) { incomeStatement ->
            incomeStatement.priceChangeRate?.takeIf { !it.isNaN() }
        }.compare(left, right)
    },
    /**
     * Because NaN also maps to null in this direction, NaN and missing rates still come last
     * rather than first.
     */
    ChangeRatioDescend {
        override fun compare(
            left: InventoryIncomeStatement,
            right: InventoryIncomeStatement
        ): Int = byNullableValue(isDesc = true) { incomeStatement ->
            incomeStatement.priceChangeRate?.takeIf { !it.isNaN() }
        }.compare(left, right)
    },
    /**
     * todayIncome goes through byValue, so the selector must return a non-null Comparable for
     * every row.
     */
    TodayIncomeAscend {
        override fun compare(
            left: InventoryIncomeStatement,
            right: InventoryIncomeStatement
        ): Int = byValue(isDesc = false) { incomeStatement ->
            incomeStatement.todayIncome
        }.compare(left, right)
    },
    TodayIncomeDescend {
        override fun compare(
            left: InventoryIncomeStatement,
            right: InventoryIncomeStatement
        ): Int = byValue(isDesc = true) { incomeStatement ->
            incomeStatement.todayIncome
        }.compare(left, right)
    },
    /**
     * totalIncome may be null, so it uses byNullableValue and rows without a total stay at the
     * bottom in both directions.
     */
    TotalIncomeAscend {
        override fun compare(
            left: InventoryIncomeStatement,
            right: InventoryIncomeStatement
        ): Int = byNullableValue(isDesc = false) { incomeStatement ->
            incomeStatement.totalIncome
        }.compare(left, right)
    },
    TotalIncomeDescend {
        override fun compare(
            left: InventoryIncomeStatement,
            right: InventoryIncomeStatement
        ): Int = byNullableValue(isDesc = true) { incomeStatement ->
            incomeStatement.totalIncome
        }.compare(left, right)
    },
    ShareCountAscend {
        override fun compare(
            left: InventoryIncomeStatement,
            right: InventoryIncomeStatement
        ): Int = byValue(isDesc = false) { incomeStatement ->
            incomeStatement.share
        }.compare(left, right)
    },
    ShareCountDescend {
        override fun compare(
            left: InventoryIncomeStatement,
            right: InventoryIncomeStatement
        ): Int = byValue(isDesc = true) { incomeStatement ->
            incomeStatement.share
        }.compare(left, right)
    },
    CashDividendAscend {
        override fun compare(
            left: InventoryIncomeStatement,
            right: InventoryIncomeStatement
        ): Int = byValue(isDesc = false) { incomeStatement ->
            incomeStatement.cashDividend
        }.compare(left, right)
    },
    CashDividendDescend {
        override fun compare(
            left: InventoryIncomeStatement,
            right: InventoryIncomeStatement
        ): Int = byValue(isDesc = true) { incomeStatement ->
            incomeStatement.cashDividend
        }.compare(left, right)
    },
    ShareDividendAscend {
        override fun compare(
            left: InventoryIncomeStatement,
            right: InventoryIncomeStatement
        ): Int = byValue(isDesc = false) { incomeStatement ->
            incomeStatement.shareDividend
        }.compare(left, right)
    },
    ShareDividendDescend {
        override fun compare(
            left: InventoryIncomeStatement,
            right: InventoryIncomeStatement
        ): Int = byValue(isDesc = true) { incomeStatement ->
            incomeStatement.shareDividend
        }.compare(left, right)
    },
    TotalCostAscend {
        override fun compare(
            left: InventoryIncomeStatement,
            right: InventoryIncomeStatement
        ): Int = byValue(isDesc = false) { incomeStatement ->
            incomeStatement.totalCost
        }.compare(left, right)
    },
    TotalCostDescend {
        override fun compare(
            left: InventoryIncomeStatement,
            right: InventoryIncomeStatement
        ): Int = byValue(isDesc = true) { incomeStatement ->
            incomeStatement.totalCost
        }.compare(left, right)
    },
    MarketValueAscend {
        override fun compare(
            left: InventoryIncomeStatement,
            right: InventoryIncomeStatement
        ): Int = byValue(isDesc = false) { incomeStatement ->
            incomeStatement.marketValue
        }.compare(left, right)
    },
    MarketValueDescend {
        override fun compare(
            left: InventoryIncomeStatement,
            right: InventoryIncomeStatement
        ): Int = byValue(isDesc = true) { incomeStatement ->
            incomeStatement.marketValue
        }.compare(left, right)
    },
    /**
     * The recent-gain columns here and below may be null, and rows with no gain sort to the end
     * whichever direction is chosen.
     */
    FiveDayGainAscend {
        override fun compare(
            left: InventoryIncomeStatement,
            right: InventoryIncomeStatement
        ): Int = byNullableValue(isDesc = false) { incomeStatement ->
            incomeStatement.gainRecent5
        }.compare(left, right)
    },
    FiveDayGainDescend {
        override fun compare(
            left: InventoryIncomeStatement,
            right: InventoryIncomeStatement
        ): Int = byNullableValue(isDesc = true) { incomeStatement ->
            incomeStatement.gainRecent5
        }.compare(left, right)
    },
    TwentyDayGainAscend {
        override fun compare(
            left: InventoryIncomeStatement,
            right: InventoryIncomeStatement
        ): Int = byNullableValue(isDesc = false) { incomeStatement ->
            incomeStatement.gainRecent20
        }.compare(left, right)
    },
    TwentyDayGainDescend {
        override fun compare(
            left: InventoryIncomeStatement,
            right: InventoryIncomeStatement
        ): Int = byNullableValue(isDesc = true) { incomeStatement ->
            incomeStatement.gainRecent20
        }.compare(left, right)
    },
    YearToDateGainAscend {
        override fun compare(
            left: InventoryIncomeStatement,
            right: InventoryIncomeStatement
        ): Int = byNullableValue(isDesc = false) { incomeStatement ->
            incomeStatement.gainYearToDate
        }.compare(left, right)
    },
    YearToDateGainDescend {
        override fun compare(
            left: InventoryIncomeStatement,
            right: InventoryIncomeStatement
        ): Int = byNullableValue(isDesc = true) { incomeStatement ->
            incomeStatement.gainYearToDate
        }.compare(left, right)
    };

    companion object {
        /**
         * Orders rows by the selected key, ascending or descending, and then by commodityId. The
         * key must not be null because T is bounded by a non-null Comparable.
         */
        private fun <T : Comparable<T>> byValue(
            isDesc: Boolean,
            selector: (InventoryIncomeStatement) -> T
        ): Comparator<InventoryIncomeStatement> {
            val primaryComparator: Comparator<InventoryIncomeStatement> = if (isDesc) {
                compareByDescending { selector(it) }
            } else {
                compareBy { selector(it) }
            }
            // The tie-breaker is always ascending, even when isDesc is true. For example, two rows
            // with market value 100 and ids B and A come out as A then B in both directions.
            return primaryComparator.thenBy { it.appCommodity.commodityId }
        }

        // Null values always sort last, regardless of direction.
        private fun <T : Comparable<T>> byNullableValue(
            isDesc: Boolean,
            selector: (InventoryIncomeStatement) -> T?
        ): Comparator<InventoryIncomeStatement> {
            // Only the non-null values are reversed; the nullsLast wrapper below decides where
            // nulls go on its own.
            val valueComparator: Comparator<T> = if (isDesc) {
                reverseOrder()
            } else {
                naturalOrder()
            }
            // nullsLast puts null keys after every non-null key, and two null keys count as equal,
            // so those rows fall through to the commodityId tie-breaker. With isDesc true, keys 3,
            // null and 5 sort as 5, 3, null.
            val nullSafeComparator: Comparator<InventoryIncomeStatement> =
                compareBy(nullsLast(valueComparator)) { selector(it) }
            // Rows that are equal on the key, including all rows with a null key, are ordered by
            // ascending commodityId.
            return nullSafeComparator.thenBy { it.appCommodity.commodityId }
        }
    }
}
