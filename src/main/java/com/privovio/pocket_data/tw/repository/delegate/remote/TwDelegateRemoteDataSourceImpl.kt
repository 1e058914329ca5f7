/*
 * Turns create, delete, price-change, volume-change and today's-order requests into gateway
 * packets, sends each over the connector's twse channel and suspends until its callback answers.
 * Each public method switches to the provider's IO dispatcher, fills a packet inside runCatching,
 * signs order and change packets, and hands the packet to a private send helper. Each helper wraps
 * the callback in a suspending call. That call gets an error-code prefix and a timeout message
 * built from one of three order codes. It resumes with a typed response on an accepted code, or
 * with a PocketException.ServerException otherwise. Because runCatching encloses both building and
 * sending, signing failures and server errors reach the caller as a failed Result rather than a
 * thrown exception. Delete, price change and volume change all share ChangeOrderPacket and the 204
 * code, and differ only in which fields they set and which response type they build.
 */
package com.privovio.pocket_data.tw.repository.delegate.remote

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_data.common.model.exception.createPrefixErrorCode
import com.privovio.pocket_data.common.model.exception.getCMoneyTimeoutExceptionString
import com.privovio.pocket_data.tw.model.adapter.TwGatewayAdapter
import com.privovio.pocket_data.tw.repository.delegate.remote.changeprice.data.TwChangeDelegatePriceReq
import com.privovio.pocket_data.tw.repository.delegate.remote.changeprice.data.TwChangeDelegatePriceRes
import com.privovio.pocket_data.tw.repository.delegate.remote.changevolume.data.TwChangeDelegateVolumeReq
import com.privovio.pocket_data.tw.repository.delegate.remote.changevolume.data.TwChangeDelegateVolumeRes
import com.privovio.pocket_data.tw.repository.delegate.remote.create.data.TwCreateDelegateReq
import com.privovio.pocket_data.tw.repository.delegate.remote.create.data.TwCreateDelegateRes
import com.privovio.pocket_data.tw.repository.delegate.remote.delete.data.TwDeleteDelegateReq
import com.privovio.pocket_data.tw.repository.delegate.remote.delete.data.TwDeleteDelegateRes
import com.privovio.pocket_data.tw.repository.delegate.remote.today.data.TwGetTodayDelegateReq
import com.privovio.pocket_data.tw.repository.delegate.remote.today.data.TwGetTodayDelegateRes
import com.privovio.pocket_domain.common.model.suspendCoroutineWithCMoneyTimeout
import com.privovio.pocket_domain.common.model.exception.PocketException
import com.garlelio.gatewayconnector.GatewayConnector
import com.garlelio.gatewayconnector.certificateauthority.CAComponent
import com.garlelio.gatewayconnector.ext.sendChangeOrderPacket
import com.garlelio.gatewayconnector.ext.sendEnterOrderPacket
import com.garlelio.gatewayconnector.ext.sendGetOrderPacket
import kotlinx.coroutines.withContext
import java.math.BigDecimal
import kotlin.coroutines.resumeWithException
import pkts.ChangeOrderPacket
import pkts.EnterOrderPacket
import pkts.GetOrderPacket
import pkts.OrderResultPacket

/**
 * Keeps no mutable state of its own. The gateway connector and CA component are fetched from
 * gatewayAdapter on each call, not cached. dispatcherProvider defaults to
 * DefaultDispatcherProvider, and another provider can be passed in to change where the work runs.
 */
