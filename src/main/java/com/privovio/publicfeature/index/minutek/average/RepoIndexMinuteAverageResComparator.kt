/*
 * Orders RepoIndexMinuteAverageRes items by their index alone, ascending; items with equal indexes
 * compare as equal whatever their time or average.
 */
package com.privovio.publicfeature.index.minutek.average

import com.privovio.publicfeature.index.minutek.repository.average.RepoIndexMinuteAverageRes

import java.util.Comparator

import kotlin.comparisons.compareValues

internal class RepoIndexMinuteAverageResComparator: Comparator<RepoIndexMinuteAverageRes> {
    override fun compare(
        o1: RepoIndexMinuteAverageRes,
        o2: RepoIndexMinuteAverageRes
    ): Int {
        return compareValues(o1.index, o2.index)
    }
}
