package com.privovio.pocket_domain.sb.repository.accountstatement.getall.data

import com.privovio.pocket_domain.sb.model.data.SbCommodityType
import com.privovio.pocket_domain.sb.model.data.SbMarketType

/**
 * 取得券商所有對帳單
 */
data class SbRepoGetAllAccountStatementReq(
    val branchId: String,
    val account: String,
    val marketType: SbMarketType?,
    val commodityType: SbCommodityType,
    val startDate: String,
    val endDate: String,
    /**
     * 假如有指定查詢某商品
     */
    val commodityId: String?
)
