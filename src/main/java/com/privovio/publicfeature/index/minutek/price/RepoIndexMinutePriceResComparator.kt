/*
 * Orders minute candlesticks by their index field alone, so candles that share an index compare as
 * equal.
 */
package com.privovio.publicfeature.index.minutek.price

import com.privovio.publicfeature.index.minutek.repository.price.RepoIndexMinutePriceRes

/**
 * 分鐘k線資料比較器
 */
internal class RepoIndexMinutePriceResComparator: Comparator<RepoIndexMinutePriceRes> {
    override fun compare(
        o1: RepoIndexMinutePriceRes,
        o2: RepoIndexMinutePriceRes
    ): Int {
        return compareValues(o1.index, o2.index)
    }
}