class TwDelegateRemoteDataSourceImpl(
    private val gatewayAdapter: TwGatewayAdapter,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : TwDelegateRemoteDataSource {

    companion object {
        /**
         * Each code is used only to build the error-code prefix and timeout message for its send
         * helpers: 203 for entering an order, 204 shared by the three change operations, and 207
         * for the query.
         */
        private const val ENTER_ORDER_CODE = "203"
        private const val CHANGE_ORDER_CODE = "204"
        private const val GET_ORDER_CODE = "207"
    }

    /**
     * Builds and signs an EnterOrderPacket from the request, then sends it. The Result is a
     * failure if signing fails, if the suspending helper fails, or if the server answers with any
     * code other than the accepted one.
     */
    override suspend fun createDelegate(request: TwCreateDelegateReq): Result<TwCreateDelegateRes> {
        // withContext runs building, signing and sending on dispatcherProvider.io(), and the
        // caller continues on its own context once the Result is ready.
        return withContext(dispatcherProvider.io()) {
            runCatching {
                with(gatewayAdapter) {
                    EnterOrderPacket().apply {
                        // The sequence comes from the connector's nextSeq. The response's m_seq is
                        // copied back into sequenceNo on the result.
                        this.m_seq = getGatewayConnector().nextSeq
                        this.m_bcid = request.branchId
                        this.m_accn = request.account
                        this.m_idno = request.identityCard
                        this.m_sales = request.sellerNo
                        this.m_sym = request.commodityId
                        // Request fields of the nested enum-like types are sent as their code
                        // values, not as their names.
                        this.m_ptype = request.priceType.code
                        this.m_side = request.buySellType.code
                        this.m_apcode = request.apCode.code
                        this.m_entcond = request.subsistingType.code
                        this.m_trdt = request.transactionType.code

                        // A null price leaves m_price at the packet's default, so the field is
                        // written only when the request carries a price; for example, a price of
                        // 12.5 is sent as the double 12.5.
                        request.price?.let { this.m_price = it.toDouble() }

                        // Emerging board volume is multiplied by 1000 before sending
                        val volume =
                            when (request.apCode) {
                                TwCreateDelegateReq.ApCode.EmergingBoardLot -> request.volume.multiply(
                                    BigDecimal(1000)
                                )
                                else -> request.volume
                            }
                        // BigDecimal.toInt drops any fraction. An EmergingBoardLot volume of 2 is
                        // sent as 2000, while a volume of 2.7 under any other ApCode is sent as 2.
                        this.m_vol = volume.toInt()
                        // Signed last, after every other field is assigned, because the packet
                        // itself is handed to the signer along with the identity card. getOrThrow
                        // turns a signing failure into an exception, which runCatching returns as
                        // a failed Result.
                        this.m_signcode = getCAComponent().generateSignCodeBy(
                            identityCard = request.identityCard,
                            packet = this
                        ).getOrThrow()
                    }
                }.let { packet ->
                    sendCreateDelegateRequest(gatewayAdapter.getGatewayConnector(), packet)
                }
            }
        }
    }

    /**
     * Bridges the callback-style sendEnterOrderPacket into a suspending call. The continuation is
     * resumed from onResponse, either with a TwCreateDelegateRes or with an exception.
     */
    private suspend fun sendCreateDelegateRequest(
        gatewayConnector: GatewayConnector,
        packet: EnterOrderPacket
    ): TwCreateDelegateRes {
        return suspendCoroutineWithCMoneyTimeout(
            createPrefixErrorCode(ENTER_ORDER_CODE),
            getCMoneyTimeoutExceptionString(ENTER_ORDER_CODE)
        ) { cont ->
            gatewayConnector.twse.sendEnterOrderPacket(
                packet,
                onResponse = { response ->
                    if (response.m_code == "000000") {
                        // On the accepted code, the order number becomes delegateId. The raw
                        // m_ordt value is looked up through DelegateState.valueOf to give the
                        // state.
                        TwCreateDelegateRes(
                            sequenceNo = response.m_seq,
                            delegateState = TwCreateDelegateRes.DelegateState.valueOf(response.m_ordt),
                            delegateId = response.m_ordno
                        ).let {
                            cont.resumeWith(Result.success(it))
                        }
                    } else {
                        // Any other response code becomes a ServerException carrying the server's
                        // code and message. The outer runCatching in createDelegate then returns
                        // it as Result.failure.
                        PocketException.ServerException(
                            response.m_code,
                            response.m_msg
                        ).let {
                            cont.resumeWithException(it)
                        }
                    }
                },
                encrypt = true
            )
        }
    }

    /**
     * Cancels an order by sending a ChangeOrderPacket that names it by delegateId and
     * validTradingDay. Unlike the price and volume changes, it sets m_volrm to "0" and sends no
     * price.
     */
    override suspend fun deleteDelegate(request: TwDeleteDelegateReq): Result<TwDeleteDelegateRes> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                with(gatewayAdapter) {
                    ChangeOrderPacket().apply {
                        this.m_seq = getGatewayConnector().nextSeq
                        this.m_bcid = request.branchId
                        this.m_accn = request.account
                        this.m_idno = request.identityCard
                        this.m_sales = request.sellerNo
                        this.m_sym = request.commodityId
                        this.m_entid = request.delegateId
                        // m_entsta is fixed to the Reserve code rather than taken from the
                        // request. The price and volume changes do the same.
                        this.m_entsta = TwDeleteDelegateReq.DelegateState.Reserve.code
                        this.m_workd = request.validTradingDay
                        this.m_apcode = request.apCode.code
                        this.m_side = request.buySellType.code
                        this.m_trdt = request.transactionType.code
                        this.m_ptype = request.priceType.code
                        this.m_entcond = request.subsistingType.code
                        // The string "0" here is what tells this packet apart from a volume
                        // change, which writes the computed volume into the same field.
                        this.m_volrm = 0.toString()

                        // Signing again comes after all field assignments, including m_volrm, so
                        // the signer receives the finished packet.
                        this.m_signcode = getCAComponent().generateSignCodeBy(
                            identityCard = request.identityCard,
                            packet = this
                        ).getOrThrow()
                    }
                }.let { packet ->
                    sendDeleteDelegateRequest(gatewayAdapter.getGatewayConnector(), packet)
                }
            }
        }
    }

    /**
     * Same callback bridge as the enter-order helper, but over sendChangeOrderPacket, with the 204
     * prefix and timeout message and TwDeleteDelegateRes as the result.
     */
    private suspend fun sendDeleteDelegateRequest(
        gatewayConnector: GatewayConnector,
        packet: ChangeOrderPacket
    ): TwDeleteDelegateRes {
        return suspendCoroutineWithCMoneyTimeout(
            createPrefixErrorCode(CHANGE_ORDER_CODE),
            getCMoneyTimeoutExceptionString(CHANGE_ORDER_CODE)
        ) { cont ->
            gatewayConnector.twse.sendChangeOrderPacket(
                packet,
                onResponse = { response ->
                    if (response.m_code == "000000") {
                        TwDeleteDelegateRes(
                            sequenceNo = response.m_seq,
                            delegateState = TwDeleteDelegateRes.DelegateState.valueOf(response.m_ordt),
                            delegateId = response.m_ordno
                        ).let {
                            cont.resumeWith(Result.success(it))
                        }
                    } else {
                        PocketException.ServerException(
                            response.m_code,
                            response.m_msg
                        ).let {
                            cont.resumeWithException(it)
                        }
                    }
                },
                encrypt = true
            )
        }
    }

    /**
     * A price change reuses the delete packet's fields but leaves m_volrm unset and writes the new
     * price into m_lprice.
     */
    override suspend fun changeDelegatePrice(request: TwChangeDelegatePriceReq): Result<TwChangeDelegatePriceRes> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                with(gatewayAdapter) {
                    ChangeOrderPacket().apply {
                        this.m_seq = getGatewayConnector().nextSeq
                        this.m_bcid = request.branchId
                        this.m_accn = request.account
                        this.m_idno = request.identityCard
                        this.m_sales = request.sellerNo
                        this.m_sym = request.commodityId
                        this.m_entid = request.delegateId
                        this.m_entsta = TwChangeDelegatePriceReq.DelegateState.Reserve.code
                        this.m_workd = request.validTradingDay
                        this.m_apcode = request.apCode.code
                        this.m_side = request.buySellType.code
                        this.m_trdt = request.transactionType.code
                        this.m_ptype = request.priceType.code
                        this.m_entcond = request.subsistingType.code

                        // The price goes into m_lprice here, not m_price as in createDelegate. A
                        // null price leaves m_lprice unset, and the packet is still signed and
                        // sent.
                        request.price?.let { this.m_lprice = it.toDouble() }

                        this.m_signcode = getCAComponent().generateSignCodeBy(
                            identityCard = request.identityCard,
                            packet = this
                        ).getOrThrow()
                    }
                }.let { packet ->
                    sendChangeDelegatePriceRequest(gatewayAdapter.getGatewayConnector(), packet)
                }
            }
        }
    }

    /**
     * Identical in shape to the delete helper; on the accepted code it builds
     * TwChangeDelegatePriceRes instead.
     */
    private suspend fun sendChangeDelegatePriceRequest(
        gatewayConnector: GatewayConnector,
        packet: ChangeOrderPacket
    ): TwChangeDelegatePriceRes {
        return suspendCoroutineWithCMoneyTimeout(
            createPrefixErrorCode(CHANGE_ORDER_CODE),
            getCMoneyTimeoutExceptionString(CHANGE_ORDER_CODE)
        ) { cont ->
            gatewayConnector.twse.sendChangeOrderPacket(
                packet,
                onResponse = { response ->
                    if (response.m_code == "000000") {
                        TwChangeDelegatePriceRes(
                            sequenceNo = response.m_seq,
                            delegateState = TwChangeDelegatePriceRes.DelegateState.valueOf(response.m_ordt),
                            delegateId = response.m_ordno
                        ).let {
                            cont.resumeWith(Result.success(it))
                        }
                    } else {
                        PocketException.ServerException(
                            response.m_code,
                            response.m_msg
                        ).let {
                            cont.resumeWithException(it)
                        }
                    }
                },
                encrypt = true
            )
        }
    }

    /**
     * A volume change sets the same packet fields as a price change, except that it fills m_volrm
     * from the request volume instead of setting a price.
     */
    override suspend fun changeDelegateVolume(request: TwChangeDelegateVolumeReq): Result<TwChangeDelegateVolumeRes> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                with(gatewayAdapter) {
                    ChangeOrderPacket().apply {
                        this.m_seq = getGatewayConnector().nextSeq
                        this.m_bcid = request.branchId
                        this.m_accn = request.account
                        this.m_idno = request.identityCard
                        this.m_sales = request.sellerNo
                        this.m_sym = request.commodityId
                        this.m_entid = request.delegateId
                        this.m_entsta = TwChangeDelegateVolumeRes.DelegateState.Reserve.code
                        this.m_workd = request.validTradingDay
                        this.m_apcode = request.apCode.code
                        this.m_side = request.buySellType.code
                        this.m_trdt = request.transactionType.code
                        this.m_ptype = request.priceType.code
                        this.m_entcond = request.subsistingType.code

                        // Emerging board volume is multiplied by 1000 before sending
                        val volume =
                            when (request.apCode) {
                                TwChangeDelegateVolumeReq.ApCode.EmergingBoardLot -> request.volume.multiply(
                                    BigDecimal(1000)
                                )
                                else -> request.volume
                            }
                        // m_volrm is filled as a string, so the volume passes through toInt and
                        // then toString. An EmergingBoardLot volume of 5 is sent as "5000", and an
                        // ordinary volume of 3 as "3".
                        this.m_volrm = volume.toInt().toString()

                        this.m_signcode = getCAComponent().generateSignCodeBy(
                            identityCard = request.identityCard,
                            packet = this
                        ).getOrThrow()
                    }
                }.let { packet ->
                    sendChangeDelegateVolumeRequest(gatewayAdapter.getGatewayConnector(), packet)
                }
            }
        }
    }

    /**
     * Same bridge as the other change helpers, producing TwChangeDelegateVolumeRes on the accepted
     * code.
     */
    private suspend fun sendChangeDelegateVolumeRequest(
        gatewayConnector: GatewayConnector,
        packet: ChangeOrderPacket
    ): TwChangeDelegateVolumeRes {
        return suspendCoroutineWithCMoneyTimeout(
            createPrefixErrorCode(CHANGE_ORDER_CODE),
            getCMoneyTimeoutExceptionString(CHANGE_ORDER_CODE)
        ) { cont ->
            gatewayConnector.twse.sendChangeOrderPacket(
                packet,
                onResponse = { response ->
                    if (response.m_code == "000000") {
                        TwChangeDelegateVolumeRes(
                            sequenceNo = response.m_seq,
                            delegateState = TwChangeDelegateVolumeRes.DelegateState.valueOf(response.m_ordt),
                            delegateId = response.m_ordno
                        ).let {
                            cont.resumeWith(Result.success(it))
                        }
                    } else {
                        PocketException.ServerException(
                            response.m_code,
                            response.m_msg
                        ).let {
                            cont.resumeWithException(it)
                        }
                    }
                },
                encrypt = true
            )
        }
    }

    /**
     * Queries today's orders for a branch and account. The packet carries no identity card, seller
     * number or sign code, so the CA component is never used on this path.
     */
    override suspend fun getTodayDelegate(request: TwGetTodayDelegateReq): Result<TwGetTodayDelegateRes> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                with(gatewayAdapter) {
                    GetOrderPacket().apply {
                        this.m_seq = getGatewayConnector().nextSeq
                        this.m_bcid = request.branchId
                        this.m_accn = request.account
                        // A null commodityId leaves m_sym unset; otherwise the ID is written to
                        // m_sym.
                        request.commodityId?.let {
                            this.m_sym = it
                        }
                    }
                }.let { packet ->
                    sendGetTodayDelegateRequest(gatewayAdapter.getGatewayConnector(), packet)
                }
            }
        }
    }

    /**
     * Uses sendGetOrderPacket with the 207 prefix and timeout message. Unlike the order helpers,
     * it accepts two response codes as success.
     */
    private suspend fun sendGetTodayDelegateRequest(
        gatewayConnector: GatewayConnector,
        packet: GetOrderPacket
    ): TwGetTodayDelegateRes {
        return suspendCoroutineWithCMoneyTimeout(
            createPrefixErrorCode(GET_ORDER_CODE),
            getCMoneyTimeoutExceptionString(GET_ORDER_CODE)
        ) { cont ->
            gatewayConnector.twse.sendGetOrderPacket(
                packet,
                onResponse = { response ->
                    // "900001" is also mapped to a response instead of an error
                    if (response.m_code == "000000" || response.m_code == "900001") {
                        // Both accepted codes go through mapToResponse, so an empty m_orders list
                        // gives a TwGetTodayDelegateRes with an empty delegateOrders list, not an
                        // error.
                        response.mapToResponse().let {
                            cont.resumeWith(Result.success(it))
                        }
                    } else {
                        PocketException.ServerException(
                            response.m_code,
                            response.m_msg
                        ).let {
                            cont.resumeWithException(it)
                        }
                    }
                },
                encrypt = true
            )
        }
    }

    /**
     * Converts each entry in m_orders into a DelegateOrder and keeps the packet's sequence number.
     * Market, state, side, ApCode, price type, transaction type, cancel flag and subsisting type
     * are each looked up through their nested type's valueOf. Volumes become BigDecimal directly.
     */
    private fun OrderResultPacket.mapToResponse(): TwGetTodayDelegateRes {
        return TwGetTodayDelegateRes(
            sequenceNo = m_seq,
            delegateOrders = m_orders.map {
                // Prices pass through toString before BigDecimal, so the printed decimal form is
                // kept: 12.3 becomes exactly 12.3, whereas BigDecimal built from the double would
                // hold a long binary expansion slightly above 12.3. codeTDCC, messageTDCC and both
                // source fields are copied unchanged.
                TwGetTodayDelegateRes.DelegateOrder(
                    commodityId = it.m_sym,
                    commodityName = it.m_symna,
                    tradingMarket = TwGetTodayDelegateRes.TradingMarket.valueOf(it.m_mkt),
                    originalWorkDateDate = it.m_wdate,
                    originalOrderDate = it.m_odate,
                    originalOrderTime = it.m_otime,
                    delegateState = TwGetTodayDelegateRes.DelegateState.valueOf(it.m_entsta),
                    delegateId = it.m_entid,
                    reserveId = it.m_pentid,
                    buySellType = TwGetTodayDelegateRes.BuySellType.valueOf(it.m_side),
                    apCode = TwGetTodayDelegateRes.ApCode.valueOf(it.m_apcode),
                    priceType = TwGetTodayDelegateRes.PriceType.valueOf(it.m_ptype),
                    transactionType = TwGetTodayDelegateRes.TransactionType.valueOf(it.m_trdt),
                    delegatePrice = BigDecimal(it.m_price.toString()),
                    originalDelegateVolume = it.m_vol.toBigDecimal(),
                    hasDealVolume = it.m_ndeal.toBigDecimal(),
                    hasCanceledVolume = it.m_nccel.toBigDecimal(),
                    canCancel = TwGetTodayDelegateRes.CanCancel.valueOf(it.m_celable),
                    subsistingType = TwGetTodayDelegateRes.SubsistingType.valueOf(it.m_entcond),
                    dealAveragePrice = BigDecimal(it.m_avgprice.toString()),
                    changeTime = it.m_chgtime,
                    codeTDCC = it.m_code,
                    messageTDCC = it.m_msg,
                    originalDelegateSource = it.m_osyscode,
                    delegateSource = it.m_syscodenm
                )
            }
        )
    }
}
