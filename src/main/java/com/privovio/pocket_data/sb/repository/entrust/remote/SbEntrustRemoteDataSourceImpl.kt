/*
 * Places, changes and lists futures orders through a gateway connection and turns each gateway
 * reply into a Result. Each public method moves to the IO dispatcher, gets the connector from the
 * adapter, and builds a packet from the request using the connector's next sequence number. Create
 * and change packets are then signed through the CA component. Each method then suspends in a send
 * helper until the gateway callback resumes it with a value or a ServerException, or until the
 * timeout wrapper fails it. Failures thrown anywhere in that chain, including signing and
 * timeouts, come back as a failed Result. The today and history queries share one row mapper.
 */
package com.privovio.pocket_data.sb.repository.entrust.remote

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_data.common.model.exception.createPrefixErrorCode
import com.privovio.pocket_data.common.model.exception.getCMoneyTimeoutExceptionString
import com.privovio.pocket_data.sb.model.gatewayadapter.SbGatewayAdapter
import com.privovio.pocket_data.sb.remote.model.data.SbRemoteDataModel
import com.privovio.pocket_data.sb.repository.entrust.remote.change.data.SbChangeEntrustReq
import com.privovio.pocket_data.sb.repository.entrust.remote.create.data.SbCreateEntrustReq
import com.privovio.pocket_data.sb.repository.entrust.remote.history.data.SbGetHistoryEntrustReq
import com.privovio.pocket_data.sb.repository.entrust.remote.history.data.SbGetHistoryEntrustRes
import com.privovio.pocket_data.sb.repository.entrust.remote.today.data.SbGetTodayEntrustReq
import com.privovio.pocket_data.sb.repository.entrust.remote.today.data.SbGetTodayEntrustRes
import com.privovio.pocket_domain.common.model.suspendCoroutineWithCMoneyTimeout
import com.privovio.pocket_domain.common.model.exception.PocketException
import com.garlelio.gatewayconnector.GatewayConnector
import com.garlelio.gatewayconnector.ext.sendChangeFOrderPacket
import com.garlelio.gatewayconnector.ext.sendEnterFOrderPacket
import com.garlelio.gatewayconnector.ext.sendGetFHistoryOrdersPacket
import com.garlelio.gatewayconnector.ext.sendGetFOrderPacket
import kotlinx.coroutines.withContext
import pkts.ChangeFOrderPacket
import pkts.EnterFOrderPacket
import pkts.FOrderResultPacket
import pkts.GetFHistoryOrdersPacket
import pkts.GetFOrderPacket
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The adapter is asked for the connector and the CA component on every call, so no connection
 * state is kept in this class. The dispatcher provider defaults to DefaultDispatcherProvider and
 * can be replaced through the constructor.
 */
