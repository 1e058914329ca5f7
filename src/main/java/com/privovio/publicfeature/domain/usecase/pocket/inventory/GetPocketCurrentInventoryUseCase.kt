/*
 * Builds the user's current holdings from every account in the user info. The code first loads the
 * user info, then requests each account's real-time inventory and groups each account's rows by
 * commodityId into Inventory entries. Each row is mapped into an InventoryShareHolding, and the
 * per-account lists are combined with mergeDuplicateInventories. All work runs on the compute
 * dispatcher, and any thrown failure ends up as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.pocket.inventory

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.tw.model.data.TwTradingMarket
import com.privovio.pocket_domain.tw.model.data.TwTransactionType
import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketUserInfoUseCase
import com.privovio.pocket_domain.tw.usecase.inventory.TwGetRTInventoryUseCase
import com.privovio.publicfeature.domain.extension.DuplicateHoldingStrategy
import com.privovio.publicfeature.domain.extension.mergeDuplicateInventories
import com.privovio.publicfeature.domain.usecase.inventory.data.Inventory
import com.privovio.publicfeature.domain.usecase.inventory.data.InventoryShareHolding
import com.privovio.publicfeature.domain.usecase.inventory.data.TradeType
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import kotlinx.coroutines.withContext

class GetPocketCurrentInventoryUseCase(
    private val getUserUseCase: TwGetPocketUserInfoUseCase,
    private val getInventoryUseCase: TwGetRTInventoryUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * forceRefresh is passed unchanged into every per-account inventory request.
     */
    data class Request(val forceRefresh: Boolean = false)

    data class Response(
        val inventories: List<Inventory>
    )

    suspend operator fun invoke(request: Request = Request()): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            return@withContext kotlin.runCatching {
                // A failure here or in any account request stops the loop, so the caller gets a
                // failure and never a partial list.
                val userInfo = getUserUseCase.invoke().getOrThrow()

                val inventories: ArrayList<Inventory> = arrayListOf()
                // With no accounts the loop does nothing and the response holds an empty list.
                userInfo.accounts.forEach { account ->
                    val inventoriesResponse = getInventoryUseCase.invoke(
                        TwGetRTInventoryUseCase.Request(
                            account.branchId,
                            account.name,
                            null,
                            null,
                            request.forceRefresh
                        )
                    ).getOrThrow()
                    // Grouping happens only within one account, so a stock held in two accounts
                    // yields two Inventory entries at this point.
                    inventoriesResponse.inventories.groupBy {
                        it.commodityId
                    }.mapTo(inventories) { group ->
                        Inventory(
                            stockId = group.key,
                            holdings = group.value.mapToUseCaseInventoryShareHolding()
                        )
                    }
                }

                // Combines the per-account entries, where one stock can appear once per account,
                // using the SumAll strategy.
                val mergedInventories = inventories.mergeDuplicateInventories(strategy = DuplicateHoldingStrategy.SumAll)
                Response(inventories = mergedInventories)
            }
        }
    }

    private fun List<TwGetRTInventoryUseCase.Response.Inventory>.mapToUseCaseInventoryShareHolding(): List<InventoryShareHolding> {
        return map { twShareHolding ->
            val tradeType = if (twShareHolding.tradingMarket == TwTradingMarket.Emerging) {
                TradeType.Emerging
            } else {
                when (twShareHolding.transactionType) {
                    TwTransactionType.Money -> TradeType.Spot
                    TwTransactionType.MarginPurchase -> TradeType.MarginTrading
                    TwTransactionType.ShortSale -> TradeType.ShortSelling
                    else -> {
                        TradeType.Unknown
                    }
                }
            }

            // Margin and short rows get cost as volume times average deal price, for example 2000
            // × 50 = 100000. Other rows use the reported cost, and a missing operand gives null.
            val totalCost = when (twShareHolding.transactionType) {
                TwTransactionType.MarginPurchase,
                TwTransactionType.ShortSale -> {
                    val volume = twShareHolding.realtimeInventoryVolume
                    val averagePrice = twShareHolding.successDealAveragePrice
                    if (volume != null && averagePrice != null) {
                        volume.multiply(averagePrice)
                    } else {
                        null
                    }
                }

                else -> {
                    twShareHolding.cost
                }
            }

            // Null volume becomes 0 shares and null cost becomes 0.0. Dividends are fixed at zero,
            // and firstBuyDate is the getTaiwanTime() value taken at mapping time.
            InventoryShareHolding(
                tradeType = tradeType,
                share = twShareHolding.realtimeInventoryVolume?.toLong() ?: 0,
                totalCost = totalCost?.toDouble() ?: 0.0,
                cashDividend = 0.0,
                shareDividend = 0.0,
                firstBuyDate = getTaiwanTime()
            )
        }
    }
}
