package com.privovio.pocket_domain.sb.model.data

/**
 * 分頁設定
 * @param page 頁碼
 * @param count 每頁的筆數
 * @param sortType 排序方向
 * @param sortColumns 排序參數
 */
data class SbPagination(
  val page: Int,
  val count: Int,
  val sortType: SbPagination.SortType,
  val sortColumns: List<SbPagination.SortColumn>
) {
  /**
   * One direction applies to every column in sortColumns; columns cannot be sorted in different
   * directions.
   */
  sealed class SortType {
    object Asc : SortType()
    object Desc : SortType()
  }

  sealed class SortColumn {
    object OrderDate : SortColumn()
    object TradingDate : SortColumn()
    object TradingTime : SortColumn()
    object EntrustCondition : SortColumn()
  }
}
