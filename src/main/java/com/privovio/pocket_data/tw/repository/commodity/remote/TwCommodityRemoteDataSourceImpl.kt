/*
 * Fetches Taiwan commodity information over a gateway connection and turns the reply into a domain
 * response. getCommodityInformation switches to the IO dispatcher, builds a query packet, and
 * hands it to sendQueryProductRequest. That method suspends until the connector's callback resumes
 * it or a timeout fires. On success, mapToResponse converts the result packet into a
 * TwGetCommodityInformationRes. Any Throwable raised along the way, including timeouts, server
 * errors and mapping errors, reaches the caller as Result.failure rather than being thrown.
 */
package com.privovio.pocket_data.tw.repository.commodity.remote

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_data.common.model.exception.createPrefixErrorCode
import com.privovio.pocket_data.common.model.exception.getCMoneyTimeoutExceptionString
import com.privovio.pocket_data.tw.model.adapter.TwGatewayAdapter
import com.privovio.pocket_data.tw.repository.commodity.remote.information.data.TwGetCommodityInformationReq
import com.privovio.pocket_data.tw.repository.commodity.remote.information.data.TwGetCommodityInformationRes
import com.privovio.pocket_domain.common.model.exception.PocketException
import com.privovio.pocket_domain.common.model.suspendCoroutineWithCMoneyTimeout
import com.garlelio.gatewayconnector.GatewayConnector
import com.garlelio.gatewayconnector.ext.sendQueryProductPacket
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.withContext
import pkts.QueryProductPacket
import pkts.QueryProductResultPacket
import java.math.BigDecimal

