/*
 * Fetches the signed-in account's realtime holdings and returns them with TWD totals for cost,
 * market value and gain/loss. The account's branch and name are read from the user repository and
 * sent with the optional market type and commodity id to the inventory repository. Each raw row
 * becomes an SbRealtimeInventory, and rows whose realtime volume is missing or zero are dropped.
 * The three totals are then folded over the kept rows, each amount multiplied by a cached rate
 * from the row's trading currency to TWD. All work runs on the compute dispatcher, and any thrown
 * error is returned as a failed Result.
 */
package com.privovio.pocket_domain.sb.usecase.inventory

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.extension.toCurrencyOrNull
import com.privovio.pocket_domain.extension.toSbBigDecimalOrNull
import com.privovio.pocket_domain.sb.model.data.SbMarketType
import com.privovio.pocket_domain.sb.model.data.SbRealtimeInventory
import com.privovio.pocket_domain.sb.repository.exchangerate.SbExchangeRateRepository
import com.privovio.pocket_domain.sb.repository.inventory.SbInventoryRepository
import com.privovio.pocket_domain.sb.repository.inventory.realtime.data.SbRepoGetRealtimeInventoryReq
import com.privovio.pocket_domain.sb.repository.pocketuser.SbPocketUserRepository
import kotlinx.coroutines.withContext
import java.math.BigDecimal
import java.util.Currency

