/*
 * Carries one updated deal record as immutable values: market, side, price and volume may be null,
 * while the identifiers, dates and sequence numbers are always present.
 */
package com.privovio.pocket_domain.sb.repository.realtimereport.successdeal.data

import com.privovio.pocket_domain.sb.model.data.SbBuySellType
import com.privovio.pocket_domain.sb.model.data.SbMarketType
import java.math.BigDecimal

/**
 * Dates and times stay raw strings, so any parsing falls to the reader, and equality compares
 * every field.
 */
data class SbRepoUpdatedSuccessDealRes(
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
    /**
     * 網路序號
     */
    val networkSequenceNo: String,
    val serialNumber: String,
)
