/*
 * Turns the gateway adapter's raw update packets into the repository's response types. Each getter
 * takes one stream from the shared SbGatewayAdapter and maps every packet as it is emitted, so
 * nothing is buffered or stored here. Order packets become SbUpdatedEntrustRes and trade packets
 * become SbUpdatedSuccessDealRes.
 */
package com.privovio.pocket_data.sb.repository.realtimereport.remote

import com.privovio.pocket_data.sb.model.gatewayadapter.SbGatewayAdapter
import com.privovio.pocket_data.sb.remote.model.data.SbRemoteDataModel
import com.privovio.pocket_data.sb.repository.realtimereport.remote.entrust.SbUpdatedEntrustRes
import com.privovio.pocket_data.sb.repository.realtimereport.remote.successdeal.SbUpdatedSuccessDealRes
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import pkts.FOrderUpdatePacket
import pkts.FTradeUpdatePacket

internal class SbRealtimeReportRemoteDataSourceImpl(private val gatewayAdapter: SbGatewayAdapter) :
    SbRealtimeReportRemoteDataSource {

    /**
     * Packets are mapped one by one as the collector pulls them, and any exception raised while
     * mapping reaches that collector.
     */
    override fun getUpdatedEntrust(): Flow<SbUpdatedEntrustRes> = gatewayAdapter.updatedEntrust
        .map { it.mapToEntrustResponse() }

    override fun getUpdatedSuccessDeal(): Flow<SbUpdatedSuccessDealRes> =
        gatewayAdapter.updatedSuccessDeal
            .map { it.mapToSuccessDealResponse() }

    /**
     * Copies packet fields one-to-one, except that market type and order action are converted from
     * their raw strings through valueOf.
     */
    private fun FOrderUpdatePacket.mapToEntrustResponse(): SbUpdatedEntrustRes {
        // Side "B" gives Buy and "S" gives Sell; any other code, such as lowercase "b", leaves
        // buySellType null instead of failing.
        return SbUpdatedEntrustRes(
            code = m_code,
            message = m_msg,
            branchId = m_bcid,
            account = m_accn,
            commodityId = m_sym,
            commodityName = m_symnm,
            marketType = SbRemoteDataModel.MarketType.valueOf(m_mtype),
            buySellType = when (m_side) {
                "B" -> SbRemoteDataModel.BuySellType.Buy
                "S" -> SbRemoteDataModel.BuySellType.Sell
                else -> null
            },
            entrustPrice = m_price,
            entrustVolume = m_vol,
            dealDate = m_tdate,
            reportTime = m_rptime,
            networkSequenceNo = m_netseq,
            orderAction = SbRemoteDataModel.Response.OrderAction.valueOf(m_act),
            serialNumber = m_tseq
        )
    }

    /**
     * Uses the same side handling as the entrust mapping, but this response sets no code, message
     * or order action.
     */
    private fun FTradeUpdatePacket.mapToSuccessDealResponse(): SbUpdatedSuccessDealRes {
        return SbUpdatedSuccessDealRes(
            branchId = m_bcid,
            account = m_accn,
            commodityId = m_sym,
            commodityName = m_symnm,
            marketType = SbRemoteDataModel.MarketType.valueOf(m_mtype),
            buySellType = when (m_side) {
                "B" -> SbRemoteDataModel.BuySellType.Buy
                "S" -> SbRemoteDataModel.BuySellType.Sell
                else -> null
            },
            entrustPrice = m_price,
            entrustVolume = m_vol,
            dealDate = m_tdate,
            reportTime = m_rptime,
            networkSequenceNo = m_netseq,
            serialNumber = m_tseq
        )
    }
}
