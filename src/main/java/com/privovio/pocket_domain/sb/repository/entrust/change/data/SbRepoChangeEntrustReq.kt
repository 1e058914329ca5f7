package com.privovio.pocket_domain.sb.repository.entrust.change.data

import com.privovio.pocket_domain.sb.model.data.SbConditionOrder
import com.privovio.pocket_domain.sb.model.data.SbMarketType
import com.privovio.pocket_domain.sb.model.data.SbOrderAction

/**
 * 更改當日委託書資料需求
 *
 * @property identityCard 身分證字號或是統一編號
 * @property branchId 分公司編號
 * @property account 帳號
 * @property commodityId 商品代碼
 * @property marketType 交易市場別
 * @property entrustVolume 委託數量
 * @property entrustPrice 委託價格
 * @property networkSequenceNo 網路連線順序號碼
 * @property orderAction 操作組態(改價 or 刪除)
 * @property conditionOrder 委託單條件
 * @property dealDate 成交日期
 * @property marketPrice 市場價格
 */
data class SbRepoChangeEntrustReq(
    val identityCard: String,
    val branchId: String,
    val account: String,
    val commodityId: String,
    val marketType: SbMarketType,
    val entrustVolume: String,
    val entrustPrice: String,
    val networkSequenceNo: String,
    val orderAction: SbOrderAction,
    val conditionOrder: SbConditionOrder,
    val dealDate: String,
    val marketPrice: String,
)
