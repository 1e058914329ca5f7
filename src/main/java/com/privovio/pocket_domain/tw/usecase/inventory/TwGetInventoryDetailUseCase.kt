/*
 * Fetches inventory detail for a branch and account through TwInventoryRepository and turns each
 * repository detail into this use case's own Response.Detail. invoke builds the repository request
 * from Request, runs the call on the dispatcher's compute context and unwraps the repository's
 * Result, so a failure there becomes this use case's failure. mapToItem then carries every volume
 * field over as is and translates the repository's trading market into TwTradingMarket. Callers
 * receive a Result and must check it instead of catching exceptions.
 */
package com.privovio.pocket_domain.tw.usecase.inventory

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.tw.model.data.TwTradingMarket
import com.privovio.pocket_domain.tw.repository.inventory.TwInventoryRepository
import com.privovio.pocket_domain.tw.repository.inventory.detail.data.TwRepoGetInventoryDetailReq
import com.privovio.pocket_domain.tw.repository.inventory.detail.data.TwRepoGetInventoryDetailRes
import kotlinx.coroutines.withContext
import java.math.BigDecimal

/**
 * The dispatcher provider is a constructor parameter with a default, so a caller can choose which
 * context invoke runs on without changing the repository.
 */
internal class TwGetInventoryDetailUseCase constructor(
    private val inventoryRepository: TwInventoryRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * commodityId defaults to null and is handed to the repository request unchanged, so the
     * repository decides what a missing commodity means.
     */
    data class Request(
        val branchId: String,
        val account: String,
        val commodityId: String? = null
    )

    /**
     * details keeps the order and count of the repository's list, so an empty repository list
     * gives a successful Response with empty details, not a failure.
     */
    data class Response(
        val details: List<Detail>
    ) {
        /**
         * Every field except commodityId is nullable because mapToItem assigns the repository's
         * values directly, with no arithmetic, rounding or default filled in; a null volume from
         * the repository stays null here.
         */
        data class Detail(
            val commodityId: String,
            val moneyStockVolume: BigDecimal?,
            val marginPurchaseVolume: BigDecimal?,
            val shortSellVolume: BigDecimal?,
            val tradingMarket: TwTradingMarket?,
            val moneyStockBoardLotVolume: BigDecimal?,
            val moneyStockOddLotVolume: BigDecimal?,
            val commodityTradingUnit: BigDecimal?,
            val realtimeTDCCBoardLotMoneyStockVolume: BigDecimal?,
            val realtimeTDCCOddLotMoneyStockVolume: BigDecimal?,
            val realtimeMarginPurchaseVolume: BigDecimal?,
            val realtimeShortSaleVolume: BigDecimal?,
            val todayTDCCDelegateBuyMoneyStockBoardLotVolume: BigDecimal?,
            val todayTDCCDelegateBuyMoneyStockOddLotVolume: BigDecimal?,
            val todayDelegateBuyMarginPurchaseVolume: BigDecimal?,
            val todayDelegateBuyShortSaleVolume: BigDecimal?,
            val todayTDCCDelegateSellMoneyStockBoardLotVolume: BigDecimal?,
            val todayTDCCDelegateSellMoneyStockOddLotVolume: BigDecimal?,
            val todayDelegateSellMarginPurchaseVolume: BigDecimal?,
            val todayDelegateSellShortSaleVolume: BigDecimal?,
            val todayTDCCSuccessDealBuyMoneyStockBoardLotVolume: BigDecimal?,
            val todayTDCCSuccessDealBuyMoneyStockOddLotVolume: BigDecimal?,
            val todaySuccessDealBuyMarginPurchaseVolume: BigDecimal?,
            val todaySuccessDealBuyShortSaleVolume: BigDecimal?,
            val todayTDCCSuccessDealSellMoneyStockBoardLotVolume: BigDecimal?,
            val todayTDCCSuccessDealSellMoneyStockOddLotVolume: BigDecimal?,
            val todaySuccessDealSellMarginPurchaseVolume: BigDecimal?,
            val todaySuccessDealSellShortSaleVolume: BigDecimal?
        )
    }

    /**
     * The result fails if getInventoryDetail throws, if its own Result is a failure, or if mapping
     * throws; otherwise it holds the mapped details.
     */
    suspend operator fun invoke(request: Request): Result<Response> {
        // withContext suspends the caller until the whole block, repository call and mapping
        // included, finishes on the compute context, then returns its Result.
        return withContext(dispatcher.compute()) {
            // runCatching converts anything thrown inside the block into a failed Result instead
            // of letting it escape invoke.
            runCatching {
                // getOrThrow rethrows the repository's failure so runCatching records it;
                // mapCatching below only runs on a success and also catches errors thrown while
                // mapping.
                inventoryRepository
                    .getInventoryDetail(
                        TwRepoGetInventoryDetailReq(
                            branchId = request.branchId,
                            account = request.account,
                            commodityId = request.commodityId
                        )
                    )
                    .getOrThrow()
            }.mapCatching { response ->
                Response(details = mapToItem(details = response.details))
            }
        }
    }

    /**
     * Produces one Response.Detail per input in the same order, without filtering or merging, so
     * repeated commodityIds stay repeated.
     */
    private fun mapToItem(details: List<TwRepoGetInventoryDetailRes.Detail>): List<Response.Detail> {
        // Each output field reads the repository field of the same name, except tradingMarket,
        // which goes through the when below.
        return details.map { detail ->
            Response.Detail(
                commodityId = detail.commodityId,
                moneyStockVolume = detail.moneyStockVolume,
                marginPurchaseVolume = detail.marginPurchaseVolume,
                shortSellVolume = detail.shortSellVolume,
                tradingMarket = when (detail.tradingMarket) {
                    // The when matches three repository markets; the else branch covers null and
                    // any other value, so a new repository market without a branch here becomes a
                    // null tradingMarket.
                    TwRepoGetInventoryDetailRes.TradingMarket.Emerging -> TwTradingMarket.Emerging
                    TwRepoGetInventoryDetailRes.TradingMarket.Otc -> TwTradingMarket.Otc
                    TwRepoGetInventoryDetailRes.TradingMarket.Tse -> TwTradingMarket.Tse
                    else -> null
                },
                moneyStockBoardLotVolume = detail.moneyStockBoardLotVolume,
                moneyStockOddLotVolume = detail.moneyStockOddLotVolume,
                commodityTradingUnit = detail.commodityTradingUnit,
                realtimeTDCCBoardLotMoneyStockVolume = detail.realtimeTDCCBoardLotMoneyStockVolume,
                realtimeTDCCOddLotMoneyStockVolume = detail.realtimeTDCCOddLotMoneyStockVolume,
                realtimeMarginPurchaseVolume = detail.realtimeMarginPurchaseVolume,
                realtimeShortSaleVolume = detail.realtimeShortSaleVolume,
                todayTDCCDelegateBuyMoneyStockBoardLotVolume = detail.todayTDCCDelegateBuyMoneyStockBoardLotVolume,
                todayTDCCDelegateBuyMoneyStockOddLotVolume = detail.todayTDCCDelegateBuyMoneyStockOddLotVolume,
                todayDelegateBuyMarginPurchaseVolume = detail.todayDelegateBuyMarginPurchaseVolume,
                todayDelegateBuyShortSaleVolume = detail.todayDelegateBuyShortSaleVolume,
                todayTDCCDelegateSellMoneyStockBoardLotVolume = detail.todayTDCCDelegateSellMoneyStockBoardLotVolume,
                todayTDCCDelegateSellMoneyStockOddLotVolume = detail.todayTDCCDelegateSellMoneyStockOddLotVolume,
                todayDelegateSellMarginPurchaseVolume = detail.todayDelegateSellMarginPurchaseVolume,
                todayDelegateSellShortSaleVolume = detail.todayDelegateSellShortSaleVolume,
                todayTDCCSuccessDealBuyMoneyStockBoardLotVolume = detail.todayTDCCSuccessDealBuyMoneyStockBoardLotVolume,
                todayTDCCSuccessDealBuyMoneyStockOddLotVolume = detail.todayTDCCSuccessDealBuyMoneyStockOddLotVolume,
                todaySuccessDealBuyMarginPurchaseVolume = detail.todaySuccessDealBuyMarginPurchaseVolume,
                todaySuccessDealBuyShortSaleVolume = detail.todaySuccessDealBuyShortSaleVolume,
                todayTDCCSuccessDealSellMoneyStockBoardLotVolume = detail.todayTDCCSuccessDealSellMoneyStockBoardLotVolume,
                todayTDCCSuccessDealSellMoneyStockOddLotVolume = detail.todayTDCCSuccessDealSellMoneyStockOddLotVolume,
                todaySuccessDealSellMarginPurchaseVolume = detail.todaySuccessDealSellMarginPurchaseVolume,
                todaySuccessDealSellShortSaleVolume = detail.todaySuccessDealSellShortSaleVolume
            )
        }
    }
}