class SbGetRTInventoryUseCase(
    private val userRepository: SbPocketUserRepository,
    private val inventoryRepository: SbInventoryRepository,
    private val exchangeRateRepository: SbExchangeRateRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Both filters are optional and are passed to the repository request exactly as given.
     */
    data class Request(
        val marketType: SbMarketType? = null,
        val commodityId: String? = null,
    )

    suspend operator fun invoke(request: SbGetRTInventoryUseCase.Request): Result<SbGetRTInventoryUseCase.Response> {
        return withContext(dispatcher.compute()) {
            kotlin.runCatching {
                val user = userRepository.currentAccount
                // Checking both fields here smart-casts them to non-null for the repository
                // request, and a failure throws inside runCatching, so the caller gets a failed
                // Result instead of an exception.
                require(user?.accountName != null && user.branchId != null) { "取得使用者資料錯誤" }

                val repoRequest = SbRepoGetRealtimeInventoryReq(
                    branchId = user.branchId,
                    account = user.accountName,
                    marketType = request.marketType,
                    commodityId = request.commodityId
                )
                // A repository failure is rethrown here and ends up as this use case's failed
                // Result.
                val repoResponse = inventoryRepository.getRealtimeInventory(repoRequest).getOrThrow()

                val realtimeInventoryList = repoResponse.inventoryList.map {
                    SbRealtimeInventory(
                        tradingCurrency = it.tradingCurrency.toCurrencyOrNull(),
                        marketPrice = it.marketPrice.toSbBigDecimalOrNull(),
                        marketValue = it.marketValue.toSbBigDecimalOrNull(),
                        marketTypeName = it.marketTypeName,
                        marketType = it.marketType,
                        realtimeVolume = it.realtimeVolume.toSbBigDecimalOrNull(),
                        commodityId = it.commodityId,
                        commodityName = it.commodityName,
                        todayEntrustBuyVolume = it.todayEntrustBuyVolume.toSbBigDecimalOrNull(),
                        todayEntrustSellVolume = it.todayEntrustSellVolume.toSbBigDecimalOrNull(),
                        todaySuccessDealBuyVolume = it.todaySuccessDealBuyVolume.toSbBigDecimalOrNull(),
                        todaySuccessDealSellVolume = it.todaySuccessDealSellVolume.toSbBigDecimalOrNull(),
                        yesterdayVolume = it.yesterdayVolume.toSbBigDecimalOrNull(),
                        deliveryCurrency = it.deliveryCurrency.toCurrencyOrNull(),
                        cost = it.cost.toSbBigDecimalOrNull(),
                        gainLoss = it.gainLoss.toSbBigDecimalOrNull(),
                        gainLossRate = it.gainLossRate.toSbBigDecimalOrNull(),
                        realizedGainLoss = it.realizedGainLoss.toSbBigDecimalOrNull(),
                        realizedGainLossRate = it.realizedGainLossRate.toSbBigDecimalOrNull(),
                    )
                }.filter {//過濾虛擲庫存的持有 (實時=0)
                    // compareTo is used instead of equals because BigDecimal equals also compares
                    // scale, so a value such as 0.00 would not equal ZERO and would wrongly be
                    // kept; negative volumes are kept.
                    it.realtimeVolume != null && it.realtimeVolume.compareTo(BigDecimal.ZERO) != 0
                }

                // 總損益、總成本、總市值
                // 把其他交易貨幣換匯成交割貨幣後，進行加總
                // 例如：台幣交割產品有兩支 A, B，兩支產品交易幣別皆為港幣，總成本 = ( A 成本 + B 成本 ) * 匯率

                val deliveryCurrency = Currency.getInstance("TWD")
                // getOrNull means a failed rate lookup does not fail the call: the list becomes
                // null, no row finds a rate, and all three totals come out as zero.
                val cacheExchangeRateList = exchangeRateRepository.getAll().getOrNull()
                val totalGainLossWithTwd = realtimeInventoryList.fold(
                    initial = BigDecimal.ZERO,
                    operation = { total, current ->
                        val tradingCurrency = current.tradingCurrency
                        val currentExchangeRate = cacheExchangeRateList?.exchangeRateList?.firstOrNull {
                            it.currency == tradingCurrency?.currencyCode && it.targetCurrency == deliveryCurrency.currencyCode
                        }?.exchangeRate?.toBigDecimalOrNull()
                        val gainLoss = current.gainLoss

                        if (gainLoss != null && currentExchangeRate != null) {
                            total + (gainLoss * currentExchangeRate)
                        } else {
                            total
                        }
                    }
                )

                // Same per-row rate lookup and skip rules as the gain/loss fold, applied to cost.
                val totalCostWithTwd = realtimeInventoryList.fold(
                    initial = BigDecimal.ZERO,
                    operation = { total, current ->
                        val tradingCurrency = current.tradingCurrency
                        val currentExchangeRate = cacheExchangeRateList?.exchangeRateList?.firstOrNull {
                            it.currency == tradingCurrency?.currencyCode && it.targetCurrency == deliveryCurrency.currencyCode
                        }?.exchangeRate?.toBigDecimalOrNull()
                        val cost = current.cost
                        if (cost != null && currentExchangeRate != null) {
                            total + (cost * currentExchangeRate)
                        } else {
                            total
                        }
                    }
                )

                // Same per-row rate lookup and skip rules as the gain/loss fold, applied to market
                // value.
                val totalMarketValueWithTwd = realtimeInventoryList.fold(
                    initial = BigDecimal.ZERO,
                    operation = { total, current ->
                        val tradingCurrency = current.tradingCurrency
                        val currentExchangeRate = cacheExchangeRateList?.exchangeRateList?.firstOrNull {
                            it.currency == tradingCurrency?.currencyCode && it.targetCurrency == deliveryCurrency.currencyCode
                        }?.exchangeRate?.toBigDecimalOrNull()
                        val marketValue = current.marketValue
                        if (marketValue != null && currentExchangeRate != null) {
                            total + (marketValue * currentExchangeRate)
                        } else {
                            total
                        }
                    }
                )

                // The totals are in TWD, but the listed rows keep their amounts in their own
                // currencies.
                SbGetRTInventoryUseCase.Response(
                    totalCostWithTwd = totalCostWithTwd,
                    totalMarketValueWithTwd = totalMarketValueWithTwd,
                    totalGainLossWithTwd = totalGainLossWithTwd,
                    inventoryList = realtimeInventoryList
                )
            }
        }
    }

    /**
     * Totals are never null: each starts from ZERO, so with no counted rows it stays ZERO.
     */
    data class Response(
        val totalCostWithTwd: BigDecimal,
        val totalMarketValueWithTwd: BigDecimal,
        val totalGainLossWithTwd: BigDecimal,
        val inventoryList: List<SbRealtimeInventory>,
    )
}
