/*
 * Turns the gateway's live order-update and trade-update packet streams into repository response
 * models. Each public method takes one flow from the adapter and maps every emitted packet through
 * a private extension converter. Nothing is kept between packets, and the mapping runs only as the
 * returned flow is collected. Numeric fields become BigDecimal, coded fields go through each
 * response type's companion valueOf, and flag fields become booleans.
 */
package com.privovio.pocket_data.tw.repository.realtimereport.remote

import com.privovio.pocket_data.tw.model.adapter.TwGatewayAdapter
import com.privovio.pocket_data.tw.repository.realtimereport.remote.delegate.TwUpdatedDelegateRes
import com.privovio.pocket_data.tw.repository.realtimereport.remote.successdeal.TwUpdatedSuccessDealRes
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import pkts.OrderUpdatePacket
import pkts.TradeUpdatePacket

/**
 * The adapter is the single source for both streams; this class holds no other state.
 */
class TwRealtimeReportRemoteDataSourceImpl(
    private val gatewayAdapter: TwGatewayAdapter
) : TwRealtimeReportRemoteDataSource {

    /**
     * Each order packet emitted by the adapter yields one delegate response, in the same order.
     * Errors from the upstream flow reach the collector unchanged.
     */
    override fun getUpdatedDelegate(): Flow<TwUpdatedDelegateRes> {
        return gatewayAdapter.getUpdatedDelegate()
            .map { packet ->
                packet.mapToDelegateResponse()
            }
    }

    /**
     * Applies the same one-to-one mapping as the delegate stream, but to trade packets.
     */
    override fun getUpdatedSuccessDeal(): Flow<TwUpdatedSuccessDealRes> {
        return gatewayAdapter.getUpdatedSuccessDeal()
            .map { packet ->
                packet.mapToSuccessDealResponse()
            }
    }

    /**
     * Copies order packet fields into a delegate response. Price and volumes go through
     * toBigDecimalOrNull, so a value that does not parse yields null instead of failing the flow.
     * reserveId and delegateId pass through ?.toString(), so a null stays null.
     */
    private fun OrderUpdatePacket.mapToDelegateResponse(): TwUpdatedDelegateRes {
        // canCancel is true only when the code equals exactly 1, so 0 or 2 both give false.
        // isDeleteByTDCC is true only for the exact string "Y", so "y" or "N" give false.
        return TwUpdatedDelegateRes(
            branchId = this.m_bcid,
            account = this.m_accn,
            commodityId = this.m_sym,
            originalOrderDate = this.m_oridt,
            originalOrderTime = this.m_oritm,
            reserveId = this.m_oripreid?.toString(),
            delegatePrice = this.m_price.toBigDecimalOrNull(),
            originalDelegateVolume = this.m_vol.toBigDecimalOrNull(),
            hasDealVolume = this.m_ndeal.toBigDecimalOrNull(),
            hasCanceledVolume = this.m_nccel.toBigDecimalOrNull(),
            volumeAfterChange = this.m_nmoed.toBigDecimalOrNull(),
            delegateState = TwUpdatedDelegateRes.DelegateState.Companion.valueOf(this.m_entsta),
            delegateId = this.m_entid?.toString(),
            tradingMarket = TwUpdatedDelegateRes.TradingMarket.Companion.valueOf(this.m_mkt),
            priceType = TwUpdatedDelegateRes.PriceType.Companion.valueOf(this.m_ptype),
            buySellType = TwUpdatedDelegateRes.BuySellType.Companion.valueOf(this.m_side),
            apCode = TwUpdatedDelegateRes.ApCode.Companion.valueOf(this.m_apcode),
            transactionType = TwUpdatedDelegateRes.TransactionType.Companion.valueOf(this.m_trdt),
            canCancel = this.m_cable == 1,
            subsistingType = TwUpdatedDelegateRes.SubsistingType.Companion.valueOf(this.m_entcond),
            delegateActionType = TwUpdatedDelegateRes.DelegateActionType.Companion.valueOf(this.m_act),
            emergingTransactionType = TwUpdatedDelegateRes.EmergingTransactionType.Companion.valueOf(this.m_trantp),
            isDeleteByTDCC = this.m_fdel == "Y",
            volumeBeforeChange = this.m_nbf.toBigDecimalOrNull(),
            originalDelegateSource = this.m_osyscode,
            statusCode = this.m_code,
            statusMessage = this.m_msg,
            commodityName = this.m_symnm,
        )
    }

    /**
     * Converts a trade packet into a success-deal response. Unlike the delegate mapping,
     * delegateId is passed through without any conversion.
     */
    private fun TradeUpdatePacket.mapToSuccessDealResponse(): TwUpdatedSuccessDealRes {
        // Price, volume and total amount follow the same null-when-unparseable rule. Coded fields
        // resolve through the success-deal response's own companion valueOf functions, not the
        // delegate ones.
        return TwUpdatedSuccessDealRes(
            branchId = this.m_bcid,
            account = this.m_accn,
            delegateId = this.m_entid,
            commodityId = this.m_sym,
            tradingMarket = TwUpdatedSuccessDealRes.TradingMarket.Companion.valueOf(this.m_mkt),
            buySellType = TwUpdatedSuccessDealRes.BuySellType.Companion.valueOf(this.m_side),
            price = this.m_price.toBigDecimalOrNull(),
            volume = this.m_vol.toBigDecimalOrNull(),
            dealTime = this.m_dealt,
            apCode = TwUpdatedSuccessDealRes.ApCode.Companion.valueOf(this.m_apcode),
            totalAmount = this.m_amt.toBigDecimalOrNull(),
            transactionType = TwUpdatedSuccessDealRes.TransactionType.Companion.valueOf(this.m_trdt),
            subsistingType = TwUpdatedSuccessDealRes.SubsistingType.Companion.valueOf(this.m_entcond),
            originalDelegateSource = this.m_osyscode,
            commodityName = this.m_symnm
        )
    }
}
