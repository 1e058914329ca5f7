/*
 * Builds the list of today's successful virtual-trade deals for the current account as DealItem
 * rows. It takes the account from the first emission of the account flow, then asks the deal use
 * case for all transaction types over a date window. It looks up the commodities of those deals in
 * one exact search and joins each deal to its commodity by id. Any exception thrown along the way
 * becomes a failed Result, except the commodity search, whose failure only leaves names empty and
 * markets Unknown.
 */
package com.privovio.publicfeature.order.feature.deal.usecase

import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwSuccessDealOrder
import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetCurrentAccountUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.successdeal.tseotc.TwGetTseOtcAllSuccessDealUseCase
import com.privovio.publicfeature.commodityproperty.usecase.CommodityProperty
import com.privovio.publicfeature.order.ext.toMarketType
import com.privovio.publicfeature.order.ext.getDateFormatter
import com.privovio.publicfeature.order.feature.deal.DealItem
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.DelegateCondition
import com.privovio.publicfeature.order.model.MarketHours
import com.privovio.publicfeature.order.model.toMarketType
import com.privovio.publicfeature.order.model.toTradeType
import com.privovio.publicfeature.order.model.toTransactionType
import com.privovio.publicfeature.order.model.TransactionUnit
import com.privovio.publicfeature.order.usecase.internal.searchcommodity.SearchCommodityUseCase
import kotlinx.coroutines.flow.first
import java.math.BigDecimal
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Default implement.
 *
 * @property getAllSuccessDealUseCase Get all success deal use case.
 */
class GetDealItemUseCaseVirtualTradeImpl(
    private val getCurrentAccountUseCase: TwGetCurrentAccountUseCase,
    private val getAllSuccessDealUseCase: TwGetTseOtcAllSuccessDealUseCase,
    private val searchCommodityUseCase: SearchCommodityUseCase
) : GetDealItemUseCase {

    /**
     * The result keeps the order of the deals returned by the deal use case; fields the deal does
     * not carry are filled with fixed values.
     */
    override suspend fun invoke(): Result<List<DealItem>> = runCatching {
        // first() suspends until the account flow emits, then uses only that first value.
        val account = getCurrentAccountUseCase()
            .first()
        // Both ends of the window are sent as day-level yyyy/MM/dd strings, so the time of day is
        // dropped.
        val dateFormat = getDateFormatter("yyyy/MM/dd")
        val response = System.currentTimeMillis().let { currentTimeMillis ->
            val startTime = currentTimeMillis
            // Adding one day makes the end string the next calendar date, so the window spans
            // today through tomorrow.
            val endOfDayTime = currentTimeMillis + TimeUnit.DAYS.toMillis(1)
            TwGetTseOtcAllSuccessDealUseCase.Request(
                accountId = account.accountId,
                startTime = dateFormat.format(startTime),
                endTime = dateFormat.format(endOfDayTime),
                transactionType = TwGetTseOtcAllSuccessDealUseCase.Request
                    .TransactionType
                    .All
            )
        }.let { getAllSuccessDealRequest ->
            getAllSuccessDealUseCase(getAllSuccessDealRequest).getOrThrow()
        }
        // An empty deal list yields an empty successful Result.
        val successDealList = response.successDealList
        // Deals with a null commodity id are left out of the search and later get an empty id and
        // name.
        val commodityIds: List<String> = successDealList
            .mapNotNull { it.commodityId }
        val commodityProperties: List<CommodityProperty> = searchCommodityUseCase
            .exactSearch(commodityIds)
            .getOrDefault(
                emptyList()
            )
        successDealList
            .map { successDealOrder: TwSuccessDealOrder ->
                val commodityProperty: CommodityProperty? = commodityProperties.find {
                    // If several properties share an id, only the first one found is used.
                    it.id == successDealOrder.commodityId
                }
                val market: Commodity.MarketType = commodityProperty?.category?.toMarketType()
                    ?: Commodity.MarketType.Unknown
                // Volume truncates any fraction to a Long and defaults to 0. Amount is price times
                // volume, e.g. 10.5 × 1000 = 10500, and stays null when the price is null. The
                // deal time is read as epoch seconds, and a missing time gives the epoch itself.
                DealItem(
                    id = successDealOrder.delegateId.toString(),
                    commodity = Commodity(
                        id = successDealOrder.commodityId.orEmpty(),
                        name = commodityProperty?.name.orEmpty(),
                        marketType = market
                    ),
                    tradeType = successDealOrder.buySellType.toTradeType(),
                    transactionType = successDealOrder.transactionType.toTransactionType(),
                    delegateCondition = DelegateCondition.Unknown,
                    marketType = market.toMarketType(),
                    price = successDealOrder.successDealPrice,
                    volume = successDealOrder.successDealVolume?.toLong() ?: 0L,
                    amount = successDealOrder.successDealPrice?.multiply(
                        successDealOrder.successDealVolume
                            ?: BigDecimal.ZERO
                    ),
                    dealDate = Date(
                        TimeUnit.SECONDS.toMillis(
                        successDealOrder.successDealTime ?: 0L)
                    ),
                    consignmentId = successDealOrder.delegateId.toString(),
                    source = "",
                    marketHours = MarketHours.Regular,
                    transactionUnit = TransactionUnit.BoardLot,
                )
            }
    }
}
