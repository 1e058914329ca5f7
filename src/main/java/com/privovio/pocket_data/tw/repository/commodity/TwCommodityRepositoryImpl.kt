/*
 * Fetches information for one commodity id from a remote data source and converts the data-layer
 * response into the domain repository's response type. The domain request is rebuilt as an API
 * request, and the remote call returns a Result. mapCatching transforms only a successful value,
 * so a failure passes through untouched. Each API commodity is copied field by field, with
 * enum-like fields translated by explicit when branches, and the caller gets a wrapper holding at
 * most one commodity.
 */
package com.privovio.pocket_data.tw.repository.commodity

import com.privovio.pocket_data.tw.repository.commodity.remote.TwCommodityRemoteDataSource
import com.privovio.pocket_data.tw.repository.commodity.remote.information.data.TwGetCommodityInformationReq
import com.privovio.pocket_data.tw.repository.commodity.remote.information.data.TwGetCommodityInformationRes
import com.privovio.pocket_domain.tw.repository.commodity.TwCommodityRepository
import com.privovio.pocket_domain.tw.repository.commodity.getcommodity.data.TwRepoGetCommodityInformationReq
import com.privovio.pocket_domain.tw.repository.commodity.getcommodity.data.TwRepoGetCommodityInformationRes

/**
 * Implements the domain TwCommodityRepository by handing all network work to the injected
 * remoteDataSource. The class holds no state of its own, so calls do not depend on order.
 */
