/*
 * Holds the inputs for a paged query of today's entrusts; unlike the history request, it carries
 * no date range.
 */
package com.privovio.pocket_domain.sb.repository.entrust.today.data

import com.privovio.pocket_domain.sb.model.data.SbMarketType
import com.privovio.pocket_domain.sb.model.data.SbOrderStatusType
import com.privovio.pocket_domain.sb.model.data.SbPagination
import com.privovio.pocket_domain.sb.model.data.SbSubsistingType

/**
 * Subsisting type, market type and commodity id may be null; the other fields are required.
 */
data class SbRepoGetTodayEntrustReq(
    val branchId: String,
    val account: String,
    val sellerNo: String,
    val orderStatusType: SbOrderStatusType,
    val subsistingType: SbSubsistingType?,
    val marketType: SbMarketType?,
    val commodityId: String?,
    val pagination: SbPagination
)