class SbEntrustRemoteDataSourceImpl(
    private val gatewayAdapter: SbGatewayAdapter,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : SbEntrustRemoteDataSource {

    /**
     * Each operation passes its own code to createPrefixErrorCode and
     * getCMoneyTimeoutExceptionString, so error and timeout text can be told apart by operation.
     * Changing a value here changes the text that callers see.
     */
    companion object {
        const val CREATE_ENTRUST_CODE = "603"
        const val CHANGE_ENTRUST_CODE = "604"
        const val GET_TODAY_ENTRUST_CODE = "607"
        const val GET_HISTORY_ENTRUST_CODE = "667"
    }

    /**
     * Builds the order packet, signs it and sends it. The result is success only when the gateway
     * answers with an accepted code.
     */
    override suspend fun createEntrust(request: SbCreateEntrustReq): Result<Unit> =
        withContext(dispatcherProvider.io()) {
            runCatching {
                // The same connector supplies the sequence number and later sends the packet, so
                // the sequence in the packet comes from the connection that carries it.
                val gatewayConnector = gatewayAdapter.getGatewayConnector()

                // Every field must be set before signing, because the signer receives the finished
                // packet.
                val packet = EnterFOrderPacket().apply {
                    m_seq = gatewayConnector.nextSeq
                    m_bcid = request.branchId
                    m_accn = request.account
                    m_mtype = request.marketType.code
                    m_sym = request.commodityId
                    m_price = request.entrustPrice
                    m_qty = request.entrustVolume
                    // The condition order goes through the ConditionOrder companion mapper for
                    // enter-order packets, not the private change mapper further down.
                    m_order = SbRemoteDataModel.ConditionOrder.mapToRemoteEnterOrder(request.conditionOrder)
                    m_mktprice = request.marketPrice
                }

                // The whole packet is passed to the signer, so a field set after this line would
                // not be part of what was signed. getOrThrow makes a failed signing throw here, so
                // nothing is sent and the caller gets a failed Result.
                packet.m_signcode = gatewayAdapter.getCAComponent().generateSignCodeBy(
                    identityCard = request.identityCard,
                    packet = packet,
                ).getOrThrow()

                // This call suspends until the gateway replies or the timeout fires, and the
                // outcome becomes the value of runCatching.
                sendCreateEntrustRequest(
                    gatewayConnector = gatewayConnector,
                    packet = packet,
                )
            }
        }

    /**
     * Wraps the callback-based send in a suspending call that is limited by the timeout wrapper.
     * Timeouts are labelled with CREATE_ENTRUST_CODE.
     */
    @Throws(PocketException.TimeoutException::class)
    private suspend fun sendCreateEntrustRequest(
        gatewayConnector: GatewayConnector,
        packet: EnterFOrderPacket,
    ) =
        suspendCoroutineWithCMoneyTimeout<Unit>(
            createPrefixErrorCode(
                code = CREATE_ENTRUST_CODE,
            ),
            getCMoneyTimeoutExceptionString(
                code = CREATE_ENTRUST_CODE,
            ),
        ) { continuation ->
            gatewayConnector.sb.sendEnterFOrderPacket(
                packet,
                { packet ->
                    when (packet.m_code) {
                        // Both codes count as an accepted order
                        "0050", "0051" -> {
                            // Success carries no data. The caller only learns that the order was
                            // accepted.
                            continuation.resume(Unit)
                        }

                        else -> {
                            // The gateway's own code and message are kept, so the caller can tell
                            // which rejection happened.
                            val pocketException = PocketException.ServerException(
                                packet.m_code,
                                packet.m_msg,
                            )
                            // The exception is rethrown at the suspension point inside runCatching
                            // in createEntrust, which turns it into a failed Result.
                            continuation.resumeWithException(pocketException)
                        }
                    }
                },
                true,
            )
        }

    /**
     * Same flow as createEntrust: build, sign, send. The change packet also carries the network
     * sequence number that identifies the existing order, the order action, and the deal date.
     */
    override suspend fun changeEntrust(request: SbChangeEntrustReq): Result<Unit> =
        withContext(dispatcherProvider.io()) {
            runCatching {
                val gatewayConnector = gatewayAdapter.getGatewayConnector()

                val packet = ChangeFOrderPacket().apply {
                    // The change packet gets a fresh sequence number. The existing order is
                    // identified by m_netseq, not by this value.
                    m_seq = gatewayConnector.nextSeq
                    m_bcid = request.branchId
                    m_accn = request.account
                    m_mtype = request.marketType.code
                    m_netseq = request.networkSequenceNo
                    m_otype = request.orderAction.code
                    m_sym = request.commodityId
                    m_qty = request.entrustVolume
                    // The request price goes into m_lprice on the change packet, while the create
                    // packet uses m_price.
                    m_lprice = request.entrustPrice
                    // The change packet needs its own Condorder type, so this step uses the
                    // private extension below instead of the companion mapper used for create.
                    m_order = request.conditionOrder.createChangeEntrustPacket()
                    m_tdate = request.dealDate
                    m_mktprice = request.marketPrice
                }

                // Signing must stay after the apply block above, for the same reason as in
                // createEntrust.
                packet.m_signcode = gatewayAdapter.getCAComponent().generateSignCodeBy(
                    identityCard = request.identityCard,
                    packet = packet,
                ).getOrThrow()

                // Suspends until the gateway replies. Rejections and timeouts end up as a failed
                // Result through runCatching.
                sendChangeEntrustRequest(
                    gatewayConnector = gatewayConnector,
                    packet = packet,
                )
            }
        }

    /**
     * Sets m_condtype from typeName and fills only the slot that matches the subtype: m_c00 for
     * Limit and m_c03 for Market. The other slots keep their default values. Any other
     * ConditionOrder subtype gets only m_condtype.
     */
    private fun SbRemoteDataModel.ConditionOrder.createChangeEntrustPacket(): ChangeFOrderPacket.Condorder {
        return ChangeFOrderPacket.Condorder().apply {
            m_condtype = typeName

            when (this@createChangeEntrustPacket) {
                is SbRemoteDataModel.ConditionOrder.Limit -> {
                    m_c00 = ChangeFOrderPacket.Condordlimit().apply {
                        m_side = buySellType.code
                        m_trdsession = tradingSession.code
                        // The flag is sent as an integer: isAllOrNone true becomes 1 and false
                        // becomes 0.
                        m_isaon = if (isAllOrNone) 1 else 0
                    }
                }

                is SbRemoteDataModel.ConditionOrder.Market -> {
                    // The market slot carries no trading session, unlike the limit slot above.
                    m_c03 = ChangeFOrderPacket.Condordmarket().apply {
                        m_side = buySellType.code
                        m_isaon = if (isAllOrNone) 1 else 0
                    }
                }
            }
        }
    }

    /**
     * Same pattern as the create send, but three reply codes count as an accepted change and
     * timeouts are labelled with CHANGE_ENTRUST_CODE.
     */
    @Throws(PocketException.TimeoutException::class)
    private suspend fun sendChangeEntrustRequest(
        gatewayConnector: GatewayConnector,
        packet: ChangeFOrderPacket,
    ) =
        suspendCoroutineWithCMoneyTimeout<Unit>(
            createPrefixErrorCode(
                code = CHANGE_ENTRUST_CODE,
            ),
            getCMoneyTimeoutExceptionString(
                code = CHANGE_ENTRUST_CODE,
            ),
        ) { continuation ->
            gatewayConnector.sb.sendChangeFOrderPacket(
                packet,
                { packet ->
                    when (packet.m_code) {
                        // All three codes count as an accepted change
                        "0050",
                        "0051",
                        "0052",
                        -> {
                            // Any of the three accept codes resumes with Unit, so the caller
                            // cannot tell them apart.
                            continuation.resume(Unit)
                        }

                        else -> {
                            val pocketException = PocketException.ServerException(
                                packet.m_code,
                                packet.m_msg,
                            )
                            continuation.resumeWithException(pocketException)
                        }
                    }
                },
                true,
            )
        }

    /**
     * Queries today's orders one page at a time. No signing is done for this query, so the packet
     * is sent as soon as it is built.
     */
    override suspend fun getTodayEntrust(request: SbGetTodayEntrustReq): Result<SbGetTodayEntrustRes> =
        withContext(dispatcherProvider.io()) {
            runCatching {
                val gatewayConnector = gatewayAdapter.getGatewayConnector()

                // Page number, page size and sort settings are copied directly from the request.
                val pagination = GetFOrderPacket.Pagination().apply {
                    m_page = request.pagination.page
                    m_rows = request.pagination.count
                    m_sort = request.pagination.sortType.code
                    // Sort columns are sent as one comma-separated string of their codes. For
                    // example, two columns with codes "A" and "B" become "A,B".
                    m_scol = request.pagination.sortColumns.joinToString(",") { it.code }
                }

                val packet = GetFOrderPacket().apply {
                    m_seq = gatewayConnector.nextSeq
                    m_bcid = request.branchId
                    m_accn = request.account
                    m_sales = request.sellerNo
                    m_ordtype = request.orderStatusType.code
                    m_ordcnd = request.subsistingType.code
                    m_page = pagination
                    // Market type and commodity are optional filters. When they are null, the
                    // packet fields keep their defaults instead of being set to null.
                    request.marketType?.let { m_mtype = it.code }
                    request.commodityId?.let { m_sym = it }
                }

                // Suspends until the reply has been mapped, or until a rejection or timeout
                // occurs.
                sendGetEntrustRequest(
                    gatewayConnector = gatewayConnector,
                    packet = packet,
                )
            }
        }

    /**
     * Both accepted reply codes are mapped into a response. Any other code resumes with a
     * ServerException, and timeouts are labelled with GET_TODAY_ENTRUST_CODE.
     */
    @Throws(PocketException.TimeoutException::class)
    private suspend fun sendGetEntrustRequest(
        gatewayConnector: GatewayConnector,
        packet: GetFOrderPacket,
    ) =
        suspendCoroutineWithCMoneyTimeout<SbGetTodayEntrustRes>(
            createPrefixErrorCode(
                code = GET_TODAY_ENTRUST_CODE,
            ),
            getCMoneyTimeoutExceptionString(
                code = GET_TODAY_ENTRUST_CODE,
            ),
        ) { continuation ->
            gatewayConnector.sb.sendGetFOrderPacket(
                packet,
                { packet ->
                    when (packet.m_code) {
                        // Success and "no data" are both mapped to a response
                        "0001",
                        "0111",
                        -> {
                            // Mapping runs inside the gateway callback before resuming. A failure
                            // during mapping happens there, not in the coroutine.
                            val response = packet.mapToTodayEntrustResponse()
                            continuation.resume(response)
                        }

                        else -> {
                            val pocketException = PocketException.ServerException(
                                packet.m_code,
                                packet.m_msg,
                            )
                            continuation.resumeWithException(pocketException)
                        }
                    }
                },
                true,
            )
        }

    /**
     * Reads the page counters from m_page (m_page is the current page, m_tpages the total pages
     * and m_trows the total rows) and maps the order rows with the shared row mapper.
     */
    private fun FOrderResultPacket.mapToTodayEntrustResponse(): SbGetTodayEntrustRes {
        val pageResult = SbRemoteDataModel.Response.PageResult(
            currentPage = m_page.m_page,
            totalPage = m_page.m_tpages,
            totalCount = m_page.m_trows,
        )

        val items: List<SbRemoteDataModel.Response.Entrust> = m_orders.mapToEntrustItems()

        return SbGetTodayEntrustRes(
            entrustList = items,
            pageResult = pageResult,
        )
    }

    /**
     * Same as getTodayEntrust, but adds startDate and endDate to bound the query. The reply is the
     * same FOrderResultPacket type.
     */
    override suspend fun getHistoryEntrust(request: SbGetHistoryEntrustReq): Result<SbGetHistoryEntrustRes> =
        withContext(dispatcherProvider.io()) {
            runCatching {
                val gatewayConnector = gatewayAdapter.getGatewayConnector()

                // The history packet has its own Pagination type, filled the same way as the one
                // for today's query.
                val pagination = GetFHistoryOrdersPacket.Pagination().apply {
                    m_page = request.pagination.page
                    m_rows = request.pagination.count
                    m_sort = request.pagination.sortType.code
                    m_scol = request.pagination.sortColumns.joinToString(",") { it.code }
                }

                val packet = GetFHistoryOrdersPacket().apply {
                    m_seq = gatewayConnector.nextSeq
                    m_bcid = request.branchId
                    m_accn = request.account
                    m_sales = request.sellerNo
                    m_ordtype = request.orderStatusType.code
                    m_ordcnd = request.subsistingType.code
                    m_start = request.startDate
                    m_end = request.endDate
                    m_page = pagination
                    // As in the today query, null filters leave the packet fields at their
                    // defaults.
                    request.marketType?.let { m_mtype = it.code }
                    request.commodityId?.let { m_sym = it }
                }

                sendGetHistoryEntrustRequest(
                    gatewayConnector = gatewayConnector,
                    packet = packet,
                )
            }
        }

    /**
     * Same accepted codes and error handling as the today send, but timeouts are labelled with
     * GET_HISTORY_ENTRUST_CODE.
     */
    @Throws(PocketException.TimeoutException::class)
    private suspend fun sendGetHistoryEntrustRequest(
        gatewayConnector: GatewayConnector,
        packet: GetFHistoryOrdersPacket,
    ) =
        suspendCoroutineWithCMoneyTimeout<SbGetHistoryEntrustRes>(
            createPrefixErrorCode(
                code = GET_HISTORY_ENTRUST_CODE,
            ),
            getCMoneyTimeoutExceptionString(
                code = GET_HISTORY_ENTRUST_CODE,
            ),
        ) { continuation ->
            gatewayConnector.sb.sendGetFHistoryOrdersPacket(
                packet,
                { packet ->
                    when (packet.m_code) {
                        // Success and "no data" are both mapped to a response
                        "0001",
                        "0111",
                        -> {
                            // The history reply goes through its own mapper only because the
                            // response type differs. The row mapping is shared.
                            val response = packet.mapToHistoryEntrustResponse()
                            continuation.resume(response)
                        }

                        else -> {
                            val pocketException = PocketException.ServerException(
                                packet.m_code,
                                packet.m_msg,
                            )
                            continuation.resumeWithException(pocketException)
                        }
                    }
                },
                true,
            )
        }

    /**
     * Builds the page result the same way as mapToTodayEntrustResponse, but wraps it in
     * SbGetHistoryEntrustRes. A change to one mapper usually needs the same change in the other.
     */
    private fun FOrderResultPacket.mapToHistoryEntrustResponse(): SbGetHistoryEntrustRes {
        val pageResult = SbRemoteDataModel.Response.PageResult(
            currentPage = m_page.m_page,
            totalPage = m_page.m_tpages,
            totalCount = m_page.m_trows,
        )

        val items: List<SbRemoteDataModel.Response.Entrust> = m_orders.mapToEntrustItems()

        return SbGetHistoryEntrustRes(
            entrustList = items,
            pageResult = pageResult,
        )
    }

    /**
     * Produces one Entrust per gateway row, in the same order as the rows. Each coded field is
     * converted through its type's valueOf, and plain values are copied as they are. Both query
     * replies use this mapper, so any change here affects the today and history results alike.
     */
    private fun FOrderResultPacket.Orders.mapToEntrustItems(): List<SbRemoteDataModel.Response.Entrust> =
        map {
            // If m_qtype is not an integer, supportVolumeType becomes null instead of failing the
            // whole list. Both currency fields are read from m_cur.
            SbRemoteDataModel.Response.Entrust(
                networkSequenceNo = it.m_netseq,
                entrustBookId = it.m_dseq,
                commodityId = it.m_sym,
                commodityName = it.m_sname,
                marketType = SbRemoteDataModel.MarketType.valueOf(it.m_mtype),
                preFlag = SbRemoteDataModel.Response.PreFlag.valueOf(it.m_preflag),
                dataSource = SbRemoteDataModel.Response.DataSource.valueOf(it.m_orgdata),
                orderAction = SbRemoteDataModel.Response.OrderAction.valueOf(it.m_otype),
                entrustVolume = it.m_qty,
                successDealAveragePrice = it.m_mprice,
                successDealVolume = it.m_mqty,
                remainVolume = it.m_rqty,
                deleteVolume = it.m_cqty,
                entrustPrice = it.m_price,
                originalEntrustPrice = it.m_oprice,
                successDealTotalPrice = it.m_mamt,

                canCancel = SbRemoteDataModel.Response.CanCancel.valueOf(code = it.m_celable),
                tradingCurrency = it.m_cur,
                deliveryCurrency = it.m_cur,
                entrustDate = it.m_idate,
                entrustTime = it.m_itime,
                acceptReportTime = it.m_rtime,
                dealDate = it.m_tdate,

                entrustResultStatus = SbRemoteDataModel.Response.EntrustResultStatus.valueOf(it.m_rstatus),
                message = it.m_statusmsg,
                earmarkExchangeRate = it.m_exrate,
                originalEarmarkPrice = it.m_oremblock,
                earmarkPrice = it.m_remblock,

                sellerNo = it.m_sales,
                afterEntrustVolume = it.m_afqty,
                beforeEntrustVolume = it.m_bfqty,
                exchangeCode = it.m_xch,
                conditionOrder = SbRemoteDataModel.ConditionOrder.mapRemoteOderToConditionOrder(it.m_order),
                buySellType = SbRemoteDataModel.BuySellType.valueOf(it.m_side),

                subsistingType = SbRemoteDataModel.Response.SubsistingType.valueOf(it.m_ordcnd),
                priceCondition = SbRemoteDataModel.Response.PriceCondition.valueOf(it.m_ordtype),
                tradingSession = SbRemoteDataModel.TradingSession.valueOf(it.m_trdsession),

                supportVolumeType = it.m_qtype.toIntOrNull()?.let { qty ->
                    SbRemoteDataModel.SupportVolumeType.valueOf(qty)
                },
                handleStatus = SbRemoteDataModel.Response.HandleStatus.valueOf(it.m_pstatus),
                groupNo = it.m_groupno,
                originalDelegateSource = it.m_osyscode,
                delegateSourceName = it.m_syscodenm,
            )
        }
}
