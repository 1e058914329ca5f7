package com.privovio.pocket_domain.sb.repository.entrust.create.data

import com.privovio.pocket_domain.sb.model.data.SbConditionOrder
import com.privovio.pocket_domain.sb.model.data.SbMarketType

/**
 * 新增當日委託書資料需求
 *
 * @property identityCard 身分證字號或是統一編號
 * @property branchId 分公司編號
 * @property account 帳號
 * @property commodityId 商品代碼
 * @property marketType 交易市場別
 * @property entrustPrice 委託價格
 * @property entrustVolume 委託數量
 * @property conditionOrder 委託單條件
 * @property marketPrice 市場價格
 */
data class SbRepoCreateEntrustReq(
    val identityCard: String,
    val branchId: String,
    val account: String,
    val commodityId: String,
    val marketType: SbMarketType,
    val entrustPrice: String,
    val entrustVolume: String,
    val conditionOrder: SbConditionOrder,
    val marketPrice: String
)