class TwCommodityRepositoryImpl constructor(
    private val remoteDataSource: TwCommodityRemoteDataSource
) : TwCommodityRepository {
    /**
     * Returns a Result rather than throwing. A failure from the remote call is returned as is, and
     * an exception raised while mapping a successful response is caught by mapCatching and
     * returned as a failure.
     */
    override suspend fun getCommodityInformation(request: TwRepoGetCommodityInformationReq): Result<TwRepoGetCommodityInformationRes> {
        // Only commodityId is carried from the domain request into the API request.
        val apiRequest = TwGetCommodityInformationReq(commodityId = request.commodityId)
        // The remote call suspends here, and the mapping below runs only after it completes.
        return remoteDataSource.getCommodityInformation(apiRequest)
            .mapCatching { apiResponse ->
                val commodityInformations = apiResponse.commodities.map {
                    // Every commodity in the API list is mapped, even though only the first is
                    // kept later. For a list of A, B and C, all three are built and only A is
                    // returned. An exception while mapping B still makes the whole Result a
                    // failure. An empty list gives a null commodityInformation.
                    TwRepoGetCommodityInformationRes.CommodityInformation(
                        commodityId = it.commodityId,
                        commodityName = it.commodityName,
                        tradingMarket = when (it.tradingMarket) {
                            // Each when maps one data-layer constant to the domain constant of the
                            // same name. The else branch turns any value not listed into null
                            // instead of failing, including null where the field permits it.
                            TwGetCommodityInformationRes.TradingMarket.Tse -> TwRepoGetCommodityInformationRes.TradingMarket.Tse
                            TwGetCommodityInformationRes.TradingMarket.Otc -> TwRepoGetCommodityInformationRes.TradingMarket.Otc
                            TwGetCommodityInformationRes.TradingMarket.Emerging -> TwRepoGetCommodityInformationRes.TradingMarket.Emerging
                            else -> null
                        },
                        marketUnitVolume = it.marketUnitVolume,
                        referencePrice = it.referencePrice,
                        realtimePrice = it.realtimePrice,
                        limitUp = it.limitUp,
                        limitDown = it.limitDown,
                        dayTradeFlag = when (it.dayTradeFlag) {
                            // The day-trade flag follows the same pattern: three named values
                            // cross over and anything else becomes null, so domain code must be
                            // ready for a null flag.
                            TwGetCommodityInformationRes.DayTradeFlag.Bidirectional -> TwRepoGetCommodityInformationRes.DayTradeFlag.Bidirectional
                            TwGetCommodityInformationRes.DayTradeFlag.CanBuyBeforeSell -> TwRepoGetCommodityInformationRes.DayTradeFlag.CanBuyBeforeSell
                            TwGetCommodityInformationRes.DayTradeFlag.Cannot -> TwRepoGetCommodityInformationRes.DayTradeFlag.Cannot
                            else -> null
                        },
                        marginCompany = when(it.marginCompany) {
                            // The margin company is translated the same way. A company not listed
                            // here yields null rather than a default.
                            TwGetCommodityInformationRes.MarginCompany.HuanHua -> TwRepoGetCommodityInformationRes.MarginCompany.HuanHua
                            TwGetCommodityInformationRes.MarginCompany.Pocket -> TwRepoGetCommodityInformationRes.MarginCompany.Pocket
                            TwGetCommodityInformationRes.MarginCompany.YuanTa -> TwRepoGetCommodityInformationRes.MarginCompany.YuanTa
                            else -> null
                        },
                        creditDayTradeFlag = it.creditDayTradeFlag,
                        crbstop = it.crbstop ?: "",
                        crsstop = it.crsstop ?: "",
                        dbbstop = it.dbbstop ?: "",
                        dbsstop = it.dbsstop ?: "",
                        stopMarginPurchaseStartDate = it.stopMarginPurchaseStartDate,
                        stopMarginPurchaseEndDate = it.stopMarginPurchaseEndDate,
                        totalMarginPurchaseQuota = it.totalMarginPurchaseQuota,
                        marginPurchaseFlag = when(it.marginPurchaseFlag) {
                            // Before this flag, the four fields crbstop, crsstop, dbbstop and
                            // dbsstop have null replaced by an empty string, so they reach the
                            // domain non-null. The start and end dates and the quota are assigned
                            // directly. Here only Custom and Exchange are recognised.
                            TwGetCommodityInformationRes.MarginPurchaseFlag.Custom -> TwRepoGetCommodityInformationRes.MarginPurchaseFlag.Custom
                            TwGetCommodityInformationRes.MarginPurchaseFlag.Exchange -> TwRepoGetCommodityInformationRes.MarginPurchaseFlag.Exchange
                            else -> null
                        },
                        marginPurchasePercentage = it.marginPurchasePercentage,
                        stopShortSaleStartDate = it.stopShortSaleStartDate,
                        stopShortSaleEndDate = it.stopShortSaleEndDate,
                        totalShortSaleQuota = it.totalShortSaleQuota,
                        shortSaleFlag = when(it.shortSaleFlag) {
                            // The short-sale flag mirrors the margin-purchase mapping with Custom
                            // and Exchange, and any other value becomes null.
                            TwGetCommodityInformationRes.ShortSaleFlag.Custom -> TwRepoGetCommodityInformationRes.ShortSaleFlag.Custom
                            TwGetCommodityInformationRes.ShortSaleFlag.Exchange -> TwRepoGetCommodityInformationRes.ShortSaleFlag.Exchange
                            else -> null
                        },
                        shortSalePercentage = it.shortSalePercentage,
                        shortSalePriceLimitFlag = when(it.shortSalePriceLimitFlag) {
                            // The price-limit flag has two named values, and anything else maps to
                            // null.
                            TwGetCommodityInformationRes.ShortSalePriceLimitFlag.LimitMarketOpenPriceFlag -> TwRepoGetCommodityInformationRes.ShortSalePriceLimitFlag.LimitMarketOpenPriceFlag
                            TwGetCommodityInformationRes.ShortSalePriceLimitFlag.NoLimitMarketOpenPriceFlag -> TwRepoGetCommodityInformationRes.ShortSalePriceLimitFlag.NoLimitMarketOpenPriceFlag
                            else -> null
                        },
                        warningFlag = when(it.warningFlag) {
                            // The warning flag holds one value per commodity: five named values
                            // cross over and any other becomes null. The volume, percentage, full
                            // name, remaining-count and quota fields after it are copied directly
                            // without translation.
                            TwGetCommodityInformationRes.WarningFlag.CashRepayment -> TwRepoGetCommodityInformationRes.WarningFlag.CashRepayment
                            TwGetCommodityInformationRes.WarningFlag.FullCashDeliveryStock -> TwRepoGetCommodityInformationRes.WarningFlag.FullCashDeliveryStock
                            TwGetCommodityInformationRes.WarningFlag.MarginTradeBuyPause -> TwRepoGetCommodityInformationRes.WarningFlag.MarginTradeBuyPause
                            TwGetCommodityInformationRes.WarningFlag.ShortSalePause -> TwRepoGetCommodityInformationRes.WarningFlag.ShortSalePause
                            TwGetCommodityInformationRes.WarningFlag.WarningStock -> TwRepoGetCommodityInformationRes.WarningFlag.WarningStock
                            else -> null
                        },
                        singleVolume = it.singleVolume,
                        accumulateVolume = it.accumulateVolume,
                        advanceReceiptPercentage = it.advanceReceiptPercentage,
                        commodityFullName = it.commodityFullName,
                        remainMarginPurchaseCount = it.remainMarginPurchaseCount,
                        remainShortSaleCount = it.remainShortSaleCount,
                        totalDayTradeSellOrShortSaleQuota = it.totalDayTradeSellOrShortSaleQuota,
                        remainDayTradeSellOrShortSaleQuota = it.remainDayTradeSellOrShortSaleQuota
                    )
                }
                // Only the first commodity of the response is exposed
                TwRepoGetCommodityInformationRes(
                    commodityInformation = commodityInformations.firstOrNull()
                )
            }
    }
}
