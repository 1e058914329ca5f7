/*
 * Closed set of seven price conditions as singletons: market and limit, intraday-touch market and
 * limit, after-hours market and limit, and close.
 */
package com.privovio.pocket_domain.sb.model.data

sealed class SbPriceCondition {
  object Market : SbPriceCondition()            // 市價
  object Limit : SbPriceCondition()             // 限價
  object StopMarket : SbPriceCondition()        // 盤中觸及市價
  object StopLimit : SbPriceCondition()         // 盤中觸及限價
  object AfterMarketMarket : SbPriceCondition() // 盤後市價
  object AfterMarketLimit : SbPriceCondition()  // 盤後限價
  object HookUp : SbPriceCondition()            // 收盤

  companion object {
    /**
     * Returns all seven conditions in declaration order.
     */
    fun getAll() = listOf(Market, Limit, StopMarket, StopLimit, AfterMarketMarket, AfterMarketLimit, HookUp)
  }
}
