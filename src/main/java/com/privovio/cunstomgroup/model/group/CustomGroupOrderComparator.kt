/*
 * Sorts CustomGroupData by the value that orders maps to each docNo; compareValues puts groups
 * with no entry first, because null sorts lowest.
 */
package com.privovio.cunstomgroup.model.group

import kotlin.comparisons.compareValues

/**
 * 依照 orders 中各群組 docNo 對應的值排序
 */
class CustomGroupOrderComparator<T>(private val orders: Map<String, Comparable<*>>) : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        return compareValues(
            orders[(o1 as CustomGroupData).docNo],
            orders[(o2 as CustomGroupData).docNo]
        )
    }
}
