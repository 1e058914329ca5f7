/*
 * Holds the inputs for a paged query of past entrusts for one branch, account and seller, narrowed
 * by status and a start-to-end date range.
 */
package com.privovio.pocket_domain.sb.repository.entrust.history.data

import com.privovio.pocket_domain.sb.model.data.SbMarketType
import com.privovio.pocket_domain.sb.model.data.SbOrderStatusType
import com.privovio.pocket_domain.sb.model.data.SbPagination
import com.privovio.pocket_domain.sb.model.data.SbSubsistingType

/**
 * Dates stay plain strings, and only subsisting type, market type and commodity id may be null.
 */
data class SbRepoGetHistoryEntrustReq(
    val branchId: String,
    val account: String,
    val sellerNo: String,
    val entrustStatusType: SbOrderStatusType,
    val subsistingType: SbSubsistingType?,
    val marketType: SbMarketType?,
    val startDate: String,
    val endDate: String,
    val commodityId: String?,
    val pagination: SbPagination
)
