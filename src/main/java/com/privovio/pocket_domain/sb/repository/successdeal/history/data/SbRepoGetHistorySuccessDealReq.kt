/*
 * Bundles the filters for a history deal query: branch and account, a required date range, and
 * three optional filters left null when unused.
 */
package com.privovio.pocket_domain.sb.repository.successdeal.history.data

import com.privovio.pocket_domain.sb.model.data.SbMarketType
import com.privovio.pocket_domain.sb.model.data.SbSubsistingType

/**
 * Start and end dates are plain strings, and nothing here checks their format or order.
 */
data class SbRepoGetHistorySuccessDealReq(
    val branchId: String,
    val account: String,
    /**
     * 沖銷類型，可不填
     */
    val subsistingType: SbSubsistingType?,
    /**
     * 交易別，可不填
     */
    val marketType: SbMarketType?,
    /**
     * 商品代號，可不填
     */
    val commodityId: String?,
    /**
     * 成交開始日期
     */
    val startDate: String,
    /**
     * 成交結束日期
     */
    val endDate: String,
)
