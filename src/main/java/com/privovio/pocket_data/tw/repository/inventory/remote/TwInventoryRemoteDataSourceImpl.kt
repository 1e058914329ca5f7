/*
 * Serves two inventory queries over a gateway connector: a realtime inventory query and an
 * inventory detail query. Each public method switches to the IO dispatcher and fills a request
 * packet from the request object. It then passes the packet to a private send method, which
 * suspends until the connector's callback resumes it. Each send method runs inside a timeout
 * helper that is keyed by that operation's code. A callback with an accepted result code is turned
 * into a response object by a packet extension function, and any other code becomes a
 * ServerException. runCatching converts every thrown failure into a failed Result, so callers get
 * a Result instead of an exception.
 */
package com.privovio.pocket_data.tw.repository.inventory.remote

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_data.common.model.exception.createPrefixErrorCode
import com.privovio.pocket_data.common.model.exception.getCMoneyTimeoutExceptionString
import com.privovio.pocket_data.tw.model.adapter.TwGatewayAdapter
import com.privovio.pocket_data.tw.repository.inventory.remote.detail.data.TwGetInventoryDetailReq
import com.privovio.pocket_data.tw.repository.inventory.remote.detail.data.TwGetInventoryDetailRes
import com.privovio.pocket_data.tw.repository.inventory.remote.realtime.data.TwGetRealtimeInventoryReq
import com.privovio.pocket_data.tw.repository.inventory.remote.realtime.data.TwGetRealtimeInventoryRes
import com.privovio.pocket_domain.common.model.exception.PocketException
import com.privovio.pocket_domain.common.model.suspendCoroutineWithCMoneyTimeout
import com.garlelio.gatewayconnector.GatewayConnector
import com.garlelio.gatewayconnector.ext.sendGetInventoriesPacket
import com.garlelio.gatewayconnector.ext.sendGetRealtimeInventoryPacket
import java.math.BigDecimal
import kotlinx.coroutines.withContext
import pkts.GetInventoriesPacket
import pkts.GetRealtimeInventoryPacket
import pkts.InventoriesResultPacket
import pkts.RealtimeInventoryResultPacket

/**
 * Holds no mutable state of its own. The adapter supplies the connector on each call. The
 * dispatcher provider defaults to DefaultDispatcherProvider, and another provider can be passed to
 * change what io() returns.
 */
