/*
 * Holds one update emitted by SbRealtimeReportRepository.updatedEntrust: a code and message,
 * branch and account, commodity, market, side and order action, entrust price and volume, and
 * date, time and sequence identifiers.
 */
package com.privovio.pocket_domain.sb.repository.realtimereport.entrust.data

import com.privovio.pocket_domain.sb.model.data.SbBuySellType
import com.privovio.pocket_domain.sb.model.data.SbMarketType
import com.privovio.pocket_domain.sb.model.data.SbOrderAction
import java.math.BigDecimal

/**
 * The enum-typed and BigDecimal fields are nullable, while every String field is non-null.
 */
data class SbRepoUpdatedEntrustRes(
    val code: String,
    val message: String,
    val branchId: String,
    val account: String,
    val commodityId: String,
    val commodityName: String,
    val marketType: SbMarketType?,
    val buySellType: SbBuySellType?,
    val entrustPrice: BigDecimal?,
    val entrustVolume: BigDecimal?,
    val dealDate: String,
    val reportTime: String,
    val networkSequenceNo: String,
    val orderAction: SbOrderAction?,
    val serialNumber: String,
)