class TwCommodityRemoteDataSourceImpl(
    private val gatewayAdapter: TwGatewayAdapter,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : TwCommodityRemoteDataSource {
    companion object{
        /**
         * Query code for this request, used only to build the timeout error prefix and message.
         */
        const val QUERY_PRODUCT_CODE = "211"
    }

    override suspend fun getCommodityInformation(
        request: TwGetCommodityInformationReq
    ): Result<TwGetCommodityInformationRes> {
        // Runs the whole exchange on the provider's io dispatcher, which is
        // DefaultDispatcherProvider unless another provider is passed to the constructor.
        return withContext(dispatcherProvider.io()) {
            // Catching Throwable means a timeout, a ServerException, or a parse failure inside
            // mapToResponse all surface as Result.failure.
            try {
                val gatewayConnector: GatewayConnector = gatewayAdapter.getGatewayConnector()
                val packet: QueryProductPacket = QueryProductPacket().apply {
                    // The sequence number comes from the connector, and the reply's m_seq is later
                    // copied into sequenceNo.
                    m_seq = gatewayConnector.getNextSeq()
                    m_sym = request.commodityId
                }
                val result: TwGetCommodityInformationRes = sendQueryProductRequest(
                    gatewayConnector = gatewayConnector,
                    packet = packet
                )
                Result.success(result)
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }
    }

    /**
     * 取得個股資訊
     * @throws PocketException
     */
    private suspend fun sendQueryProductRequest(
        gatewayConnector: GatewayConnector,
        packet: QueryProductPacket
    ): TwGetCommodityInformationRes {
        // Suspends until the callback resumes the continuation or the timeout elapses; the timeout
        // error is built from code "211" through the two helper calls.
        return suspendCoroutineWithCMoneyTimeout(
            createPrefixErrorCode(QUERY_PRODUCT_CODE),
            getCMoneyTimeoutExceptionString(QUERY_PRODUCT_CODE)
        ) { continuation: CancellableContinuation<TwGetCommodityInformationRes> ->
            gatewayConnector.twse.sendQueryProductPacket(
                packet = packet,
                onResult = { result: QueryProductResultPacket ->
                    when (result.m_code) {
                        "000000", "900001" -> {
                            // Both "000000" and "900001" count as success and are mapped the same
                            // way.
                            val res: TwGetCommodityInformationRes = mapToResponse(result)
                            continuation.resumeWith(Result.success(res))
                        }
                        else -> {
                            // Any other code becomes a ServerException carrying the server's own
                            // code and message, so callers see the raw gateway error.
                            val internalId: String = result.m_code
                            val internalMessage: String = result.m_msg
                            val exception = PocketException.ServerException(
                                internalId,
                                internalMessage
                            )
                            continuation.resumeWith(Result.failure(exception))
                        }
                    }
                },
                encrypt = true
            )
        }
    }

    /**
     * Converts one result packet field by field, with no defaulting. Enum fields use valueOf, so a
     * server string that does not exactly match a constant name throws IllegalArgumentException.
     * BigDecimal built from a string throws NumberFormatException on non-numeric text.
     */
    private fun mapToResponse(packet: QueryProductResultPacket): TwGetCommodityInformationRes {
        // File date and data count are copied unchanged from the packet's data info.
        val dataColumn: TwGetCommodityInformationRes.DataColumn = packet.m_datainfo
            .let { dataInfo ->
                TwGetCommodityInformationRes.DataColumn(
                    date = dataInfo.m_file_date,
                    count = dataInfo.m_datacount
                )
            }
        // Produces one Commodity per product in server order, and an empty m_products gives an
        // empty list. Numeric fields are rendered with string templates and then parsed, so a
        // trade unit of 1000 becomes BigDecimal("1000"). Quota and count fields use
        // toBigDecimalOrNull, so "" becomes null while "500" becomes 500. The stop flags, dates
        // and credit code are passed through as received.
        val commodityList: List<TwGetCommodityInformationRes.Commodity> = packet.m_products
            .map { product: QueryProductResultPacket.Product ->
                TwGetCommodityInformationRes.Commodity(
                    commodityId = product.m_stock_no,
                    commodityName = product.m_stock_name,
                    tradingMarket = product.m_issue_market.let { issueMarket: String ->
                        TwGetCommodityInformationRes.TradingMarket.valueOf(issueMarket)
                    },
                    marketUnitVolume = BigDecimal("${product.m_trade_unit}"),
                    referencePrice = BigDecimal("${product.m_ldc_price}"),
                    realtimePrice = BigDecimal("${product.m_pricemkt}"),
                    limitUp = BigDecimal("${product.m_bull_price}"),
                    limitDown = BigDecimal("${product.m_bear_price}"),
                    dayTradeFlag = product.m_trade_code.let { tradeCode: String ->
                        TwGetCommodityInformationRes.DayTradeFlag.valueOf(tradeCode)
                    },
                    marginCompany = product.m_csfc_id.let { csfcId: String ->
                        TwGetCommodityInformationRes.MarginCompany.valueOf(csfcId)
                    },
                    creditDayTradeFlag = product.m_credit_code,
                    crbstop = product.m_crbstop,
                    crsstop = product.m_crsstop,
                    stopMarginPurchaseStartDate = product.m_stop_fianc_sdate,
                    stopMarginPurchaseEndDate = product.m_stop_fianc_edate,
                    totalMarginPurchaseQuota = product.m_crqty.toBigDecimalOrNull(),
                    marginPurchaseFlag = product.m_crflag.let { crflag: String ->
                        TwGetCommodityInformationRes.MarginPurchaseFlag.valueOf(crflag)
                    },
                    marginPurchasePercentage = BigDecimal.valueOf(product.m_crper),
                    dbbstop = product.m_dbbstop,
                    dbsstop = product.m_dbsstop,
                    stopShortSaleStartDate = product.m_stop_lend_sdate,
                    stopShortSaleEndDate = product.m_stop_lend_edate,
                    totalShortSaleQuota = product.m_dbqty.toBigDecimalOrNull(),
                    shortSaleFlag = product.m_dbflag.let { dbflag: String ->
                        TwGetCommodityInformationRes.ShortSaleFlag.valueOf(dbflag)
                    },
                    shortSalePercentage = BigDecimal.valueOf(product.m_dbper),
                    shortSalePriceLimitFlag = product.m_mark_m.let { markM: String ->
                        TwGetCommodityInformationRes.ShortSalePriceLimitFlag.valueOf(markM)
                    },
                    warningFlag = product.m_mark_p.let { markP: String ->
                        TwGetCommodityInformationRes.WarningFlag.valueOf(markP)
                    },
                    singleVolume = product.m_unqty.toBigDecimalOrNull(),
                    accumulateVolume = product.m_acqty.toBigDecimalOrNull(),
                    advanceReceiptPercentage = BigDecimal("${product.m_advper}"),
                    commodityFullName = product.m_stock_name_full,
                    remainMarginPurchaseCount = product.m_cruse.toBigDecimalOrNull(),
                    remainShortSaleCount = product.m_dbuse.toBigDecimalOrNull(),
                    totalDayTradeSellOrShortSaleQuota = product.m_cnqty.toBigDecimalOrNull(),
                    remainDayTradeSellOrShortSaleQuota = product.m_cnuse.toBigDecimalOrNull()
                )
            }
        // The response combines the echoed sequence number, the data column and the mapped
        // commodities.
        return TwGetCommodityInformationRes(
            sequenceNo = packet.m_seq,
            dataColumn = dataColumn,
            commodities = commodityList
        )
    }
}
