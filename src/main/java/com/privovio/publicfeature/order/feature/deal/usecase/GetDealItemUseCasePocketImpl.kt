/*
 * Builds today's deal list for the current account on the Default dispatcher. It takes the first
 * emitted account and asks the deal use case for that account's successful orders. It then looks
 * up every order's commodity in one exact search, and maps each order to a DealItem. Any exception
 * thrown inside, such as from the null assertion, is turned into a failed Result rather than
 * propagating.
 */
package com.privovio.publicfeature.order.feature.deal.usecase

import com.privovio.pocket_domain.common.model.exception.PocketException
import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketCurrentAccountUseCase
import com.privovio.pocket_domain.tw.usecase.successdeal.TwGetTodaySuccessDealUseCase
import com.privovio.publicfeature.order.ext.parse
import com.privovio.publicfeature.order.ext.toMarketType as toCommodityMarketType
import com.privovio.publicfeature.order.feature.deal.DealItem
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.toDelegateCondition
import com.privovio.publicfeature.order.model.toMarketHours
import com.privovio.publicfeature.order.model.toMarketType
import com.privovio.publicfeature.order.model.toTradeType
import com.privovio.publicfeature.order.model.toTransactionType
import com.privovio.publicfeature.order.model.toTransactionUnit
import com.privovio.publicfeature.order.usecase.internal.searchcommodity.SearchCommodityUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import java.util.UUID
import kotlin.Result

class GetDealItemUseCasePocketImpl(
    private val getCurrentAccountUseCase: TwGetPocketCurrentAccountUseCase,
    private val searchCommodityUseCase: SearchCommodityUseCase,
    private val getSuccessDealUseCase: TwGetTodaySuccessDealUseCase
) : GetDealItemUseCase {

    override suspend fun invoke(): Result<List<DealItem>> = withContext(Dispatchers.Default) {
        runCatching {
            // If the first emitted account is null, the assertion throws, so the call returns a
            // failure.
            val account = getCurrentAccountUseCase.invoke().first()!!

            // Only the branch and account name are filled in; the other five request arguments
            // stay null.
            val request = TwGetTodaySuccessDealUseCase.Request(
                account.branchId,
                account.name,
                null,
                null,
                null,
                null,
                null
            )

            // The fold either yields the order list or rethrows, so the code below only runs with
            // a usable list.
            val orders = getSuccessDealUseCase.invoke(request)
                .fold(
                    onSuccess = { response -> response.successDealOrders },
                    onFailure = { throwable ->
                        if (throwable is PocketException.ServerException &&
                            throwable.code == CODE_EMPTY_RESULT) {
                            // 今日尚無成交，視為空列表
                            emptyList()
                        } else {
                            // Rethrown inside runCatching, so any other failure becomes the
                            // returned failed Result.
                            throw throwable
                        }
                    }
                )

            val commodityIds = orders.map { it.commodityId }

            // A failed search is replaced by an empty list, so every commodity falls back to the
            // Unknown market type instead of failing the call.
            val properties = searchCommodityUseCase
                .exactSearch(commodityIds)
                .getOrElse { emptyList() }

            // Output keeps the order of the orders. Each lookup scans the list linearly and takes
            // the first match, so orders sharing a commodity ID share one property.
            orders.map { successDealOrder ->
                val property = properties.firstOrNull { property ->
                    property.id == successDealOrder.commodityId
                }

                DealItem(
                    id = UUID.randomUUID().toString(),
                    commodity = Commodity(
                        id = successDealOrder.commodityId,
                        name = successDealOrder.commodityName,
                        marketType = property?.category?.toCommodityMarketType() ?: Commodity.MarketType.Unknown
                    ),
                    tradeType = successDealOrder.buySellType.toTradeType(),
                    transactionType = successDealOrder.transactionType.toTransactionType(),
                    delegateCondition = successDealOrder.subsistingType.toDelegateCondition(),
                    price = successDealOrder.price,
                    volume = successDealOrder.volume.toLong(),
                    marketType = successDealOrder.tradingMarket.toMarketType(),
                    amount = successDealOrder.totalAmount,
                    dealDate = successDealOrder.dealTime.parse("HHmmssSSS"),
                    consignmentId = successDealOrder.delegateId,
                    source = successDealOrder.originalDelegateSource,
                    marketHours = successDealOrder.marketPeriod.toMarketHours(),
                    transactionUnit = successDealOrder.marketUnit.toTransactionUnit()
                )
            }
        }
    }

    companion object {
        // 回傳空內容錯誤代碼
        private const val CODE_EMPTY_RESULT = "900001"
    }
}
