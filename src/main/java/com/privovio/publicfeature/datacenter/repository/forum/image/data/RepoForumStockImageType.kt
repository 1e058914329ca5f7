/*
 * Closed set of singleton stock image kinds: real-time trend plus day, week, month and
 * ReductionKLine K-line charts, matchable exhaustively.
 */
package com.privovio.publicfeature.datacenter.repository.forum.image.data

sealed class RepoForumStockImageType {
    object RealTimeTrend : RepoForumStockImageType()
    object DayKLine : RepoForumStockImageType()
    object WeekKLine : RepoForumStockImageType()
    object MonthKLine : RepoForumStockImageType()
    object ReductionKLine : RepoForumStockImageType()
}