class TwInventoryRemoteDataSourceImpl(
    private val gatewayAdapter: TwGatewayAdapter,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : TwInventoryRemoteDataSource {
    /**
     * The whole build-and-send runs on the IO dispatcher inside runCatching. So a failure while
     * getting the connector, a ServerException resumed by the callback, or an exception from the
     * timeout helper all come back as Result.failure instead of being thrown.
     */
    override suspend fun getRealtimeInventory(request: TwGetRealtimeInventoryReq): Result<TwGetRealtimeInventoryRes> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                gatewayAdapter.getGatewayConnector().run {
                    val commodityId = request.commodityId
                    val transactionType = request.transactionType
                    val dataType = request.dataType

                    val packet = GetRealtimeInventoryPacket().also {
                        // Each packet takes the value of nextSeq, read inside the connector's run
                        // block. The result packet's m_seq is later copied into the response's
                        // sequenceNo.
                        it.m_seq = nextSeq
                        it.m_accn = request.account
                        it.m_bcid = request.branchId
                        // The transaction type, commodity and data type are optional, and each is
                        // written only when present. For example, when commodityId is null, m_sym
                        // is never assigned and keeps whatever value the packet was created with.
                        transactionType?.code?.let { code ->
                            it.m_trdt = code
                        }
                        commodityId?.let { symbol ->
                            it.m_sym = symbol
                        }
                        dataType?.code?.let { code ->
                            it.m_dtype = code
                        }
                        // The boolean is sent as an integer: forceRefresh true gives FORCE_REFRESH
                        // (1), and false gives NO_FORCE_REFRESH (0).
                        it.m_force = if (request.forceRefresh) {
                            FORCE_REFRESH
                        } else {
                            NO_FORCE_REFRESH
                        }
                    }
                    // Passes the connector itself (this inside run), so the send method uses the
                    // same connector whose nextSeq was read and can reach its twse member.
                    sendRealtimeInventoryRequest(this, packet)
                }
            }
        }
    }

    /**
     * Bridges the connector's callback API into a suspend call. The block receives a continuation,
     * and the coroutine stays suspended until a callback invocation resumes it once with either
     * success or failure.
     */
    private suspend fun sendRealtimeInventoryRequest(
        gatewayConnector: GatewayConnector,
        packet: GetRealtimeInventoryPacket
    ): TwGetRealtimeInventoryRes {
        return gatewayConnector.run {
            // The error-code prefix and the timeout message are both built from
            // GET_REALTIME_INVENTORY_CODE. This lets errors from this query be told apart from the
            // detail query's errors, which use GET_INVENTORIES_CODE.
            suspendCoroutineWithCMoneyTimeout(
                createPrefixErrorCode(GET_REALTIME_INVENTORY_CODE),
                getCMoneyTimeoutExceptionString(GET_REALTIME_INVENTORY_CODE)
            ) { continuation ->
                twse.sendGetRealtimeInventoryPacket(
                    packet = packet,
                    callBack = {
                        when (it.m_code) {
                            "000000", "900001" -> {
                                // Both "000000" and "900001" count as success here, and the packet
                                // is mapped with mapToResponse. The detail query accepts only
                                // "000000".
                                continuation.resumeWith(Result.success(it.mapToResponse()))
                            }

                            else -> {
                                // Any other code fails the continuation with a ServerException
                                // that carries the packet's code and message. The exception is
                                // rethrown at the suspend point and ends up as Result.failure
                                // through runCatching in the caller.
                                continuation.resumeWith(
                                    Result.failure(
                                        PocketException.ServerException(
                                            it.m_code,
                                            it.m_msg
                                        )
                                    )
                                )
                            }
                        }
                    },
                    encrypt = true
                )
            }
        }
    }

    /**
     * Maps each element of m_rtis to one Inventory in the same order, so an empty list gives empty
     * inventories. Numeric strings go through toBigDecimalOrNull: "12.50" becomes 12.50, while ""
     * or a non-numeric string becomes null rather than an error. The transaction type and market
     * are converted from the raw strings with valueOf.
     */
    private fun RealtimeInventoryResultPacket.mapToResponse(): TwGetRealtimeInventoryRes {
        val inventorys = m_rtis.map { rtinventory ->
            TwGetRealtimeInventoryRes.Inventory(
                commodityId = rtinventory.m_sym,
                commodityName = rtinventory.m_symna,
                transactionType = TwGetRealtimeInventoryRes.TransactionType.valueOf(rtinventory.m_trdt),
                tradingMarket = TwGetRealtimeInventoryRes.TradingMarket.valueOf(rtinventory.m_mkt),
                yesterdayInventoryVolume = rtinventory.m_lvol.toBigDecimalOrNull(),
                realtimeInventoryVolume = rtinventory.m_vol.toBigDecimalOrNull(),
                currentStockDayTradeVolume = rtinventory.m_fvol.toBigDecimalOrNull(),
                realtimeInventoryGainLoss = rtinventory.m_rtgl.toBigDecimalOrNull(),
                cost = rtinventory.m_cost.toBigDecimalOrNull(),
                marketValue = rtinventory.m_mkprice.toBigDecimalOrNull(),
                ror = rtinventory.m_ror.toBigDecimalOrNull(),
                todayDelegateBuyVolume = rtinventory.m_qtyb.toBigDecimalOrNull(),
                todayDelegateSellVolume = rtinventory.m_qtys.toBigDecimalOrNull(),
                todaySuccessDealBuyVolume = rtinventory.m_qtybm.toBigDecimalOrNull(),
                todaySuccessDealSellVolume = rtinventory.m_qtysm.toBigDecimalOrNull(),
                successDealAveragePrice = rtinventory.m_avgprice.toBigDecimalOrNull(),
                referenceMarketPrice = rtinventory.m_refprice.toBigDecimalOrNull(),
                breakEvenPrice = rtinventory.m_evnprice.toBigDecimalOrNull(),
                fee = rtinventory.m_fee.toBigDecimalOrNull(),
                tax = rtinventory.m_tax.toBigDecimalOrNull(),
                unknownCostVolume = rtinventory.m_qtyc.toBigDecimalOrNull(),
                estimateFee = rtinventory.m_efee.toBigDecimalOrNull(),
                estimateTax = rtinventory.m_etax.toBigDecimalOrNull(),
                borrowVolume = rtinventory.m_lendi.toBigDecimalOrNull(),
                lendVolume = rtinventory.m_lendo.toBigDecimalOrNull(),
                marginForMarginPurchase = rtinventory.m_mfmp.toBigDecimalOrNull(),
                marginPurchaseAmount = rtinventory.m_mpamount.toBigDecimalOrNull(),
                marginPurchaseEstimateInterest = rtinventory.m_mpemint.toBigDecimalOrNull(),
                shortSaleMargin = rtinventory.m_ssm.toBigDecimalOrNull(),
                shortSaleCollateral = rtinventory.m_sscollateral.toBigDecimalOrNull(),
                shortSaleEstimateInterest = rtinventory.m_ssemint.toBigDecimalOrNull(),
                realtimeMaintenanceRatio = rtinventory.m_rmrate.toBigDecimalOrNull(),
                priceAmount = rtinventory.m_priceqtysum.toBigDecimalOrNull(),
            )
        }
        // Account-level totals are parsed the same way. m_accmratio may itself be null, and the
        // safe call turns that into a null ratio, just as an unparsable string does.
        return TwGetRealtimeInventoryRes(
            sequenceNo = m_seq,
            branchId = m_brkid,
            account = m_accn,
            customerName = m_cusna,
            totalRealtimeGainLoss = m_rtglsum.toBigDecimalOrNull(),
            totalMarketPriceValue = m_mkpsum.toBigDecimalOrNull(),
            totalCost = m_costsum.toBigDecimalOrNull(),
            inventories = inventorys,
            accountCollateralMaintenanceRatio = m_accmratio?.toBigDecimalOrNull()
        )
    }

    /**
     * Follows the same pattern as getRealtimeInventory with a smaller packet. Only the account,
     * the branch and an optional commodity are sent, with no force-refresh flag and no type
     * filters.
     */
    override suspend fun getInventoryDetail(request: TwGetInventoryDetailReq): Result<TwGetInventoryDetailRes> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                gatewayAdapter.getGatewayConnector().run {
                    val commodityId = request.commodityId

                    val packet = GetInventoriesPacket().also {
                        it.m_seq = nextSeq
                        it.m_accn = request.account
                        it.m_bcid = request.branchId
                        // When commodityId is null, m_sym is left unassigned.
                        commodityId?.let { symbol ->
                            it.m_sym = symbol
                        }
                    }
                    // Whatever this returns or throws is what runCatching wraps into the Result.
                    sendGetInventoryDetailRequest(this, packet)
                }
            }
        }
    }

    /**
     * Uses the same callback-to-suspend bridge as sendRealtimeInventoryRequest, but keyed by
     * GET_INVENTORIES_CODE for its error prefix and timeout message.
     */
    private suspend fun sendGetInventoryDetailRequest(
        gatewayConnector: GatewayConnector,
        packet: GetInventoriesPacket
    ): TwGetInventoryDetailRes {
        return gatewayConnector.run {
            suspendCoroutineWithCMoneyTimeout(
                createPrefixErrorCode(GET_INVENTORIES_CODE),
                getCMoneyTimeoutExceptionString(GET_INVENTORIES_CODE)
            ) { continuation ->
                twse.sendGetInventoriesPacket(
                    packet = packet,
                    callBack = {
                        when (it.m_code) {
                            "000000" -> {
                                // Only "000000" is accepted here. "900001", which the realtime
                                // query treats as success, falls into the failure branch for this
                                // query.
                                continuation.resumeWith(Result.success(it.mapToResponse()))
                            }

                            else -> {
                                continuation.resumeWith(
                                    Result.failure(
                                        PocketException.ServerException(
                                            it.m_code,
                                            it.m_msg
                                        )
                                    )
                                )
                            }
                        }
                    },
                    encrypt = true
                )
            }
        }
    }

    /**
     * Maps each element of m_invs to one Detail in order. Quantity strings use toBigDecimalOrNull,
     * so blank or non-numeric values become null. The trading unit m_trdu is instead converted
     * from a number with BigDecimal.valueOf rather than parsed from a string.
     */
    private fun InventoriesResultPacket.mapToResponse(): TwGetInventoryDetailRes {
        val invs = m_invs.map { inventory ->
            TwGetInventoryDetailRes.Detail(
                commodityId = inventory.m_sym,
                moneyStockVolume = inventory.m_cnqty.toBigDecimalOrNull(),
                marginPurchaseVolume = inventory.m_crqty.toBigDecimalOrNull(),
                shortSellVolume = inventory.m_dbqty.toBigDecimalOrNull(),
                tradingMarket = TwGetInventoryDetailRes.TradingMarket.valueOf(inventory.m_mkt),
                moneyStockBoardLotVolume = inventory.m_scnqty.toBigDecimalOrNull(),
                moneyStockOddLotVolume = inventory.m_ocnqty.toBigDecimalOrNull(),
                commodityTradingUnit = BigDecimal.valueOf(inventory.m_trdu),
                realtimeTDCCBoardLotMoneyStockVolume = inventory.m_stkscnqty.toBigDecimalOrNull(),
                realtimeTDCCOddLotMoneyStockVolume = inventory.m_stkocnqty.toBigDecimalOrNull(),
                realtimeMarginPurchaseVolume = inventory.m_cnqbal.toBigDecimalOrNull(),
                realtimeShortSaleVolume = inventory.m_crqbal.toBigDecimalOrNull(),
                todayTDCCDelegateBuyMoneyStockBoardLotVolume = inventory.m_dbqbal.toBigDecimalOrNull(),
                todayTDCCDelegateBuyMoneyStockOddLotVolume = inventory.m_dbqbalocn.toBigDecimalOrNull(),
                todayDelegateBuyMarginPurchaseVolume = inventory.m_cnqbalnow.toBigDecimalOrNull(),
                todayDelegateBuyShortSaleVolume = inventory.m_crqbalnow.toBigDecimalOrNull(),
                todayTDCCDelegateSellMoneyStockBoardLotVolume = inventory.m_dbqbalnow.toBigDecimalOrNull(),
                todayTDCCDelegateSellMoneyStockOddLotVolume = inventory.m_dbqbalnowocn.toBigDecimalOrNull(),
                todayDelegateSellMarginPurchaseVolume = inventory.m_qty1nb.toBigDecimalOrNull(),
                todayDelegateSellShortSaleVolume = inventory.m_qty2nb.toBigDecimalOrNull(),
                todayTDCCSuccessDealBuyMoneyStockBoardLotVolume = inventory.m_qty3nb.toBigDecimalOrNull(),
                todayTDCCSuccessDealBuyMoneyStockOddLotVolume = inventory.m_qty3nbocn.toBigDecimalOrNull(),
                todaySuccessDealBuyMarginPurchaseVolume = inventory.m_qty1ns.toBigDecimalOrNull(),
                todaySuccessDealBuyShortSaleVolume = inventory.m_qty2ns.toBigDecimalOrNull(),
                todayTDCCSuccessDealSellMoneyStockBoardLotVolume = inventory.m_qty3ns.toBigDecimalOrNull(),
                todayTDCCSuccessDealSellMoneyStockOddLotVolume = inventory.m_qty3nsocn.toBigDecimalOrNull(),
                todaySuccessDealSellMarginPurchaseVolume = inventory.m_qty1mb.toBigDecimalOrNull(),
                todaySuccessDealSellShortSaleVolume = inventory.m_qty2mb.toBigDecimalOrNull(),
            )
        }
        // Unlike the realtime response, only the sequence number and the detail list are carried
        // over. No account or totals are mapped from this packet.
        return TwGetInventoryDetailRes(
            sequenceNo = m_seq,
            details = invs
        )
    }

    companion object {
        /**
         * The two integer values written to m_force by getRealtimeInventory.
         */
        private const val FORCE_REFRESH = 1
        private const val NO_FORCE_REFRESH = 0

        /**
         * Operation code given to createPrefixErrorCode and getCMoneyTimeoutExceptionString for
         * the realtime query's errors.
         */
        private const val GET_REALTIME_INVENTORY_CODE = "261"

        /**
         * Plays the same role for the inventory detail query.
         */
        private const val GET_INVENTORIES_CODE = "263"
    }
}
