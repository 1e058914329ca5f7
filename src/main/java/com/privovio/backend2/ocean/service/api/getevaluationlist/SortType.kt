package com.privovio.backend2.ocean.service.api.getevaluationlist

/**
 * 評價列表的排序; [value] is what the service takes.
 */
enum class SortType(val value: Int) {
    LatestToOldest(0),
    OldestToLatest(1)
}
