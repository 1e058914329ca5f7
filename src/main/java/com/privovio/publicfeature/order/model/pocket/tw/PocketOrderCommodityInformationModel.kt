/*
 * Builds the commodity information for the Pocket order page in one suspend call. getInformation
 * first fetches Pocket's commodity record and converts its warning, day-trade and short-sale
 * price-limit flags and its margin and short percentages. It then asks for the stock's alert
 * status, which calls up to two more use cases. The status step reads its Results with getOrNull,
 * so a failed Result there never fails the whole call. The percentages go through BigDecimal's
 * stripTrailingZeros and toPlainString, so 60.00 becomes "60" and not the "6E+1" that
 * stripTrailingZeros alone would print.
 */
package com.privovio.publicfeature.order.model.pocket.tw

import com.privovio.pocket_domain.tw.usecase.commodity.TwGetCommodityInformationUseCase
import com.privovio.pocket_domain.tw.usecase.commodity.TwGetCommodityInformationUseCase.Response
import com.privovio.publicfeature.domain.usecase.disposalstock.GetDisposalStockMatchingIntervalTimeUseCase
import com.privovio.publicfeature.domain.usecase.stock.GetStockStatusUseCase
import com.privovio.publicfeature.domain.usecase.stock.data.State
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.CommodityInformation
import com.privovio.publicfeature.order.model.order.data.CommodityFlag
import com.privovio.publicfeature.order.model.order.data.MarginShortQuota
import com.privovio.publicfeature.order.model.order.data.StockAlertStatus

/**
 * 口袋證券下單頁的商品資訊：Pocket 的商品旗標與資券成數，加上注意股／處置股狀態。
 */
class PocketOrderCommodityInformationModel(
    private val getCommodityInformationUseCase: TwGetCommodityInformationUseCase,
    private val getStockStatusUseCase: GetStockStatusUseCase,
    private val getDisposalStockMatchingIntervalTimeUseCase: GetDisposalStockMatchingIntervalTimeUseCase,
) {

    /**
     * Fails when the Pocket lookup fails. A commodity Pocket does not know gets the empty flag and
     * quota; a failed status lookup gives no alert status.
     */
    suspend fun getInformation(commodity: Commodity): Result<CommodityInformation> = runCatching {
        // getOrThrow rethrows a failed Pocket lookup inside runCatching, which fails the whole
        // result. A successful response can still carry a null commodityInformation.
        val information = getCommodityInformationUseCase(
            TwGetCommodityInformationUseCase.Request(commodityId = commodity.id)
        ).getOrThrow().commodityInformation
        // The arguments are evaluated in order, so the flags and quota are built before the status
        // lookup starts. The status lookup runs even when Pocket returned no information.
        CommodityInformation(
            commodityFlag = information?.toCommodityFlag() ?: CommodityFlag.EMPTY,
            marginShortQuota = information?.toMarginShortQuota() ?: MarginShortQuota.EMPTY,
            stockAlertStatus = getStockAlertStatus(commodity.id)
        )
    }

    // 處置股優先於注意股
    private suspend fun getStockAlertStatus(commodityId: String): StockAlertStatus? {
        // Only the entry whose stockId matches is used. An answer for other ids, an empty answer
        // or a failed Result all give an empty states list.
        val states = getStockStatusUseCase(listOf(commodityId)).getOrNull()
            ?.firstOrNull { it.stockId == commodityId }
            ?.states
            .orEmpty()
        return when {
            // Both Disposition and DispositionWithInfo count. If the interval lookup fails or
            // returns null, the interval is 0 minutes.
            states.any { it is State.Disposition || it is State.DispositionWithInfo } ->
                StockAlertStatus.Disposition(
                    matchingIntervalTimeInMinutes = getDisposalStockMatchingIntervalTimeUseCase(commodityId)
                        .getOrNull() ?: 0
                )

            // This is reached only when no disposition state is present. An empty states list
            // falls through to null, which means no alert.
            states.any { it is State.Attention } -> StockAlertStatus.Attention
            else -> null
        }
    }

    /**
     * Each Response value maps to the CommodityFlag value of the same name, except CashRepayment,
     * which becomes CashRepaymentPause. A null flag becomes that enum's None.
     */
    private fun Response.CommodityInformation.toCommodityFlag() = CommodityFlag(
        warningFlag = when (warningFlag) {
            Response.WarningFlag.WarningStock -> CommodityFlag.WarningFlag.WarningStock
            Response.WarningFlag.MarginTradeBuyPause -> CommodityFlag.WarningFlag.MarginTradeBuyPause
            Response.WarningFlag.ShortSalePause -> CommodityFlag.WarningFlag.ShortSalePause
            Response.WarningFlag.CashRepayment -> CommodityFlag.WarningFlag.CashRepaymentPause
            Response.WarningFlag.FullCashDeliveryStock -> CommodityFlag.WarningFlag.FullCashDeliveryStock
            // These when expressions must be exhaustive, so adding a value to a Response enum
            // stops compilation until it is mapped here.
            null -> CommodityFlag.WarningFlag.None
        },
        dayTradeFlag = when (dayTradeFlag) {
            Response.DayTradeFlag.Bidirectional -> CommodityFlag.DayTradeFlag.Bidirectional
            Response.DayTradeFlag.CanBuyBeforeSell -> CommodityFlag.DayTradeFlag.CanBuyBeforeSell
            Response.DayTradeFlag.Cannot -> CommodityFlag.DayTradeFlag.Cannot
            null -> CommodityFlag.DayTradeFlag.None
        },
        shortSalePriceLimitFlag = when (shortSalePriceLimitFlag) {
            Response.ShortSalePriceLimitFlag.LimitMarketOpenPriceFlag ->
                CommodityFlag.ShortSalePriceLimitFlag.LimitMarketOpenPriceFlag

            Response.ShortSalePriceLimitFlag.NoLimitMarketOpenPriceFlag ->
                CommodityFlag.ShortSalePriceLimitFlag.NoLimitMarketOpenPriceFlag

            null -> CommodityFlag.ShortSalePriceLimitFlag.None
        }
    )

    // 成數以百分比的數字顯示，例如 60
    private fun Response.CommodityInformation.toMarginShortQuota() = MarginShortQuota(
        marginTradeRatio = marginPurchasePercentage.stripTrailingZeros().toPlainString(),
        shortSaleRatio = shortSalePercentage.stripTrailingZeros().toPlainString()
    )
}
