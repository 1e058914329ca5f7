package com.privovio.pocket_data.sb.repository.entrust.remote.change.data

import com.privovio.pocket_data.sb.remote.model.data.SbRemoteDataModel

/**
 * 美股改單
 *
 * @property identityCard 自己的身分證
 * @property branchId 券商Id
 * @property account 透過登入取得
 * @property commodityId 標的Id
 * @property marketType 市場別
 * @property entrustVolume 委託股數
 * @property entrustPrice 委託股價
 * @property networkSequenceNo 序號
 * @property orderAction [SbRemoteDataModel.Request.OrderAction]
 * @property conditionOrder [SbRemoteDataModel.ConditionOrder]
 * @property dealDate 成交日
 * @property marketPrice 股價 現在改單帶0 但之後改可能會需要
 */
data class SbChangeEntrustReq(
    val identityCard: String,
    val branchId: String,
    val account: String,
    val commodityId: String,
    val marketType: SbRemoteDataModel.MarketType,
    val entrustVolume: String,
    val entrustPrice: String,
    val networkSequenceNo: String,
    val orderAction: SbRemoteDataModel.Request.OrderAction,
    val conditionOrder: SbRemoteDataModel.ConditionOrder,
    val dealDate: String,
    val marketPrice: String
)
