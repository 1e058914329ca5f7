/*
 * Closed set of order statuses as singleton objects, ranging from unfilled, partly filled and
 * fully filled to error and reserved orders.
 */
package com.privovio.pocket_domain.sb.model.data

/**
 * 委託狀態
 */
sealed class SbOrderStatusType {
  object Normal : SbOrderStatusType()    // 尚未成交
  object PartDeal : SbOrderStatusType()  // 部分成交
  object AllDeal : SbOrderStatusType()   // 全部成交
  object Error : SbOrderStatusType()     // 錯單
  object Reserve : SbOrderStatusType()   // 預約單
  object All : SbOrderStatusType()       // 全部

  companion object {
    /**
     * All is listed beside the five specific statuses, so this list has six entries, one of which
     * is not a single status.
     */
    fun getAll() = listOf(
      Normal, PartDeal, AllDeal, Error, Reserve, All
    )
  }
}
