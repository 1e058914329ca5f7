package com.privovio.pocket_data.sb.repository.realtimereport.remote

import com.privovio.pocket_data.sb.model.gatewayadapter.SbGatewayAdapter
import com.privovio.pocket_data.sb.remote.model.data.SbRemoteDataModel
import com.privovio.pocket_data.sb.repository.realtimereport.remote.entrust.SbUpdatedEntrustRes
import com.privovio.pocket_data.sb.repository.realtimereport.remote.successdeal.SbUpdatedSuccessDealRes
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import pkts.FOrderUpdatePacket
import pkts.FTradeUpdatePacket

/**
 * Converts gateway update packets into response models without filtering, so every packet yields
 * exactly one response.
 */
internal class SbRealtimeReportRemoteDataSourceImpl(private val gatewayAdapter: SbGatewayAdapter) :
    SbRealtimeReportRemoteDataSource {

    override fun getUpdatedEntrust(): Flow<SbUpdatedEntrustRes> = gatewayAdapter.updatedEntrust
        .map { it.mapToEntrustResponse() }

    override fun getUpdatedSuccessDeal(): Flow<SbUpdatedSuccessDealRes> =
        gatewayAdapter.updatedSuccessDeal
            .map { it.mapToSuccessDealResponse() }

    /**
     * The enum valueOf calls on m_mtype and m_act throw when the name matches no constant, ending
     * the collected flow with that exception. m_side instead becomes null for anything but exactly
     * "B" or "S".
     */
    private fun FOrderUpdatePacket.mapToEntrustResponse(): SbUpdatedEntrustRes {
        return SbUpdatedEntrustRes(
            m_code = m_code,
            m_msg = m_msg,
            m_bcid = m_bcid,
            m_accn = m_accn,
            m_sym = m_sym,
            m_symnm = m_symnm,
            m_mtype = SbRemoteDataModel.MarketType.valueOf(m_mtype),
            m_side = when (m_side) {
                "B" -> SbRemoteDataModel.BuySellType.Buy
                "S" -> SbRemoteDataModel.BuySellType.Sell
                else -> null
            },
            m_price = m_price,
            m_vol = m_vol,
            m_tdate = m_tdate,
            m_rptime = m_rptime,
            m_netseq = m_netseq,
            m_act = SbRemoteDataModel.Response.OrderAction.valueOf(m_act),
            m_tseq = m_tseq
        )
    }

    /**
     * Same mapping as the entrust response, minus m_code, m_msg and m_act. An unmatched m_mtype
     * still throws and ends the flow.
     */
    private fun FTradeUpdatePacket.mapToSuccessDealResponse(): SbUpdatedSuccessDealRes {
        return SbUpdatedSuccessDealRes(
            m_bcid = m_bcid,
            m_accn = m_accn,
            m_sym = m_sym,
            m_symnm = m_symnm,
            m_mtype = SbRemoteDataModel.MarketType.valueOf(m_mtype),
            m_side = when (m_side) {
                "B" -> SbRemoteDataModel.BuySellType.Buy
                "S" -> SbRemoteDataModel.BuySellType.Sell
                else -> null
            },
            m_price = m_price,
            m_vol = m_vol,
            m_tdate = m_tdate,
            m_rptime = m_rptime,
            m_netseq = m_netseq,
            m_tseq = m_tseq
        )
    }
}
