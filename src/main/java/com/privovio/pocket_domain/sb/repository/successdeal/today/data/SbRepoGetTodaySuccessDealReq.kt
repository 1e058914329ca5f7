package com.privovio.pocket_domain.sb.repository.successdeal.today.data

import com.privovio.pocket_domain.sb.model.data.SbMarketType
import com.privovio.pocket_domain.sb.model.data.SbSubsistingType

/**
 * @param branchId 分點代號
 */
data class SbRepoGetTodaySuccessDealReq(
    val branchId: String,
    val account: String,
    val subsistingType: SbSubsistingType?,
    val marketType: SbMarketType?,
    val commodityId: String?
)
