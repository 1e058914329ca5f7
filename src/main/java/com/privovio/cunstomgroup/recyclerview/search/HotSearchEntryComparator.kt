/*
 * Orders hot search entries by ascending rank, returning 1, 0 or -1 from a comparison of the two
 * rank values.
 */
package com.privovio.cunstomgroup.recyclerview.search

/**
 * 排序熱搜資料
 */
class HotSearchEntryComparator : Comparator<HotSearchEntry> {
    override fun compare(item1: HotSearchEntry, item2: HotSearchEntry): Int {
        return when {
            item1.rank > item2.rank -> 1
            item1.rank == item2.rank -> 0
            else -> -1
        }
    }
}
