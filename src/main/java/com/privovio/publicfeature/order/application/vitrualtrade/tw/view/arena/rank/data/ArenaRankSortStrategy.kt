/*
 * Orders entries by ascending rank but puts rank 0 after all positive ranks.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.rank.data

/**
 * 虛擬交易比賽挑戰賽排行 排行榜排序策略
 */
internal class ArenaRankSortStrategy : Comparator<ArenaRankInformation> {

    override fun compare(left: ArenaRankInformation, right: ArenaRankInformation): Int {
        val leftRank = left.rank
        val rightRank = right.rank
        return when {
            // For example, ranks 0, 3, 1 sort to 1, 3, 0, and two zeros compare equal through
            // compareTo.
            leftRank == 0 && rightRank > 0 -> 1

            leftRank > 0 && rightRank == 0 -> -1

            else -> leftRank.compareTo(rightRank)
        }
    }
}
