package com.privovio.publicfeature.order.usecase.internal.delegate

import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwDelegateStatus
import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetCurrentAccountUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.delegate.tseotc.TwGetTseOtcTodayAllDelegateUseCase
import com.privovio.publicfeature.extension.getTaipeiTime
import com.privovio.publicfeature.order.ext.toMarketType
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.DelegateTransactionState
import com.privovio.publicfeature.order.model.MarketHours
import com.privovio.publicfeature.order.model.PriceType
import com.privovio.publicfeature.order.usecase.internal.searchcommodity.SearchCommodityUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

/**
 * Implementation of [GetDelegateItemUseCase] for virtual trading environment.
 * This implementation fetches delegate orders from the virtual trading system and converts them
 * to the common [DelegateItem] format used by the order feature.
 *
 * @property getAccountUseCase UseCase for retrieving the current account information
 * @property getDelegateUseCase UseCase for retrieving TWSE/OTC delegate orders
 * @property searchCommodityUseCase UseCase for searching commodity information by ID
 *
 * @constructor Creates a new instance with the required dependencies
 */
class GetDelegateItemUseCaseVirtualTradeImpl(
    private val getAccountUseCase: TwGetCurrentAccountUseCase,
    private val getDelegateUseCase: TwGetTseOtcTodayAllDelegateUseCase,
    private val searchCommodityUseCase: SearchCommodityUseCase
) : GetDelegateItemUseCase {

    /**
     * Any exception thrown below, including an empty account flow or a failed delegate query, is
     * returned as a failed Result instead of propagating.
     */
    override suspend fun invoke(): Result<List<DelegateItem>> = runCatching {
        // Only the first emitted account is read, so the list is not refreshed when the account
        // changes later.
        val account = getAccountUseCase().first()
        val request =
            TwGetTseOtcTodayAllDelegateUseCase.Request(
                account.accountId,
                TwGetTseOtcTodayAllDelegateUseCase.Request.TransactionType.All
            )
        // The delegate query failure is rethrown so runCatching turns it into this call's failure.
        val result = getDelegateUseCase(request).getOrThrow()
        // 取得委託單
        val delegates = result.delegateList

        // 取得商品名稱等屬性
        val commodityNameMap = withContext(Dispatchers.IO) {
            // Delegates with a null commodityId are left out of the lookup, so they end up with an
            // empty name and an Unknown market type.
            val commodityIDs = delegates.mapNotNull { it.commodityId }
            // A failed search falls back to an empty list rather than failing the call, so every
            // delegate is then built with an empty name and an Unknown market type.
            val commodities =
                searchCommodityUseCase.exactSearch(commodityIDs)
                    .getOrDefault(emptyList())
            commodities
        }

        delegates.map { delegate ->
            val property =
                commodityNameMap.firstOrNull { it.id == delegate.commodityId }
            val marketType = property?.category
                ?.toMarketType()
                ?: Commodity.MarketType.Unknown
            // With no else branch, a new TwDelegateStatus constant stops this from compiling until
            // it is mapped here.
            val transactionState = when (delegate.delegateStatus) {
                // NewOrderCancel maps to ReserveSuccess, not DeleteSuccess.
                TwDelegateStatus.NewOrder, // 已申報
                TwDelegateStatus.NewOrderCancel, // 申報已刪單
                -> DelegateTransactionState.ReserveSuccess

                // PartOfOKAndCancel also maps to PartDeal, not DeleteSuccess.
                TwDelegateStatus.PartOfOK,
                TwDelegateStatus.PartOfOKAndCancel,
                -> DelegateTransactionState.PartDeal

                TwDelegateStatus.DealDone, // 全部成交
                -> DelegateTransactionState.AllDeal

                TwDelegateStatus.OrderSend, // 已僅正式通知委託
                TwDelegateStatus.OrderOK, // 委託已正式送單
                -> DelegateTransactionState.DealNotYet

                TwDelegateStatus.DeleteOk, // 已刪單
                TwDelegateStatus.UnderProcessing, // 委託作業連線中
                TwDelegateStatus.OrderEnd, // 僅正式通知委託刪單
                TwDelegateStatus.CutOK, // 刪單已正式送交
                TwDelegateStatus.NewOrderCancelAll, // 當日交易全數刪單
                -> DelegateTransactionState.DeleteSuccess

                TwDelegateStatus.InventoryNotEnough, // 違約交易，現股不足
                TwDelegateStatus.CutError, // 刪單失敗
                TwDelegateStatus.DeleteError, // 改單失敗
                TwDelegateStatus.OrderPriceOver, // 不在漲跌停板範圍內
                TwDelegateStatus.DecLess, // 減量張數不足
                TwDelegateStatus.DecNone, // 無減量之條件
                TwDelegateStatus.DelNone, // 無此委託書號之刪單
                TwDelegateStatus.DelNoAct, // 刪單無此動作
                TwDelegateStatus.MultiOrd, // 該筆open_order有充分加碼或減量機會
                TwDelegateStatus.StockCantMargin, // 該商品不得融資
                TwDelegateStatus.StockCantShortSelling, // 該商品不得融券
                TwDelegateStatus.CashNotEnough, // 現金不足
                TwDelegateStatus.PreOrderError, // 本筆預約單可能有誤
                TwDelegateStatus.SystemError, // 系統不當
                TwDelegateStatus.OverBorrowLimit, // 超過需配融券單限制筆數
                TwDelegateStatus.StockCeaseTrading, // 商品停止交易
                -> DelegateTransactionState.DelegateFail

                // A missing status gives Unknown rather than failing the whole list.
                null -> DelegateTransactionState.Unknown
            }

            // delegateTime is in seconds
            val taipeiTime = getTaipeiTime((delegate.delegateTime ?: 0L).times(1000L))

            // Only these three statuses allow special trade, so a null status gives false.
            val availableSpecial = delegate.delegateStatus == TwDelegateStatus.OrderOK
                || delegate.delegateStatus == TwDelegateStatus.PartOfOK
                || delegate.delegateStatus == TwDelegateStatus.NewOrder

            // Virtual trade only deletes (no price or volume change) and fixes priceType,
            // delegateType and marketHours to constants. delegateId fills both delegateId and
            // reserveId, and tradeDate and delegateDate share one value. A null delegateTime becomes time 0, and missing volumes
            // become 0.
            DelegateItem(
                commodity = Commodity(
                    id = delegate.commodityId.orEmpty(),
                    name = property?.name.orEmpty(),
                    marketType = marketType
                ),
                canDelete = availableSpecial,
                canChangeVolume = false,
                canChangePrice = false,
                transactionState = transactionState,
                marketType = marketType.toMarketType(),
                delegateCondition = delegate.subsistingType.toDelegateCondition(),
                delegateType = DelegateType.InMarket,
                delegateId = delegate.delegateId?.toString().orEmpty(),
                reserveId = delegate.delegateId?.toString().orEmpty(),
                tradeType = delegate.buySellType.toTradeType(),
                transactionType = delegate.transactionType.toTransactionType(),
                priceType = PriceType.LimitPrice,
                originalDelegateVolume = delegate.delegateVolume?.toLong() ?: 0,
                delegatePrice = delegate.delegatePrice,
                hasDealVolume = delegate.successDealVolume?.toLong() ?: 0L,
                dealAveragePrice = delegate.successDealAveragePrice,
                hasCanceledVolume = delegate.reduceVolume?.toLong() ?: 0,
                tradeDate = taipeiTime.time,
                delegateDate = taipeiTime.time,
                errorCodeTDCC = "",
                errorMsgTDCC = "",
                marketHours = MarketHours.Regular,
                transactionUnit = delegate.marketUnit.toTransactionUnit()
            )
        }
    }
}
