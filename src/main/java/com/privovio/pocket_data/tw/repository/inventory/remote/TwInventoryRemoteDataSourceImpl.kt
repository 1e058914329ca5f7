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

class TwInventoryRemoteDataSourceImpl(
    private val gatewayAdapter: TwGatewayAdapter,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : TwInventoryRemoteDataSource {
    override suspend fun getRealtimeInventory(request: TwGetRealtimeInventoryReq): Result<TwGetRealtimeInventoryRes> {
        // Runs on the IO dispatcher because the packet is sent with isSync = true.
        return withContext(dispatcherProvider.io()) {
            // runCatching turns server errors, timeouts and mapping exceptions into
            // Result.failure. Because it catches every Throwable, coroutine cancellation also
            // comes back as a failure rather than propagating.
            runCatching {
                gatewayAdapter.getGatewayConnector().run {
                    val commodityId = request.commodityId
                    val transactionType = request.transactionType
                    val dataType = request.dataType

                    // Each request takes a fresh nextSeq from the connector, so responses can be
                    // told apart.
                    val packet = GetRealtimeInventoryPacket().also {
                        it.m_seq = nextSeq
                        it.m_accn = request.account
                        it.m_bcid = request.branchId
                        // Optional filters are written only when present. A null leaves the
                        // packet's default value for that field in place.
                        transactionType?.code?.let { code ->
                            it.m_trdt = code
                        }
                        commodityId?.let { symbol ->
                            it.m_sym = symbol
                        }
                        dataType?.code?.let { code ->
                            it.m_dtype = code
                        }
                        // The gateway expects 1 to force a refresh and 0 otherwise.
                        it.m_force = if (request.forceRefresh) {
                            FORCE_REFRESH
                        } else {
                            NO_FORCE_REFRESH
                        }
                    }
                    // Passes the connector (the receiver of run) so the send uses the same
                    // connector that issued the seq.
                    sendRealtimeInventoryRequest(this, packet)
                }
            }
        }
    }

    private suspend fun sendRealtimeInventoryRequest(
        gatewayConnector: GatewayConnector,
        packet: GetRealtimeInventoryPacket
    ): TwGetRealtimeInventoryRes {
        return gatewayConnector.run {
            // The callback resumes the continuation exactly once. If no callback arrives in time,
            // the timeout fails with an error code and message built from
            // GET_REALTIME_INVENTORY_CODE.
            suspendCoroutineWithCMoneyTimeout(
                createPrefixErrorCode(GET_REALTIME_INVENTORY_CODE),
                getCMoneyTimeoutExceptionString(GET_REALTIME_INVENTORY_CODE)
            ) { continuation ->
                twse.sendGetRealtimeInventoryPacket(
                    packet = packet,
                    callBack = {
                        when (it.m_code) {
                            "000000", "900001" -> {
                                // Both "000000" and "900001" count as success here, while the
                                // inventory detail call accepts only "000000". Any other code,
                                // including an empty one, resumes with a ServerException carrying
                                // the gateway's code and message.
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
                    isSync = true
                )
            }
        }
    }

    /**
     * Every numeric text field goes through toBigDecimalOrNull, so blank or non-numeric values
     * become null instead of failing the whole response. For example, "12.5" maps to 12.5 and ""
     * maps to null.
     */
    private fun RealtimeInventoryResultPacket.mapToResponse(): TwGetRealtimeInventoryRes {
        // An empty m_rtis gives an empty inventories list, not an error.
        val inventorys = m_rtis.map { rtinventory ->
            TwGetRealtimeInventoryRes.Inventory(
                symbol = rtinventory.m_sym,
                symbolName = rtinventory.m_symna,
                transactionType = TwGetRealtimeInventoryRes.TransactionType.valueOf(rtinventory.m_trdt),
                specifyOrMargin = TwGetRealtimeInventoryRes.TradingMarket.valueOf(rtinventory.m_mkt),
                inventoryFee = rtinventory.m_lvol.toBigDecimalOrNull(),
                inventoryQuantity = rtinventory.m_vol.toBigDecimalOrNull(),
                lastInventoryQuantity = rtinventory.m_fvol.toBigDecimalOrNull(),
                specifyQuantity = rtinventory.m_rtgl.toBigDecimalOrNull(),
                inventoryAmount = rtinventory.m_cost.toBigDecimalOrNull(),
                strikePrice = rtinventory.m_mkprice.toBigDecimalOrNull(),
                strikePriceYield = rtinventory.m_ror.toBigDecimalOrNull(),
                currentBorrowedQuantity = rtinventory.m_qtyb.toBigDecimalOrNull(),
                currentShortSellingQuantity = rtinventory.m_qtys.toBigDecimalOrNull(),
                creditBorrowedQuantity = rtinventory.m_qtybm.toBigDecimalOrNull(),
                creditShortSellingQuantity = rtinventory.m_qtysm.toBigDecimalOrNull(),
                averagePrice = rtinventory.m_avgprice.toBigDecimalOrNull(),
                referencePrice = rtinventory.m_refprice.toBigDecimalOrNull(),
                evenPrice = rtinventory.m_evnprice.toBigDecimalOrNull(),
                handlingFee = rtinventory.m_fee.toBigDecimalOrNull(),
                transactionTax = rtinventory.m_tax.toBigDecimalOrNull(),
                closingQuantity = rtinventory.m_qtyc.toBigDecimalOrNull(),
                closingHandlingFee = rtinventory.m_efee.toBigDecimalOrNull(),
                closingTransactionTax = rtinventory.m_etax.toBigDecimalOrNull(),
                instructionToBorrow = rtinventory.m_lendi.toBigDecimalOrNull(),
                instructionToLend = rtinventory.m_lendo.toBigDecimalOrNull(),
                marginSubscriptionManualAmount = rtinventory.m_mfmp.toBigDecimalOrNull(),
                subscriptionAmount = rtinventory.m_mpamount.toBigDecimalOrNull(),
                mpEmint = rtinventory.m_mpemint.toBigDecimalOrNull(),
                ssm = rtinventory.m_ssm.toBigDecimalOrNull(),
                ssCollateral = rtinventory.m_sscollateral.toBigDecimalOrNull(),
                ssEmint = rtinventory.m_ssemint.toBigDecimalOrNull(),
                rmRate = rtinventory.m_rmrate.toBigDecimalOrNull(),
                psqSum = rtinventory.m_priceqtysum.toBigDecimalOrNull(),
            )
        }
        // The seq from the result packet is returned so the caller can match it against the
        // request's nextSeq.
        return TwGetRealtimeInventoryRes(
            seq = m_seq,
            branchId = m_brkid,
            account = m_accn,
            customName = m_cusna,
            rtglSum = m_rtglsum.toBigDecimalOrNull(),
            mkpSum = m_mkpsum.toBigDecimalOrNull(),
            costSum = m_costsum.toBigDecimalOrNull(),
            inventories = inventorys,
            accountMarginRatio = m_accmratio?.toBigDecimalOrNull()
        )
    }

    override suspend fun getInventoryDetail(request: TwGetInventoryDetailReq): Result<TwGetInventoryDetailRes> {
        return withContext(dispatcherProvider.io()) {
            // Same failure handling as getRealtimeInventory: any exception, server error or
            // timeout is returned as Result.failure.
            runCatching {
                gatewayAdapter.getGatewayConnector().run {
                    val commodityId = request.commodityId

                    val packet = GetInventoriesPacket().also {
                        it.m_seq = nextSeq
                        it.m_accn = request.account
                        it.m_bcid = request.branchId
                        // Without a commodityId, m_sym keeps its default, so no symbol filter is
                        // set.
                        commodityId?.let { symbol ->
                            it.m_sym = symbol
                        }
                    }
                    sendGetInventoryDetailRequest(this, packet)
                }
            }
        }
    }

    private suspend fun sendGetInventoryDetailRequest(
        gatewayConnector: GatewayConnector,
        packet: GetInventoriesPacket
    ): TwGetInventoryDetailRes {
        return gatewayConnector.run {
            // Timeout errors for this call are built from GET_INVENTORIES_CODE, which keeps them
            // apart from the realtime inventory errors.
            suspendCoroutineWithCMoneyTimeout(
                createPrefixErrorCode(GET_INVENTORIES_CODE),
                getCMoneyTimeoutExceptionString(GET_INVENTORIES_CODE)
            ) { continuation ->
                twse.sendGetInventoriesPacket(
                    packet = packet,
                    callBack = {
                        when (it.m_code) {
                            "000000" -> {
                                // Only "000000" is accepted here. "900001" fails this call even
                                // though the realtime call treats it as success.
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
                    isSync = true
                )
            }
        }
    }

    /**
     * valueOf requires m_mkt to match a TradingMarket constant name exactly, otherwise it throws
     * IllegalArgumentException. tradeUnit is always non-null, unlike the other text-parsed fields.
     */
    private fun InventoriesResultPacket.mapToResponse(): TwGetInventoryDetailRes {
        val invs = m_invs.map { inventory ->
            TwGetInventoryDetailRes.Detail(
                symbol = inventory.m_sym,
                commonRealInventoryQuantity = inventory.m_cnqty.toBigDecimalOrNull(),
                creditRealInventoryQuantity = inventory.m_crqty.toBigDecimalOrNull(),
                distributionInventoryQuantity = inventory.m_dbqty.toBigDecimalOrNull(),
                specifyOrMargin = TwGetInventoryDetailRes.TradingMarket.valueOf(inventory.m_mkt),
                commonSellInventoryQuantity = inventory.m_scnqty.toBigDecimalOrNull(),
                myCommonSellInventoryQuantity = inventory.m_ocnqty.toBigDecimalOrNull(),
                tradeUnit = BigDecimal.valueOf(inventory.m_trdu),
                stkscnqty = inventory.m_stkscnqty.toBigDecimalOrNull(),
                stkobcnqty = inventory.m_stkocnqty.toBigDecimalOrNull(),
                commonRealInventoryPrice = inventory.m_cnqbal.toBigDecimalOrNull(),
                creditRealInventoryPrice = inventory.m_crqbal.toBigDecimalOrNull(),
                distributionInventoryPrice = inventory.m_dbqbal.toBigDecimalOrNull(),
                myDistributionInventoryPrice = inventory.m_dbqbalocn.toBigDecimalOrNull(),
                commonCurrentInventoryPrice = inventory.m_cnqbalnow.toBigDecimalOrNull(),
                creditCurrentInventoryPrice = inventory.m_crqbalnow.toBigDecimalOrNull(),
                distributionCurrentInventoryPrice = inventory.m_dbqbalnow.toBigDecimalOrNull(),
                myDistributionCurrentInventoryPrice = inventory.m_dbqbalnowocn.toBigDecimalOrNull(),
                firstTranchEffectiveQuantity = inventory.m_qty1nb.toBigDecimalOrNull(),
                secondTranchEffectiveQuantity = inventory.m_qty2nb.toBigDecimalOrNull(),
                remainInventoryQuantity = inventory.m_qty3nb.toBigDecimalOrNull(),
                myInventoryEffectiveQuantity = inventory.m_qty3nbocn.toBigDecimalOrNull(),
                firstTranchShortSellingEffectiveQuantity = inventory.m_qty1ns.toBigDecimalOrNull(),
                secondTranchShortSellingEffectiveQuantity = inventory.m_qty2ns.toBigDecimalOrNull(),
                shortSellingRemainInventoryQuantity = inventory.m_qty3ns.toBigDecimalOrNull(),
                myShortSellingInventoryEffectiveQuantity = inventory.m_qty3nsocn.toBigDecimalOrNull(),
                firstTranchMarginEffectiveQuantity = inventory.m_qty1mb.toBigDecimalOrNull(),
                secondTranchMarginEffectiveQuantity = inventory.m_qty2mb.toBigDecimalOrNull(),
            )
        }
        return TwGetInventoryDetailRes(
            seq = m_seq,
            detail = invs
        )
    }

    /**
     * FORCE_REFRESH and NO_FORCE_REFRESH are the values written to m_force. The two codes are used
     * as prefixes for error codes and timeout messages.
     */
    companion object {
        private const val FORCE_REFRESH = 1
        private const val NO_FORCE_REFRESH = 0

        private const val GET_REALTIME_INVENTORY_CODE = "261"

        private const val GET_INVENTORIES_CODE = "263"
    }
}
