/*
 * Renders a leaderboard item as its commodity id followed by its commodity name in parentheses.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.index.general.marketstatus

import com.privovio.publicfeature.leaderboard.usecase.LeaderboardItem

private object StockIdWithNameFormatter : (LeaderboardItem) -> CharSequence {

    override fun invoke(item: LeaderboardItem): CharSequence {
        // For example, id A1 and name Alpha yield A1(Alpha).
        return "${item.commodityId}(${item.commodityName})"
    }
}
